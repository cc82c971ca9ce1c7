/*
 * Fetches JSON from the rental server over HTTP and maps it into the app's bean objects. Almost
 * every list getter follows one path: getResult posts the URL through queryStringForPost,
 * getHttpPost and getHttpResponse, unwraps the top-level "result" object, then reads its "list"
 * array and builds one bean per element. getDriverDetails slices the login reply as text before
 * parsing, getStatus and allMsg return the "status" object or the whole reply, and readParse
 * downloads raw bytes with a plain connection. No request state is shared between calls, because
 * each request creates and shuts down its own HTTP client.
 */
package com.torsarex.rentals.json;

import com.torsarex.rentals.bean.AdminInformation;
import com.torsarex.rentals.bean.BiddingFzUser;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.bean.PingjiaInfo;
import com.torsarex.rentals.bean.PrivateLetterUser;
import com.torsarex.rentals.bean.SL;
import com.torsarex.rentals.tools.LetterMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers live here. Nothing is cached, so each getter call makes a fresh network
 * round trip and should not run on a thread that must stay responsive.
 */
public class JsonParse {
	
	/**
	 * Holds only a path with no scheme or host, so a server address has to be put in front of it
	 * before it reaches the request methods.
	 */
	public static String URL_ADMIN_INFOMATION="/user!loginweb.action";

	/** 读出一个网络资源的二进制流 **/
	public static byte[] readParse(String urlPath) throws Exception {
		// The whole body is collected in memory, so the returned array is as large as the
		// resource.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		URL url = null;
		InputStream inStream = null;
		url = new URL(urlPath);
		// No request method is set, so the connection uses the default GET, unlike the POST used
		// by the other helpers.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		inStream = conn.getInputStream();
		try {
			// read returns -1 only at end of stream; each pass copies just the len bytes actually
			// filled, so a short final chunk of, say, 300 bytes adds 300 bytes and not 1024.
			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
		} finally {
			inStream.close();
			conn.disconnect();
		}
		// 把outStream里的数据写入内存
		return outStream.toByteArray();
	}

