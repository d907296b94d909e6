package com.britezo.app;

/**
 * A friend of a social account. The friend's account id is shown under the name.
 */
public final class FriendInfo {
	public String subtitle;
	public String name;

	public FriendInfo(String id, String name) {
		this.subtitle = id;
		this.name = name;
	}
}
