/*
 * Holds an advert's url plus two flags, ifskip and patype. The flags are Integer fields that stay
 * null until their int setters run.
 */
package com.obtador.zf.entity;

public class Advertisement {
	private String url;
	private Integer ifskip;
	private Integer patype;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getIfskip() {
		return ifskip;
	}

	public void setIfskip(int ifskip) {
		this.ifskip = ifskip;
	}

	public Integer getPatype() {
		return patype;
	}

	public void setPatype(int patype) {
		this.patype = patype;
	}
}
