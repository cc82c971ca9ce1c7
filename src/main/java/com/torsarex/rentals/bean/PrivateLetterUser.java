package com.torsarex.rentals.bean;

/**
 * Holds one conversation-list entry as strings: uid, nickname, gender, pic, newLetter and
 * messageCount. The constructor sets them and getters read them. Counts stay text, so callers
 * parse messageCount before doing arithmetic.
 */
public class PrivateLetterUser
{
	String uid;
	String nickname;
	String gender;
	String pic;
	String newLetter;
	String messageCount;

	public PrivateLetterUser(String uid, String nickname, String gender,
			String pic, String newLetter, String messageCount)
	{
		this.uid = uid;
		this.nickname = nickname;
		this.gender = gender;
		this.pic = pic;
		this.newLetter = newLetter;
		this.messageCount = messageCount;
	}
	public String getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getGender() {
		return gender;
	}
	public String getPic() {
		return pic;
	}
	public String getNewLetter() {
		return newLetter;
	}
	public String getMessageCount() {
		return messageCount;
	}
}
