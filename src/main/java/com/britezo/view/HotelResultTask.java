package com.britezo.view;

/**
 * Shows the hotel list page for the request in the chat's web view.
 */
final class HotelResultTask implements Runnable {
	final HotelSearchTask owner;
	private final String inDate;
	private final String outDate;
	private final String city;
	private final String priceLevel;
	private final String hotelLevel;
	private final String brand;
	private final String poi;

	HotelResultTask(HotelSearchTask owner, String inDate, String outDate, String city,
			String priceLevel, String hotelLevel, String brand, String poi) {
		this.owner = owner;
		this.inDate = inDate;
		this.outDate = outDate;
		this.city = city;
		this.priceLevel = priceLevel;
		this.hotelLevel = hotelLevel;
		this.brand = brand;
		this.poi = poi;
	}

	@Override
	public final void run() {
		// Brand and place of interest become the search keywords.
		String url = owner.activity.parseHotelUrl(inDate, outDate, city, priceLevel, hotelLevel, brand, poi);
		owner.activity.showWebView(url, null);
	}
}
