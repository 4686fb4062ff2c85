// Stand-in for the platform's servers (game hall, sign-in, billing); not part of the app.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's servers (the game-hall server, the sign-in server and the billing
 * server), which are not rebuilt: one plain HTTP server on 127.0.0.1 port 80, and 443 with TLS
 * (keystore stubs/standin/standin.p12), for every host in stubs/hosts. Answers are computed from
 * the request; what a later request must see is kept in memory. This file holds the plumbing, the
 * billing and sign-in parts and the appsvc.php commands; GameHall holds the game-hall endpoints.
 */
public final class PlatformServer {
	private static HttpServer http;
	private static HttpsServer https;
	static final SecureRandom random = new SecureRandom();

	// sign-in state
	static final class Account {
		String user, password, uid, type;
		boolean captcha;
		int fails;
	}
	static Map<String, Account> accounts;
	static Map<String, String> tokens; // token -> account key
	static Map<String, String> captchas; // pcid -> answer
	static Map<String, String> smsCodes; // phone -> code
	static Set<String> checkedPhones; // phones whose SMS code passed chkcaptcha, until they register
	static int nextUid;
	// billing and other state
	static Map<String, Map<String, String>> orders;
	static List<String> paid;
	static String lastOrderId;
	static Map<String, List<byte[]>> uploads;
	static List<String> requestLog;
	static String[] update; // versionName, versionCode, updateType, updateContent
	static JSONArray prompts;
	static boolean securityPrompt; // the prompt config gives the find-password SMS number, which enables the binding prompt
	static int rangeCap; // most bytes one ranged GET of the update package answers, 0 for no limit

	static {
		reset();
	}

