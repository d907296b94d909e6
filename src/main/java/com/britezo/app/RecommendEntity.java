package com.britezo.app;

/**
 * An app the server recommends under a chat answer. downloadWay is the server's show flag: "N"
 * shows the app only while it is not installed.
 */
public final class RecommendEntity {
	public String productCode;
	public String packageName;
	public String setupUrl;
	public String downloadWay;
	public String name;
	public String imageUrl;
	public String apkName;

	public RecommendEntity(String productCode, String packageName, String setupUrl, String downloadWay, String name,
			String imageUrl, String apkName) {
		this.productCode = productCode;
		this.packageName = packageName;
		this.setupUrl = setupUrl;
		this.downloadWay = downloadWay;
		this.name = name;
		this.imageUrl = imageUrl;
		this.apkName = apkName;
	}
}
