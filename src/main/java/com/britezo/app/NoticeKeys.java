/*
 * The constructor gives every instance the same ten fixed column-name strings. The fields are
 * public and mutable, so changing the names on one instance leaves other instances unchanged.
 */
package com.britezo.app;

/**
 * Column names of a notice record.
 */
public final class NoticeKeys {
	public String type;
	public String senderId;
	public String senderName;
	public String senderPic;
	public String title;
	public String content;
	public String sendTime;
	public String isOpen;
	public String noticeId;
	public String sortType;

	public NoticeKeys() {
		this.noticeId = "notice_id";
		this.type = "type";
		this.senderId = "sender_id";
		this.senderName = "sender_name";
		this.senderPic = "sender_pic";
		this.title = "title";
		this.content = "content";
		this.sendTime = "send_time";
		this.isOpen = "is_open";
		this.sortType = "sort_type";
	}

}
