// Stand-in for the Umeng social SDK's UMFriend: one friend of the signed-in account.
package com.umeng.socialize.bean;

public class UMFriend {
	private final String fid;
	private final String name;

	public UMFriend(String fid, String name) {
		this.fid = fid;
		this.name = name;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}
}
