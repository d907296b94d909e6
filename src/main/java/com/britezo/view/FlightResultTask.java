package com.britezo.view;

import com.britezo.util.StringUtils;

/**
 * Shows the flight or train list page for the request in the chat's web view. A page address
 * given by the server is used as it is; otherwise the address is built from the request.
 */
final class FlightResultTask implements Runnable {
	final FlightSearchTask owner;
	private final String url;
	private final String date;
	private final String fromCity;
	private final String toCity;
	private final String type;
	private final String period;

	/**
	 * The search kind is passed twice by the caller, first and as type; both are the same value.
	 */
	FlightResultTask(FlightSearchTask owner, String kind, String url, String date, String fromCity,
			String toCity, String type, String period) {
		this.owner = owner;
		this.url = url;
		this.date = date;
		this.fromCity = fromCity;
		this.toCity = toCity;
		this.type = StringUtils.isNotEmpty(type) ? type : kind;
		this.period = period;
	}

	@Override
	public final void run() {
		String pageUrl = url;
		if (!StringUtils.isNotEmpty(pageUrl)) {
			pageUrl = owner.activity.parseTripUrl(date, fromCity, toCity, type, period);
		}
		// An unknown kind builds no address, and nothing is shown.
		if (StringUtils.isNotEmpty(pageUrl)) {
			owner.activity.showWebView(pageUrl, null);
		}
	}
}
