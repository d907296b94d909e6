// Stand-in for the outside business-search API (api.dianping.com, /v1/business/...), served by the
// stand-in server: searches by coordinate (within radius metres, nearest first) or by city and
// keyword, each within a category, over the businesses in data/businesses.txt.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Businesses {

	private Businesses() {
	}

	/** The answer to /v1/business/&lt;call&gt;: {content type, body}. */
	static String[] answer(String call, Map<String, String> query, String base) {
		List<String[]> rows = Util.rows("businesses.txt");
		int page = call.matches("page/[0-9]{1,9}") ? Integer.parseInt(call.substring(5)) : -1;
		if (page >= 0 && page < rows.size()) {
			String[] b = rows.get(page);
			return new String[] { "text/html; charset=utf-8",
					Util.html(b[0], "<p>" + Util.xml(b[5]) + "</p><p>" + Util.xml(b[1]) + " " + Integer.parseInt(b[6]) / 10.0 + "</p>") };
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		boolean byCoordinate = call.equals("find_businesses_by_coordinate");
		if (!byCoordinate && !call.equals("find_businesses_by_region")) {
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("errorCode", 10001);
			e.put("errorMessage", "unknown method " + call);
			out.put("status", "ERROR");
			out.put("error", e);
			return new String[] { "application/json; charset=utf-8", Util.json(out) };
		}
		double lat = number(query.get("latitude"));
		double lon = number(query.get("longitude"));
		double radius = number(query.get("radius"));
		String city = String.valueOf(query.get("city")).replaceAll("市$", "");
		String keyword = query.get("keyword") == null ? "" : query.get("keyword");
		String category = query.get("category") == null ? "" : query.get("category");
		List<Object[]> found = new ArrayList<Object[]>();
		for (int i = 0; i < rows.size(); i++) {
			String[] b = rows.get(i);
			if (category.length() > 0 && !("/" + b[1] + "/").contains("/" + category + "/")) {
				continue;
			}
			double d = distance(lat, lon, Double.parseDouble(b[3]), Double.parseDouble(b[4]));
			if (byCoordinate ? d <= radius : b[2].equals(city) && (b[0].contains(keyword) || b[5].contains(keyword))) {
				found.add(new Object[] { i, d });
			}
		}
		if (byCoordinate) {
			found.sort(Comparator.comparingDouble(f -> (Double) f[1]));
		}
		List<Object> businesses = new ArrayList<Object>();
		for (Object[] f : found) {
			int i = (Integer) f[0];
			String[] b = rows.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("name", b[0]);
			item.put("address", b[5]);
			item.put("s_photo_url", base + "/soft/img/business" + i + ".png");
			item.put("rating_img_url", base + "/soft/img/rating" + b[6] + ".png");
			item.put("business_url", base + "/v1/business/page/" + i);
			businesses.add(item);
		}
		out.put("status", "OK");
		out.put("count", businesses.size());
		out.put("businesses", businesses);
		return new String[] { "application/json; charset=utf-8", Util.json(out) };
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Metres between two points on the earth. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
