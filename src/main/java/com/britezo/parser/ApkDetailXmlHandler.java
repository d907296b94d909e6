package com.britezo.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.britezo.app.ApkInfo;

/**
 * Reads the app list the server sends (/soft/items_all.xml) of the form
 * &lt;items&gt;&lt;item&gt;&lt;name&gt;…&lt;/name&gt;&lt;apk_name&gt;…&lt;/apk_name&gt;…&lt;/item&gt;…&lt;/items&gt;
 * and keeps the first item whose name or apk file name equals the wanted app name. The child
 * tags are the ones RecommendedActivity reads from the same server: name, apk_name, package_name,
 * version, size, date, description, icon_url, screenshot1, screenshot2 and download_url. Other
 * tags are ignored.
 */
public class ApkDetailXmlHandler extends DefaultHandler {
	private final String apkName;
	private ApkInfo result = null;
	private ApkInfo current = null;
	private StringBuilder text = null;

	public ApkDetailXmlHandler(String apkName) {
		this.apkName = apkName;
	}

	/**
	 * The matching app, or null when the list has none.
	 */
	public final ApkInfo getResult() {
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String tag = XmlItemHandler.name(localName, qName);
		if ("item".equals(tag)) {
			current = new ApkInfo();
		} else if (current != null) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = XmlItemHandler.name(localName, qName);
		if ("item".equals(tag)) {
			if (result == null && current != null && apkName != null
					&& (apkName.equals(current.name) || apkName.equals(current.fileName))) {
				result = current;
			}
			current = null;
		} else if (current != null && text != null) {
			setField(current, tag, text.toString().trim());
		}
		text = null;
	}

	private static void setField(ApkInfo info, String tag, String value) {
		if ("name".equals(tag)) {
			info.name = value;
			info.title = value;
		} else if ("apk_name".equals(tag)) {
			info.fileName = value;
		} else if ("package_name".equals(tag)) {
			info.packageName = value;
		} else if ("version".equals(tag)) {
			info.version = value;
		} else if ("size".equals(tag)) {
			info.size = value;
		} else if ("date".equals(tag)) {
			info.date = value;
		} else if ("description".equals(tag)) {
			info.description = value;
		} else if ("icon_url".equals(tag)) {
			info.iconUrl = value;
		} else if ("screenshot1".equals(tag)) {
			info.screenshotUrl1 = value;
		} else if ("screenshot2".equals(tag)) {
			info.screenshotUrl2 = value;
		} else if ("download_url".equals(tag)) {
			info.downloadUrl = value;
		}
	}
}
