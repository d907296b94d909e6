// Stand-in for the assistant's own servers: the city list and the weather services. Each day's
// weather for a city is computed from the city's monthly mean temperature (data/cities.txt) and the
// weather words in data/weather.txt, seeded by city and date, so a day's answer stays the same.
package standin.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Forecast {

	static final class City {
		String name;
		String code;
		String id;
		double lat;
		double lon;
		int[] temps = new int[12];
	}

	static final class Day {
		LocalDate date;
		int high;
		int low;
		String[] cond;
		String[] wind;
	}

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	final List<City> cities = new ArrayList<City>();
	private final List<String[]> conds = new ArrayList<String[]>();
	private final List<String[]> winds = new ArrayList<String[]>();
	private final List<String[]> dress = new ArrayList<String[]>();
	private final List<String[]> sun = new ArrayList<String[]>();

	Forecast() {
		for (String[] row : Util.rows("cities.txt")) {
			City c = new City();
			c.name = row[0];
			c.code = row[1];
			c.id = row[2];
			c.lat = Double.parseDouble(row[3]);
			c.lon = Double.parseDouble(row[4]);
			String[] t = row[5].trim().split("\\s+");
			for (int i = 0; i < 12; i++) {
				c.temps[i] = Integer.parseInt(t[i]);
			}
			cities.add(c);
		}
		for (String[] row : Util.rows("weather.txt")) {
			if ("cond".equals(row[0])) {
				conds.add(row);
			} else if ("wind".equals(row[0])) {
				winds.add(row);
			} else if ("dress".equals(row[0])) {
				dress.add(row);
			} else if ("sun".equals(row[0])) {
				sun.add(row);
			}
		}
	}

	/** The city whose name appears in the text (the longest one), or null. */
	City find(String text) {
		City found = null;
		if (text != null) {
			for (City c : cities) {
				if (text.contains(c.name) && (found == null || c.name.length() > found.name.length())) {
					found = c;
				}
			}
		}
		return found;
	}

	City byCode(String code) {
		for (City c : cities) {
			if (c.code.equals(code) || c.id.equals(code)) {
				return c;
			}
		}
		return null;
	}

	City nearest(double lat, double lon) {
		City best = cities.get(0);
		double bestDistance = Double.MAX_VALUE;
		for (City c : cities) {
			double d = (c.lat - lat) * (c.lat - lat) + (c.lon - lon) * (c.lon - lon);
			if (d < bestDistance) {
				bestDistance = d;
				best = c;
			}
		}
		return best;
	}

	Day day(City city, LocalDate date) {
		Random r = new Random((city.code + date).hashCode());
		// the monthly means are taken for the middle of each month and joined by straight lines
		int m = date.getMonthValue() - 1;
		double f = (date.getDayOfMonth() - 15) / 30.0;
		int other = f >= 0 ? (m + 1) % 12 : (m + 11) % 12;
		double mean = city.temps[m] + Math.abs(f) * (city.temps[other] - city.temps[m]);
		Day d = new Day();
		d.date = date;
		d.high = (int) Math.round(mean + 3 + r.nextInt(4));
		d.low = (int) Math.round(mean - 3 - r.nextInt(4));
		int total = 0;
		List<String[]> possible = new ArrayList<String[]>();
		for (String[] c : conds) {
			if (d.high >= Integer.parseInt(c[4]) && d.high <= Integer.parseInt(c[5])) {
				possible.add(c);
				total += Integer.parseInt(c[3]);
			}
		}
		int pick = r.nextInt(total);
		for (String[] c : possible) {
			pick -= Integer.parseInt(c[3]);
			if (pick < 0) {
				d.cond = c;
				break;
			}
		}
		d.wind = winds.get(r.nextInt(winds.size()));
		return d;
	}

	private String[] dressOf(Day d) {
		String[] level = dress.get(0);
		for (String[] row : dress) {
			if ((d.high + d.low) / 2 >= Integer.parseInt(row[1])) {
				level = row;
			}
		}
		return level;
	}

	private String[] sunOf(Day d) {
		for (String[] row : sun) {
			if (row[1].equals(d.cond[1]) || "*".equals(row[1])) {
				return row;
			}
		}
		return sun.get(sun.size() - 1);
	}

	private static String range(Day d) {
		return d.high + "℃~" + d.low + "℃";
	}

	private int nowTemp(Day d) {
		int hour = LocalDateTime.now().getHour();
		// lowest at 5 o'clock, highest at 15 o'clock
		double phase = Math.cos((hour - 15) * Math.PI / 10);
		return (int) Math.round((d.high + d.low) / 2.0 + phase * (d.high - d.low) / 2.0);
	}

	private int humidity(Day d) {
		int code = Integer.parseInt(d.cond[1]);
		return code >= 3 && code != 18 ? 85 : code == 0 ? 40 : 60;
	}

	/** The six-day forecast by city id: {"forecast":{…},"realtime":{…},"index":[sun, dress]}. */
	Map<String, Object> forecast(City city) {
		LocalDate today = LocalDate.now();
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("city", city.name);
		f.put("cityid", city.code);
		f.put("date_y", today.format(DateTimeFormatter.ofPattern("yyyy年M月d日")));
		f.put("week", WEEK[today.getDayOfWeek().getValue() - 1]);
		Day first = null;
		for (int i = 1; i <= 6; i++) {
			Day d = day(city, today.plusDays(i - 1));
			if (first == null) {
				first = d;
			}
			f.put("temp" + i, range(d));
			f.put("weather" + i, d.cond[2]);
			f.put("img" + i, d.cond[1]);
			f.put("wind" + i, d.wind[2] + d.wind[3]);
		}
		Map<String, Object> realtime = new LinkedHashMap<String, Object>();
		realtime.put("city_code", city.code);
		realtime.put("temp", String.valueOf(nowTemp(first)));
		realtime.put("weather", first.cond[2]);
		realtime.put("WD", first.wind[2]);
		realtime.put("WS", first.wind[3]);
		realtime.put("SD", humidity(first) + "%");
		realtime.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
		List<Object> index = new ArrayList<Object>();
		index.add(indexEntry("fs", "防晒指数", sunOf(first)));
		index.add(indexEntry("ct", "穿衣指数", dressOf(first)));
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("forecast", f);
		json.put("realtime", realtime);
		json.put("index", index);
		return json;
	}

	private static Map<String, Object> indexEntry(String code, String name, String[] row) {
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("code", code);
		e.put("name", name);
		e.put("index", row[2]);
		e.put("details", row[3]);
		return e;
	}

	/**
	 * The signed weather data service by area id and type: "forecast3d" gives
	 * {"c":{…},"f":{"f0":…,"f1":[3 days]}}, "index" gives {"i":[dress, sun]}.
	 */
	Map<String, Object> data(City city, String type) {
		LocalDate today = LocalDate.now();
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		if ("index".equals(type)) {
			Day d = day(city, today);
			List<Object> list = new ArrayList<Object>();
			list.add(dataIndex("ct", "穿衣指数", dressOf(d)));
			list.add(dataIndex("fs", "防晒指数", sunOf(d)));
			json.put("i", list);
			return json;
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("c1", city.code);
		c.put("c3", city.name);
		json.put("c", c);
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("f0", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
		List<Object> days = new ArrayList<Object>();
		for (int i = 0; i < 3; i++) {
			Day d = day(city, today.plusDays(i));
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("fa", d.cond[1]);
			e.put("fb", d.cond[1]);
			e.put("fc", String.valueOf(d.high));
			e.put("fd", String.valueOf(d.low));
			e.put("fe", d.wind[1]);
			e.put("ff", d.wind[1]);
			e.put("fg", d.wind[3]);
			e.put("fh", d.wind[3]);
			e.put("fi", "06:00|18:30");
			days.add(e);
		}
		f.put("f1", days);
		json.put("f", f);
		return json;
	}

	private static Map<String, Object> dataIndex(String code, String name, String[] row) {
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("i1", code);
		e.put("i2", name);
		e.put("i3", "");
		e.put("i4", row[2]);
		e.put("i5", row[3]);
		return e;
	}

	/** Today's weather by city id: {"weatherinfo":{city, temperatures, wind, index_d…}}. */
	Map<String, Object> info(City city) {
		Day d = day(city, LocalDate.now());
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("city", city.name);
		w.put("cityid", city.code);
		w.put("temp", String.valueOf(nowTemp(d)));
		w.put("temp1", range(d));
		w.put("weather1", d.cond[2]);
		w.put("WD", d.wind[2]);
		w.put("WS", d.wind[3]);
		w.put("SD", humidity(d) + "%");
		w.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
		w.put("index", dressOf(d)[2]);
		w.put("index_d", dressOf(d)[3]);
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("weatherinfo", w);
		return json;
	}
}
