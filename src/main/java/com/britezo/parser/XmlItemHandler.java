package com.britezo.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler that collects the text of every element with the given tag, in document order.
 */
public class XmlItemHandler extends DefaultHandler {
	private final String tag;
	private final ArrayList<String> items = new ArrayList<String>();
	private StringBuilder text = null;

	public XmlItemHandler(String tag) {
		this.tag = tag;
	}

	public final ArrayList<String> getItems() {
		return items;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (tag.equals(name(localName, qName))) {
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
		if (text != null && tag.equals(name(localName, qName))) {
			items.add(text.toString().trim());
			text = null;
		}
	}

	/**
	 * The local name when the parser reports one, else the qualified name.
	 */
	static String name(String localName, String qName) {
		return localName != null && localName.length() > 0 ? localName : qName;
	}
}
