/*
 * Notification record holding a title, the body text in context, a uri, the ct value, status, id,
 * a type and four share fields.
 */
package com.obtador.zf.tools;

/**
 * 通知消息
 */
public class Message {
	private String title;
	private String context;
	private String uri;
	private String ct;
	private String status;
	private int id;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;
	private String shareUrl;
	private String type;

	/**
	 * The second argument is not stored; every other argument fills the field of the same name.
	 */
	public Message(String title, String unused, String context, String uri,
			String ct, String status, int id, String shareTitle,
			String shareContent, String shareImageUrl, String shareUrl,
			String type) {
		this.title = title;
		this.context = context;
		this.uri = uri;
		this.ct = ct;
		// Status and id are stored, but no getter here returns them.
		this.status = status;
		this.id = id;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImageUrl = shareImageUrl;
		this.shareUrl = shareUrl;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Holds the message body, not an Android Context; MessageAdapter shows it as the row text.
	 */
	public String getContext() {
		return context;
	}

	public String getUri() {
		return uri;
	}

	public String getCt() {
		return ct;
	}

	public String getType() {
		return type;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
