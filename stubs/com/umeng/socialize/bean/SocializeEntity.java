// Stand-in for the Umeng social SDK's SocializeEntity: the service a result belongs to.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
