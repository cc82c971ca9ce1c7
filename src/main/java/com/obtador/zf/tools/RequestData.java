/*
 * Builds a JSON request envelope and URL-encodes it as UTF-8. The setters store top-level fields
 * in data and putParams fills params, each swallowing any exception from put; toData nests params
 * under "params" and prefixes "data=", while toData2 encodes data as it stands.
 */
package com.obtador.zf.tools;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestData {

	JSONObject data = new JSONObject();
	JSONObject params = new JSONObject();
	
	public void setUserId(String userid){
		try {
			data.put("userid", userid);
		} catch (Exception e) {
		}
	}
	public void setToken(String token){
		try {
			data.put("token", token);
		} catch (Exception e) {
		}
	}
	public void setMethod(String method){
		try {
			data.put("method", method);
		} catch (Exception e) {
		}
	}
	
	public void putParams(String key,Object value){
		try {
			params.put(key, value);
		} catch (Exception e) {
		}
	}
	
	public String toData2() throws Exception{
		return URLEncoder.encode(data.toString(), "UTF-8");
	}
	
	public String toData() throws Exception{
		try {
			// This leaves params nested inside data, so a later toData2 call includes it too.
			data.put("params", params);
		} catch (Exception e) {
		}
		return "data=" + URLEncoder.encode(data.toString(), "UTF-8");
	}
}
