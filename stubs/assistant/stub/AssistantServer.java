/*
 * Stand-in for the "assistant" server that the instructor app talks to. It is written from the
 * app's calls (action names, parameters, and the replies its handlers read), not from the real
 * server. Tests and the start command run it in-process on 127.0.0.1 at a free port; its state
 * lives in memory and starts from seed.json next to this class.
 */
package assistant.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** In-memory stand-in for the app's "assistant" HTTP server (actions, files, session cookie). */
public final class AssistantServer {

	/** Actions that answer without a session. */
	private static final Set<String> OPEN = Set.of("user_login", "user_logOut", "get_update",
			"news_latest", "notice_list", "user_teacher", "user_publicnum", "user_seek_teacher",
			"user_seek_pub", "comment_list", "news_user", "opinion_feedback", "findpsw_forget");
	/** Actions that answer "login" without a session. */
	private static final Set<String> SESSION = Set.of("user_following", "user_fans", "follow_add",
			"follow_cancel", "collect_add", "collect_cancel", "collect_list", "comment_myreply",
			"comment_replyme", "comment_add", "news_send", "upload_newspic", "upload_head",
			"user_modify_intro", "user_modify_email", "user_modify_psw");
	private static final String COOKIE = "JSESSIONID";
	private static final int PAGE = 10;

	/** A user as the server keeps it. */
	private static final class U {
		String id, name, intro, headUrl, email, password;
		int status, newReply;
	}

	/** A news item as the server keeps it. */
	private static final class N {
		int id;
		String title, content, newsPics, authorId;
		Date postTime;
	}

	/** A comment as the server keeps it; replyId is the user it is addressed to. */
	private static final class C {
		int id, newsId;
		String authorId, replyId, replyName, content;
		Date postTime;
	}

