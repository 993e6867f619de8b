/*
 * Stand-in for the app's PHP backend at S.URLHeader, which can't be had here: a small working server of
 * the protocol the client speaks. Each POST form to /index.php/Home/index/<name>.html must carry `hash`,
 * the md5 of the values of all its other keys but `key` (names sorted by an English Collator) followed by
 * this server's own key; a wrong one is refused. Columns, news, push messages, the about text, the key and
 * the first users come from a JSON data file (system property stub.data, default stubs/backend/data.json);
 * users, SMS codes, sessions, logins and edits live in memory. Files beside the data file are served by
 * GET, so the images it names load. No SMS can go from here: a code is printed instead.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor reads the data file and starts listening on a free loopback port, so urlHeader
 * and root report that port until stop is called. Each request goes through handle. It serves a
 * file for GET, or, for a POST under PATH ending in .html, it decodes the form and passes the
 * middle of the path to answer; anything else gets an empty 404. answer checks sign first and then
 * dispatches by name, changing users and sessions under the object's lock, which codeFor and user
 * also take. Replies are code, msg and info objects; page adds count, and withImage rewrites a
 * copy.
 */
public class BackendServer {
	private static final String PATH = "/index.php/Home/index/";
	private final HttpServer server;
	private final File dir;
	private final JSONObject data;
	private final JSONArray users;
	private final Map<String, String[]> sessions = new HashMap<>(); // session id -> {phone, code}
	private final Random random = new Random();

	public BackendServer() throws IOException, JSONException {
		File file = new File(System.getProperty("stub.data", "stubs/backend/data.json")).getAbsoluteFile();
		dir = file.getParentFile();
		data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		users = data.getJSONArray("users");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** What S.URLHeader is to hold. */
	public String urlHeader() {
		return root() + PATH.substring(1);
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code sent to this phone, as an SMS would tell it. */
	public synchronized String codeFor(String phone) {
		String code = null;
		for (String[] s : sessions.values()) {
			code = s[0].equals(phone) ? s[1] : code;
		}
		return code;
	}

	public synchronized JSONObject user(String key, String value) throws JSONException {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString(key).equals(value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private String root() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = new byte[0];
		int status = 404;
		if (ex.getRequestMethod().equals("GET") && new File(dir, path).isFile()) {
			body = Files.readAllBytes(new File(dir, path).toPath());
			status = 200;
		} else if (ex.getRequestMethod().equals("POST") && path.startsWith(PATH) && path.endsWith(".html")) {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			try {
				body = answer(path.substring(PATH.length(), path.length() - 5), form).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			status = 200;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private synchronized JSONObject answer(String name, Map<String, String> p) throws JSONException {
		if (!sign(p).equals(p.get("hash"))) {
			return reply(0, "签名错误", "");
		}
		JSONObject user;
		switch (name) {
		case "vcode":
			String session = Long.toHexString(random.nextLong()), code = String.valueOf(100000 + random.nextInt(900000));
			sessions.put(session, new String[]{p.get("phone"), code});
			System.out.println("[backend stand-in] SMS code for " + p.get("phone") + ": " + code);
			return reply(1, "验证码已发送", session);
		case "register":
		case "forget":
			String[] sent = sessions.get(p.get("sessionid"));
			if (sent == null || !sent[0].equals(p.get("phone")) || !sent[1].equals(p.get("verifyCode"))) {
				return reply(0, "验证码错误", "");
			}
			if (p.get("password").isEmpty() || !p.get("password").equals(p.get("password2"))) {
				return reply(0, "两次输入的密码不一致", "");
			}
			user = user("u_tel", p.get("phone"));
			if (name.equals("forget") && user == null) {
				return reply(0, "该手机号未注册", "");
			}
			if (name.equals("register")) {
				if (user != null) {
					return reply(0, "该手机号已注册", "");
				}
				user = new JSONObject().put("u_id", users.length() + 1).put("u_tel", p.get("phone"))
						.put("u_time", LocalDate.now().toString()).put("u_name", p.get("phone")).put("u_img", "")
						.put("u_realname", "").put("u_sex", "").put("u_status", 1).put("u_islogin", 0).put("u_type", 1);
				users.put(user);
			}
			user.put("u_password", p.get("password"));
			sessions.remove(p.get("sessionid"));
			return reply(1, name.equals("register") ? "注册成功" : "密码已重置", "");
		case "login":
			user = user("u_tel", p.get("phone"));
			if (user == null || !user.getString("u_password").equals(p.get("password"))) {
				return reply(0, "手机号或密码错误", "");
			}
			return reply(1, "登录成功", withImage(user.put("u_islogin", 1), "u_img"));
		case "logout":
		case "userView":
		case "userEdit":
			user = user("u_id", p.containsKey("id") ? p.get("id") : p.get("userid"));
			if (user == null) {
				return reply(0, "用户不存在", "");
			}
			if (name.equals("userView")) {
				return reply(1, "", withImage(user, "u_img"));
			}
			for (String field : new String[]{"u_name", "u_realname", "u_sex"}) {
				if (p.containsKey(field)) {
					user.put(field, p.get(field));
				}
			}
			if (name.equals("logout")) {
				user.put("u_islogin", 0);
			}
			return reply(1, name.equals("logout") ? "已安全退出" : "修改成功", "");
		case "about":
			return reply(1, "", data.getString("about"));
		case "column":
			return reply(1, "", data.getJSONArray("columns"));
		case "newsList":
			JSONArray news = new JSONArray();
			for (int i = 0; i < data.getJSONArray("news").length(); i++) {
				JSONObject n = data.getJSONArray("news").getJSONObject(i);
				if (n.getString("nc_id").equals(p.get("columnid"))) {
					news.put(withImage(n, "n_img"));
				}
			}
			return page(news, p.get("page"));
		case "newsView":
			for (int i = 0; i < data.getJSONArray("news").length(); i++) {
				JSONObject n = data.getJSONArray("news").getJSONObject(i);
				if (n.getString("n_id").equals(p.get("newsid"))) {
					return reply(1, "", withImage(n.put("n_count", n.getInt("n_count") + 1), "n_img"));
				}
			}
			return reply(0, "文章不存在", "");
		case "information":
			return page(data.getJSONArray("pushes"), p.get("page"));
		default:
			return reply(0, "未知接口", "");
		}
	}

	private String sign(Map<String, String> p) throws JSONException {
		List<String> names = new ArrayList<>(p.keySet());
		names.remove("hash");
		names.remove("key");
		names.sort(Collator.getInstance(Locale.ENGLISH));
		StringBuilder values = new StringBuilder();
		for (String n : names) {
			values.append(p.get(n));
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((values + data.getString("key")).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject page(JSONArray all, String page) throws JSONException {
		int size = data.getInt("pageSize"), from = (Integer.parseInt(page) - 1) * size;
		JSONArray items = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(from + size, all.length()); i++) {
			items.put(all.get(i));
		}
		JSONObject reply = items.length() == 0 ? reply(0, "没有更多数据了", "") : reply(1, "", items);
		return reply.put("count", all.length());
	}

	/** A copy whose image names a full address on this server. */
	private JSONObject withImage(JSONObject o, String key) throws JSONException {
		JSONObject copy = new JSONObject(o.toString());
		return o.getString(key).isEmpty() ? copy : copy.put(key, root() + o.getString(key));
	}

	private static JSONObject reply(int code, String msg, Object info) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("info", info);
	}
}