	/** Starts both listeners (port 80 and 443 on 127.0.0.1) on daemon threads; does nothing if running. */
	public static synchronized void start() {
		if (http != null) {
			return;
		}
		try {
			final HttpServer plain = HttpServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 80), 50);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/standin/standin.p12"))) {
				ks.load(in, "standin".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "standin".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			final HttpsServer tls = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 443), 50);
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer s : new HttpServer[] { plain, tls }) {
				s.createContext("/", PlatformServer::handle);
				s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; }));
			}
			// the dispatcher threads inherit the daemon flag of the thread that starts them
			Thread starter = new Thread(() -> {
				plain.start();
				tls.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			http = plain;
			https = tls;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	/** Forgets all accounts, orders, receipts, feedback and settings. */
	public static synchronized void reset() {
		accounts = new HashMap<>();
		tokens = new HashMap<>();
		captchas = new HashMap<>();
		smsCodes = new HashMap<>();
		checkedPhones = new HashSet<>();
		nextUid = 1000001;
		orders = new LinkedHashMap<>();
		paid = new ArrayList<>();
		lastOrderId = null;
		uploads = new HashMap<>();
		requestLog = new ArrayList<>();
		update = null;
		prompts = new JSONArray();
		securityPrompt = false;
		rangeCap = 0;
		addPrompt("0", "游戏公告", "<p>欢迎来到游戏！</p><p>本周活动：<b>登录送礼包</b></p>", 1, "");
		addPrompt("1", "精彩推荐", "http://api.example/img/exitad.png", 1, "http://community.example/ad/exit");
		GameHall.reset();
	}

	// ---- test hooks ----

	/** Marks an order paid; method=query reports it paid from then on. */
	public static synchronized void markPaid(String orderId) { paid.add(orderId); }

	/** The parameters of an accepted order (plus its order_id), or null. */
	public static synchronized Map<String, String> order(String orderId) { return orders.get(orderId); }

	public static synchronized String lastOrderId() { return lastOrderId; }

	/** From now on the version check offers this version; null versionName: no update. */
	public static synchronized void setUpdate(String versionName, int versionCode, String updateType, String content) {
		update = versionName == null ? null : new String[] { versionName, "" + versionCode, updateType, content };
	}

	public static synchronized void clearPrompts() { prompts = new JSONArray(); }

	/** Makes the prompt config enable the account-binding prompt (or not, as at the start). */
	public static synchronized void setSecurityPrompt(boolean enabled) { securityPrompt = enabled; }

	/** Answers a ranged GET of the update package with at most this many bytes (0: the whole range). */
	public static synchronized void capRanges(int bytes) { rangeCap = bytes; }

	/** Adds a prompt to the prompt config: type "0" popup (HTML content), others notice (image URL). */
	public static synchronized void addPrompt(String type, String title, String content, int poptime, String downurl) {
		prompts.put(obj("id", "" + (prompts.length() + 1), "type", type, "title", title, "content", content, "poptime",
				"" + poptime, "downurl", downurl));
	}

	/** Registers an account as the register call would; returns its uid. */
	public static synchronized String addAccount(String user, String password) { return register(user, password, "0").uid; }

	/** Asks for a captcha at every login of this account (or stops asking). */
	public static synchronized void requireCaptcha(String user, boolean required) {
		accounts.get(key(user)).captcha = required;
		accounts.get(key(user)).fails = 0;
	}

	/** The float-menu module list: these menu ids (-1…-6) visible in this order, the rest hidden; no ids: no list. */
	public static synchronized void setMenu(String... visibleIds) { GameHall.menu = visibleIds.length == 0 ? null : visibleIds; }

	/** Makes feedback replies fail ({result:false}) or succeed again. */
	public static synchronized void setReplyFailing(boolean failing) { GameHall.replyFailing = failing; }

	public static synchronized String captchaAnswer(String pcid) { return captchas.get(pcid); }

	/** The last SMS code sent to this phone number. */
	public static synchronized String smsCode(String phone) { return smsCodes.get(phone); }

	/** Raw bodies uploaded with appsvc.php?cmd=... (statistics, error logs). */
	public static synchronized List<byte[]> uploads(String cmd) {
		return new ArrayList<>(uploads.containsKey(cmd) ? uploads.get(cmd) : new ArrayList<byte[]>());
	}

	/** The requests so far whose line ("scheme METHOD host path param=value&...") contains the text. */
	public static synchronized List<String> requests(String contains) {
		List<String> found = new ArrayList<>();
		requestLog.stream().filter(line -> line.contains(contains)).forEach(found::add);
		return found;
	}

	// ---- plumbing ----

	static final class Req {
		String method, host, path;
		final Map<String, String> params = new TreeMap<>();
		byte[] body = new byte[0];
		HttpExchange ex;

		String get(String name) { return params.containsKey(name) ? params.get(name) : ""; }

		int num(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String header(String name) { return ex.getRequestHeaders().getFirst(name); }
	}

	static final class Resp {
		int status = 200;
		String type;
		byte[] body;
		final Map<String, String> headers = new LinkedHashMap<>();

		Resp(String type, byte[] body) { this.type = type; this.body = body; }
	}

	static Resp json(Object value) { return new Resp("application/json; charset=utf-8", utf8(value.toString())); }

	static Resp html(String title, String body) {
		return new Resp("text/html; charset=utf-8", utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
				+ title + "</title></head><body>" + body + "</body></html>"));
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static Resp succ(JSONObject data) { return json(obj("result", "succ", "data", data)); }

	static Resp fail(String code, String message) { return json(obj("result", "fail", "data", obj("code", code, "message", message))); }

	private static void handle(HttpExchange ex) {
		try {
			Req r = new Req();
			r.ex = ex;
			r.method = ex.getRequestMethod();
			String host = ex.getRequestHeaders().getFirst("Host");
			r.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			r.path = ex.getRequestURI().getRawPath();
			parseForm(ex.getRequestURI().getRawQuery(), r.params);
			r.body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
			}
			Resp resp;
			synchronized (PlatformServer.class) {
				StringBuilder line = new StringBuilder((ex instanceof HttpsExchange ? "https " : "http ") + r.method + " " + r.host + " " + r.path + " ");
				for (Map.Entry<String, String> e : r.params.entrySet()) {
					line.append(e.getKey()).append('=').append(e.getValue()).append('&');
				}
				requestLog.add(line.toString());
				resp = route(r);
			}
			if (resp == null) {
				resp = html("404", "no such page: " + r.path);
				resp.status = 404;
			}
			ex.getResponseHeaders().set("Content-Type", resp.type);
			resp.headers.forEach(ex.getResponseHeaders()::set);
			if ("HEAD".equals(r.method)) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(resp.body.length));
				ex.sendResponseHeaders(resp.status, -1);
			} else {
				ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
				ex.getResponseBody().write(resp.body);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
				// the connection is gone
			}
		} finally {
			ex.close();
		}
	}

	private static Resp route(Req r) throws Exception {
		String path = r.path;
		if (path.equals("/pay.php")) {
			return pay(r);
		} else if (path.equals("/sso.php")) {
			return sso(r);
		} else if (path.startsWith("/sso/")) {
			return login(r);
		} else if (path.equals("/security.php")) {
			return securityPage(r);
		} else if (path.equals("/appsvc/appsvc.php")) {
			return appsvc(r);
		} else if (path.equals("/appsvc/sdksvc.php")) {
			return GameHall.sdksvc(r);
		} else if (path.contains("/card/")) {
			return GameHall.card(r, path.substring(path.lastIndexOf('/') + 1));
		} else if (path.contains("/feedback/")) {
			return GameHall.feedback(r, path.substring(path.lastIndexOf('/') + 1));
		} else if (path.startsWith("/api/guide")) {
			return GameHall.guide(r, path.substring(5));
		} else if (path.startsWith("/download/") && path.endsWith(".apk")) {
			return apk(r, path.substring(10));
		} else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
			return image(path);
		} else if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
			String header = r.header("sinasdkparams");
			return html(r.host + path, "<h1>" + esc(r.host + path) + "</h1><p id=\"params\">" + esc(String.valueOf(r.params))
					+ "</p><p id=\"sinasdkparams\">" + esc(header == null ? "" : header) + "</p>");
		}
		return null;
	}

	static void parseForm(String text, Map<String, String> into) throws Exception {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static String hex(String algorithm, byte[] data) {
		try {
			byte[] d = MessageDigest.getInstance(algorithm).digest(data);
			return String.format("%0" + d.length * 2 + "x", new java.math.BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

	static String md5(String text) { return hex("MD5", utf8(text)); }

	static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A manifest meta-data value of the app (src/main/AndroidManifest.xml, or -Dstandin.manifest). */
	static String meta(String name) {
		try {
			String xml = new String(Files.readAllBytes(new File(System.getProperty("standin.manifest", "src/main/AndroidManifest.xml"))
					.toPath()), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<meta-data\\b[^>]*>").matcher(xml);
			while (m.find()) {
				if (m.group().contains("android:name=\"" + name + "\"")) {
					Matcher v = Pattern.compile("android:value=\"([^\"]*)\"").matcher(m.group());
					return v.find() ? v.group(1) : "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** A small PNG: w x h pixels, each colour given by the function of (x, y). */
	static byte[] png(int w, int h, java.util.function.BiFunction<Integer, Integer, Integer> color) throws Exception {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = color.apply(x, y);
				raw.write(c >> 16 & 0xff);
				raw.write(c >> 8 & 0xff);
				raw.write(c & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 });
		for (Object[] c : new Object[][] { { "IHDR", ihdr.array() }, { "IDAT", z.toByteArray() }, { "IEND", new byte[0] } }) {
			byte[] data = (byte[]) c[1];
			out.writeInt(data.length);
			CRC32 crc = new CRC32();
			crc.update(((String) c[0]).getBytes(StandardCharsets.US_ASCII));
			crc.update(data);
			out.writeBytes((String) c[0]);
			out.write(data);
			out.writeInt((int) crc.getValue());
		}
		return bytes.toByteArray();
	}

	/** Any image path: a 32x32 PNG whose colour follows from the path. */
	private static Resp image(String path) throws Exception {
		final int c = path.hashCode() & 0xffffff;
		return new Resp("image/png", png(32, 32, (x, y) -> (x / 8 + y / 8) % 2 == 0 ? c : 0xffffff));
	}

	/** The update package: bytes that follow from its name, with ETag and ranged GET (Range/If-Range). */
	private static Resp apk(Req r, String name) {
		byte[] data = new byte[200 * 1024];
		new Random(name.hashCode()).nextBytes(data);
		String etag = "\"" + hex("SHA-1", data).substring(0, 16) + "\"";
		Resp resp = new Resp("application/vnd.android.package-archive", data);
		resp.headers.put("ETag", etag);
		resp.headers.put("Accept-Ranges", "bytes");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(r.header("Range")).trim());
		if (m.matches() && (r.header("If-Range") == null || r.header("If-Range").equals(etag))) {
			int start = Integer.parseInt(m.group(1));
			int end = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
			if (rangeCap > 0) {
				end = Math.min(end, start + rangeCap - 1);
			}
			if (start >= data.length || start > end) {
				resp.status = 416;
				resp.body = new byte[0];
				resp.headers.put("Content-Range", "bytes */" + data.length);
			} else {
				resp.status = 206;
				resp.body = Arrays.copyOfRange(data, start, end + 1);
				resp.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
			}
		}
		return resp;
	}

	// ---- billing: http://api.example/pay.php ----

	private static Resp pay(Req r) {
		String method = r.get("method");
		if (method.equals("order")) {
			if (!r.get("source").equals(meta("WYX_APPKEY"))) {
				return json(obj("code", "10001", "error", "unknown source: " + r.get("source")));
			}
			StringBuilder base = new StringBuilder();
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				if (!e.getKey().equals("signature")) {
					base.append(base.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
				}
			}
			base.append(meta("WYX_APPSECRET"));
			if (!hex("SHA-1", base.toString().getBytes(StandardCharsets.UTF_8)).equals(r.get("signature"))) {
				return json(obj("code", "10002", "error", "signature error"));
			}
			if (r.num("amount", 0) <= 0) {
				return json(obj("code", "10003", "error", "invalid amount: " + r.get("amount")));
			}
			String id = String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1);
			Map<String, String> order = new TreeMap<>(r.params);
			order.put("order_id", id);
			orders.put(id, order);
			lastOrderId = id;
			return json(obj("order_id", id, "amount", r.get("amount"), "desc", r.get("desc"), "uid", r.get("uid"),
					"status", "unpaid"));
		} else if (method.equals("query")) {
			Map<String, String> order = orders.get(r.get("order_id"));
			if (order == null) {
				return json(obj("code", "10004", "error", "no such order: " + r.get("order_id")));
			}
			return json(obj("order_id", order.get("order_id"), "amount", order.get("amount"), "desc", order.get("desc"),
					"uid", order.get("uid"), "status", paid.contains(order.get("order_id")) ? "paid" : "unpaid"));
		} else if (method.equals("page")) {
			Map<String, String> order = orders.get(r.get("order_id"));
			if (order == null) {
				return html("支付", "<p>订单不存在</p>");
			}
			String ru = r.get("ru");
			String back = ru + (ru.contains("?") ? "&" : "?") + "order_id=" + enc(order.get("order_id"));
			String error = "http://api.example/pay.php?method=error&code=38&msg=" + enc("支付失败：余额不足");
			return html("支付", "<h1 id=\"desc\">" + esc(order.get("desc")) + "</h1><p id=\"amount\">"
					+ esc(order.get("amount")) + "分</p><p><a id=\"done\" href=\"" + esc(back) + "\">完成支付</a></p>"
					+ "<p><a id=\"error\" href=\"" + esc(error) + "\">支付失败</a></p>"
					+ "<p><button onclick=\"alert('订单 " + esc(order.get("order_id")) + "')\">提示</button>"
					+ "<button onclick=\"document.getElementById('desc').innerHTML=confirm('确认支付吗？')?'yes':'no'\">"
					+ "确认</button></p>");
		} else if (method.equals("error")) {
			return html("支付失败", "<p id=\"code\">" + esc(r.get("code")) + "</p><p id=\"msg\">" + esc(r.get("msg")) + "</p>");
		}
		return json(obj("code", "10000", "error", "unknown method: " + method));
	}

	// ---- sign-in ----

	/** Account names are kept lower-case and without the suffix that normalizeAccount adds. */
	static String key(String user) {
		String k = user.trim().toLowerCase();
		return k.endsWith("@accounts.example") ? k.substring(0, k.length() - 17) : k;
	}

	static Account register(String user, String password, String type) {
		Account a = new Account();
		a.user = user.trim();
		a.password = password;
		a.type = type;
		a.uid = "" + nextUid++;
		accounts.put(key(user), a);
		return a;
	}

	/** The session fields of a sign-in reply; a new token (gsid) unless one is given. */
	private static JSONObject session(Account a, String token) {
		if (token == null) {
			tokens.put(token = md5(a.uid + "|" + random.nextLong()), key(a.user));
		}
		return obj("userid", a.uid, "gsid", token, "username", a.user, "nickname", a.user);
	}

	private static String newCaptcha() {
		String pcid = "pc" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		captchas.put(pcid, String.format("%04d", random.nextInt(10000)));
		return pcid;
	}

	private static Resp captchaFail(String code, String message) {
		return json(obj("result", "fail", "data", obj("code", code, "message", message, "pcid", newCaptcha())));
	}

	/** login.example/sso/login.php, prelogin.php, checktoken.php, captcha.php */
	private static Resp login(Req r) throws Exception {
		String name = r.path.substring(5);
		String su = r.get("su").replaceAll("\\s", "");
		String user = "";
		if (!su.isEmpty()) {
			try {
				user = URLDecoder.decode(new String(Base64.getDecoder().decode(su), StandardCharsets.UTF_8), "UTF-8");
			} catch (IllegalArgumentException e) {
				return fail("param_error", "帐号格式错误");
			}
		}
		Account a = accounts.get(key(user));
		if (name.equals("captcha.php")) {
			String pcid = r.get("pcid").isEmpty() ? newCaptcha() : r.get("pcid");
			final String answer = String.format("%04d", random.nextInt(10000));
			captchas.put(pcid, answer);
			Resp resp = new Resp("image/png", png(80, 30, (x, y) -> y % 10 == 0 ? 0 : (answer.charAt(x / 20) - '0') * 0x191919));
			resp.headers.put("X-Captcha-Id", pcid);
			return resp;
		} else if (name.equals("checktoken.php")) {
			String token = r.get("token").isEmpty() ? r.get("gsid") : r.get("token");
			String k = tokens.get(token);
			Account owner = k == null ? null : accounts.get(k);
			if (owner == null || (!r.get("uid").isEmpty() && !r.get("uid").equals(owner.uid))) {
				return fail("token_invalid", "登录信息已经失效，请重新登录");
			}
			return succ(session(owner, token));
		} else if (name.equals("prelogin.php")) {
			if (a == null) {
				return fail("user_unknown", "帐号不存在");
			}
			boolean pin = a.captcha || a.fails >= 3;
			return succ(pin ? obj("showpin", "1", "pcid", newCaptcha()) : obj("showpin", "0"));
		} else if (name.equals("login.php")) {
			if (user.isEmpty() || r.get("sp").isEmpty()) {
				return fail("param_error", "帐号和密码不能为空");
			}
			if (a == null) {
				return fail("user_unknown", "帐号不存在");
			}
			String pcid = r.get("pcid");
			String door = r.get("door");
			if (!pcid.isEmpty() && !door.isEmpty()) {
				String answer = captchas.remove(pcid);
				if (answer == null || !answer.equalsIgnoreCase(door.trim())) {
					return captchaFail("captcha_wrong", "输入的验证码不正确，请重新输入");
				}
			} else if (a.captcha || a.fails >= 3) {
				return captchaFail("captcha_required", "请输入验证码");
			}
			if (!a.password.equals(r.get("sp"))) {
				a.fails++;
				return fail("password_wrong", "登录名或密码错误");
			}
			a.fails = 0;
			return succ(session(a, null));
		}
		return null;
	}

	/** sso.example/sso.php (also game.example/sso.php): i=reguser, chkcaptcha */
	private static Resp sso(Req r) {
		String i = r.get("i");
		String user = r.get("user").trim();
		String salt = System.getProperty("standin.ssom", "gvYxSsoSalt");
		if (i.equals("reguser")) {
			String pw = r.get("pw");
			try {
				pw = new String(Base64.getMimeDecoder().decode(pw), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// not Base64: taken as given
			}
			if (user.isEmpty() || pw.isEmpty()) {
				return fail("param_error", "帐号和密码不能为空");
			}
			if (!md5(r.get("user") + pw + r.get("ip") + salt).equalsIgnoreCase(r.get("m"))) {
				return fail("sign_error", "请求签名错误");
			}
			if (accounts.containsKey(key(user))) {
				return fail("user_exists", "该帐号已被注册");
			}
			if (r.get("type").equals("1") && !checkedPhones.remove(key(user))) {
				// a phone number: first an SMS code (again on each call), the account once chkcaptcha passed
				smsCodes.put(user, String.format("%06d", random.nextInt(1000000)));
				return succ(obj("user", user, "expire", "30"));
			}
			return succ(session(register(user, pw, r.get("type")), null));
		} else if (i.equals("chkcaptcha")) {
			String captcha = r.get("captcha").trim();
			if (!md5(r.get("user") + r.get("ip") + r.get("captcha") + salt).equalsIgnoreCase(r.get("m"))) {
				return fail("sign_error", "请求签名错误");
			}
			if (captcha.isEmpty() || !captcha.equals(smsCodes.get(user))) {
				return fail("code_wrong", "验证码错误");
			}
			checkedPhones.add(key(user));
			return succ(obj("user", user));
		}
		return fail("param_error", "unknown i: " + i);
	}

	private static Resp securityPage(Req r) {
		return html("安全中心", "<h1>帐号安全中心</h1><p id=\"user\">" + esc(r.get("user")) + "</p>"
				+ "<p><a href=\"http://sso.example/security.php?do=bindphone\">绑定手机</a></p>"
				+ "<p><button onclick=\"document.getElementById('answer').innerHTML=confirm('确定要绑定手机吗？')?'yes':'no'\">"
				+ "绑定</button></p><p id=\"answer\"></p><p id=\"do\">" + esc(r.get("do")) + "</p>");
	}

	// ---- appsvc.php: version check, prompt config, ad pictures, events, statistics ----

	private static Resp appsvc(Req r) throws Exception {
		String cmd = r.get("cmd");
		String type = r.header("Content-Type");
		if (type != null && !type.startsWith("application/x-www-form-urlencoded")) {
			if (r.body.length > 0) {
				uploads.computeIfAbsent(cmd, k -> new ArrayList<>()).add(r.body);
			}
			return json(obj("success", r.body.length > 0));
		}
		if (cmd.equals("appversioninfo")) {
			if (update == null || Integer.parseInt(update[1]) <= r.num("versionCode", 0)) {
				return json(obj("versionName", r.get("versionName"), "downloadurl", "", "updateContent", "",
						"updateFlag", false, "updateType", "0"));
			}
			return json(obj("versionName", update[0], "downloadurl", "http://api.example/download/"
					+ enc(r.get("packageName")) + "-" + enc(update[0]) + ".apk", "updateContent", update[3],
					"updateFlag", true, "updateType", update[2]));
		} else if (cmd.equals("prompt")) {
			String name = accounts.values().stream().filter(a -> a.uid.equals(r.get("uid"))).map(a -> a.user).findFirst().orElse("");
			return json(obj("result", true, "data", obj("prompt", prompts, "service", obj("longnum_findpwback",
					"4006900000", "mobile_findpwback_private", securityPrompt ? "106900000" : "", "bbs_url", "http://community.example/shequ",
					"username", name))));
		}
		return GameHall.appsvc(r, cmd);
	}
}
