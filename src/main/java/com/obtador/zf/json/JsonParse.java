/*
 * Fetches JSON from a server over HTTP POST and turns it into the app's entity objects: payment
 * records, filter options, listing lists, rental requests and messages. Most parsers call
 * getResult, which calls the one-argument queryStringForPost. That method builds the request with
 * getHttpPost, which moves any query string into a form body, and sends it through
 * getHttpResponse. getResult then takes the object under the response's "result" key. The parsers
 * keep no shared state. They differ in what they give back on bad input: null, a partly filled
 * object, or an exception thrown to the caller.
 */
package com.obtador.zf.json;

import com.obtador.zf.entity.Area;
import com.obtador.zf.entity.Entry;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.FriendrentInformation;
import com.obtador.zf.entity.HouseImage;
import com.obtador.zf.entity.Htype;
import com.obtador.zf.entity.Others;
import com.obtador.zf.entity.PayRent;
import com.obtador.zf.entity.Qz_state;
import com.obtador.zf.entity.Rent;
import com.obtador.zf.entity.RoomCount;
import com.obtador.zf.entity.SL;
import com.obtador.zf.entity.ShaiXuan;
import com.obtador.zf.entity.SubList;
import com.obtador.zf.entity.Subway;
import com.obtador.zf.entity.Yuekan;
import com.obtador.zf.tools.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json文件
 * 
 */
public class JsonParse {

	/**
	 * 获取缴费明细清单
	 * 
	 * @param path
	 *            路径
	 * @return 缴费明细列表
	 * @throws Exception
	 */
	public static ArrayList<PayRent> GetPayRentList(String path)
			throws Exception {
		// Reads the "list" array under "result" and builds one PayRent per element. If getResult
		// fails it returns null, and the chained getString then throws a NullPointerException.
		// Only JSONException is caught here, so that exception reaches the caller. A missing or
		// mistyped key in any element makes the whole method return null, not the items already
		// parsed.
		ArrayList<PayRent> list = new ArrayList<PayRent>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);
				String name = iObj1.getString("payeeManName");
				String money = iObj1.getString("indentMoney");
				// 订单状态
				int status = iObj1.getInt("indentType");
				String ct = iObj1.getString("createTime");
				String account = iObj1.getString("payeeManAccent");
				// payeeManType is read as an int and then turned into text. A non-numeric value
				// raises JSONException, and the method returns null.
				String accountType = String.valueOf(iObj1
						.getInt("payeeManType"));
				String indentDescribe = iObj1.getString("indentDescribe");
				// 房源地址
				String houseAddress = iObj1.getString("houseAddress");
				String contractSigningUrl = iObj1
						.getString("contractSigningUrl");

