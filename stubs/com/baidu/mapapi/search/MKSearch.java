// Stand-in for the Baidu map SDK's MKSearch. Searches the place list places.txt beside this
// class (read from the class path) by keyword, city and distance, and reports to its listener on
// the main thread. A search with no match reports MKEvent.ERROR_RESULT_NOT_FOUND.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKEvent;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MKSearch {
	public static final int TYPE_POI_LIST = 11;

	/** Results per page, as the SDK's default page capacity. */
	private static final int PAGE_CAPACITY = 10;
	private static final double EARTH_RADIUS_M = 6378137.0;
	private static final Pattern ADDRESS_PARTS = Pattern.compile(
			"(.+?省|.+?自治区|北京市|上海市|天津市|重庆市)?(.+?市)?(.+?[区县])?(.+?(?:大街|大道|路|街|巷|胡同|道))?(\\d+号)?");

	private static List<Place> places = null;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener = null;

	/** A place of the list and its kind (银行, 酒店, ...). */
	private static final class Place {
		String name;
		String address;
		String city;
		String type;
		String phone;
		int latitudeE6;
		int longitudeE6;
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		if (manager == null) {
			return false;
		}
		this.listener = listener;
		return true;
	}

	/** Places matching key within radius metres of pt, nearest first. */
	public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
		if (listener == null || isBlank(key) || pt == null) {
			return -1;
		}
		List<Place> found = new ArrayList<Place>();
		for (Place place : loadPlaces()) {
			if (matchesKey(place, key.trim()) && distance(pt, place) <= radius) {
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(pt, a), distance(pt, b));
			}
		});
		reportPois(found);
		return 0;
	}

	/** Places matching key in city, in list order. */
	public int poiSearchInCity(String city, String key) {
		if (listener == null || isBlank(key)) {
			return -1;
		}
		List<Place> found = new ArrayList<Place>();
		for (Place place : loadPlaces()) {
			if (sameCity(city, place.city) && matchesKey(place, key.trim())) {
				found.add(place);
			}
		}
		reportPois(found);
		return 0;
	}

	/** Names of places in any city that match key. */
	public int suggestionSearch(String key) {
		if (listener == null || isBlank(key)) {
			return -1;
		}
		final List<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();
		List<String> names = new ArrayList<String>();
		for (Place place : loadPlaces()) {
			if (suggestions.size() < PAGE_CAPACITY && matchesKey(place, key.trim()) && !names.contains(place.name)) {
				names.add(place.name);
				suggestions.add(new MKSuggestionInfo(place.name, place.city));
			}
		}
		final int error = suggestions.isEmpty() ? MKEvent.ERROR_RESULT_NOT_FOUND : 0;
		final MKSearchListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetSuggestionResult(new MKSuggestionResult(suggestions), error);
			}
		});
		return 0;
	}

	/**
	 * The point of the place in city named by address: an equal name first, then a name or
	 * address containing it, or a name it contains.
	 */
	public int geocode(String address, String city) {
		if (listener == null || isBlank(address)) {
			return -1;
		}
		String wanted = address.trim();
		Place best = null;
		for (Place place : loadPlaces()) {
			if (!sameCity(city, place.city)) {
				continue;
			}
			if (place.name.equals(wanted)) {
				best = place;
				break;
			}
			if (best == null && (place.name.contains(wanted) || place.address.contains(wanted) || wanted.contains(place.name))) {
				best = place;
			}
		}
		final MKAddrInfo info;
		final int error;
		if (best == null) {
			info = null;
			error = MKEvent.ERROR_RESULT_NOT_FOUND;
		} else {
			info = new MKAddrInfo();
			info.type = MKAddrInfo.MK_GEOCODE;
			info.geoPt = new GeoPoint(best.latitudeE6, best.longitudeE6);
			info.strAddr = best.address;
			info.addressComponents = splitAddress(best.address, best.city);
			error = 0;
		}
		final MKSearchListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetAddrResult(info, error);
			}
		});
		return 0;
	}

	private void reportPois(List<Place> found) {
		final MKPoiResult result;
		final int error;
		if (found.isEmpty()) {
			result = null;
			error = MKEvent.ERROR_RESULT_NOT_FOUND;
		} else {
			ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
			for (int i = 0; i < found.size() && i < PAGE_CAPACITY; i++) {
				pois.add(toPoiInfo(found.get(i)));
			}
			result = new MKPoiResult(pois);
			error = 0;
		}
		final MKSearchListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiResult(result, TYPE_POI_LIST, error);
			}
		});
	}

	private static MKPoiInfo toPoiInfo(Place place) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = place.name;
		info.address = place.address;
		info.city = place.city;
		info.phoneNum = place.phone;
		info.pt = new GeoPoint(place.latitudeE6, place.longitudeE6);
		info.uid = String.format("%08x%08x", place.name.hashCode(), place.address.hashCode());
		if ("公交站".equals(place.type)) {
			info.ePoiType = 1;
		} else if ("地铁站".equals(place.type)) {
			info.ePoiType = 3;
		} else {
			info.ePoiType = 0;
		}
		info.hasCaterDetails = "餐厅".equals(place.type);
		return info;
	}

	private static boolean matchesKey(Place place, String key) {
		return place.name.contains(key) || place.type.contains(key) || place.address.contains(key);
	}

	/** A blank city matches every city; "上海" and "上海市" are the same city. */
	private static boolean sameCity(String wanted, String city) {
		if (isBlank(wanted)) {
			return true;
		}
		String a = wanted.trim();
		String b = city;
		if (a.endsWith("市")) {
			a = a.substring(0, a.length() - 1);
		}
		if (b.endsWith("市")) {
			b = b.substring(0, b.length() - 1);
		}
		return a.equals(b);
	}

	/** Great-circle distance in metres. */
	private static double distance(GeoPoint pt, Place place) {
		double lat1 = Math.toRadians(pt.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(place.latitudeE6 / 1e6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((place.longitudeE6 - pt.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}

	private static MKGeocoderAddressComponent splitAddress(String address, String city) {
		MKGeocoderAddressComponent parts = new MKGeocoderAddressComponent();
		Matcher m = ADDRESS_PARTS.matcher(address);
		if (m.lookingAt()) {
			parts.province = m.group(1);
			parts.city = m.group(2) != null ? m.group(2) : city;
			parts.district = m.group(3);
			parts.street = m.group(4);
			parts.streetNumber = m.group(5);
		} else {
			parts.city = city;
		}
		return parts;
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static synchronized List<Place> loadPlaces() {
		if (places != null) {
			return places;
		}
		List<Place> list = new ArrayList<Place>();
		InputStream in = MKSearch.class.getResourceAsStream("places.txt");
		if (in == null) {
			throw new IllegalStateException("places.txt is not on the class path");
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split(",");
					Place place = new Place();
					place.name = f[0].trim();
					place.address = f[1].trim();
					place.city = f[2].trim();
					place.latitudeE6 = (int) Math.round(Double.parseDouble(f[3].trim()) * 1e6);
					place.longitudeE6 = (int) Math.round(Double.parseDouble(f[4].trim()) * 1e6);
					place.type = f[5].trim();
					place.phone = f.length > 6 ? f[6].trim() : "";
					list.add(place);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("places.txt cannot be read", e);
		}
		places = list;
		return places;
	}
}
