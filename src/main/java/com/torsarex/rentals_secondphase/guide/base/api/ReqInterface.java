/*
 * Callback pair that receives either a request's tag and response text or an error message.
 */
package com.torsarex.rentals_secondphase.guide.base.api;

public interface ReqInterface {
	public void onComplete(int tag , String result);
	public void onError(String error_msg);
}
