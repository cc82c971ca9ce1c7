/*
 * Static helpers that build JSON request strings and arrays with the org.json classes.
 * changeArrayDateToJson takes the user id and token from LoginActivity.jsobj, which must hold uid
 * and token before it is called; the other builders use only literals or indexes.
 */
package com.zaltavo.param;

import com.torsarex.rentals.activity.LoginActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {

	public static RequestParams JiaRu() {
		RequestParams requestParams = null;
		return requestParams;
	}

	/**
	 * Builds a fixed request whose pet array holds one object,
	 * {"petid":"id","petname":"name","pettype":"type"}, beside literal userid, token and method
	 * strings; returns empty text on JSONException.
	 */
	public static String petToJson() {
		String jsonresult = "";
		JSONObject object = new JSONObject();

		try {
			JSONArray jsonarray = new JSONArray();
			String id = "id";
			String name = "name";
			String type = "type";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("petid", id);
			jsonObj.put("petname", name);
			jsonObj.put("pettype", type);
			jsonarray.put(jsonObj);

			object.put("userid", "userid");
			object.put("token", "token");
			object.put("method", "method");
			object.put("pet", jsonarray);
			jsonresult = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonresult;
	}

	/**
	 * Returns null when LoginActivity.jsobj lacks uid or token; arrarr is stored under stones as
	 * given.
	 */
	public static String changeArrayDateToJson(String fangshi, JSONArray arrarr) {

		String updates = null;

		try {
			JSONObject object = new JSONObject();
			object.put("userid", LoginActivity.jsobj.getString("uid"));
			object.put("token", LoginActivity.jsobj.getString("token"));
			object.put("method", fangshi);
			object.put("stones", arrarr);
			updates = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return updates;
	}

	/**
	 * Only the list's size is used: two items give
	 * [{"name":"name0","size":"size0"},{"name":"name1","size":"size1"}].
	 */
	public static JSONArray JuTi(List<String> carlist) {
		String name;
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < carlist.size(); i++) {
				JSONObject stoneObject = new JSONObject();
				name = "name" + i;
				stoneObject.put("name", name);
				stoneObject.put("size", "size" + i);
				array.put(stoneObject);
			}
		} catch (Exception e) {
		}
		return array;
	}
}
