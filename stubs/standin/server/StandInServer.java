// Stand-in for the assistant's own servers (the AppConstants addresses and the fixed list, weather
// and log addresses), on 127.0.0.1: language commands, recognition upload, Q&A and votes, accounts,
// weather, location, app sync, feedback, speech audio, engine packs and the XML lists. Every answer
// is computed from the request and the small data files in data/.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class StandInServer {

	/** The port of the default address http://127.0.0.1:18080. */
	public static final int DEFAULT_PORT = 18080;

	private static final class Request {
		String path;
		Map<String, String> query = new HashMap<String, String>();
		byte[] body;
		String base;

		String text() {
			return new String(body, StandardCharsets.UTF_8).replace("\0", "");
		}

		String query(String key) {
			String v = query.get(key);
			return v == null ? "" : v;
		}
	}

	private static final class Account {
		String code;
		String id;
		String password;
		Set<String> days = ConcurrentHashMap.newKeySet();
	}

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Forecast forecast = new Forecast();
	private final LanguageParser parser = new LanguageParser(forecast);
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private final Map<String, Account> thirdParty = new ConcurrentHashMap<String, Account>();
	private final AtomicInteger nextAccountId = new AtomicInteger(1000);
	private final Map<String, int[]> votes = new ConcurrentHashMap<String, int[]>();
	private final Set<String> voters = ConcurrentHashMap.newKeySet();
	private final Map<String, Integer> taughtBy = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> syncedApps = new ConcurrentHashMap<String, String>();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
	}

	/** Starts the server on 127.0.0.1 at the port and returns it running. */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("stand-in server on http://127.0.0.1:" + server.http.getAddress().getPort());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Request req = read(ex);
			String p = req.path;
			if (p.equals("/nlp")) {
				sendJson(ex, parser.parse(req.text(), context(req)));
			} else if (p.equals("/reco")) {
				String heard = recognised(req.body);
				sendJson(ex, parser.parse(heard, context(req)));
			} else if (p.equals("/qa")) {
				sendJson(ex, qa(Util.params(req.text())));
			} else if (p.equals("/busi") || p.equals("/account")) {
				sendJson(ex, busi(Util.params(req.text()), req));
			} else if (p.equals("/valid")) {
				sendText(ex, req.query("imsi").length() > 1 ? "OK" : "Fail");
			} else if (p.equals("/lbs")) {
				sendJson(ex, lbs(req));
			} else if (p.startsWith("/weather/")) {
				Forecast.City c = forecast.byCode(p.substring(9).replaceAll("[^0-9].*$", ""));
				sendCity(ex, c, c == null ? null : forecast.info(c));
			} else if (p.equals("/weather")) {
				Forecast.City c = forecast.byCode(req.query("city_id"));
				sendCity(ex, c, c == null ? null : forecast.info(c));
			} else if (p.equals("/wtr-v2/weather")) {
				Forecast.City c = forecast.byCode(req.query("cityId"));
				sendCity(ex, c, c == null ? null : forecast.forecast(c));
			} else if (p.equals("/data/") || p.equals("/data")) {
				Forecast.City c = forecast.byCode(req.query("areaid"));
				sendCity(ex, c, c == null ? null : forecast.data(c, req.query("type")));
			} else if (p.equals("/syncapps")) {
				String apps = req.text().trim();
				if (apps.length() > 0) {
					syncedApps.put(req.query("imsi"), apps);
				}
				sendText(ex, apps.length() > 0 ? "OK" : "Fail");
			} else if (p.equals("/feedback") || p.equals("/car/LogSrv")) {
				sendText(ex, req.body.length > 0 ? "OK" : "Fail");
			} else if (p.equals("/tts") || p.equals("/tts2")) {
				String text = req.text();
				int at = text.indexOf("MSG=");
				text = at < 0 ? "" : text.substring(at + 4).trim();
				send(ex, 200, "audio/mpeg", text.length() == 0 ? new byte[0] : Util.silentMp3(Math.max(1, text.length() * 0.25)));
			} else if (p.startsWith("/engine/")) {
				sendZip(ex, p.substring(8));
			} else if (p.startsWith("/music/")) {
				music(ex, p.substring(7));
			} else if (p.startsWith("/site/page/")) {
				send(ex, 200, "text/html; charset=utf-8", page(p.substring(11), req.query("q"), req.query("tel")).getBytes(StandardCharsets.UTF_8));
			} else if (p.startsWith("/site/news/")) {
				news(ex, p.substring(11));
			} else if (p.equals("/site") || p.equals("/site/") || p.equals("/qa.html")) {
				StringBuilder items = new StringBuilder();
				for (String example : parser.examples()) {
					items.append("<li>").append(Util.xml(example)).append("</li>\n");
				}
				send(ex, 200, "text/html; charset=utf-8",
						String.join("\n", Util.lines("site.html")).replace("$commands", items).getBytes(StandardCharsets.UTF_8));
			} else if (p.startsWith("/v1/business/")) {
				String[] answer = Businesses.answer(p.substring(13), req.query, req.base);
				send(ex, 200, answer[0], answer[1].getBytes(StandardCharsets.UTF_8));
			} else if (p.startsWith("/soft/img/") && p.endsWith(".png")) {
				send(ex, 200, "image/png", Util.png(p.substring(10)));
			} else if (p.startsWith("/soft/apk/") && p.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", Util.zip(new String[] { "AndroidManifest.xml" }));
			} else if (p.startsWith("/soft/")) {
				String xml = list(p.substring(6), req.base);
				if (xml == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static Request read(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.path = ex.getRequestURI().getPath();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.query.put(Util.decode(pair.substring(0, eq)), Util.decode(pair.substring(eq + 1)));
				}
			}
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		req.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
		byte[] body = ex.getRequestBody().readAllBytes();
		// the app gzips some bodies without saying so in a header
		if (body.length > 2 && (body[0] & 0xFF) == 0x1F && (body[1] & 0xFF) == 0x8B) {
			try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
				body = in.readAllBytes();
			}
		}
		req.body = body;
		return req;
	}

	/** Where the request comes from: the city named (sent URL-encoded twice), the coordinates, or the first city. */
	private LanguageParser.Context context(Request req) {
		LanguageParser.Context ctx = new LanguageParser.Context();
		ctx.here = forecast.find(Util.decode(req.query("city_name")));
		double lat = parse(req.query("lat"));
		double lon = parse(req.query("longt"));
		if (ctx.here == null) {
			ctx.here = lat > 0 && lon > 0 ? forecast.nearest(lat, lon) : forecast.cities.get(0);
		}
		String imsi = req.query("imsi");
		ctx.imsi = imsi.startsWith("si") ? imsi.substring(2) : "";
		ctx.tel = req.query("tel");
		ctx.user = req.query("ksAcctId").length() > 0 ? req.query("ksAcctId") : imsi;
		ctx.base = req.base;
		return ctx;
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Real speech cannot be recognised here. An upload that is readable text (what a run gives the
	 * speech stand-in to hear) is taken as the sentence; audio gives an empty sentence.
	 */
	private static String recognised(byte[] body) {
		try {
			String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(body)).toString().replace("\0", "").trim();
			return text.codePoints().allMatch(c -> !Character.isISOControl(c) || Character.isWhitespace(c))
					&& text.codePoints().anyMatch(Character::isLetter) ? text : "";
		} catch (CharacterCodingException e) {
			return "";
		}
	}

	private Map<String, Object> qa(Map<String, String> in) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		String action = String.valueOf(in.get("action"));
		String user = in.get("ksAcctId") == null ? "-999" : in.get("ksAcctId");
		if ("upAnswer".equals(action) || "downAnswer".equals(action)) {
			String answerId = String.valueOf(in.get("answerId"));
			if (!parser.answerIds.contains(answerId) || !voters.add(user + "/" + answerId)) {
				out.put("result", "fail");
				return out;
			}
			int[] count = votes.computeIfAbsent(answerId, k -> new int[2]);
			count["upAnswer".equals(action) ? 0 : 1]++;
			out.put("result", "ok");
			out.put("up", count[0]);
			out.put("down", count[1]);
		} else if ("bookAnswerByQuestion".equals(action)) {
			String question = in.get("question") == null ? "" : LanguageParser.questionKey(in.get("question"));
			String answer = in.get("answerBody") == null ? "" : in.get("answerBody").trim();
			if ("-999".equals(user)) {
				// teaching needs a signed-in account
				out.put("result", "fail");
				out.put("errorCode", "-9");
			} else if (question.length() == 0 || answer.length() == 0) {
				out.put("result", "fail");
				out.put("errorCode", "-1");
			} else {
				parser.taught.put(question, answer);
				taughtBy.merge(user, 1, Integer::sum);
				out.put("result", "ok");
			}
		} else {
			out.put("result", "fail");
		}
		return out;
	}

	/** The account service (serverCode iaAccountService) and the music list (musicService). */
	private Map<String, Object> busi(Map<String, String> in, Request req) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result_value", -1L);
		String method = String.valueOf(in.get("methodCode"));
		String code = in.get("ks_acct_code") == null ? "" : in.get("ks_acct_code").trim();
		String password = in.get("password") == null ? "" : in.get("password");
		String trd = in.get("trd_id") == null || in.get("trd_id").length() == 0 ? null : in.get("trd_type") + ":" + in.get("trd_id");
		Account account = accounts.get(code);
		long result;
		if ("queryMusics".equals(method)) {
			return musics(in, req);
		} else if ("register".equals(method)) {
			if (code.length() == 0 || password.length() == 0) {
				result = -1;
			} else if (account != null) {
				result = -2;
			} else if (trd != null && thirdParty.containsKey(trd)) {
				result = -3;
			} else {
				account = new Account();
				account.code = code;
				account.password = password;
				account.id = String.valueOf(nextAccountId.incrementAndGet());
				accounts.put(code, account);
				if (trd != null) {
					thirdParty.put(trd, account);
				}
				result = Long.parseLong(account.id);
			}
		} else if ("resetPassword".equals(method)) {
			// the account gets a new six-digit password, "sent" to its address
			if (account == null) {
				result = -1;
			} else {
				account.password = String.format("%06d", new java.util.Random().nextInt(1000000));
				result = Long.parseLong(account.id);
			}
		} else if ("loginByKs".equals(method)) {
			result = code.length() == 0 ? -1 : account == null ? -4 : !account.password.equals(password) ? -2 : Long.parseLong(account.id);
		} else if ("login".equals(method)) {
			account = trd == null ? null : thirdParty.get(trd);
			result = trd == null ? -1 : account == null ? -3 : Long.parseLong(account.id);
		} else if ("bind".equals(method)) {
			Account other = trd == null ? null : thirdParty.get(trd);
			if (account == null || trd == null) {
				result = -1;
			} else if (other != null && other != account) {
				result = -2;
			} else {
				thirdParty.put(trd, account);
				result = Long.parseLong(account.id);
			}
		} else if ("newDay".equals(method) || "getAccGrade".equals(method)) {
			if (account == null) {
				result = -1;
			} else {
				if ("newDay".equals(method)) {
					account.days.add(java.time.LocalDate.now().toString());
				}
				result = 1;
				score(account, out);
			}
		} else {
			result = -1;
		}
		out.put("result_value", result);
		if (result > 0 && account != null) {
			out.put("ks_acct_code", account.code);
			out.put("ks_acct_id", account.id);
		}
		return out;
	}

	/** Score: 60, plus 5 a day used and 2 an answer taught; the rate is the share of accounts scoring lower. */
	private void score(Account account, Map<String, Object> out) {
		int score = scoreOf(account);
		int lower = 0;
		for (Account a : accounts.values()) {
			if (scoreOf(a) < score) {
				lower++;
			}
		}
		String grade = "";
		for (String[] row : Util.rows("tables.txt")) {
			if ("grade".equals(row[0]) && score >= Integer.parseInt(row[1])) {
				grade = row[2];
			}
		}
		out.put("score_num", String.valueOf(score));
		out.put("h_rate", String.valueOf(accounts.size() <= 1 ? 100 : Math.round(lower * 1000.0 / (accounts.size() - 1)) / 10.0));
		out.put("grade_name", grade);
	}

	private int scoreOf(Account a) {
		return 60 + 5 * a.days.size() + 2 * taughtBy.getOrDefault(a.id, 0);
	}

	/** Songs by name and singer, five a page; result_value -1 marks the last page. */
	private Map<String, Object> musics(Map<String, String> in, Request req) {
		String name = in.get("music_name") == null ? "" : in.get("music_name");
		String singer = in.get("singer_name") == null ? "" : in.get("singer_name");
		int page = Math.max(1, (int) parse(in.get("page_no") == null ? "1" : in.get("page_no")));
		List<Object> found = new ArrayList<Object>();
		List<String[]> songs = parser.songs();
		for (int i = 0; i < songs.size(); i++) {
			String[] s = songs.get(i);
			if ((name.length() == 0 || s[0].contains(name)) && (singer.length() == 0 || s[1].equals(singer))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("name", s[0]);
				item.put("singer", s[1]);
				item.put("mp3", req.base + "/music/" + i + ".mp3");
				item.put("duration", String.valueOf(Integer.parseInt(s[2]) * 1000));
				item.put("lrcUrl", req.base + "/music/" + i + ".lrc");
				found.add(item);
			}
		}
		int from = Math.min(found.size(), (page - 1) * 5);
		int to = Math.min(found.size(), from + 5);
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result_value", to >= found.size() ? -1 : to - from);
		out.put("more_music", new ArrayList<Object>(found.subList(from, to)));
		return out;
	}

	/** {"result":"OK","city_id":…,"lbs_id":…}; lbs_id names the 0.01° square the phone is in. */
	private Map<String, Object> lbs(Request req) {
		LanguageParser.Context ctx = context(req);
		double lat = parse(req.query("lat"));
		double lon = parse(req.query("longt"));
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", "OK");
		out.put("city_id", ctx.here.id);
		out.put("lbs_id", lat > 0 && lon > 0 ? Math.round(lat * 100) + "" + Math.round(lon * 100) : ctx.here.id);
		return out;
	}

	private String list(String name, String base) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		if (name.equals("hot_command.xml")) {
			xml.append("<commands>\n");
			for (String example : parser.examples()) {
				xml.append("<command>").append(Util.xml(example)).append("</command>\n");
			}
			return xml.append("</commands>\n").toString();
		}
		xml.append("<items>\n");
		if (name.equals("items.xml") || name.equals("items_all.xml") || name.equals("games.xml")) {
			for (String[] a : Util.rows("apps.txt")) {
				if (name.equals("items_all.xml") || a[3].equals(name.equals("games.xml") ? "game" : "app")) {
					xml.append("<item><name>").append(Util.xml(a[0])).append("</name><apk_name>").append(a[1])
							.append("</apk_name><package_name>").append(a[2]).append("</package_name><kind>").append(a[3])
							.append("</kind><version>").append(a[4]).append("</version><size>").append(a[5])
							.append("</size><date>").append(a[6]).append("</date><description>").append(Util.xml(a[7]))
							.append("</description><icon_url>").append(base).append("/soft/img/").append(a[2])
							.append(".png</icon_url><screenshot1>").append(base).append("/soft/img/").append(a[2])
							.append("_1.png</screenshot1><screenshot2>").append(base).append("/soft/img/").append(a[2])
							.append("_2.png</screenshot2><download_url>").append(base).append("/soft/apk/").append(a[1])
							.append("</download_url><download_way>1</download_way></item>\n");
				}
			}
		} else if (name.equals("share/msg.xml") || name.equals("share/img.xml")) {
			List<String> texts = Util.lines("share.txt");
			int n = 0;
			for (String text : texts) {
				if (text.trim().length() == 0 || text.startsWith("#")) {
					continue;
				}
				String img = base + "/soft/img/share" + (++n) + ".png";
				xml.append(name.equals("share/img.xml") ? "<item>" + img + "</item>\n"
						: "<item><content>" + Util.xml(text) + "</content><url>" + base + "/site/</url><img>" + img + "</img></item>\n");
			}
		} else if (name.equals("share/url.xml")) {
			xml.append("<item>").append(base).append("/site/</item>\n");
		} else {
			return null;
		}
		return xml.append("</items>\n").toString();
	}

	private void sendZip(HttpExchange ex, String file) throws IOException {
		for (String[] row : Util.rows("engines.txt")) {
			if (row[0].equals(file)) {
				send(ex, 200, "application/zip", Util.zip(row[1].trim().split("\\s+")));
				return;
			}
		}
		send(ex, 404, "text/plain", new byte[0]);
	}

	private void music(HttpExchange ex, String file) throws IOException {
		List<String[]> songs = parser.songs();
		int i = (int) parse(file.replaceAll("\\..*$", ""));
		if (i < 0 || i >= songs.size() || !file.matches("[0-9]+\\.(mp3|lrc)")) {
			send(ex, 404, "text/plain", new byte[0]);
		} else if (file.endsWith(".mp3")) {
			send(ex, 200, "audio/mpeg", Util.silentMp3(Integer.parseInt(songs.get(i)[2])));
		} else {
			String[] s = songs.get(i);
			String lrc = "[ti:" + s[0] + "]\n[ar:" + s[1] + "]\n[00:00.00]" + s[0] + " - " + s[1] + "\n";
			send(ex, 200, "text/plain; charset=utf-8", lrc.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * A page of the stand-in site for a command: its rows in data/pages.txt that the words name
	 * (all of them without words), and for pictures the images of the words.
	 */
	private static String page(String command, String q, String tel) {
		String title = q;
		StringBuilder body = new StringBuilder();
		for (String[] row : Util.rows("pages.txt")) {
			if (row[0].equals("title") && row[1].equals(command)) {
				title = row[2].replace("$q", q).replace("$tel", tel);
			} else if (row[0].equals(command) && (q.length() == 0 || row[1].contains(q) || q.contains(row[1]) || row[2].equals(q))) {
				body.append("<h2>").append(Util.xml(row[1])).append("</h2>\n<p>").append(Util.xml(row[2])).append("</p>\n<p>")
						.append(Util.xml(row[3])).append("</p>\n").append(command.equals("pic_mm") ? image(row[1]) : "");
			}
		}
		for (int i = 1; command.equals("pic") && q.length() > 0 && i <= 4; i++) {
			body.append(image(q + "_" + i));
		}
		if (body.length() == 0) {
			body.append("<p>没有找到“").append(Util.xml(q)).append("”。</p>\n");
		}
		return Util.html(title, body.toString());
	}

	private static String image(String name) {
		return "<img src=\"/soft/img/" + URLEncoder.encode(name, StandardCharsets.UTF_8) + ".png\" alt=\"" + Util.xml(name) + "\">\n";
	}

	private void news(HttpExchange ex, String number) throws IOException {
		List<String[]> items = parser.newsItems();
		int i = (int) parse(number);
		if (!number.matches("[0-9]+") || i >= items.size()) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String[] n = items.get(i);
		send(ex, 200, "text/html; charset=utf-8", Util.html(n[0], "<p>" + Util.xml(n[2]) + "</p>").getBytes(StandardCharsets.UTF_8));
	}

	private static void sendCity(HttpExchange ex, Forecast.City city, Map<String, Object> json) throws IOException {
		if (city == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			sendJson(ex, json);
		}
	}

	// one line: NetworkUtil.sendRequest keeps only the last line of a reply
	private static void sendJson(HttpExchange ex, Map<String, Object> json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", Util.json(json).getBytes(StandardCharsets.UTF_8));
	}

	private static void sendText(HttpExchange ex, String text) throws IOException {
		send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
