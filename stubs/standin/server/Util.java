// Stand-in for the assistant's own servers: helpers shared by the stand-in server's parts
// (data files, JSON, request parameters, and the small audio, image and zip files it serves).
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Util {

	private Util() {
	}

	/** The rows of a data file beside this class, split at tabs; blank and "#" lines are skipped. */
	static List<String[]> rows(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : lines(name)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static List<String> lines(String name) {
		List<String> lines = new ArrayList<String>();
		InputStream in = Util.class.getResourceAsStream("/standin/server/data/" + name);
		if (in == null) {
			throw new IllegalStateException("missing data file " + name);
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return lines;
	}

	/** Writes a Map, List, String, Number or Boolean as one line of JSON, non-ASCII characters escaped. */
	static String json(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object o : (List<?>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value == null) {
			sb.append("null");
		} else {
			sb.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7E) {
					// all-ASCII JSON: NetworkUtil reads replies in the platform's default charset
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	private static final Pattern PAIR = Pattern.compile(
			"[\"']([^\"']+)[\"']\\s*:\\s*(?:\"((?:\\\\.|[^\"\\\\])*)\"|'([^']*)'|([-0-9.]+|true|false|null))");

	/**
	 * The parameters of a request body: a flat JSON object, the {'key':'value'} text that
	 * NetworkUtil.httpPost writes, or key=value&amp;… form text.
	 */
	static Map<String, String> params(String body) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String text = body.trim();
		if (text.startsWith("{")) {
			Matcher m = PAIR.matcher(text);
			while (m.find()) {
				String v = m.group(2) != null ? unescape(m.group(2)) : m.group(3) != null ? m.group(3) : m.group(4);
				map.put(m.group(1), "null".equals(v) ? null : v);
			}
		} else {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
		return map;
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				if (n == 'u' && i + 4 < s.length()) {
					sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
					i += 4;
				} else {
					sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static String decode(String s) {
		try {
			return java.net.URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A page of the stand-in site: the title as its heading, then the body (HTML already). */
	static String html(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + xml(title) + "</title></head>\n<body><h1>"
				+ xml(title) + "</h1>\n" + body + "</body></html>\n";
	}

	/**
	 * A silent MPEG-1 Layer III file (32 kbit/s, 44.1 kHz, mono) of about the given length. Each
	 * frame is a header and zero bytes, which decoders play as silence.
	 */
	static byte[] silentMp3(double seconds) {
		int frames = Math.max(1, (int) Math.ceil(seconds * 44100 / 1152));
		int frameLength = 144 * 32000 / 44100;
		byte[] mp3 = new byte[frames * frameLength];
		for (int f = 0; f < frames; f++) {
			int at = f * frameLength;
			mp3[at] = (byte) 0xFF;
			mp3[at + 1] = (byte) 0xFB;
			mp3[at + 2] = (byte) 0x10;
			mp3[at + 3] = (byte) 0xC4;
		}
		return mp3;
	}

	/** A small one-colour PNG whose colour comes from the name. */
	static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.9f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A zip holding the named entries; .mp3 entries are short silent audio, others a text line. */
	static byte[] zip(String[] entries) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(entry.endsWith(".mp3") ? silentMp3(1) : ("stand-in data for " + entry + "\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}
}
