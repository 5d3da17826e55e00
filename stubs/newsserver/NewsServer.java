// Stands in for the app's news server (the backend behind lib.config.AppConfig.baseUrl), which can't be had.
// A small in-memory HTTP server on 127.0.0.1 that answers the app's 25 endpoints as SERVER.md describes,
// seeded from seed.txt and the pictures beside it. JDK only.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsServer implements HttpHandler {
	static final String[] TYPES = {"奇闻", "科技", "娱乐", "人物", "事件", "时尚", "健康", "文艺", "商业", "八卦", "美食", "封面"};
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private HttpServer server;
	private ExecutorService executor;

	private final List<Map<String, Object>> news = new ArrayList<>();
	private final List<Map<String, Object>> atlas = new ArrayList<>();
	private final Map<String, Map<String, Object>> items = new HashMap<>();
	private final List<Map<String, Object>> comments = new ArrayList<>();
	private final Map<String, Map<String, Object>> commentById = new HashMap<>();
	private final List<String[]> miracles = new ArrayList<>();
	private final List<Map<String, Object>> ads = new ArrayList<>();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	private final Map<String, String> userByName = new HashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> userByImei = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Set<String> reads = new HashSet<>();
	private final Map<String, String> votes = new HashMap<>();
	private final Set<String> commentPraises = new HashSet<>();
	private final Map<String, Integer> miracleShares = new HashMap<>();
	private final List<String[]> shares = new ArrayList<>();
	private final List<String[]> reports = new ArrayList<>();
	private final List<String[]> feedback = new ArrayList<>();
	private int nextUserId = 10000;
	private int nextCommentId = 3000;
	private int avatarCount;

	/** Starts a server on 127.0.0.1:port (0 = a free port) with fresh seed state. */
	public static NewsServer start(int port) {
		NewsServer s = new NewsServer();
		try {
			s.load();
			s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		s.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "news-server");
			t.setDaemon(true);
			return t;
		});
		s.server.setExecutor(s.executor);
		s.server.createContext("/", s);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("News server at http://127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	// ---- seed ----

	private static byte[] read(String name) throws IOException {
		InputStream in = NewsServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	private static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String at(String day, String time) {
		return LocalDate.now().minusDays(Integer.parseInt(day)) + " " + time;
	}

	private void image(String name) throws IOException {
		if (!images.containsKey(name)) {
			images.put(name, read(name));
		}
	}

	private void load() throws IOException {
		List<Map<String, Object>> seededComments = new ArrayList<>();
		int atlasId = 2000;
		for (String line : new String(read("seed.txt"), StandardCharsets.UTF_8).split("\r?\n")) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.replace("\\n", "\n").split("\\|", -1);
			if (f[0].equals("N")) {
				int cat = Integer.parseInt(f[3]);
				String id = String.valueOf(1000 + Integer.parseInt(f[1]) * 12 + cat);
				String time = at(f[1], f[2]);
				image(f[4]);
				Map<String, Object> n = rec("newsId", id, "title", f[8], "content", f[9], "source", f[7],
						"newsType", TYPES[cat - 1], "newsTypeId", f[3], "pubtime", time, "createDate", time,
						"newsPic", "img/" + f[4], "newsSmallPic", "img/" + f[4], "praise", f[5], "step", f[6],
						"commentNum", "0", "readStatus", "0", "isPraise", "", "status", "1", "admin", "admin");
				news.add(n);
				items.put(id, n);
			} else if (f[0].equals("C")) {
				Map<String, Object> n = items.get(String.valueOf(1000 + Integer.parseInt(f[1]) * 12 + Integer.parseInt(f[2])));
				Map<String, Object> parent = f[3].equals("-") ? null : seededComments.get(Integer.parseInt(f[3]) - 1);
				if (!f[8].equals("-")) {
					image(f[8]);
				}
				// A comment is never newer than the server: one seeded later today is taken as written now.
				String time = at(f[4], f[5]);
				Map<String, Object> c = comment(n, parent, f[7], f[8].equals("-") ? "" : "img/" + f[8], f[9],
						time.compareTo(now()) < 0 ? time : now());
				c.put("praise", f[6]);
				seededComments.add(c);
			} else if (f[0].equals("A")) {
				String id = String.valueOf(++atlasId);
				String time = at(f[1], f[2]);
				List<String> pics = new ArrayList<>();
				List<String> captions = new ArrayList<>();
				for (String p : f[6].split(",")) {
					image(p);
					pics.add("img/" + p);
				}
				for (String c : f[7].split(";")) {
					captions.add(c);
				}
				Map<String, Object> a = rec("newsId", id, "title", f[4], "pubtime", time, "praise", f[3],
						"isPraise", "", "readStatus", "0", "step", "0", "shareNum", "0", "source", f[5], "status", "1",
						"admin", "admin", "createDate", time, "modifyDate", time, "newsPic", pics, "content", captions,
						"newsSmallPic", new ArrayList<>(pics.subList(0, 1)));
				atlas.add(a);
				items.put(id, a);
			} else if (f[0].equals("M")) {
				miracles.add(new String[]{f[2], f[3]});
			} else if (f[0].equals("D")) {
				image(f[4]);
				String time = at("30", "09:00:00");
				ads.add(rec("adId", String.valueOf(ads.size() + 1), "adName", f[1], "title", f[2], "description", f[3],
						"adPic", "img/" + f[4], "android", f[5], "androidJar", f[6], "ios", "", "inUse", "1",
						"admin", "admin", "createDate", time, "modifyDate", time));
			} else if (f[0].equals("U")) {
				Map<String, Object> u = createUser(null);
				u.put("userName", f[1]);
				u.put("nickName", f[3]);
				u.put("sex", f[4]);
				u.put("age", f[5]);
				u.put("isRegister", "1");
				u.put("registerDate", u.get("createDate"));
				userByName.put(f[1], (String) u.get("userId"));
				passwords.put(f[1], f[2]);
			}
		}
	}

	// ---- HTTP ----

	public void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> p = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
			if (path.startsWith("/img/")) {
				synchronized (this) {
					body = images.get(path.substring(5));
				}
				if (body != null) {
					type = body.length > 1 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8 ? "image/jpeg" : "image/png";
				}
			} else {
				synchronized (this) {
					body = route(path, p, base);
				}
			}
			if (body == null) {
				code = 404;
				type = "application/json; charset=utf-8";
				body = fail("接口不存在");
			}
		} catch (Exception e) {
			body = fail("服务器错误");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A parameter, or null when missing, "" or "null". */
	private static String param(Map<String, String> p, String name) {
		String s = p.get(name);
		return s == null || s.isEmpty() || s.equals("null") ? null : s;
	}

	private static int num(Map<String, String> p, String name, int def) {
		try {
			return Math.max(1, Integer.parseInt(param(p, name)));
		} catch (Exception e) {
			return def;
		}
	}

	private byte[] route(String path, Map<String, String> p, String base) {
		switch (path) {
			case "/user/newUser": return newUser(p);
			case "/ad/findUserAd": return findUserAd(base);
			case "/user/userInfo": return userInfo(p, base);
			case "/user/login": return login(p, base);
			case "/user/register": return register(p, base);
			case "/user/thirdPartyLogin": return thirdPartyLogin(p, base);
			case "/user/updateUserInfo": return updateUserInfo(p, base);
			case "/user/updateHeadImage": return updateHeadImage(p, base);
			case "/feedback/saveFeedBack": return saveFeedBack(p);
			case "/news/dateNews": return dateNews(p, base);
			case "/news/typeNews": return typeNews(p, base);
			case "/news/interest": return interest(p, base);
			case "/news/newsContent": return newsContent(p, base);
			case "/news/weekNews": return weekNews(p);
			case "/news/updateReadStatus": return updateReadStatus(p);
			case "/news/praise": return vote(p, "1");
			case "/news/step": return vote(p, "2");
			case "/news/share": return share(p);
			case "/comment/topComment": return topComment(p, base);
			case "/comment/commentList": return commentList(p, base);
			case "/comment/saveComment": return saveComment(p);
			case "/comment/praise": return praiseComment(p);
			case "/report/saveReport": return saveReport(p);
			case "/atlas/atlasList": return atlasList(p, base);
			case "/miracle/miracleContent": return miracleContent(p);
			case "/miracle/share": return miracleShare(p);
			default: return null;
		}
	}

	// ---- JSON ----

	private static byte[] envelope(boolean ok, String message, int page, int totalPage, int total, Object ds) {
		StringBuilder sb = new StringBuilder();
		json(sb, rec("success", ok ? "true" : "false", "message", message, "page", String.valueOf(page),
				"totalpage", String.valueOf(totalPage), "totaldatasource", String.valueOf(total), "datasource", ds));
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] fail(String message) {
		return envelope(false, message, 1, 0, 0, new ArrayList<>());
	}

	private static byte[] ok(String message, Object ds) {
		int n = ds instanceof List ? ((List<?>) ds).size() : 1;
		return envelope(true, message, 1, 1, n, ds);
	}

	private static byte[] ok(Object ds) {
		return ok("", ds);
	}

	private static byte[] paged(List<Map<String, Object>> all, Map<String, String> p, int defSize) {
		int page = num(p, "page", 1);
		int size = num(p, "pageSize", defSize);
		int from = Math.min(all.size(), (page - 1) * size);
		List<Map<String, Object>> list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
		return envelope(true, "", page, (all.size() + size - 1) / size, all.size(), list);
	}

	private static void json(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(sb, e.getKey());
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof List) {
			sb.append('[');
			for (int i = 0; i < ((List<?>) o).size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				json(sb, ((List<?>) o).get(i));
			}
			sb.append(']');
		} else {
			String s = o == null ? "" : o.toString();
			sb.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c == '\n') {
					sb.append("\\n");
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	// ---- records as sent ----

	private static String url(String base, Object v) {
		String s = v == null ? "" : v.toString();
		return s.isEmpty() || s.startsWith("http") ? s : base + s;
	}

	private static String key(String user, Object item) {
		return (user == null ? "" : user) + "|" + item;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static int inc(Map<String, Object> m, String field) {
		int n = Integer.parseInt((String) m.get(field)) + 1;
		m.put(field, String.valueOf(n));
		return n;
	}

	private Map<String, Object> newsOut(Map<String, Object> n, String user, String base) {
		Map<String, Object> o = new LinkedHashMap<>(n);
		String id = (String) n.get("newsId");
		o.put("readStatus", reads.contains(key(user, id)) ? "1" : "0");
		o.put("isPraise", votes.getOrDefault(key(user, id), ""));
		if (n.get("newsPic") instanceof List) {
			for (String f : new String[]{"newsPic", "newsSmallPic"}) {
				List<String> urls = new ArrayList<>();
				for (Object s : (List<?>) n.get(f)) {
					urls.add(url(base, s));
				}
				o.put(f, urls);
			}
		} else {
			o.put("newsPic", url(base, n.get("newsPic")));
			o.put("newsSmallPic", url(base, n.get("newsSmallPic")));
		}
		return o;
	}

	private List<Map<String, Object>> newsOut(List<Map<String, Object>> list, String user, String base) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> n : list) {
			out.add(newsOut(n, user, base));
		}
		return out;
	}

	private Map<String, Object> userOut(Map<String, Object> u, String base) {
		Map<String, Object> o = new LinkedHashMap<>(u);
		o.put("headImage", url(base, u.get("headImage")));
		return o;
	}

	private List<Map<String, Object>> commentsOut(List<Map<String, Object>> list, String user, String base) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : list) {
			Map<String, Object> o = new LinkedHashMap<>(c);
			o.put("headImage", url(base, c.get("headImage")));
			o.put("isPraise", commentPraises.contains(key(user, c.get("commentId"))) ? "1" : "");
			out.add(o);
		}
		return out;
	}

	// ---- users, ads, feedback ----

	private Map<String, Object> createUser(String id) {
		if (id == null) {
			id = String.valueOf(++nextUserId);
		} else if (id.matches("\\d{1,9}")) {
			nextUserId = Math.max(nextUserId, Integer.parseInt(id));
		}
		String time = now();
		Map<String, Object> u = rec("userId", id, "userName", "", "nickName", "", "headImage", "", "sex", "no_sex",
				"age", "", "status", "1", "isRegister", "0", "registerDate", "", "createDate", time, "modifyDate", time,
				"imei", "", "channel", "", "phoneOs", "", "loginIp", "", "versionNo", "");
		users.put(id, u);
		return u;
	}

	private byte[] newUser(Map<String, String> p) {
		String id = param(p, "userView.id");
		String imei = param(p, "inPhoneView.imei");
		Map<String, Object> u = id != null ? users.get(id) : imei != null && userByImei.containsKey(imei) ? users.get(userByImei.get(imei)) : null;
		if (u == null) {
			u = createUser(id);
		}
		if (imei != null) {
			u.put("imei", imei);
			userByImei.put(imei, (String) u.get("userId"));
		}
		for (String f : new String[]{"channel", "loginIp", "phoneOs", "versionNo"}) {
			if (param(p, "inPhoneView." + f) != null) {
				u.put(f, param(p, "inPhoneView." + f));
			}
		}
		List<Object> ds = new ArrayList<>();
		ds.add(rec("userId", u.get("userId")));
		return ok(ds);
	}

	private byte[] userInfo(Map<String, String> p, String base) {
		Map<String, Object> u = users.get(param(p, "userView.id"));
		return u == null ? fail("用户不存在") : ok(userList(u, base));
	}

	private byte[] login(Map<String, String> p, String base) {
		String name = param(p, "userView.userName");
		String password = param(p, "userView.password");
		if (name == null || password == null || !password.equals(passwords.get(name))) {
			return fail("用户名或密码错误");
		}
		return ok("登录成功", userList(users.get(userByName.get(name)), base));
	}

	private List<Object> userList(Map<String, Object> u, String base) {
		List<Object> ds = new ArrayList<>();
		ds.add(userOut(u, base));
		return ds;
	}

	private byte[] register(Map<String, String> p, String base) {
		String name = param(p, "userView.userName");
		String password = param(p, "userView.password");
		if (name == null || password == null) {
			return fail("用户名和密码不能为空");
		}
		if (userByName.containsKey(name)) {
			return fail("用户名已存在");
		}
		Map<String, Object> u = createUser(null);
		u.put("userName", name);
		u.put("nickName", name);
		u.put("isRegister", "1");
		u.put("registerDate", u.get("createDate"));
		userByName.put(name, (String) u.get("userId"));
		passwords.put(name, password);
		return ok("注册成功", userList(u, base));
	}

	private byte[] thirdPartyLogin(Map<String, String> p, String base) {
		String name = param(p, "userView.userName");
		if (name == null) {
			return fail("登录失败");
		}
		Map<String, Object> u = users.get(userByName.get(name));
		if (u == null) {
			u = createUser(null);
			u.put("userName", name);
			u.put("nickName", name);
			u.put("isRegister", "1");
			u.put("registerDate", u.get("createDate"));
			userByName.put(name, (String) u.get("userId"));
			// The platform's profile fills a new account only; a known one keeps what its user set.
			for (String f : new String[]{"headImage", "nickName", "age", "sex"}) {
				if (param(p, "userView." + f) != null) {
					u.put(f, param(p, "userView." + f));
				}
			}
		}
		return ok("登录成功", userList(u, base));
	}

	private byte[] updateUserInfo(Map<String, String> p, String base) {
		Map<String, Object> u = users.get(param(p, "userView.id"));
		if (u == null) {
			return fail("用户不存在");
		}
		for (String f : new String[]{"nickName", "sex", "age"}) {
			if (param(p, "userView." + f) != null) {
				u.put(f, param(p, "userView." + f));
			}
		}
		u.put("modifyDate", now());
		return ok("修改成功", userList(u, base));
	}

	private byte[] updateHeadImage(Map<String, String> p, String base) {
		Map<String, Object> u = users.get(param(p, "userView.id"));
		String image = param(p, "image");
		if (u == null) {
			return envelope(false, "用户不存在", 1, 0, 0, rec());
		}
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(image.replace(' ', '+').replaceAll("\\s", ""));
		} catch (Exception e) {
			data = new byte[0];
		}
		if (data.length == 0) {
			return envelope(false, "头像上传失败", 1, 0, 0, rec());
		}
		byte[] img = data;
		String name = "avatar/" + u.get("userId") + "_" + (++avatarCount) + (img[0] == (byte) 0xFF ? ".jpg" : ".png");
		images.put(name, img);
		u.put("headImage", "img/" + name);
		u.put("modifyDate", now());
		return ok("上传成功", rec("headImage", url(base, u.get("headImage"))));
	}

	private byte[] saveFeedBack(Map<String, String> p) {
		String text = param(p, "fbView.context");
		if (text == null) {
			return fail("反馈内容不能为空");
		}
		feedback.add(new String[]{param(p, "userId"), text, now()});
		return ok("感谢您的反馈", new ArrayList<>());
	}

	private byte[] findUserAd(String base) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : ads) {
			Map<String, Object> o = new LinkedHashMap<>(a);
			o.put("adPic", url(base, a.get("adPic")));
			out.add(o);
		}
		return ok(out);
	}

	// ---- news ----

	private static String day(Map<String, Object> n) {
		return ((String) n.get("pubtime")).split(" ")[0];
	}

	private static final Comparator<Map<String, Object>> OLDEST_FIRST = Comparator.comparing(n -> (String) n.get("pubtime"));

	private List<Map<String, Object>> onDay(List<Map<String, Object>> list, String date) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> n : list) {
			if (day(n).equals(date)) {
				out.add(n);
			}
		}
		out.sort(OLDEST_FIRST.reversed());
		return out;
	}

	private byte[] dateNews(Map<String, String> p, String base) {
		String date = param(p, "findDate");
		List<Map<String, Object>> list = onDay(news, date == null ? LocalDate.now().format(DAY) : date.split(" ")[0]);
		return paged(newsOut(list, param(p, "userId"), base), p, 12);
	}

	private byte[] typeNews(Map<String, String> p, String base) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> n : news) {
			if (n.get("newsTypeId").equals(param(p, "newsTypeId"))) {
				list.add(n);
			}
		}
		list.sort(OLDEST_FIRST);
		return paged(newsOut(list, param(p, "userId"), base), p, 30);
	}

	private byte[] interest(Map<String, String> p, String base) {
		String id = param(p, "newsId");
		Map<String, Object> item = items.get(id);
		String date = param(p, "findDate") != null ? param(p, "findDate").split(" ")[0] : item != null ? day(item) : LocalDate.now().format(DAY);
		Object type = item == null ? null : item.get("newsTypeId");
		LocalDate d;
		try {
			d = LocalDate.parse(date, DAY);
		} catch (Exception e) {
			d = LocalDate.now();
		}
		LocalDate from = d;
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> n : news) {
			if (!n.get("newsId").equals(id)) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((Map<String, Object> n) -> n.get("newsTypeId").equals(type) ? 0 : 1)
				.thenComparing(n -> Math.abs(ChronoUnit.DAYS.between(from, LocalDate.parse(day(n), DAY))))
				.thenComparing(OLDEST_FIRST.reversed()));
		return ok(newsOut(list.subList(0, Math.min(3, list.size())), null, base));
	}

	private byte[] newsContent(Map<String, String> p, String base) {
		Map<String, Object> n = items.get(param(p, "newsId"));
		if (n == null) {
			return envelope(false, "该新闻不存在或已删除", 1, 0, 0, rec());
		}
		if (n.get("newsPic") instanceof List) {
			Map<String, Object> a = newsOut(n, param(p, "userId"), base);
			n = rec("newsId", a.get("newsId"), "title", a.get("title"), "content", String.join("\n", (List<String>) a.get("content")),
					"source", a.get("source"), "newsType", TYPES[11], "newsTypeId", "12", "pubtime", a.get("pubtime"),
					"createDate", a.get("createDate"), "newsPic", ((List<?>) a.get("newsPic")).get(0),
					"newsSmallPic", ((List<?>) a.get("newsSmallPic")).get(0), "praise", a.get("praise"), "step", a.get("step"),
					"commentNum", "0", "readStatus", a.get("readStatus"), "isPraise", a.get("isPraise"), "status", "1", "admin", "admin");
			return ok(n);
		}
		return ok(newsOut(n, param(p, "userId"), base));
	}

	private byte[] weekNews(Map<String, String> p) {
		String user = param(p, "userId");
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			String date = LocalDate.now().minusDays(i).format(DAY);
			List<Map<String, Object>> list = onDay(news, date);
			int read = 0;
			for (Map<String, Object> n : list) {
				if (reads.contains(key(user, n.get("newsId")))) {
					read++;
				}
			}
			out.add(rec("pubTime", date, "newsCount", String.valueOf(list.size()), "readCount", String.valueOf(read),
					"userId", user == null ? "" : user));
		}
		return ok(out);
	}

	private byte[] updateReadStatus(Map<String, String> p) {
		String id = param(p, "newsId");
		if (!items.containsKey(id)) {
			return fail("该新闻不存在");
		}
		reads.add(key(param(p, "userId"), id));
		return ok(new ArrayList<>());
	}

	private byte[] vote(Map<String, String> p, String kind) {
		String id = param(p, "newsId");
		Map<String, Object> n = items.get(id);
		if (n == null) {
			return fail("该新闻不存在");
		}
		String k = key(param(p, "userId"), id);
		if (votes.containsKey(k)) {
			return fail(votes.get(k).equals("1") ? "你已赞过" : "你已踩过");
		}
		votes.put(k, kind);
		inc(n, kind.equals("1") ? "praise" : "step");
		return ok(kind.equals("1") ? "点赞成功" : "踩成功", new ArrayList<>());
	}

	private byte[] share(Map<String, String> p) {
		String id = param(p, "newsId");
		Map<String, Object> n = items.get(id);
		if (n == null) {
			return fail("该新闻不存在");
		}
		shares.add(new String[]{param(p, "userId"), id, now()});
		if (n.containsKey("shareNum")) {
			inc(n, "shareNum");
		}
		return ok(new ArrayList<>());
	}

	// ---- comments ----

	private Map<String, Object> comment(Map<String, Object> n, Map<String, Object> parent, String nick, String head, String text, String time) {
		String id = String.valueOf(++nextCommentId);
		Map<String, Object> c = rec("commentId", id, "headImage", head, "nickName", nick, "newsId", n.get("newsId"),
				"context", text, "toContext", parent == null ? "" : parent.get("context"),
				"toCommentId", parent == null ? "" : parent.get("commentId"), "toNickName", parent == null ? "" : parent.get("nickName"),
				"step", "0", "praise", "0", "isPraise", "", "createDate", time, "modifyDate", time);
		comments.add(c);
		commentById.put(id, c);
		inc(n, "commentNum");
		return c;
	}

	private List<Map<String, Object>> commentsOf(String newsId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : comments) {
			if (c.get("newsId").equals(newsId)) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparing((Map<String, Object> c) -> (String) c.get("createDate"))
				.thenComparing(c -> Integer.parseInt((String) c.get("commentId"))).reversed());
		return list;
	}

	private byte[] topComment(Map<String, String> p, String base) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : commentsOf(param(p, "comView.newsId"))) {
			if (Integer.parseInt((String) c.get("praise")) > 0) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparing((Map<String, Object> c) -> -Integer.parseInt((String) c.get("praise"))));
		return ok(commentsOut(list.subList(0, Math.min(3, list.size())), param(p, "userId"), base));
	}

	private byte[] commentList(Map<String, String> p, String base) {
		return paged(commentsOut(commentsOf(param(p, "comView.newsId")), param(p, "userId"), base), p, 5);
	}

	private byte[] saveComment(Map<String, String> p) {
		Map<String, Object> n = items.get(param(p, "comView.newsId"));
		String text = param(p, "comView.context");
		if (n == null) {
			return fail("该新闻不存在");
		}
		if (text == null) {
			return fail("评论内容不能为空");
		}
		Map<String, Object> parent = null;
		if (param(p, "comView.commentId") != null) {
			parent = commentById.get(param(p, "comView.commentId"));
			if (parent == null) {
				return fail("评论不存在");
			}
		}
		Map<String, Object> u = users.get(param(p, "comView.userId"));
		String nick = u == null || ((String) u.get("nickName")).isEmpty() ? "匿名网友" : (String) u.get("nickName");
		comment(n, parent, nick, u == null ? "" : (String) u.get("headImage"), text, now());
		return ok("评论成功", new ArrayList<>());
	}

	private byte[] praiseComment(Map<String, String> p) {
		Map<String, Object> c = commentById.get(param(p, "comView.commentId"));
		if (c == null) {
			return fail("评论不存在");
		}
		if (!commentPraises.add(key(param(p, "comView.userId"), c.get("commentId")))) {
			return fail("你已经点过赞啦");
		}
		inc(c, "praise");
		return ok("点赞成功", new ArrayList<>());
	}

	private byte[] saveReport(Map<String, String> p) {
		String id = param(p, "reportView.commentId");
		if (!commentById.containsKey(id)) {
			return fail("评论不存在");
		}
		reports.add(new String[]{param(p, "reportView.informerId"), id, param(p, "reportView.type"), now()});
		return ok("举报成功", new ArrayList<>());
	}

	// ---- atlas and miracle ----

	private byte[] atlasList(Map<String, String> p, String base) {
		String date = param(p, "date");
		List<Map<String, Object>> list = onDay(atlas, date == null ? LocalDate.now().format(DAY) : date);
		return paged(newsOut(list, param(p, "userId"), base), p, 30);
	}

	private byte[] miracleContent(Map<String, String> p) {
		LocalDate d;
		try {
			d = param(p, "date") == null ? LocalDate.now() : LocalDate.parse(param(p, "date"), DAY);
		} catch (Exception e) {
			return fail("日期格式错误");
		}
		long offset = ChronoUnit.DAYS.between(d, LocalDate.now());
		String[] m = miracles.get(offset >= 0 && offset < miracles.size() ? (int) offset : (int) Math.floorMod(d.toEpochDay(), (long) miracles.size()));
		String id = d.format(DateTimeFormatter.BASIC_ISO_DATE);
		List<Object> ds = new ArrayList<>();
		ds.add(rec("miracleId", id, "title", m[0], "content", m[1], "readStatus", "0",
				"shareNum", String.valueOf(miracleShares.getOrDefault(key(param(p, "userId"), id), 0))));
		return ok(ds);
	}

	private byte[] miracleShare(Map<String, String> p) {
		String id = param(p, "miracleId");
		if (id == null) {
			return fail("分享失败");
		}
		miracleShares.merge(key(param(p, "userId"), id), 1, Integer::sum);
		return ok(new ArrayList<>());
	}
}