				// pid must be an integer too; getInt throws for anything it cannot convert.
				int pid = iObj1.getInt("pid");
				list.add(new PayRent(name, money, account, ct, status,
						accountType, indentDescribe, houseAddress,
						contractSigningUrl, pid));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 获取条件筛选
	 * 
	 * @param path
	 *            路径
	 * @return 列表
	 */
	public static ShaiXuan GetShaiXuan(String path) {
		// The returned ShaiXuan is never null. On any failure, including a null result from
		// getResult, the exception is printed and the object comes back with only the sections set
		// before the failure.
		ShaiXuan shaixuan = new ShaiXuan();
		try {
			JSONObject result = getResult(path);
			// All seven arrays are parsed before any setter runs. If one of the seven keys is
			// missing, no section is set and the object comes back empty.
			JSONArray jsentry = new JSONArray(result.getString("entry"));
			JSONArray jsrent = new JSONArray(result.getString("rent"));
			JSONArray jshtype = new JSONArray(result.getString("htype"));
			JSONArray jsroomcount = new JSONArray(result.getString("roomcount"));
			JSONArray jsarea = new JSONArray(result.getString("quyu"));
			JSONArray jssubway = new JSONArray(result.getString("subway"));
			JSONArray jsother = new JSONArray(result.getString("other"));
			ArrayList<Entry> entrylist = new ArrayList<Entry>();
			// Each filter section below follows the same pattern: loop over its array, build one
			// entity per element from the listed keys, then store the whole list with its setter.
			for (int i = 0; i < jsentry.length(); i++) {
				JSONObject rentobj = jsentry.getJSONObject(i);
				String text = rentobj.getString("text");
				String name = rentobj.getString("name");
				String value = rentobj.getString("value");
				Entry entry = new Entry(text, name, value);
				entrylist.add(entry);
			}
			shaixuan.setEntry(entrylist);

			ArrayList<Rent> rentlist = new ArrayList<Rent>();
			for (int i = 0; i < jsrent.length(); i++) {
				JSONObject rentobj = jsrent.getJSONObject(i);
				String text = rentobj.getString("text");
				String min = rentobj.getString("min");
				String max = rentobj.getString("max");
				Rent rent = new Rent(text, min, max);
				rentlist.add(rent);
			}
			shaixuan.setRent(rentlist);
			
			ArrayList<Htype> htypelist = new ArrayList<Htype>();
			for (int i = 0; i < jshtype.length(); i++) {
				JSONObject rentobj = jshtype.getJSONObject(i);
				String text = rentobj.getString("text");
				String value = rentobj.getString("value");
				Htype htype = new Htype(text, value);
				htypelist.add(htype);
			}
			shaixuan.setHtype(htypelist);
			
			ArrayList<RoomCount> roomcountlist = new ArrayList<RoomCount>();
			for (int i = 0; i < jsroomcount.length(); i++) {
				JSONObject rentobj = jsroomcount.getJSONObject(i);
				String text = rentobj.getString("text");
				String value = rentobj.getString("value");
				RoomCount roomcount = new RoomCount(text, value);
				roomcountlist.add(roomcount);
			}
			shaixuan.setRoomcount(roomcountlist);
			
			ArrayList<Area> arealist = new ArrayList<Area>();
			for (int i = 0; i < jsarea.length(); i++) {
				JSONObject rentobj = jsarea.getJSONObject(i);
				String text = rentobj.getString("text");
				String value = rentobj.getString("value");
				
				// Each district has its own nested "subList", which is parsed from text in the
				// same way as the top-level arrays.
				JSONArray sublist = new JSONArray(rentobj.getString("subList"));
				ArrayList<SubList> slist = new ArrayList<SubList>();
				for (int j = 0; j < sublist.length(); j++) {
					JSONObject sbrentobj = sublist.getJSONObject(j);
					String sbtext = sbrentobj.getString("text");
					String sbvalue = sbrentobj.getString("value");
					// For districts the SubList holds text and value, and the third argument is an
					// empty string.
					SubList sublis = new SubList(sbtext, sbvalue,"");
					slist.add(sublis);
				}
				Area area = new Area(text, value,slist);
				arealist.add(area);
			}
			shaixuan.setArea(arealist);
			
			ArrayList<Subway> subwaylist = new ArrayList<Subway>();
			for (int i = 0; i < jssubway.length(); i++) {
				JSONObject rentobj = jssubway.getJSONObject(i);
				String text = rentobj.getString("text");
				String value = rentobj.getString("value");
				
				JSONArray sublist = new JSONArray(rentobj.getString("subList"));
				ArrayList<SubList> slistdt = new ArrayList<SubList>();
				for (int j = 0; j < sublist.length(); j++) {
					JSONObject sbrentobj = sublist.getJSONObject(j);
					String sbtext = sbrentobj.getString("text");
					String lon = sbrentobj.getString("lon");
					String lat = sbrentobj.getString("lat");
					// The same SubList type is reused for subway stops, but here the second and
					// third arguments are lon and lat instead of value and an empty string. Code
					// that reads a SubList must know which section it came from.
					SubList sublisdt = new SubList(sbtext, lon, lat);
					slistdt.add(sublisdt);
				}
				Subway subway = new Subway(text, value,slistdt);
				subwaylist.add(subway);
			}
			shaixuan.setSubway(subwaylist);
			
			ArrayList<Others> otherlist = new ArrayList<Others>();
			for (int i = 0; i < jsother.length(); i++) {
				JSONObject rentobj = jsother.getJSONObject(i);
				String text = rentobj.getString("text");
				String name = rentobj.getString("name");
				String value = rentobj.getString("value");
				Others others = new Others(text, name, value);
				otherlist.add(others);
			}
			// "other" is the last section set, so reaching the return below means every section
			// was filled.
			shaixuan.setOthers(otherlist);
			
			return shaixuan;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return shaixuan;
	}
	
	
	/**
	 *  预看列表获取待预看列表的房源信息 + 房友圈中的搜索结果 只获取房源信息
	 * 
	 * @param path
	 *            路径
	 * @return 预看信息
	 */
	public static Yuekan getwdyk2(String path) {
		// yk stays null unless the whole response parses. Any exception, including a null result
		// from getResult, makes the method return null.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		Yuekan yk = null;
		try {
			JSONObject result = getResult(path);
			//统计
			JSONArray  arrayknum = new JSONArray(result.getString("kNum"));
			JSONArray  arraygnum = new JSONArray(result.getString("gNum"));
			//提示
			String  yukantitle = result.getString("statusMsg");
			String kNum = "";
			if(arrayknum != null && arrayknum.length() >0){
				kNum = arrayknum.getString(0);
			}
			String gNum = "";
			if(arraygnum != null && arraygnum.length() > 0 ){
				gNum = arraygnum.getString(0);
			}
				
			// "housings" holds the listing array here, where getwdyk and the other list parsers
			// read "list".
			String listInfo = result.getString("housings").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);
				// 房源类型
				String htype = iObj1.getString("htype");
				// 户型
				String roomcount = iObj1.getString("roomcount");
				// 日期
				String ct = iObj1.getString("ct");
				// 市
				String town = iObj1.getString("town");
				// 区
				String district = iObj1.getString("district");
				// 面积
				String size = iObj1.getString("size");
				// 费用
				String rent = iObj1.getString("rent");
				// 描述
				String describe = iObj1.getString("describe");
				// 认证状态
				String authstatus = iObj1.getString("authstatus");
				// 标题
				String title = iObj1.getString("title");
				// 楼层
				String floor = iObj1.getString("floor");
				// 朝向
				String orientation = iObj1.getString("orientation");
				// 区域
				String area = iObj1.getString("area");
				String floortext = iObj1.getString("floorText");
				String conf_info  = iObj1.getString("conf_info");
				// 纬度
				String latitude = iObj1.getString("latitude");
				// 经度
				String longitude = iObj1.getString("longitude");
				// 房源Id
				String hid = iObj1.getString("hid");
				// 视频
				String video = iObj1.getString("video");
				// 房友圈Id
				String sendid = iObj1.getString("sendid");
				// 是否是好房
				String isgood = iObj1.getString("isGood");
				// 房源状态
				String status = iObj1.getString("status");

				// getJSONArray throws if picList or tags is missing or not an array. That aborts
				// the whole method, not just this item.
				JSONArray picList = iObj1.getJSONArray("picList");
				// 房源的缴费方式
				String paytype = iObj1.getString("paytype");
				JSONArray qzs = iObj1.getJSONArray("tags");
				// An empty tags array leaves qz null instead of an empty list, so consumers of
				// Fangyuaninformation must check for null. hoursepics below works the same way.
				ArrayList<Qz_state> qz = null;
				if (qzs != null && qzs.length() > 0) {
					qz = new ArrayList<Qz_state>();
					for (int y = 0; y < qzs.length(); y++) {
						JSONObject qz_state = qzs.getJSONObject(y);
						Qz_state qz2 = new Qz_state();
						// Each tag contributes its "text" and its R, G and B strings, all read as
						// text.
						qz2.Qz_state = qz_state.getString("text");
						qz2.R = qz_state.getString("R");
						qz2.G = qz_state.getString("G");
						qz2.B = qz_state.getString("B");
						qz.add(qz2);
					}
				}
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),
								pic.getString("describe"), pic.getString("pic"),
								pic.getString("hpid"), pic.getString("ct"),
								pic.getString("mpic"));
						hoursepics.add(images);
					}
				}

				// Arguments are positional. The slot where getwdyk passes wishtime gets an empty
				// string here, and the last argument, where getFangyuanInfomation passes
				// statusText, is empty as well.
				list.add(new Fangyuaninformation(htype, roomcount, town,
						district, size, rent, describe, authstatus, title,
						floor, orientation, area, longitude, latitude, hid,
						video, sendid, status, hoursepics, "", "", ct, paytype,
						"", "", "", isgood,qz,conf_info,floortext,""));
				
			}
			// Note the order: gNum is passed before kNum.
			yk = new Yuekan(yukantitle, gNum, kNum, list);
			return yk;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return yk;
	}

	/**
	 * 预看列表获取待预看列表的房源信息
	 * 
	 * @param path
	 *            路径
	 * @return 房源信息列表
	 */
	public static ArrayList<Fangyuaninformation> getwdyk(String path) {
		// Items are parsed the same way as in getwdyk2, but from "list", and wishtime is also
		// read. On any exception the items parsed so far are returned, so callers cannot tell a
		// partial list from a complete one. A null result from getResult yields an empty list.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {

				JSONObject iObj1 = fy_list.getJSONObject(i);
				// 房源类型
				String htype = iObj1.getString("htype");
				// 户型
				String roomcount = iObj1.getString("roomcount");
				// 日期
				String ct = iObj1.getString("ct");
				// 预约看房的时间
				String wishtime = iObj1.getString("wishtime");
				// 市
				String town = iObj1.getString("town");
				// 区
				String district = iObj1.getString("district");
				// 面积
				String size = iObj1.getString("size");
				// 费用
				String rent = iObj1.getString("rent");
				// 描述
				String describe = iObj1.getString("describe");
				// 认证状态
				String authstatus = iObj1.getString("authstatus");
				// 标题
				String title = iObj1.getString("title");
				// 楼层
				String floor = iObj1.getString("floor");
				// 朝向
				String orientation = iObj1.getString("orientation");
				// 区域
				String area = iObj1.getString("area");
				// floorText and conf_info are required keys. If either is missing in one item,
				// parsing stops there.
				String floortext = iObj1.getString("floorText");
				String conf_info  = iObj1.getString("conf_info");
				// 纬度
				String latitude = iObj1.getString("latitude");
				// 经度
				String longitude = iObj1.getString("longitude");
				// 房源Id
				String hid = iObj1.getString("hid");
				// 视频
				String video = iObj1.getString("video");
				// 房友圈Id
				String sendid = iObj1.getString("sendid");
				// 是否是好房
				String isgood = iObj1.getString("isGood");
				// 房源状态
				String status = iObj1.getString("status");

				JSONArray picList = iObj1.getJSONArray("picList");
				// 房源的缴费方式
				String paytype = iObj1.getString("paytype");
				JSONArray qzs = iObj1.getJSONArray("tags");
				ArrayList<Qz_state> qz = null;
				if (qzs != null && qzs.length() > 0) {
					qz = new ArrayList<Qz_state>();
					for (int y = 0; y < qzs.length(); y++) {
						JSONObject qz_state = qzs.getJSONObject(y);
						Qz_state qz2 = new Qz_state();
						qz2.Qz_state = qz_state.getString("text");
						qz2.R = qz_state.getString("R");
						qz2.G = qz_state.getString("G");
						qz2.B = qz_state.getString("B");
						qz.add(qz2);
					}
				}
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),
								pic.getString("describe"), pic.getString("pic"),
								pic.getString("hpid"), pic.getString("ct"),
								pic.getString("mpic"));
						hoursepics.add(images);
					}
				}

				// wishtime goes into the 26th argument, the slot that getwdyk2 and
				// getSweetFangyuanInfomation fill with an empty string.
				list.add(new Fangyuaninformation(htype, roomcount, town,
						district, size, rent, describe, authstatus, title,
						floor, orientation, area, longitude, latitude, hid,
						video, sendid, status, hoursepics, "", "", ct, paytype,
						"", "", wishtime, isgood,qz,conf_info,floortext,""));
			}

			return list;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 自由择居 房屋列表
	 * 
	 * @param path
	 *            路径
	 * @return 房源信息列表
	 */
	public static ArrayList<Fangyuaninformation> getSweetFangyuanInfomation(
			String path) {
		// null on any failure; nothing is thrown.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			// Same per-item parsing as getwdyk without wishtime. Unlike getwdyk, a failure here
			// discards every item already parsed.
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);
				// 房源类型
				String htype = iObj1.getString("htype");
				// 户型
				String roomcount = iObj1.getString("roomcount");
				// 日期
				String ct = iObj1.getString("ct");
				// 市
				String town = iObj1.getString("town");
				// 区
				String district = iObj1.getString("district");
				// 面积
				String size = iObj1.getString("size");
				// 费用
				String rent = iObj1.getString("rent");
				// 描述
				String describe = iObj1.getString("describe");
				// 认证状态
				String authstatus = iObj1.getString("authstatus");
				// 标题
				String title = iObj1.getString("title");
				// 楼层
				String floor = iObj1.getString("floor");
				// 朝向
				String orientation = iObj1.getString("orientation");
				// 区域
				String area = iObj1.getString("area");
				// 纬度
				String latitude = iObj1.getString("latitude");
				// 经度
				String longitude = iObj1.getString("longitude");
				// 房源Id
				String hid = iObj1.getString("hid");
				// 视频
				String video = iObj1.getString("video");
				// 房友圈Id
				String sendid = iObj1.getString("sendid");
				// 是否是好房
				String isgood = iObj1.getString("isGood");
				// 房友圈状态
				String status = iObj1.getString("status");

				JSONArray picList = iObj1.getJSONArray("picList");
				// 房源的缴费方式
				String paytype = iObj1.getString("paytype");
				
				// These reads come after picList and paytype. Order does not matter, because any
				// missing key aborts the whole list anyway.
				String floortext = iObj1.getString("floorText");
				String conf_info  = iObj1.getString("conf_info");
				
				JSONArray qzs = iObj1.getJSONArray("tags");
				ArrayList<Qz_state> qz = null;
				if (qzs != null && qzs.length() > 0) {
					qz = new ArrayList<Qz_state>();
					for (int y = 0; y < qzs.length(); y++) {
						JSONObject qz_state = qzs.getJSONObject(y);
						Qz_state qz2 = new Qz_state();
						qz2.Qz_state = qz_state.getString("text");
						qz2.R = qz_state.getString("R");
						qz2.G = qz_state.getString("G");
						qz2.B = qz_state.getString("B");
						qz.add(qz2);
					}
				}
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),
								pic.getString("describe"), pic.getString("pic"),
								pic.getString("hpid"), pic.getString("ct"),
								pic.getString("mpic"));
						hoursepics.add(images);
					}
				}

				// No owner phone and no wishtime are read here, so both of those slots are empty
				// strings.
				list.add(new Fangyuaninformation(htype, roomcount, town,
						district, size, rent, describe, authstatus, title,
						floor, orientation, area, longitude, latitude, hid,
						video, sendid, status, hoursepics, "", "", ct, paytype,
						"", "", "", isgood,qz,conf_info,floortext,""));
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 房客求租列表
	 * 
	 * @param path
	 *            路径
	 * @return 求租信息列表
	 * @throws Exception
	 */
	public static ArrayList<FriendrentInformation> getFriendrentInfomation(
			String path) throws Exception {
		// Only JSONException is caught. A null result from getResult throws a NullPointerException
		// to the caller, while a JSON error returns the rental requests parsed before it.
		ArrayList<FriendrentInformation> list = new ArrayList<FriendrentInformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				// 用户Id
				String uid = iObj.getString("userid");
				// 户型
				String roomcount = iObj.getString("roomcount");
				// c_check_id becomes the sid argument of FriendrentInformation.
				String sid = iObj.getString("c_check_id");
				// stype reads "roomcount" again, so it always equals roomcount.
				String stype = iObj.getString("roomcount");
				// 描述
				String describe = iObj.getString("desc_");
				// 租金上限
				String maxRent = iObj.getString("maxRent");
				// 租金下限
				String minRent = iObj.getString("minRent");
				// 租客昵称
				String nickname = iObj.getString("nickname");
				// 租客联系方式
				String phone = iObj.getString("phone");
				// 预约看房时间,只在预约看房使用
				String appointment_time = iObj.getString("appointment_time");
				//求租详情 
				String draw_info = iObj.getString("desc_");
				// Each entry of "caddrs" gives one SL built from its "addr". An empty array leaves
				// sls null.
				JSONArray las = iObj.getJSONArray("caddrs");
				ArrayList<SL> sls = null;
				if (las != null && las.length() > 0) {
					sls = new ArrayList<SL>();
					for (int x = 0; x < las.length(); x++) {
						JSONObject slss = las.getJSONObject(x);
						SL sl2 = new SL(
								slss.getString("addr"));
						sls.add(sl2);
					}
				}
				JSONArray qzs = iObj.getJSONArray("tags");
				ArrayList<Qz_state> qz = null;
				if (qzs != null && qzs.length() > 0) {
					qz = new ArrayList<Qz_state>();
					for (int y = 0; y < qzs.length(); y++) {
						JSONObject qz_state = qzs.getJSONObject(y);
						Qz_state qz2 = new Qz_state();
						qz2.Qz_state = qz_state.getString("text");
						qz2.R = qz_state.getString("R");
						qz2.G = qz_state.getString("G");
						qz2.B = qz_state.getString("B");
						qz.add(qz2);
					}
				}
				String user_pic = iObj.getString("user_pic");
				String ct = iObj.getString("ct");
				// draw_info was read from the same "desc_" key as describe, so those two arguments
				// carry the same text.
				list.add(new FriendrentInformation(uid, roomcount, sid, stype,
						describe, maxRent, minRent, sls, "", user_pic, "", "",
						nickname, "", ct, "", phone, appointment_time,draw_info,qz));
			}

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 房屋详情 房屋列表
	 * 
	 * @param path
	 *            路径
	 * @return 房源信息列表
	 * @throws Exception
	 */
	public static ArrayList<Fangyuaninformation> getFangyuanInfomation(
			String path) throws Exception {
		// Unlike getwdyk, a JSONException here makes the method return null instead of a partial
		// list. A null result from getResult still escapes as a NullPointerException.
		ArrayList<Fangyuaninformation> list = new ArrayList<Fangyuaninformation>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj = fy_list.getJSONObject(i);
				// 房源类型
				String htype = iObj.getString("htype");
				// 户型
				String roomcount = iObj.getString("roomcount");
				// 市
				String town = iObj.getString("town");
				// 区
				String district = iObj.getString("district");
				// 缴费方式
				String paytype = iObj.getString("paytype");
				// 面积
				String size = iObj.getString("size");
				// 费用
				String rent = iObj.getString("rent");
				// 描述
				String describe = iObj.getString("describe");
				// 认证状态
				String authstatus = iObj.getString("authstatus");
				// 标题
				String title = iObj.getString("title");
				// 日期
				String ct = iObj.getString("ct");
				// 楼层
				String floor = iObj.getString("floor");
				// 朝向
				String orientation = iObj.getString("orientation");
				// 区域
				String area = iObj.getString("area");
				// 纬度
				String latitude = iObj.getString("latitude");
				// 经度
				String longitude = iObj.getString("longitude");
				// 是否是好房
				String isgood = iObj.getString("isGood");
				// 房源Id
				String hid = iObj.getString("hid");
				// 视频
				String video = iObj.getString("video");
				// 房友圈Id
				String sendid = iObj.getString("sendid");
				// 房主手机号码
				String fdphone = iObj.getString("phone");
				// 房源状态文字
				String statusText = iObj.getString("statusText");
				// 房源状态
				String status = iObj.getString("status");
				// Like the other keys read above, floorText, conf_info, tags and picList are all
				// required. Any one missing sends control to the catch.
				String floortext = iObj.getString("floorText");
				String conf_info  = iObj.getString("conf_info");
				JSONArray qzs = iObj.getJSONArray("tags");
				ArrayList<Qz_state> qz = null;
				if (qzs != null && qzs.length() > 0) {
					qz = new ArrayList<Qz_state>();
					for (int y = 0; y < qzs.length(); y++) {
						JSONObject qz_state = qzs.getJSONObject(y);
						Qz_state qz2 = new Qz_state();
						qz2.Qz_state = qz_state.getString("text");
						qz2.R = qz_state.getString("R");
						qz2.G = qz_state.getString("G");
						qz2.B = qz_state.getString("B");
						qz.add(qz2);
					}
				}
				JSONArray picList = iObj.getJSONArray("picList");
				ArrayList<HouseImage> hoursepics = null;
				if (picList != null && picList.length() > 0) {
					hoursepics = new ArrayList<HouseImage>();
					for (int p = 0; p < picList.length(); p++) {
						JSONObject pic = picList.getJSONObject(p);
						HouseImage images = new HouseImage(
								pic.getString("hid"),
								pic.getString("describe"), pic.getString("pic"),
								pic.getString("hpid"), pic.getString("ct"),
								pic.getString("mpic"));
						hoursepics.add(images);
					}
				}

				// Only this parser fills the owner-phone slot (fdphone) and the final statusText
				// slot. The other listing parsers pass empty strings there.
				list.add(new Fangyuaninformation(htype, roomcount, town,
						district, size, rent, describe, authstatus, title,
						floor, orientation, area, longitude, latitude, hid,
						video, sendid, status, hoursepics, "", "", ct, paytype,
						fdphone, "", "", isgood,qz,conf_info,floortext,statusText));
			}

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only after a caught JSONException, because the successful path returns inside
		// the try.
		list = null;
		return list;

	}

	/***
	 * 消息列表
	 * 
	 * @throws Exception
	 */
	public static ArrayList<Message> GetMessage(String path) throws Exception {
		// Builds one Message per element of "list". On JSONException it returns null, and a null
		// result from getResult escapes as a NullPointerException.
		ArrayList<Message> list = new ArrayList<Message>();
		try {
			String listInfo = getResult(path).getString("list").toString();
			JSONArray fy_list = new JSONArray(listInfo);
			for (int i = 0; i < fy_list.length(); i++) {
				JSONObject iObj1 = fy_list.getJSONObject(i);

				String title = iObj1.getString("title");
				String context = iObj1.getString("context");
				String status = iObj1.getString("status");
				String uri = iObj1.getString("uri");
				String ct = iObj1.getString("ct");
				// The message id must be numeric, because getInt fails for non-numeric text.
				int mid = iObj1.getInt("id");
				String shareTitle = iObj1.getString("shareTitle");
				String shareContent = iObj1.getString("shareContent");
				String shareImageUrl = iObj1.getString("shareImageUrl");
				String shareUrl = iObj1.getString("shareUrl");
				String type = iObj1.getString("type");
				// The second Message argument is always an empty string here.
				list.add(new Message(title, "", context, uri, ct, status, mid,
						shareTitle, shareContent, shareImageUrl, shareUrl, type));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 切割请求结果
	 * 
	 * @throws Exception
	 */
	public static JSONObject getStatus(String path) throws Exception {
		// Works like getResult but takes the "status" key. It returns null if the request yields
		// an empty body, the key is missing, or its value is not JSON object text.
		JSONObject object = null;
		try {
			String info = queryStringForPost(path);
			String status = new JSONObject(info).getString("status");

			object = new JSONObject(status);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return object;

	}

	/**
	 * 切割请求结果
	 * 
	 * @throws Exception
	 */
	public static JSONObject getResult(String path) throws Exception {
		// The shared entry point for the parsers above. Any failure, including the empty string
		// that queryStringForPost returns for a non-200 status, ends in the catch and returns
		// null. Callers that chain getString on the result therefore get a NullPointerException.
		JSONObject object = null;
		try {
			String info = queryStringForPost(path);
			String result = new JSONObject(info).getString("result");

			// The "result" value is read as a string and parsed again. This accepts both a nested
			// object and a JSON-encoded string holding an object.
			object = new JSONObject(result);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return object;

	}

	/**
	 * 切割请求所有结果
	 * 
	 * @throws Exception
	 */
	public static JSONObject allMsg(String path) throws Exception {
		// Returns the full response object, status and result included, or null if the body is
		// empty or not a JSON object.
		JSONObject object = null;
		try {
			String info = queryStringForPost(path);
			object = new JSONObject(info);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return object;

	}

	/**
	 * 返回区域版本号
	 */
	public static String getAreaVersion(String path) {
		// "1.0" is returned unchanged if the request, the parse or the "version" lookup fails,
		// because every exception is caught here.
		String version = "1.0";
		try {
			version = getResult(path).getString("version").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 
	 * 获取服务器端数据(post方式)
	 * 
	 * @param url
	 *            链接地址
	 * @param len
	 *            未使用
	 * @return 结果
	 * @throws Exception
	 */
	public static String queryStringForPost(String url, int len)
			throws Exception {
		String result = "";
		try {
			// This overload posts the URL as given, query string included, with no body. Unlike
			// the one-argument overload, it does not move the query into a form.
			HttpPost httpPost = new HttpPost(url);
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpResponse response = httpclient.execute(httpPost);

				// The body is read whatever the HTTP status code is, and before the finally block
				// shuts the client down. Any exception is printed, and an empty string is
				// returned.
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * 获取服务器端数据(post方式 不带参数)
	 * 
	 * @param url
	 *            链接地址
	 * @return 结果
	 * @throws Exception
	 */
	public static String queryStringForPost(String url) throws Exception {
		// Exceptions from building or sending the request reach the caller. A non-200 status is
		// not an error: it gives an empty string, which getResult then fails to parse.
		String result = "";

		HttpPost request = getHttpPost(url);

		HttpResponse response = getHttpResponse(request);

		// Only status 200 counts as success. Other 2xx codes, such as 201 or 204, also give an
		// empty string.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		}
		return result;
	}

	/**
	 * 
	 * 获取服务器端数据(post方式 带参数)
	 * 
	 * @param url
	 *            链接地址 json 参数
	 * @return 结果
	 * @throws Exception
	 */
	public static String queryStringForPost(String url, JSONObject json)
			throws Exception {
		String result = "";
		// If the URL has a query string, getHttpPost has already set it as the body, and the
		// setEntity call below replaces it, so only the "data" field is sent.
		HttpPost request = getHttpPost(url);
		// 添加参数

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole JSON object is sent as one form field named "data", URL-encoded as UTF-8.
		params.add(new BasicNameValuePair("data", json.toString()));
		request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		HttpResponse response = getHttpResponse(request);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		}
		return result;
	}

	/**
	 * 
	 * 获取HttpPost对象
	 * 
	 * @param url
	 *            链接地址
	 * @return HttpPost对象
	 * @throws UnsupportedEncodingException
	 */
	public static HttpPost getHttpPost(String url)
			throws UnsupportedEncodingException {
		// The query travels as the form body, so passwords and tokens stay out of the address.
		int query = url.indexOf('?');
		HttpPost request = new HttpPost(query < 0 ? url : url.substring(0, query));
		if (query >= 0) {
			// The text after '?' is sent as is, not encoded again, so the caller must already have
			// URL-encoded the values. A URL that ends in '?' yields an empty body.
			StringEntity form = new StringEntity(url.substring(query + 1), "UTF-8");
			form.setContentType("application/x-www-form-urlencoded");
			request.setEntity(form);
		}
		return request;
	}

	/**
	 * 
	 * 获取HttpResponse对象
	 * 
	 * @param request
	 *            HttpPost对象
	 * @return HttpResponse对象
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse getHttpResponse(HttpPost request)
			throws ClientProtocolException, IOException {
		// A new client is created for each call, so requests share no connections or cookies.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getEntity() != null) {
				// The entity is copied into memory before the finally block shuts the connection
				// manager down. Without this, reading the body afterwards, as queryStringForPost
				// does, would fail on a closed stream.
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} finally {
			// This runs on every path, including when execute throws, so each call releases its
			// connections.
			client.getConnectionManager().shutdown();
		}
	}
}
