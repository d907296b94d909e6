// Stand-in for the assistant's language server (nlpServiceUrl): parses a typed or recognised
// Chinese sentence into the command JSON that VoiceSearchActivity.parseResult/parseCommand read.
// The sentence rules are in data/rules.txt and data/tables.txt; the commands that need more than a
// regular expression (names, numbers, dates, cities, lists) are completed here. A sentence no rule
// takes gets a knowledge answer, a chat reply or the "unknown" reply.
package standin.server;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LanguageParser {

	// JSON keys the app reads through AppConstants
	static final String TITLE_KEY = "title";
	static final String NEWS_TITLE_KEY = "news_title";
	static final String TARGET_KEY = "target";
	static final String COMMAND_LIST_KEY = "command_list";
	static final String PHONE_NUM_KEY = "phonenum";
	static final String MSG_CODE_KEY = "msg_code";
	static final String PHONE_NO_KEY = "phone_no";

	private static final String NUM = "[0-9零一二两三四五六七八九十]+";
	private static final Pattern DAY_WORD = Pattern.compile("大后天|后天|明天|明日|今天|今日|昨天");
	private static final Pattern MONTH_DAY = Pattern.compile("(" + NUM + ")月(" + NUM + ")[日号]");
	private static final Pattern WEEK_DAY = Pattern.compile("(下下?)?(?:周|星期|礼拜)([一二三四五六日天])");
	private static final Pattern DAYS_LATER = Pattern.compile("(" + NUM + ")天(?:以?后|之后)");
	private static final Pattern CLOCK = Pattern.compile("(早上|早晨|上午|中午|下午|傍晚|晚上|今晚|夜里|凌晨)?(" + NUM
			+ ")(?:点钟?|:|：|时)(?:(半)|(一刻)|(三刻)|(" + NUM + ")分?)?");
	private static final Pattern LATER = Pattern.compile("(半|" + NUM + ")(?:个)?(半)?(分钟|小时|钟头)(?:以?后|之后)");
	private static final Pattern EVERY_DAY = Pattern.compile("每天|每日");
	private static final Pattern EVERY_WEEK = Pattern.compile("每(?:周|星期|礼拜)([一二三四五六日天])");
	private static final Pattern EVERY_MONTH = Pattern.compile("每月(" + NUM + ")[日号]");
	private static final Pattern EVERY_YEAR = Pattern.compile("每年(" + NUM + ")月(" + NUM + ")[日号]");
	private static final Pattern PERIOD = Pattern.compile("早上|上午|中午|下午|晚上");
	private static final Pattern MEMO_WORDS = Pattern.compile("提醒我一下|提醒一下|提醒我|叫我|记得|帮我|请|设置?一?个|定一?个|闹钟|备忘|到时候|的时候");
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

	private static final class Rule {
		String command;
		Pattern pattern;
		String fields;
		String example;
	}

	/** Where and for whom a sentence is parsed. */
	static final class Context {
		Forecast.City here;
		String user = "";
		String imsi = "";
		/** The user's own phone number, as the app knows it. */
		String tel = "";
		String base = "";
	}

	private final List<Rule> rules = new ArrayList<Rule>();
	private final Map<String, Map<String, String>> tables = new HashMap<String, Map<String, String>>();
	private final Forecast forecast;
	private final List<String[]> music = Util.rows("music.txt");
	private final List<String[]> jokes = Util.rows("jokes.txt");
	private final List<String[]> news = Util.rows("news.txt");
	private final List<String[]> hotlines = Util.rows("hotlines.txt");
	private final List<String[]> operators = Util.rows("operators.txt");
	private final List<String[]> dict = Util.rows("dict.txt");
	private final List<Pattern> qaPatterns = new ArrayList<Pattern>();
	private final List<String[]> qa = Util.rows("qa.txt");
	private final List<Pattern> talkPatterns = new ArrayList<Pattern>();
	private final List<String[]> talk = Util.rows("talk.txt");
	private final AtomicInteger replyTurn = new AtomicInteger();
	private final Map<String, Integer> jokeRow = new ConcurrentHashMap<String, Integer>();
	/** Questions taught through the Q&amp;A service, with their answers. */
	final Map<String, String> taught = new ConcurrentHashMap<String, String>();
	/** The users asked for their phone number by a balance question. */
	private final Set<String> balanceAsked = ConcurrentHashMap.newKeySet();
	/** The answer ids given out, which the Q&amp;A service accepts votes for. */
	final Set<String> answerIds = ConcurrentHashMap.newKeySet();

	LanguageParser(Forecast forecast) {
		this.forecast = forecast;
		for (String[] row : Util.rows("rules.txt")) {
			Rule r = new Rule();
			r.command = row[0];
			r.pattern = Pattern.compile(row[1], Pattern.CASE_INSENSITIVE);
			r.fields = row.length > 2 ? row[2].trim() : "";
			r.example = row.length > 3 ? row[3].trim() : "";
			rules.add(r);
		}
		for (String[] row : Util.rows("tables.txt")) {
			Map<String, String> table = tables.get(row[0]);
			if (table == null) {
				table = new LinkedHashMap<String, String>();
				tables.put(row[0], table);
			}
			table.put(row[1].toUpperCase(), row[2]);
		}
		for (String[] row : qa) {
			qaPatterns.add(Pattern.compile(row[0], Pattern.CASE_INSENSITIVE));
		}
		for (String[] row : talk) {
			talkPatterns.add(Pattern.compile(row[0], Pattern.CASE_INSENSITIVE));
		}
	}

	/** The rules' example sentences (the hot-command list). */
	List<String> examples() {
		List<String> list = new ArrayList<String>();
		for (Rule r : rules) {
			if (r.example.length() > 0) {
				list.add(r.example);
			}
		}
		return list;
	}

	String table(String table, String word) {
		Map<String, String> t = tables.get(table);
		String v = t == null || word == null ? null : t.get(word.toUpperCase());
		return v == null ? "" : v;
	}

	/** The value of the first word of the table that the text contains, the longest word first. */
	private String scan(String table, String text) {
		String best = "";
		String value = "";
		for (Map.Entry<String, String> e : tables.get(table).entrySet()) {
			if (e.getKey().length() > best.length() && text.toUpperCase().contains(e.getKey())) {
				best = e.getKey();
				value = e.getValue();
			}
		}
		return value;
	}

	Map<String, Object> parse(String sentence, Context ctx) {
		String text = normalize(sentence);
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		if (text.length() == 0) {
			json.put("command", "NOTHING");
			json.put("asr_txt", "");
			return json;
		}
		for (Rule rule : rules) {
			Matcher m = rule.pattern.matcher(text);
			if (!m.matches()) {
				continue;
			}
			json.clear();
			json.put("command", rule.command);
			json.put("asr_txt", text);
			if (!"!".equals(rule.fields)) {
				for (String field : rule.fields.split("\\s+")) {
					int eq = field.indexOf('=');
					if (eq > 0) {
						put(json, field.substring(0, eq), value(field.substring(eq + 1), m));
					}
				}
			}
			if (complete(rule.command, m, text, json, ctx)) {
				return json;
			}
		}
		json.clear();
		answer(text, json);
		return json;
	}

	private static String normalize(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.trim().toCharArray()) {
			// full-width letters and digits become ASCII
			sb.append(c >= '\uFF01' && c <= '\uFF5E' && Character.isLetterOrDigit(c) ? (char) (c - 0xFEE0) : c);
		}
		return sb.toString().replaceAll("[\\s。！？!?.，,~～、]+$", "").replaceAll("^[\\s，,]+", "");
	}

	private String value(String spec, Matcher m) {
		if (spec.startsWith("$")) {
			return group(m, spec.substring(1));
		}
		if (spec.startsWith("#")) {
			String g = group(m, spec.substring(1));
			return g.length() == 0 ? "" : String.valueOf((long) number(g));
		}
		if (spec.startsWith("@")) {
			int colon = spec.indexOf(':');
			return table(spec.substring(1, colon), value(spec.substring(colon + 1), m));
		}
		return spec;
	}

	private static String group(Matcher m, String name) {
		try {
			String g = m.group(name);
			return g == null ? "" : g.trim();
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static void put(Map<String, Object> json, String key, Object value) {
		if (value != null && !"".equals(value)) {
			json.put(key, value);
		}
	}

	/** Fills in the fields of the commands that need more than the rule; false rejects the rule. */
	private boolean complete(String command, Matcher m, String text, Map<String, Object> json, Context ctx) {
		switch (command) {
		case "call":
		case "send_sms":
			return contact(group(m, "n"), json) && (!"send_sms".equals(command) || sms(group(m, "m"), json));
		case "call_infodesk":
			return hotline(group(m, "s"), json);
		case "servicetel":
			return serviceNumber(group(m, "s"), json);
		case "talk":
			// a balance question: the app confirms the phone number, then sends it alone
			json.put("type", "query_balance");
			json.put(PHONE_NO_KEY, ctx.tel);
			balanceAsked.add(ctx.user);
			return true;
		case "query_sms":
			// only the number that answers a balance question
			return balanceAsked.remove(ctx.user) && balance(json, ctx);
		case "calculate":
			return calculate(group(m, "a"), group(m, "o"), group(m, "b"), json);
		case "when":
			if (!json.containsKey("type")) {
				LocalDate date = takeDate(new String[] { text });
				date = date == null ? LocalDate.now() : date;
				json.put("type", "date1");
				Matcher word = DAY_WORD.matcher(text);
				json.put("date_txt", (word.find() ? word.group() : "今天") + "是" + date.getYear() + "年"
						+ date.getMonthValue() + "月" + date.getDayOfMonth() + "日，" + WEEK[date.getDayOfWeek().getValue() - 1]);
			}
			return true;
		case "memo":
			return memo(text, json);
		case "weather":
			return weather(text, json, ctx);
		case "local_search":
			return localSearch(group(m, "p"), group(m, "x"), json);
		case "navigation":
			return navigation(group(m, "o"), group(m, "d"), group(m, "t"), text, json);
		case "fly":
			return trip(text, json, ctx);
		case "hotel":
			return hotel(text, json, ctx);
		case "open_weburl":
			return website(group(m, "x"), json);
		case "run_app":
			json.put("type", table("onoff", group(m, "v")));
			// falls through: run_app and uninstall both name the app
		case "uninstall":
			json.put("app_name", group(m, "x"));
			json.put("app_name_pinyin", pinyin(group(m, "x")));
			return true;
		case "shop":
			List<Object> goods = new ArrayList<Object>();
			Map<String, Object> good = new LinkedHashMap<String, Object>();
			good.put("good", group(m, "x"));
			goods.add(good);
			json.put("more_good", goods);
			return true;
		case "joke":
			return joke(json, ctx);
		case "news":
			return news(json, ctx);
		case "translate":
			return translate(group(m, "x"), group(m, "l"), json);
		case "music":
			return music(group(m, "x"), json, ctx);
		case "stock":
		case "novels":
		case "pic":
		case "tvs":
			json.put("url", page(command, "q", group(m, "x"), ctx));
			return true;
		case "pic_mm":
			json.put("web_url", page(command, "q", "", ctx));
			return true;
		case "add_balance":
			json.put("web_url", page(command, "tel", ctx.tel, ctx));
			return true;
		case "print_message":
			return help(json);
		default:
			return true;
		}
	}

	/** A name or number; no name at all leaves the choice to the app's contact list. */
	private boolean contact(String name, Map<String, Object> json) {
		if (name.length() == 0) {
			return true;
		}
		name = name.replaceAll("^(给|打给)", "").trim();
		for (String word : tables.get("calltype").keySet()) {
			if (name.length() > word.length() && name.endsWith(word)) {
				json.put("call_type", table("calltype", word));
				name = name.substring(0, name.length() - word.length());
				break;
			}
		}
		name = name.replaceAll("的$", "");
		String digits = digits(name);
		if (digits.matches("[0-9+]{3,}")) {
			json.put("call_number", digits);
		} else {
			json.put("call_name", name);
			// the app matches the name against the phone's contacts itself
			json.put("call_name_pinyin", name);
		}
		return true;
	}

	private static boolean sms(String message, Map<String, Object> json) {
		json.put("send_msg", message);
		return true;
	}

	private boolean hotline(String words, Map<String, Object> json) {
		words = words.replaceAll("^(打|拨打|呼叫)", "");
		List<Object> found = new ArrayList<Object>();
		String[] one = null;
		for (String[] h : hotlines) {
			boolean match = words.contains(h[0]) || h[0].contains(words);
			for (String alias : h.length > 2 ? h[2].split(",") : new String[0]) {
				match |= alias.length() > 0 && (words.contains(alias) || alias.equals(words));
			}
			if (match) {
				one = h;
				Map<String, Object> serv = new LinkedHashMap<String, Object>();
				serv.put("serv_name", h[0]);
				serv.put("serv_phone", h[1]);
				found.add(serv);
			}
		}
		if (found.isEmpty()) {
			return false;
		}
		if (found.size() == 1) {
			// an empty list asks the app to dial the one hotline at once
			json.put("serv_name", one[0]);
			json.put("serv_phone", one[1]);
			json.put("serv", new ArrayList<Object>());
		} else {
			json.put("serv_name", words);
			json.put("serv", found);
		}
		return true;
	}

	/** The number of the one hotline the words name; false when they name none or several. */
	private boolean serviceNumber(String words, Map<String, Object> json) {
		Map<String, Object> found = new LinkedHashMap<String, Object>();
		if (!hotline(words, found) || !((List<?>) found.get("serv")).isEmpty()) {
			return false;
		}
		json.put(PHONE_NUM_KEY, found.get("serv_phone"));
		return true;
	}

	private boolean balance(Map<String, Object> json, Context ctx) {
		String[] operator = operators.get(0);
		for (String[] row : operators) {
			if (ctx.imsi.startsWith(row[0])) {
				operator = row;
			}
		}
		List<Object> list = new ArrayList<Object>();
		Map<String, Object> sms = new LinkedHashMap<String, Object>();
		sms.put(PHONE_NUM_KEY, operator[1]);
		sms.put(MSG_CODE_KEY, operator[2]);
		list.add(sms);
		json.put("type", "balance");
		json.put(COMMAND_LIST_KEY, list);
		return true;
	}

	private static boolean calculate(String a, String op, String b, Map<String, Object> json) {
		double x = number(a);
		double y = number(b);
		String name;
		double result;
		if (op.startsWith("加") || op.equals("+")) {
			name = "加";
			result = x + y;
		} else if (op.startsWith("减") || op.equals("-")) {
			name = "减";
			result = x - y;
		} else if (op.startsWith("乘") || "*×xX".contains(op)) {
			name = "乘";
			result = x * y;
		} else {
			name = "除";
			result = x / y;
		}
		json.put("operator", name);
		json.put("num1", format(x));
		json.put("num2", format(y));
		json.put("result", "除".equals(name) && y == 0 ? "除数不能为零"
				: format(x) + name + format(y) + "等于" + format(result));
		return true;
	}

	private static String format(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) {
			return String.valueOf((long) d);
		}
		return String.valueOf(Math.round(d * 10000) / 10000.0);
	}

	private boolean memo(String text, Map<String, Object> json) {
		String[] rest = { text };
		String periodType = "";
		String periodValue = "";
		Matcher p;
		if ((p = EVERY_DAY.matcher(rest[0])).find()) {
			periodType = "day";
		} else if ((p = EVERY_WEEK.matcher(rest[0])).find()) {
			periodType = "week";
			periodValue = table("weekday", p.group(1));
		} else if ((p = EVERY_MONTH.matcher(rest[0])).find()) {
			periodType = "month";
			periodValue = String.valueOf((int) number(p.group(1)));
		} else if ((p = EVERY_YEAR.matcher(rest[0])).find()) {
			periodType = "year";
			periodValue = String.format("%02d-%02d", (int) number(p.group(1)), (int) number(p.group(2)));
		} else {
			p = null;
		}
		if (p != null) {
			rest[0] = rest[0].substring(0, p.start()) + rest[0].substring(p.end());
		}
		LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
		LocalDateTime at = null;
		LocalTime time = null;
		LocalDate date = null;
		Matcher later = LATER.matcher(rest[0]);
		if (periodType.length() == 0 && later.find()) {
			double amount = "半".equals(later.group(1)) ? 0.5 : number(later.group(1)) + (later.group(2) != null ? 0.5 : 0);
			at = now.plusMinutes(Math.round(amount * ("分钟".equals(later.group(3)) ? 1 : 60)));
			rest[0] = rest[0].substring(0, later.start()) + rest[0].substring(later.end());
		} else {
			date = periodType.length() == 0 ? takeDate(rest) : null;
			time = takeTime(rest);
		}
		String content = MEMO_WORDS.matcher(rest[0]).replaceAll("").replaceAll("^[在的要，,\\s]+|[，,\\s]+$", "");
		if (periodType.length() == 0 && at == null && date == null && time == null) {
			json.put("command", "talk");
			json.put("resp_txt", table("text", "memo_no_time"));
			json.put("need_talk", true);
			return true;
		}
		json.put("memo_content", content.length() > 0 ? content : "提醒");
		if (periodType.length() > 0) {
			json.put("memo_time", (time == null ? LocalTime.of(9, 0) : time).format(HOUR_MINUTE));
			json.put("memo_period_type", periodType);
			put(json, "memo_period_value", periodValue);
			return true;
		}
		if (at == null) {
			at = (date == null ? now.toLocalDate() : date).atTime(time == null ? LocalTime.of(9, 0) : time);
			if (date == null && at.isBefore(now)) {
				// a time already past today: later today if only the half of the day was left open,
				// else the same time tomorrow
				at = at.getHour() < 12 && at.plusHours(12).isAfter(now) && !PERIOD.matcher(text).find()
						? at.plusHours(12) : at.plusDays(1);
			}
		}
		json.put("memo_time", at.format(MINUTE));
		return true;
	}

	/** Finds a date in text[0], removes it from there and returns it; null when there is none. */
	private LocalDate takeDate(String[] text) {
		LocalDate today = LocalDate.now();
		LocalDate date = null;
		Matcher m;
		if ((m = DAY_WORD.matcher(text[0])).find()) {
			String w = m.group();
			date = today.plusDays(w.equals("大后天") ? 3 : w.equals("后天") ? 2 : w.startsWith("明") ? 1 : w.equals("昨天") ? -1 : 0);
		} else if ((m = MONTH_DAY.matcher(text[0])).find()) {
			date = LocalDate.of(today.getYear(), (int) number(m.group(1)), (int) number(m.group(2)));
			if (date.isBefore(today)) {
				date = date.plusYears(1);
			}
		} else if ((m = WEEK_DAY.matcher(text[0])).find()) {
			int day = Integer.parseInt(table("weekday", m.group(2)));
			date = today.with(DayOfWeek.MONDAY).plusDays(day - 1);
			if (m.group(1) != null) {
				date = date.plusWeeks(m.group(1).length());
			} else if (date.isBefore(today)) {
				date = date.plusWeeks(1);
			}
		} else if ((m = DAYS_LATER.matcher(text[0])).find()) {
			date = today.plusDays((long) number(m.group(1)));
		} else {
			return null;
		}
		text[0] = text[0].substring(0, m.start()) + text[0].substring(m.end());
		return date;
	}

	/** Finds a clock time in text[0], removes it from there and returns it; null when there is none. */
	private static LocalTime takeTime(String[] text) {
		Matcher m = CLOCK.matcher(text[0]);
		if (!m.find()) {
			return null;
		}
		int hour = (int) number(m.group(2));
		int minute = m.group(3) != null ? 30 : m.group(4) != null ? 15 : m.group(5) != null ? 45
				: m.group(6) != null ? (int) number(m.group(6)) : 0;
		String part = m.group(1) == null ? "" : m.group(1);
		if (part.matches("下午|傍晚|晚上|今晚|夜里") && hour < 12 || part.equals("中午") && hour < 11) {
			hour += 12;
		}
		text[0] = text[0].substring(0, m.start()) + text[0].substring(m.end());
		return LocalTime.of(hour % 24, minute % 60);
	}

	private boolean weather(String text, Map<String, Object> json, Context ctx) {
		Forecast.City city = forecast.find(text);
		city = city == null ? ctx.here : city;
		LocalDate date = takeDate(new String[] { text });
		json.put("city", city.name);
		json.put("weather_code", city.code);
		json.put("time", (date == null ? LocalDate.now() : date).format(DAY));
		return true;
	}

	private boolean localSearch(String place, String what, Map<String, Object> json) {
		what = what.replaceAll("^(的|有什么|有没有|哪里有|哪有)+", "").replaceAll("(吗|呢|吧)$", "");
		if (what.length() == 0) {
			return false;
		}
		json.put("serv_name", what);
		put(json, "eat_flag", scan("food", what));
		put(json, "local_name", place.replaceAll("^在|的$", ""));
		return true;
	}

	private boolean navigation(String from, String to, String mode, String text, Map<String, Object> json) {
		to = to.replaceAll("(吧|呢)$", "");
		if (to.length() == 0) {
			return false;
		}
		put(json, "origin", from);
		json.put("destination", to);
		put(json, "traffic_type", mode.length() > 0 ? table("traffic", mode) : scan("traffic", text));
		return true;
	}

	private boolean trip(String text, Map<String, Object> json, Context ctx) {
		List<Forecast.City> found = new ArrayList<Forecast.City>();
		List<Integer> at = new ArrayList<Integer>();
		for (Forecast.City c : forecast.cities) {
			int i = text.indexOf(c.name);
			if (i >= 0) {
				int k = 0;
				while (k < at.size() && at.get(k) < i) {
					k++;
				}
				at.add(k, i);
				found.add(k, c);
			}
		}
		if (found.isEmpty()) {
			return false;
		}
		LocalDate date = takeDate(new String[] { text });
		Matcher period = PERIOD.matcher(text);
		json.put("fly_type", scan("trip", text));
		json.put("from_city", (found.size() > 1 ? found.get(0) : ctx.here).name);
		json.put("to_city", found.get(found.size() - 1).name);
		json.put("fly_time", (date == null ? LocalDate.now() : date).format(DAY));
		put(json, "fly_period", period.find() ? period.group() : "");
		return true;
	}

	private boolean hotel(String text, Map<String, Object> json, Context ctx) {
		Forecast.City city = forecast.find(text);
		LocalDate in = takeDate(new String[] { text });
		in = in == null ? LocalDate.now() : in;
		Matcher nights = Pattern.compile("住(" + NUM + ")(?:天|晚|个晚上)").matcher(text);
		json.put("to_city", (city == null ? ctx.here : city).name);
		json.put("in_date", in.format(DAY));
		json.put("out_date", in.plusDays(nights.find() ? (long) number(nights.group(1)) : 1).format(DAY));
		put(json, "price_level", scan("hotelprice", text));
		put(json, "hotel_level", scan("hotellevel", text));
		put(json, "hotel_brand", scan("hotelbrand", text));
		return true;
	}

	private boolean website(String name, Map<String, Object> json) {
		String url = name.matches("[a-zA-Z0-9.-]+") ? name : scan("sites", name);
		if (url.length() == 0) {
			return false;
		}
		json.put("web_url", url);
		json.put("app_name_pinyin", pinyin(name.replaceAll("(官网|网站|网)$", "")));
		return true;
	}

	private boolean joke(Map<String, Object> json, Context ctx) {
		int start = jokeRow.getOrDefault("joke" + ctx.user, 0);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < 5 && i < jokes.size(); i++) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("joke_msg", jokes.get((start + i) % jokes.size())[0]);
			list.add(item);
		}
		jokeRow.put("joke" + ctx.user, (start + list.size()) % jokes.size());
		json.put("first_row", "0");
		json.put("next_row", String.valueOf(list.size()));
		json.put(TITLE_KEY, table("text", "joke_title"));
		json.put("joke_msgs", list);
		return true;
	}

	private boolean news(Map<String, Object> json, Context ctx) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < news.size(); i++) {
			String[] n = news.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("joke_msg", n[0] + "。" + n[2]);
			item.put("msg_digest", n[1]);
			item.put("res_url", ctx.base + "/site/news/" + i);
			list.add(item);
		}
		json.put("first_row", "0");
		json.put("next_row", String.valueOf(list.size()));
		json.put(NEWS_TITLE_KEY, table("text", "news_title"));
		json.put("joke_msgs", list);
		return true;
	}

	private boolean translate(String phrase, String language, Map<String, Object> json) {
		boolean toChinese = "中文".equals(language);
		StringBuilder out = new StringBuilder();
		String rest = phrase.trim();
		while (rest.length() > 0) {
			String[] best = null;
			for (String[] d : dict) {
				String from = toChinese ? d[1] : d[0];
				if (rest.toLowerCase().startsWith(from.toLowerCase()) && (best == null || from.length() > (toChinese ? best[1] : best[0]).length())) {
					best = d;
				}
			}
			if (best == null) {
				json.put(TARGET_KEY, table("text", "translate_none").replace("$q", phrase));
				return true;
			}
			String from = toChinese ? best[1] : best[0];
			out.append(out.length() > 0 && !toChinese ? " " : "").append(toChinese ? best[0] : best[1]);
			rest = rest.substring(from.length()).trim();
		}
		json.put(TARGET_KEY, phrase + "：" + out);
		return true;
	}

	private boolean music(String what, Map<String, Object> json, Context ctx) {
		what = what.replaceAll("(吧|呢)$", "");
		String singer = "";
		String song = "";
		Set<String> singers = ConcurrentHashMap.newKeySet();
		for (String[] s : music) {
			singers.add(s[1]);
		}
		Matcher of = Pattern.compile("(.+?)的(.*)").matcher(what);
		if (tables.get("musicwords").containsKey(what) || what.length() == 0) {
			// no name: the app lists the phone's own music
		} else if (of.matches() && (singers.contains(of.group(1)) || tables.get("musicwords").containsKey(of.group(2)))) {
			singer = of.group(1);
			song = tables.get("musicwords").containsKey(of.group(2)) ? "" : of.group(2);
		} else if (singers.contains(what)) {
			singer = what;
		} else {
			song = what;
		}
		put(json, "singer", singer);
		put(json, "music_name", song);
		if (singer.length() + song.length() > 0) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < music.size(); i++) {
				String[] s = music.get(i);
				if ((singer.length() == 0 || s[1].equals(singer)) && (song.length() == 0 || s[0].contains(song) || song.contains(s[0]))) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("name", s[0]);
					item.put("singer", s[1]);
					item.put("mp3", ctx.base + "/music/" + i + ".mp3");
					item.put("duration", String.valueOf(Integer.parseInt(s[2]) * 1000));
					item.put("lrcUrl", ctx.base + "/music/" + i + ".lrc");
					list.add(item);
				}
			}
			json.put("more_music", list);
		}
		return true;
	}

	/** The address of the stand-in site's page for a command (data/pages.txt), asked with one parameter. */
	private static String page(String command, String key, String value, Context ctx) {
		return ctx.base + "/site/page/" + command + "?" + key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/** A few of the rules' example sentences, spread over the list. */
	private boolean help(Map<String, Object> json) {
		List<String> all = examples();
		List<String> some = new ArrayList<String>();
		for (int i = 1; i <= 6; i++) {
			some.add(all.get(i * all.size() / 7));
		}
		json.put("resp_txt", table("text", "help").replace("$e", String.join("、", some)));
		return true;
	}

	List<String[]> songs() {
		return music;
	}

	List<String[]> newsItems() {
		return news;
	}

	/** A sentence no rule took: a taught or known answer, a chat reply, or the unknown reply. */
	private void answer(String text, Map<String, Object> json) {
		String question = questionKey(text);
		String questionId = "q" + Integer.toHexString(question.hashCode());
		String answer = taught.get(question);
		String detail = null;
		String answerId = "t" + Integer.toHexString(question.hashCode());
		for (int i = 0; answer == null && i < qaPatterns.size(); i++) {
			if (qaPatterns.get(i).matcher(text).find()) {
				answer = qa.get(i)[1];
				detail = qa.get(i).length > 2 ? qa.get(i)[2] : null;
				answerId = "k" + i;
			}
		}
		json.put("command", "Knowledge");
		json.put("asr_txt", text);
		if (answer != null) {
			json.put("resp_txt", answer);
			put(json, "detail", detail);
		} else {
			for (int i = 0; i < talkPatterns.size(); i++) {
				Matcher m = talkPatterns.get(i).matcher(text);
				if (m.find()) {
					String[] replies = talk.get(i)[1].split("\\|");
					String reply = replies[Math.floorMod(replyTurn.getAndIncrement(), replies.length)];
					answer = m.groupCount() > 0 && m.group(1) != null ? reply.replace("$1", m.group(1)) : reply;
					answerId = "c" + i;
					break;
				}
			}
			if (answer != null) {
				json.put("command", "talk");
				json.put("resp_txt", answer);
				json.put("need_talk", true);
			} else {
				json.put("command", "unknown");
				json.put("resp_txt", table("text", "unknown").replace("$q", text));
				answerId = "u" + Integer.toHexString(question.hashCode());
			}
		}
		json.put("question_id", questionId);
		json.put("answer_id", answerId);
		answerIds.add(answerId);
	}

	/** A question without its question words and punctuation, as taught answers are keyed. */
	static String questionKey(String text) {
		return normalize(text).replaceAll("^(请问|你知道|告诉我)", "").replaceAll("(吗|呢|啊)$", "");
	}

	/** Chinese or Arabic numerals, e.g. "二十三", "一百零五", "3.5", "三点五". */
	static double number(String s) {
		s = s.trim();
		if (s.matches("[0-9]+(\\.[0-9]+)?")) {
			return Double.parseDouble(s);
		}
		int dot = s.indexOf('点');
		if (dot < 0) {
			dot = s.indexOf('.');
		}
		if (dot >= 0) {
			String decimals = digits(s.substring(dot + 1));
			return number(s.substring(0, dot)) + (decimals.matches("[0-9]+") ? Double.parseDouble("0." + decimals) : 0);
		}
		long total = 0;
		long section = 0;
		long digit = 0;
		for (char c : s.toCharArray()) {
			int d = "零一二三四五六七八九".indexOf(c);
			if (c == '两') {
				d = 2;
			}
			if (c >= '0' && c <= '9') {
				digit = digit * 10 + (c - '0');
			} else if (d >= 0) {
				digit = d;
			} else if (c == '万') {
				total += (section + digit) * 10000;
				section = 0;
				digit = 0;
			} else {
				int unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 1;
				section += (digit == 0 ? 1 : digit) * unit;
				digit = 0;
			}
		}
		return total + section + digit;
	}

	/** Spoken digits one by one, e.g. "幺三八" -> "138"; other text is kept. */
	static String digits(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			int d = "零一二三四五六七八九".indexOf(c);
			sb.append(c == '幺' ? '1' : c == '两' ? '2' : d >= 0 ? (char) ('0' + d) : c);
		}
		return sb.toString();
	}

	private static final Method PINYIN = pinyinMethod();

	// pinyin4j is looked up at run time, so this server still compiles on its own
	private static Method pinyinMethod() {
		try {
			return Class.forName("net.sourceforge.pinyin4j.PinyinHelper").getMethod("toHanyuPinyinStringArray", char.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Toneless lowercase pinyin, one word a syllable ("微信" -> "wei xin"); runs of letters and
	 * digits stay one word. Without pinyin4j on the class path the characters themselves are kept.
	 */
	static String pinyin(String s) {
		StringBuilder sb = new StringBuilder();
		boolean inWord = false;
		for (char c : s.toCharArray()) {
			String syllable = null;
			try {
				String[] all = PINYIN == null ? null : (String[]) PINYIN.invoke(null, c);
				syllable = all == null || all.length == 0 ? null : all[0].replaceAll("[0-9]", "");
			} catch (Exception e) {
				syllable = null;
			}
			if (syllable == null && c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(inWord || sb.length() == 0 ? "" : " ").append(Character.toLowerCase(c));
				inWord = true;
			} else if (syllable != null || Character.isLetter(c)) {
				sb.append(sb.length() == 0 ? "" : " ").append(syllable != null ? syllable : String.valueOf(c));
				inWord = false;
			}
		}
		return sb.toString();
	}
}