	/*
	 * 获取竞标的房主返回的信息
	 */
	public static ArrayList<BiddingFzUser> getBiddingUserInfomation(String path)
			throws Exception {
		// Only JSONException is caught below. A parse failure partway through returns the bidders
		// already added, and an empty "userList" gives an empty list.
		ArrayList<BiddingFzUser> list = new ArrayList<BiddingFzUser>();
		try {
			// getResult returns null when the request or the parse fails. The getString call then
			// throws NullPointerException, which this catch does not handle, so it reaches the
			// caller.
			String listInfo = getResult(path).getString("userList").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);
				// Each element carries the bid's own price and bid id at the top level, while the
				// bidder's profile sits as text under "user" and is parsed a second time into its
				// own object.
				JSONObject iObj=new JSONObject(iObj1.getString("user"));
				String uid = iObj.getString("uid");
				String price = iObj1.getString("price");
				String bid = iObj1.getString("bid");

				String nickname = iObj.getString("nickname");
				String authstatus = iObj.getString("authstatus");
				String gender = iObj.getString("gender");
				String pic = iObj.getString("pic");
				list.add(new BiddingFzUser(uid, nickname,  
						price, authstatus, pic, gender, bid));

			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*
	 * 获取消息记录信息
	 */
	public static ArrayList<LetterMessage> getLetterMessageInfomation(String path)
			throws Exception {
		// Messages come back in the server's array order. A missing key in any element stops the
		// loop and returns the messages read so far.
		ArrayList<LetterMessage> list = new ArrayList<LetterMessage>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				String sendid = iObj.getString("sendid");
				String reciverid = iObj.getString("receiverid");
				String content = iObj.getString("content");
				// The "ct" field is kept as the server's string and is not parsed into a date.
				String date = iObj.getString("ct");
				list.add(new LetterMessage(sendid, reciverid, content,date));

			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*
	 * 获取租客的房源信息
	 */
	public static ArrayList<FriendrentInformation> getFriendrentInfomation(
			String path) throws Exception {
		// A missing key in any element throws JSONException, which ends the loop and returns the
		// entries built before it.
		ArrayList<FriendrentInformation> list = new ArrayList<FriendrentInformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				String uid = iObj.getString("userid");
				String roomcount = iObj.getString("roomcount");
				String sid = iObj.getString("leaseid");
				String stype = iObj.getString("roomcount");
				String describe = iObj.getString("describe");
				String maxRent = iObj.getString("max_rent");
				String minRent = iObj.getString("min_rent");
				String nickname = iObj.getString("nickname");
				// getJSONArray throws when "las" is absent, so that key is required. An empty
				// array leaves sls null rather than an empty list, and consumers must allow for
				// that.
				JSONArray las = iObj.getJSONArray("las");
				ArrayList<SL> sls = null;
				if (las != null && las.length() > 0) {
					sls = new ArrayList<SL>();
					System.out.println("las.length" + las.length());
					for (int x = 0; x < las.length(); x++) {
						JSONObject slss = las.getJSONObject(x);
						// Only the "addr" field of each location element is kept.
						SL sl = new SL( slss.getString("addr"));
						sls.add(sl);
					}
				}
				String user = iObj.getString("user");
				String ct = iObj.getString("ct");
				// The empty-string arguments leave the constructor slots that this response does
				// not supply blank.
				list.add(new FriendrentInformation(
						uid, roomcount, sid, stype, describe, maxRent, minRent, sls, user,  "", "",  "", nickname,"",ct));

			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*
	 * 获取消息列表的信息
	 */
	public static ArrayList<PrivateLetterUser> getPrivateLetterInfomation(String path)
			throws Exception {
		// Builds one entry per conversation partner, with the unread count taken from
		// "messageCount_unread" as a string, not a number.
		ArrayList<PrivateLetterUser> list = new ArrayList<PrivateLetterUser>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				String uid = iObj.getString("uid");
				String nickname = iObj.getString("nickname");
				String gender = iObj.getString("gender");
				String pic = iObj.getString("pic");
				String newletter = iObj.getString("newLetter");
				String messageCount = iObj.getString("messageCount_unread");
				list.add(new PrivateLetterUser(uid, nickname,  
						 gender, pic, newletter, messageCount));

			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*
	 * 获取租客收藏的房源信息
	 */
	public static ArrayList<FriendrentInformation> getScFriendrentInfomation(
			String path) throws Exception {
		// Same element shape as getFriendrentInfomation, but "leaseid" is read twice and passed as
		// both the collection id and the lease id, and no nickname is read.
		ArrayList<FriendrentInformation> list = new ArrayList<FriendrentInformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				String collectid = iObj.getString("leaseid");
				String uid = iObj.getString("userid");
				String roomcount = iObj.getString("roomcount");
				String describe = iObj.getString("describe");
				String maxent = iObj.getString("max_rent");
				String minrent = iObj.getString("min_rent");
				String sid = iObj.getString("leaseid");
				JSONArray las = iObj.getJSONArray("las");
				ArrayList<SL> sls = null;
				if (las != null && las.length() > 0) {
					sls = new ArrayList<SL>();
					System.out.println("las.length" + las.length());
					for (int x = 0; x < las.length(); x++) {
						JSONObject slss = las.getJSONObject(x);
						SL sl = new SL( slss.getString("addr"));
						sls.add(sl);
					}
				}
				String user = iObj.getString("user");
				String ct = iObj.getString("ct");
	 
				// Here the slot that getFriendrentInfomation fills with nickname is blank, and
				// collectid goes into the slot that method leaves empty.
				list.add(new FriendrentInformation(
						uid, roomcount, sid, "", describe, maxent, minrent, sls, user,  "", collectid,  "","","",ct));

			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	// 房源信息展示
	public static ArrayList<Fangyuaninformation> getFangyuanInfomation(
			String path) throws Exception {
		// Unlike the tenant getters, a JSONException here makes the method return null rather than
		// the partial list, so callers must check for null as well as for empty.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			System.out.println(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
		
				JSONObject iObj = fy_list.getJSONObject(i);
				String htype = iObj.getString("htype");
				String roomcount = iObj.getString("roomcount");
				String town = iObj.getString("town");
				String district = iObj.getString("district");
				String paytype = iObj.getString("paytype");
				String size = iObj.getString("size");
				String rent = iObj.getString("rent");
				String describe = iObj.getString("describe");
				String authstatus = iObj.getString("authstatus");
				String title = iObj.getString("title");
				String ct = iObj.getString("ct");
				String floor = iObj.getString("floor");
				String orientation = iObj.getString("orientation");
				String area = iObj.getString("area");
				String latitude = iObj.getString("latitude");
				String longitude = iObj.getString("longitude");
				String hid = iObj.getString("hid");
				String video = iObj.getString("video");
				String sendid = iObj.getString("sendid");
				String fdphone = iObj.getString("phone");
				String status = iObj.getString("status");
			
				// Both "picList" and every image field are required, and a missing one throws
				// JSONException and discards the whole result.
				JSONArray picList = iObj.getJSONArray("picList");
			
				// No images gives a null list, not an empty one.
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),  pic.getString("describe"),
								pic.getString("pic"),  pic.getString("hpid"),
								pic.getString("ct"),  pic.getString("mpic"));
						hoursepics.add(images);
					}
				}
				// The constructor takes longitude before latitude, the reverse of the order they
				// are read in. The phone number goes in the second-to-last slot and the trailing
				// slot stays blank.
				list.add(new Fangyuaninformation(htype, roomcount, town, district, size, rent,
						describe, authstatus, title, floor, orientation, area,
						longitude, latitude, hid, video,sendid,status,hoursepics,"","",ct,paytype,fdphone,""));
			}

			return list;
		
		} catch (JSONException e) {
			e.printStackTrace();
			// Replacing the list with null drops any listings parsed before the failure.
			list = null;
		}
		return list;
	}

	// 房源信息展示
	public static ArrayList<Fangyuaninformation> getSweetFangyuanInfomation(
			String path) throws Exception {
		// Same mapping as getFangyuanInfomation except that no phone is read, so that constructor
		// slot is passed as an empty string.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			System.out.println(path);
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			System.out.println(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);
				String htype = iObj1.getString("htype");
				String roomcount = iObj1.getString("roomcount");
				String ct = iObj1.getString("ct");
				String town = iObj1.getString("town");
				String district = iObj1.getString("district");
				String size = iObj1.getString("size");
				String rent = iObj1.getString("rent");
				String describe = iObj1.getString("describe");
				String authstatus = iObj1.getString("authstatus");
				String title = iObj1.getString("title");
				String floor = iObj1.getString("floor");
				String orientation = iObj1.getString("orientation");
				String area = iObj1.getString("area");
				String latitude = iObj1.getString("latitude");
				String longitude = iObj1.getString("longitude");
				String hid = iObj1.getString("hid");
				String video = iObj1.getString("video");
				String sendid = iObj1.getString("sendid");
				String status = iObj1.getString("status");
				JSONArray picList = iObj1.getJSONArray("picList");
				String paytype = iObj1.getString("paytype");
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),  pic.getString("describe"),
								pic.getString("pic"),  pic.getString("hpid"),
								pic.getString("ct"),  pic.getString("mpic"));
						hoursepics.add(images);
					}
				}
				list.add(new Fangyuaninformation(htype, roomcount, town, district, size,
						rent, describe, authstatus, title, floor, orientation,
						area, longitude, latitude, hid, video,sendid,status,hoursepics,"","",ct,paytype,"",""));
			}
			return list;
		
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	
			//待交易的房源信息展示
			public static ArrayList<Fangyuaninformation> getTraFangyuanInfomation(
					String path) throws Exception {
				// Each element wraps a transaction: its "tid" sits beside a "housing" value whose
				// text is parsed again into the listing object.
				ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
				try {
					String listInfo = getResult(path).getString("list").toString();
					JSONArray fy_list = new JSONArray(listInfo);
					System.out.println(listInfo);
					for (int i = 0; i < fy_list.length(); i++) {
						String tid =fy_list.getJSONObject(i).getString("tid");
						JSONObject iObj=new JSONObject(fy_list.getJSONObject(i).getString("housing"));
						String htype = iObj.getString("htype");
						String roomcount = iObj.getString("roomcount");
						String town = iObj.getString("town");
						String district = iObj.getString("district");
						String size = iObj.getString("size");
						String rent = iObj.getString("rent");
						String ct = iObj.getString("ct");
						String describe = iObj.getString("describe");
						String authstatus = iObj.getString("authstatus");
						String title = iObj.getString("title");
						String floor = iObj.getString("floor");
						String orientation = iObj.getString("orientation");
						String area = iObj.getString("area");
						String latitude = iObj.getString("latitude");
						String longitude = iObj.getString("longitude");
						String hid = iObj.getString("hid");
						String video = iObj.getString("video");
						String sendid = iObj.getString("sendid");
						String status = iObj.getString("status");
						JSONArray picList = iObj.getJSONArray("picList");
						String paytype = iObj.getString("paytype");
						ArrayList<HouseImage> hoursepics = null;
						if (picList != null && picList.length() > 0) {
							hoursepics = new ArrayList<HouseImage>();
							for (int p = 0; p < picList.length(); p++) {
								JSONObject pic = picList.getJSONObject(p);
								HouseImage images = new HouseImage(
										pic.getString("hid"),  pic.getString("describe"),
										pic.getString("pic"),  pic.getString("hpid"),
										pic.getString("ct"),  pic.getString("mpic"));
								hoursepics.add(images);
							}
						}
						// The transaction id fills the slot that the other listing getters leave
						// blank, so consumers can tell which trade a listing belongs to.
						list.add(new Fangyuaninformation(htype, roomcount, town, district, size,
								rent, describe, authstatus, title, floor, orientation,
								area, longitude, latitude, hid, video,sendid,status,hoursepics,"",tid,ct,paytype,"",""));
					}
					return list;
				
				} catch (JSONException e) {
					e.printStackTrace();
					list = null;
				}
				return list;
			}

	// 登录账号信息
	public static List<AdminInformation> getDriverDetails(String path)
			throws Exception {
		// Returns a one-element list on a successful login, an empty list when the reply contains
		// the failure message and still parses, and null on any exception, including network
		// errors.
		ArrayList<AdminInformation> list;
		try {

			list = new ArrayList<AdminInformation>();
			String info = null;
			// On a non-200 status this is an empty string. It contains no "{", so indexOf gives -1
			// and substring(0, -1) throws, which the catch turns into null.
			info = queryStringForPost(path);

			if (info != null) {
				// Success is judged by the absence of the exact failure text, not by a status
				// field, so any other reply is treated as a login.
				if (info.indexOf("登录失败,用户名或密码有误!") == -1) {
					System.out.println("chenggong");
					List<AdminInformation> mlists = new ArrayList<AdminInformation>();
					System.out.println(info);
					info = info.substring(info.indexOf("{") + 1,
							info.lastIndexOf("}"));// 取出数据1
					// Keeps from the first "{" to the first "}", giving {"uid":"1"} in that
					// example. The user object therefore must not contain nested braces, or it is
					// cut short and parsing fails.
					info = info.substring(info.indexOf("{"), info.indexOf("}") + 1);
				
					JSONObject item = new JSONObject(info);
					String uid = item.getString("uid");
					String phone = item.getString("phone");
					String status = item.getString("status");
					String nicname = item.getString("nickname");
					String authstatus = item.getString("authstatus");
					String hobby = item.getString("hobby");
					String job = item.getString("job");
					String age = item.getString("age");
					String gender = item.getString("gender");
					String webid = item.getString("webid");
					String signature = item.getString("signature");
					String token = item.getString("token");
					list.add(new AdminInformation(uid, phone, status, nicname,
							authstatus, hobby, job, age, gender, webid,
							signature, token));
				
				} else {
					// The same two-step trim, except that the second step ends at the last "}", so
					// nested objects stay whole.
					info = info.substring(info.indexOf("{") + 1,
							info.lastIndexOf("}"));// 取出数据1
					info = info.substring(info.indexOf("{"),
							info.lastIndexOf("}") + 1);
					
					new JSONObject(info);
				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Catching Exception here also covers the substring errors and any network failure
			// raised by queryStringForPost.
			list = null;
		}
		return list;
	}
	//json解析，获得json的status数据
	public static JSONObject getStatus(String path) throws Exception {
		// Returns null on any failure, including a reply without "status" or a "status" value that
		// is not JSON object text.
		JSONObject object;
		try {
			String info = null;
			info = queryStringForPost(path);
			System.out.println("path----" + path);
			System.out.println(info);

		
			// A non-200 reply arrives as an empty string, which this constructor rejects, so that
			// case also yields null.
			JSONObject getInfo = new JSONObject(info); 
			String status=getInfo.getString("status");
			
			// The status is read as a string and parsed again, so it must itself hold a JSON
			// object.
			object=new JSONObject(status);

		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	
	
	//json解析，获得json的result数据
		public static JSONObject getResult(String path) throws Exception {
			// Every list getter depends on this call. A null return here shows up in them as a
			// NullPointerException, not as a JSONException.
			JSONObject object;
			try {
				String info = null;
				info = queryStringForPost(path);
				System.out.println(path);

				// Only the "result" member is kept, and it must parse as a JSON object. An array
				// or a plain value there throws and gives null.
				JSONObject getInfo = new JSONObject(info); 
				String result=getInfo.getString("result");
				object=new JSONObject(result);

			} catch (Exception e) {
				e.printStackTrace();
				object = null;
			}
			return object;
		}
		
	//json解析，获得完整的json数据
			public static JSONObject allMsg(String path) throws Exception {
				// Returns the parsed reply without unwrapping anything, for callers that need
				// members beyond "result" or "status". It returns null when the reply is empty or
				// not a JSON object.
				JSONObject object;
				try {
					String info = null;
					info = queryStringForPost(path);
					object=new JSONObject(info); 

				} catch (Exception e) {
					e.printStackTrace();
					object = null;
				}
				return object;
			}
			//获得评价信息
	public static ArrayList<PingjiaInfo> getPjInformation(String path)
			throws Exception {
		// With no try block, a JSONException from any element, or a null from getResult, goes
		// straight to the caller instead of producing a partial list.
		ArrayList<PingjiaInfo> list = new ArrayList<PingjiaInfo>();
		String listInfo = getResult(path).getString("list").toString();
		JSONArray fy_list = new JSONArray(listInfo);
		for (int i = 0; i < fy_list.length(); i++) {
			JSONObject iObjfy = fy_list.getJSONObject(i);

			String content = iObjfy.getString("content");
			String ct = iObjfy.getString("ct");
			String status = iObjfy.getString("status");
			// The reviewer's profile is stored as text under "user" and parsed again to get the
			// nickname, gender and picture.
			JSONObject pjObj =new JSONObject( iObjfy.getString("user"));
			String username = pjObj.getString("nickname");
			String gender = pjObj.getString("gender");
			String pic = pjObj.getString("pic");
			list.add(new PingjiaInfo( username ,pic,  content, status, ct,gender));

		}
		return list;
	}
	
	// 房源信息展示
	public static ArrayList<Fangyuaninformation> getScFangyuanInfomation(
			String path) throws Exception {
		// Like getFangyuanInfomation, but it also reads "cityNumber" into the last constructor
		// slot. On JSONException it returns the partial list, not null.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo); 
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObjfy = fy_list.getJSONObject(i);
				String htype = iObjfy.getString("htype");
				String roomcount = iObjfy.getString("roomcount");
				String town = iObjfy.getString("town");
				String district = iObjfy.getString("district");
				String size = iObjfy.getString("size");
				String ct = iObjfy.getString("ct");
				String rent = iObjfy.getString("rent");
				String describe = iObjfy.getString("describe");
				String authstatus = iObjfy.getString("authstatus");
				String title = iObjfy.getString("title");
				String floor = iObjfy.getString("floor");
				String orientation = iObjfy.getString("orientation");
				String area = iObjfy.getString("area");
				String latitude = iObjfy.getString("latitude");
				String longitude = iObjfy.getString("longitude");
				String hid = iObjfy.getString("hid");
				String video = iObjfy.getString("video");
				String sendid = iObjfy.getString("sendid");
				String status = iObjfy.getString("status");
				String paytype = iObjfy.getString("paytype");
				String citynumber = iObjfy.getString("cityNumber");
				System.out.println("citynumber"+citynumber);  
				JSONArray picList = iObjfy.getJSONArray("picList");
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),  pic.getString("describe"),
								pic.getString("pic"),  pic.getString("hpid"),
								pic.getString("ct"),  pic.getString("mpic"));
						hoursepics.add(images);
					}
				}
				// Phone and tid slots stay blank here, and citynumber is the only extra value
				// passed.
				list.add(new Fangyuaninformation(htype, roomcount, town, district, size,
						rent, describe, authstatus, title, floor, orientation,
						area, longitude, latitude, hid, video,sendid,status,hoursepics,"","",ct,paytype,"",citynumber));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sends a POST whose form body is the URL's query (see getHttpPost). Any status other than 200
	 * returns an empty string instead of throwing, and each call builds a new DefaultHttpClient.
	 */
	public static String queryStringForPost(String url) throws Exception {
		String result = "";
		HttpPost request = getHttpPost(url);
		HttpResponse response = getHttpResponse(request);
		if (response.getStatusLine().getStatusCode() == 200) {
			// The charset declared by the response is used when present. UTF-8 applies only when
			// none is declared.
			result = EntityUtils.toString(response.getEntity(), "utf-8");
			System.out.println(result);
		}
		return result;
	}

	public static HttpPost getHttpPost(String url)
			throws UnsupportedEncodingException {
		// The query travels as the form body, so passwords and tokens stay out of the address.
		int query = url.indexOf('?');
		// Splits at the first '?'. For "base?x=1&y=2" the POST goes to "base" with body "x=1&y=2",
		// and a URL without '?' is posted with no body.
		HttpPost request = new HttpPost(query < 0 ? url : url.substring(0, query));
		if (query >= 0) {
			// The query text is sent as it is, without encoding, so callers must already have
			// URL-encoded any value containing '&', '=' or spaces.
			StringEntity form = new StringEntity(url.substring(query + 1), "UTF-8");
			form.setContentType("application/x-www-form-urlencoded");
			request.setEntity(form);
		}
		return request;
	}

	public static HttpResponse getHttpResponse(HttpPost request)
			throws ClientProtocolException, IOException {
		// A new client for each request means no cookies or pooled connections carry over between
		// calls.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getEntity() != null) {
				// The body is copied into memory before the finally block runs, because shutting
				// down the connection manager closes the socket the original stream reads from.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} finally {
			// This runs after a successful execute too, so the returned response holds no live
			// connection.
			client.getConnectionManager().shutdown();
		}
	}
	}