	/** One parsed request: its fields, uploaded files (name to {filename, bytes}) and session. */
	private static final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, Object[]> files = new HashMap<>();
		String sid, setCookie;
		U user;
	}

	private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, U> users = new LinkedHashMap<>();
	private final List<N> news = new ArrayList<>();
	private final List<C> comments = new ArrayList<>();
	private final List<Map<String, Object>> notices = new ArrayList<>();
	private final List<String[]> follows = new ArrayList<>(); // {fanId, startId}
	private final Map<String, List<Integer>> collects = new HashMap<>(); // newest last
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final Map<String, String> sessions = new LinkedHashMap<>(); // session id -> user id
	private final Map<String, byte[]> files = new HashMap<>(); // "imghead/a.png" -> bytes
	private final List<String> calls = new ArrayList<>();
	private String version = "1.1";
	private boolean down;
	private int nextNews, nextComment, nextFile;
	private HttpServer http;
	private ExecutorService pool;

	/** Starts a server with the seed data on 127.0.0.1 at a free port. */
	public static AssistantServer start() {
		AssistantServer s = new AssistantServer();
		try {
			s.seed(JsonParser.parseString(readSeed()).getAsJsonObject());
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		} catch (IOException | ParseException e) {
			throw new IllegalStateException("assistant stub cannot start", e);
		}
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "assistant-stub");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/assistant/", s::handle);
		s.http.start();
		return s;
	}

	/** Base address the app uses, e.g. "http://127.0.0.1:PORT/assistant/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/assistant/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		System.out.println(start().url());
	}

	// ---- inspection and control, for tests ----

	/** A user with its private fields (email, password), or null. */
	public synchronized Map<String, Object> user(String id) {
		U u = users.get(id);
		if (u == null) {
			return null;
		}
		Map<String, Object> m = userView(u, null);
		m.put("email", u.email);
		m.put("password", u.password);
		return m;
	}

	/** All news, newest first, as the app sees them plus "authorId". */
	public synchronized List<Map<String, Object>> news() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (N n : sorted(news, true)) {
			Map<String, Object> m = newsView(n, null);
			m.put("authorId", n.authorId);
			out.add(m);
		}
		return out;
	}

	/** Comments of one news, oldest first, as the app sees them plus "replyId". */
	public synchronized List<Map<String, Object>> commentsOf(int newsId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (C c : comments) {
			if (c.newsId == newsId) {
				Map<String, Object> m = commentView(c, null);
				m.put("replyId", c.replyId);
				out.add(m);
			}
		}
		return out;
	}

	/** Ids of the news a user collected, newest collect first. */
	public synchronized List<Integer> collectsOf(String userId) {
		List<Integer> l = new ArrayList<>(collects.getOrDefault(userId, List.of()));
		Collections.reverse(l);
		return l;
	}

	/** Ids of the users that a user follows, in the order followed. */
	public synchronized List<String> follows(String userId) {
		List<String> l = new ArrayList<>();
		for (String[] f : follows) {
			if (f[0].equals(userId)) {
				l.add(f[1]);
			}
		}
		return l;
	}

	/** Feedback received: {userId (null when anonymous), content, postTime}. */
	public synchronized List<Map<String, Object>> feedback() {
		return new ArrayList<>(feedback);
	}

	/** User id behind a session cookie value, or null. */
	public synchronized String sessionUser(String sessionId) {
		return sessions.get(sessionId);
	}

	/** Users with at least one live session. */
	public synchronized Set<String> loggedInUsers() {
		return new LinkedHashSet<>(sessions.values());
	}

	/** Stored bytes of a served file such as "imghead/2011001.png", or null. */
	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** Paths requested so far, e.g. "news_latest.action", "imghead/t1001.png". */
	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	/** Latest version answered by get_update (seed "1.1"). */
	public synchronized void setVersion(String version) {
		this.version = version;
	}

	/** While down, every request gets HTTP 503. */
	public synchronized void setDown(boolean down) {
		this.down = down;
	}

	// ---- seed ----

	private static String readSeed() throws IOException {
		try (InputStream in = AssistantServer.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return Files.readString(Path.of("stubs/assistant/stub/seed.json"), StandardCharsets.UTF_8);
	}

	private void seed(JsonObject s) throws ParseException {
		Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		for (JsonElement e : s.getAsJsonArray("users")) {
			U u = g.fromJson(e, U.class);
			u.headUrl = u.id + ".png";
			files.put("imghead/" + u.headUrl, png(96, 96, str(e.getAsJsonObject(), "head")));
			users.put(u.id, u);
		}
		for (JsonElement e : s.getAsJsonArray("follows")) {
			follows.add(new String[] { pair(e, 0), pair(e, 1) });
		}
		for (JsonElement e : s.getAsJsonArray("news")) {
			N n = g.fromJson(e, N.class);
			n.newsPics = pictures(e.getAsJsonObject(), "newspic/", "news" + n.id, 320, 240);
			news.add(n);
			nextNews = Math.max(nextNews, n.id);
		}
		for (JsonElement e : s.getAsJsonArray("comments")) {
			C c = g.fromJson(e, C.class);
			c.id = ++nextComment;
			comments.add(c);
		}
		for (JsonElement e : s.getAsJsonArray("collects")) {
			collects.computeIfAbsent(pair(e, 0), k -> new ArrayList<>()).add(Integer.valueOf(pair(e, 1)));
		}
		for (JsonElement e : s.getAsJsonArray("notices")) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[] { "title", "content", "authorName", "postTime" }) {
				m.put(k, str(o, k));
			}
			fmt.parse(str(o, "postTime")); // checks the date pattern
			m.put("noticePics", pictures(o, "imgnotice/", "notice" + (notices.size() + 1), 480, 270));
			notices.add(m);
		}
	}

	/** Makes one PNG per colour in o.pics under folder; returns the ';'-joined names or null. */
	private String pictures(JsonObject o, String folder, String prefix, int w, int h) {
		if (!o.has("pics")) {
			return null;
		}
		JsonArray pics = o.getAsJsonArray("pics");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < pics.size(); i++) {
			String name = prefix + "_" + (i + 1) + ".png";
			files.put(folder + name, png(w, h, pics.get(i).getAsString()));
			names.add(name);
		}
		return String.join(";", names);
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static String pair(JsonElement e, int i) {
		return e.getAsJsonArray().get(i).getAsString();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "text/plain; charset=UTF-8";
		byte[] out;
		Req q = new Req();
		try {
			String path = ex.getRequestURI().getPath().substring("/assistant/".length());
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				calls.add(path);
				Object r;
				if (down) {
					code = 503;
					r = "down";
				} else if (ex.getRequestHeaders().getOrDefault("Content-Type", List.of()).size() > 1) {
					code = 400; // a request may carry one Content-Type only
					r = "bad request";
				} else if (path.endsWith(".action")) {
					parse(ex, body, q);
					r = action(path.substring(0, path.length() - ".action".length()), q);
				} else {
					r = files.get(path);
					if (r == null && path.matches("img/carousel\\d+\\.png")) {
						int n = Integer.parseInt(path.replaceAll("\\D", ""));
						String[] colours = { "e74c3c", "3498db", "27ae60", "f39c12", "8e44ad" };
						r = n < notices.size() ? png(640, 260, colours[n % colours.length]) : null;
					} else if (r == null && path.equals("file/instructor.apk")) {
						r = new byte[200 * 1024];
						Arrays.fill((byte[]) r, (byte) 0x5a);
					}
					type = path.endsWith(".png") ? "image/png"
							: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
				}
				if (r == null) {
					code = 404;
					type = "text/plain; charset=UTF-8";
					r = "not found";
				} else if (r instanceof List || r instanceof Map) {
					type = "application/json; charset=UTF-8";
					r = gson.toJson(r);
				} else if (r instanceof String && ((String) r).startsWith("<html>")) {
					type = "text/html; charset=UTF-8";
				}
				out = r instanceof byte[] ? (byte[]) r : ((String) r).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (q.setCookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + q.setCookie + "; Path=/");
		}
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Reads query and body fields. The body is multipart when the Content-Type is
	 * multipart/form-data with a boundary; otherwise it is urlencoded. Also finds the session.
	 */
	private void parse(HttpExchange ex, byte[] body, Req q) {
		urlencoded(ex.getRequestURI().getRawQuery(), q.p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			multipart(body, q);
		} else {
			urlencoded(new String(body, StandardCharsets.UTF_8), q.p);
		}
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String line : cookies) {
				for (String c : line.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
						q.sid = kv[1];
						q.user = users.get(sessions.get(kv[1]));
					}
				}
			}
		}
	}

	private static void urlencoded(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				p.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
			}
		}
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	private static void multipart(byte[] b, Req q) {
		int eol = indexOf(b, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		if (eol < 0) {
			return;
		}
		byte[] delim = ("\r\n" + new String(b, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = eol + 2;
		while (true) {
			int headEnd = indexOf(b, blank, pos);
			int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
			if (next < 0) {
				return;
			}
			String head = new String(b, pos, headEnd - pos, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(b, headEnd + 4, next);
			Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
			if (name.find()) {
				if (file.find()) {
					q.files.put(name.group(1), new Object[] { file.group(1), value });
				} else {
					q.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next + delim.length;
			if (pos + 1 < b.length && b[pos] == '-' && b[pos + 1] == '-') {
				return;
			}
			pos += 2;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- actions ----

	/** Answers one action: a word, a file name, a JSON list/object (List/Map), HTML, or null (404). */
	private Object action(String name, Req q) {
		if (!OPEN.contains(name) && !SESSION.contains(name)) {
			return null;
		} else if (SESSION.contains(name) && q.user == null) {
			return "login";
		}
		U me = q.user;
		String viewer = me == null ? null : me.id;
		switch (name) {
		case "user_login": {
			U u = users.get(q.p.getOrDefault("id", ""));
			if (u == null || !u.password.equals(q.p.get("password"))) {
				return "fail";
			}
			sessions.remove(q.sid); // no-op without a session
			q.setCookie = UUID.randomUUID().toString().replace("-", "");
			sessions.put(q.setCookie, u.id);
			return userView(u, u.id);
		}
		case "user_logOut":
			sessions.remove(q.sid); // no-op without a session
			return "success";
		case "get_update":
			return version;
		case "news_latest":
			return page(newsViews(sorted(news, true), viewer), q);
		case "news_user": {
			List<N> l = new ArrayList<>();
			for (N n : sorted(news, true)) {
				if (n.authorId.equals(q.p.get("user.id"))) {
					l.add(n);
				}
			}
			return page(newsViews(l, viewer), q);
		}
		case "notice_list":
			return notices;
		case "user_teacher":
		case "user_publicnum":
		case "user_seek_teacher":
		case "user_seek_pub": {
			int status = name.endsWith("teacher") ? 1 : 2;
			String key = name.contains("seek") ? q.p.getOrDefault("user.name", "") : "";
			List<Map<String, Object>> l = new ArrayList<>();
			for (U u : users.values()) {
				if (u.status == status && u.name.contains(key)) {
					l.add(userView(u, viewer));
				}
			}
			return page(l, q);
		}
		case "user_following":
		case "user_fans": {
			boolean fans = name.equals("user_fans");
			List<Map<String, Object>> l = new ArrayList<>();
			for (String[] f : follows) {
				if (f[fans ? 1 : 0].equals(me.id)) {
					l.add(userView(users.get(f[fans ? 0 : 1]), viewer));
				}
			}
			return page(l, q);
		}
		case "follow_add":
		case "follow_cancel": {
			String start = q.p.get("follow.startId");
			if (start == null || !users.containsKey(start) || start.equals(me.id)) {
				return "fail";
			}
			boolean had = follows.removeIf(f -> f[0].equals(me.id) && f[1].equals(start));
			if (name.equals("follow_add")) {
				follows.add(new String[] { me.id, start });
				return had ? "exist" : "success";
			}
			return had ? "success" : "fail";
		}
		case "collect_add":
		case "collect_cancel": {
			N n = newsById(q.p.get("collect.news.id"));
			if (n == null) {
				return "fail";
			}
			List<Integer> l = collects.computeIfAbsent(me.id, k -> new ArrayList<>());
			boolean had = l.remove(Integer.valueOf(n.id));
			if (name.equals("collect_add")) {
				l.add(n.id);
				return had ? "exist" : "success";
			}
			return had ? "success" : "fail";
		}
		case "collect_list": {
			List<N> l = new ArrayList<>();
			for (Integer id : collectsOf(me.id)) {
				l.add(newsById(String.valueOf(id)));
			}
			return page(newsViews(l, viewer), q);
		}
		case "comment_list": {
			N n = newsById(q.p.get("comment.news.id"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (C c : comments) {
				if (n != null && c.newsId == n.id) {
					l.add(commentView(c, viewer));
				}
			}
			return page(l, q);
		}
		case "comment_myreply":
		case "comment_replyme": {
			boolean mine = name.equals("comment_myreply");
			List<Map<String, Object>> l = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				C c = comments.get(i);
				if (mine ? c.authorId.equals(me.id) : me.id.equals(c.replyId) && !c.authorId.equals(me.id)) {
					l.add(commentView(c, viewer));
				}
			}
			l.sort(Comparator.comparing(m -> (String) m.get("postTime"), Comparator.reverseOrder()));
			if (!mine && pageNo(q) == 1) {
				me.newReply = 0;
			}
			return page(l, q);
		}
		case "comment_add": {
			N n = newsById(q.p.get("comment.news.id"));
			String content = q.p.get("comment.content");
			if (n == null || content == null || content.trim().isEmpty()) {
				return "fail";
			}
			C c = new C();
			c.id = ++nextComment;
			c.newsId = n.id;
			c.authorId = me.id;
			c.replyId = q.p.getOrDefault("comment.replyId", n.authorId);
			String replyName = q.p.get("comment.replyName");
			c.replyName = replyName == null || replyName.isEmpty() ? null : replyName;
			c.content = content;
			c.postTime = new Date();
			comments.add(c);
			U target = users.get(c.replyId);
			if (target != null && target != me) {
				target.newReply++;
			}
			return "success";
		}
		case "news_send": {
			String title = q.p.get("news.title");
			if (me.status == 0 || title == null || title.trim().isEmpty()) {
				return "fail";
			}
			N n = new N();
			n.id = ++nextNews;
			n.title = title;
			n.content = q.p.getOrDefault("news.content", "");
			String pics = q.p.get("news.newsPics");
			n.newsPics = pics == null || pics.isEmpty() ? null : pics;
			n.authorId = me.id;
			n.postTime = new Date();
			news.add(n);
			return "success";
		}
		case "upload_newspic":
		case "upload_head": {
			Object[] f = q.files.get("file");
			if (f == null) {
				return "fail";
			}
			String fn = ((String) f[0]).toLowerCase();
			String ext = fn.endsWith(".jpg") || fn.endsWith(".jpeg") ? ".jpg" : ".png";
			boolean head = name.equals("upload_head");
			String stored = (head ? "head_" : "pic_") + me.id + "_" + (++nextFile) + ext;
			files.put((head ? "imghead/" : "newspic/") + stored, (byte[]) f[1]);
			if (head) {
				me.headUrl = stored;
			}
			return stored;
		}
		case "user_modify_intro":
			me.intro = q.p.getOrDefault("user.intro", "");
			return "success";
		case "user_modify_email": {
			String mail = q.p.getOrDefault("user.email", "").trim();
			if (mail.isEmpty()) {
				return "fail";
			}
			for (U u : users.values()) {
				if (u != me && mail.equalsIgnoreCase(u.email)) {
					return "exist";
				}
			}
			me.email = mail;
			return "success";
		}
		case "user_modify_psw": {
			String psw = q.p.getOrDefault("user.password", "");
			if (!me.password.equals(q.p.get("oldPassword"))) {
				return "error";
			}
			if (psw.isEmpty()) {
				return "fail";
			}
			me.password = psw;
			return "success";
		}
		case "opinion_feedback": {
			String content = q.p.getOrDefault("op.content", "").trim();
			if (content.isEmpty()) {
				return "fail";
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("userId", viewer);
			m.put("content", content);
			m.put("postTime", fmt.format(new Date()));
			feedback.add(m);
			return "success";
		}
		case "findpsw_forget":
			return "<html><head><meta charset=\"UTF-8\"><title>找回密码</title></head><body>"
					+ "<h3>找回密码</h3><p>请携带学生证或工作证到所在学院办公室重置密码。</p></body></html>";
		default:
			return null;
		}
	}

	// ---- views (what the app's Gson reads) ----

	private int pageNo(Req q) {
		try {
			return Math.max(1, Integer.parseInt(q.p.getOrDefault("page", "1").trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private <T> List<T> page(List<T> all, Req q) {
		int from = Math.min(all.size(), (pageNo(q) - 1) * PAGE);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	private List<N> sorted(List<N> l, boolean newestFirst) {
		List<N> s = new ArrayList<>(l);
		Comparator<N> c = Comparator.<N, Date>comparing(n -> n.postTime).thenComparingInt(n -> n.id);
		s.sort(newestFirst ? c.reversed() : c);
		return s;
	}

	private N newsById(String id) {
		for (N n : news) {
			if (String.valueOf(n.id).equals(id)) {
				return n;
			}
		}
		return null;
	}

	/** User fields; focus tells whether viewer follows u. */
	private Map<String, Object> userView(U u, String viewer) {
		int followNum = 0, newsNum = 0;
		boolean focus = false;
		for (String[] f : follows) {
			followNum += f[0].equals(u.id) ? 1 : 0;
			focus |= f[0].equals(viewer) && f[1].equals(u.id);
		}
		for (N n : news) {
			newsNum += n.authorId.equals(u.id) ? 1 : 0;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", u.id);
		m.put("name", u.name);
		m.put("intro", u.intro);
		m.put("headUrl", u.headUrl);
		m.put("status", u.status);
		m.put("newReply", u.newReply);
		m.put("followNum", followNum);
		m.put("newsNum", newsNum);
		m.put("focus", focus);
		return m;
	}

	private Map<String, Object> newsView(N n, String viewer) {
		U author = users.get(n.authorId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", n.id);
		m.put("title", n.title);
		m.put("content", n.content);
		m.put("newsPics", n.newsPics);
		m.put("date", day.format(n.postTime));
		m.put("postTime", fmt.format(n.postTime));
		m.put("authorName", author.name);
		m.put("user", userView(author, viewer));
		return m;
	}

	private List<Map<String, Object>> newsViews(List<N> l, String viewer) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (N n : l) {
			out.add(newsView(n, viewer));
		}
		return out;
	}

	private Map<String, Object> commentView(C c, String viewer) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("authorId", c.authorId);
		m.put("authorName", users.get(c.authorId).name);
		m.put("replyName", c.replyName);
		m.put("content", c.content);
		m.put("postTime", fmt.format(c.postTime));
		m.put("news", newsView(newsById(String.valueOf(c.newsId)), viewer));
		return m;
	}

	// ---- pictures ----

	/** A w x h PNG of one colour (hex "RRGGBB"), encoded by hand. */
	static byte[] png(int w, int h, String hex) {
		int rgb = Integer.parseInt(hex, 16);
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + 3 * w];
				for (int x = 0; x < w; x++) {
					row[1 + 3 * x] = (byte) (rgb >> 16);
					row[2 + 3 * x] = (byte) (rgb >> 8);
					row[3 + 3 * x] = (byte) rgb;
				}
				for (int y = 0; y < h; y++) {
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream i = new DataOutputStream(ihdr);
			i.writeInt(w);
			i.writeInt(h);
			i.write(new byte[] { 8, 2, 0, 0, 0 }); // 8-bit RGB
			chunk(d, "IHDR", ihdr.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
