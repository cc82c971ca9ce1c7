package com.torsarex.rentals.tools;

/**
 * Holds one message as strings: sendid, receiverid, content and date. Getters exist for sendid,
 * content and date, but receiverid has none.
 */
public class LetterMessage {
	String sendid;
	String receiverid;
	String content;
	String date;

	public LetterMessage(String sendid, String receiverid, String content, String date) {
		this.sendid = sendid;
		this.receiverid = receiverid;
		this.content = content;
		this.date = date;
	}
	public String getSendid() {
		return sendid;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
}
