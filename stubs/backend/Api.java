// Stand-in for the app's backend actions (see StubServer): the in-memory store and one handler per
// action path, or per "method" of the data envelope on the */request.action paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
	interface H {
		Object run(Req r);
	}

	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg, null, false, false);
			this.code = code;
		}
	}

	static final class Req {
		final Map<String, Object> p;
		final String uid, token, host, city;
		String code = "200", msg = "成功";

		Req(Map<String, Object> p, String uid, String token, String host) {
			this.p = p;
			this.uid = uid;
			this.token = token;
			this.host = host;
			this.city = host.startsWith("sh.") ? "上海" : "北京";
		}

		String s(String k) {
			return str(p.get(k));
		}

		boolean has(String k) {
			return p.containsKey(k);
		}
	}

	private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();
	private static final Gson IN = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final Map<String, H> routes = new HashMap<String, H>();
	private static final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), houses = new LinkedHashMap<>(),
			leases = new LinkedHashMap<>(), trades = new LinkedHashMap<>();
	private static final List<Map<String, Object>> favs = new ArrayList<>(), letters = new ArrayList<>(), bids = new ArrayList<>(),
			comments = new ArrayList<>(), posts = new ArrayList<>(), quotes = new ArrayList<>(), feedback = new ArrayList<>(),
			appts = new ArrayList<>(), msgs = new ArrayList<>();
	private static final Map<String, List<Map<String, Object>>> sms = new HashMap<>();
	/** "a>b": b shows in a's contact list without any letter. */
	private static final Set<String> links = new LinkedHashSet<>();
	private static int seq;

	static String json(Object o) {
		return OUT.toJson(o);
	}

	@SuppressWarnings("unchecked")
	static synchronized String call(String path, Map<String, Object> q, String host) {
		Map<String, Object> p = new LinkedHashMap<String, Object>(q);
		String uid = str(p.get("userid")), token = str(p.get("token")), key = path;
		if (p.containsKey("data")) {
			String d = str(p.get("data")).trim();
			Object o = null;
			try {
				o = IN.fromJson(d.startsWith("data=") ? d.substring(5) : d, Object.class);
			} catch (RuntimeException e) {
				// not JSON: left as a plain parameter
			}
			if (o instanceof Map) {
				Map<String, Object> env = (Map<String, Object>) o;
				for (Map.Entry<String, Object> e : env.entrySet()) {
					if (!e.getKey().equals("params")) {
						p.put(e.getKey(), e.getValue());
					}
				}
				if (env.get("params") instanceof Map) {
					p.putAll((Map<String, Object>) env.get("params"));
				}
				uid = env.containsKey("userid") ? str(env.get("userid")) : uid;
				token = env.containsKey("token") ? str(env.get("token")) : token;
				key = path.endsWith("request.action") ? path + "#" + str(env.get("method")) : path;
			}
		}
		Req r = new Req(p, uid, token, host);
		H h = routes.get(key);
		Object result;
		try {
			failIf(h == null, "404", "没有这个接口");
			result = h.run(r);
		} catch (Fail f) {
			r.code = f.code;
			r.msg = f.getMessage();
			result = M();
		}
		return json(M("status", M("code", r.code, "msg", r.msg), "result", result == null ? M() : result));
	}

	// ---- helpers

	static Map<String, Object> M(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String str(Object o) {
		if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) {
			return String.valueOf(((Double) o).longValue());
		}
		return o == null ? "" : String.valueOf(o);
	}

	private static double num(Object o, double d) {
		try {
			return Double.parseDouble(str(o).trim());
		} catch (NumberFormatException e) {
			return d;
		}
	}

	private static String next() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long age(Object ct) {
		try {
			return new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(ct)).getTime();
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}

	private static void failIf(boolean bad, String code, String msg) {
		if (bad) {
			throw new Fail(code, msg);
		}
	}

	private static boolean free(String v) {
		return v.trim().isEmpty() || v.equals("-1") || v.equals("null");
	}

	private static List<String> parts(String s, String sep) {
		List<String> l = new ArrayList<String>();
		for (String x : s.split(sep)) {
			if (!x.trim().isEmpty()) {
				l.add(x.trim());
			}
		}
		return l;
	}

	private static <T> List<T> where(Collection<T> c, Predicate<T> p) {
		return c.stream().filter(p).collect(Collectors.toList());
	}

	private static <T> List<T> rev(Collection<T> c) {
		List<T> l = new ArrayList<T>(c);
		Collections.reverse(l);
		return l;
	}

	/** Town names with or without their 区/县 suffix. */
	private static String nt(Object t) {
		return str(t).trim().replaceAll("[区县]$", "");
	}

	private static double dist(double la1, double lo1, double la2, double lo2) {
		double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2) + Math.cos(Math.toRadians(la1))
				* Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(a));
	}

	/** Metres from (lat, lon) to a house, or NaN when either lacks a position. */
	private static double away(double la, double lo, Map<String, Object> h) {
		double hl = num(h.get("latitude"), Double.NaN), ho = num(h.get("longitude"), Double.NaN);
		return Double.isNaN(la + lo + hl + ho) ? Double.NaN : dist(la, lo, hl, ho);
	}

	private static Map<String, Object> page(Req r, List<Map<String, Object>> all) {
		int cp = Math.max(1, (int) num(r.p.get("current_page"), 1)), n = Math.max(1, (int) num(r.p.get("count_per_page"), 10));
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(all.subList(Math.min((cp - 1) * n, all.size()), Math.min(cp * n, all.size())));
		String pages = String.valueOf((all.size() + n - 1) / n);
		if (l.isEmpty() && cp > 1) {
			r.code = "1003";
			r.msg = "没有更多数据了";
		}
		for (Map<String, Object> m : l) {
			if (m.containsKey("leaseid")) {
				m.putAll(M("current_page", "" + cp, "count_per_page", "" + n, "page_count", pages));
			}
		}
		return M("list", l, "current_page", "" + cp, "count_per_page", "" + n, "page_count", pages, "count", "" + all.size());
	}

	private static void on(String path, H h) {
		routes.put(path, h);
	}

	// ---- users

	private static Map<String, Object> newUser(String phone, String pwd, String nick, String gender, String pic) {
		Map<String, Object> u = M("uid", next(), "username", phone, "phone", phone, "password", pwd, "nickname", nick, "gender", gender,
				"pic", pic, "age", "", "hobby", "", "job", "", "income", "", "signature", "", "qq", "", "qqid", "", "webid", "",
				"show", "1", "authstatus", "0", "status", "1", "ct", now(), "userPic", "", "authpic", "",
				"token", UUID.randomUUID().toString().replace("-", ""));
		users.put(str(u.get("uid")), u);
		return u;
	}

	private static Map<String, Object> byName(String name) {
		return where(users.values(), u -> !name.isEmpty() && (name.equals(u.get("username")) || name.equals(u.get("phone")))).stream()
				.findFirst().orElse(null);
	}

	private static Map<String, Object> user(String uid) {
		Map<String, Object> u = users.get(uid);
		failIf(u == null, "1002", "用户不存在");
		return u;
	}

	private static Map<String, Object> auth(Req r) {
		Map<String, Object> u = users.get(r.uid);
		failIf(u == null || r.token.isEmpty() || !r.token.equals(u.get("token")), "1001", "请重新登录");
		return u;
	}

	private static final String[] UKEYS = { "uid", "username", "phone", "nickname", "gender", "pic", "age", "hobby", "job", "income",
			"signature", "qq", "qqid", "webid", "show", "authstatus", "status", "ct", "userPic" };

	/** A user as others see it (full: as its owner sees it, with the token). */
	private static Map<String, Object> prof(Req r, Map<String, Object> u, boolean full) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : UKEYS) {
			m.put(k, str(u.get(k)));
		}
		String uid = str(u.get("uid")), pic = str(u.get("pic"));
		m.put("userid", uid);
		m.put("pic", pic.isEmpty() || pic.startsWith("http") ? pic : "http://" + r.host + "/avatar/" + pic);
		if (full) {
			m.put("token", u.get("token"));
		} else if ("0".equals(u.get("show")) && !uid.equals(r.uid)) {
			m.put("phone", "");
		}
		int n = 0, good = 0, bad = 0;
		for (Map<String, Object> h : houses.values()) {
			n += uid.equals(h.get("sendid")) && age(h.get("ct")) < 30 * 86400000L ? 1 : 0;
		}
		for (Map<String, Object> t : trades.values()) {
			Object e = uid.equals(t.get("lesseeid")) ? t.get("ownerEstimate") : uid.equals(t.get("ownerid")) ? t.get("lesseeEstimate") : "";
			good += "1".equals(e) ? 1 : 0;
			bad += "2".equals(e) ? 1 : 0;
		}
		m.put("housingCount", "" + n);
		m.put("comm", Arrays.asList(M("1", "" + good, "2", "" + bad)));
		return m;
	}

	private static Map<String, Object> brief(Req r, String uid, String... keys) {
		Map<String, Object> u = prof(r, user(uid), false), m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			m.put(k, u.get(k));
		}
		return m;
	}

	private static void message(String uid, String title, String text) {
		msgs.add(M("id", Integer.valueOf(next()), "uid", uid, "title", title, "context", text, "status", "0", "uri", "", "ct", now(),
				"type", "1", "shareTitle", "", "shareContent", "", "shareImageUrl", "", "shareUrl", ""));
	}

	// ---- houses

	private static final String[] HKEYS = { "hid", "sendid", "title", "htype", "roomcount", "town", "district", "area", "city", "size",
			"rent", "paytype", "describe", "floor", "orientation", "conf_info", "latitude", "longitude", "video", "status", "ct", "bt",
			"browsecount", "entryType" };
	private static final String[] EDIT = { "title", "htype", "roomcount", "town", "district", "area", "size", "rent", "paytype",
			"describe", "floor", "orientation", "latitude", "longitude", "video", "status" };
	private static final String[] STATUS = { "未发布", "可租", "竞价中", "已成交", "已出租" };
	private static final String[] HTYPE = { "房源", "整租", "转租", "主卧", "次卧", "隔断" };

	private static Map<String, Object> newHouse(Req r, Map<String, Object> owner, String entry) {
		Map<String, Object> h = new LinkedHashMap<String, Object>();
		for (String k : HKEYS) {
			h.put(k, "");
		}
		String city = r.s("city").replace("市", "");
		h.putAll(M("hid", next(), "sendid", owner.get("uid"), "htype", "1", "status", "1", "ct", now(), "browsecount", "0",
				"entryType", entry, "city", city.isEmpty() ? r.city : city, "deed", "0", "deedpic", "", "pics", new ArrayList<Object>()));
		houses.put(str(h.get("hid")), h);
		return h;
	}

	@SuppressWarnings("unchecked")
	private static void edit(Req r, Map<String, Object> h) {
		for (String k : EDIT) {
			if (r.has(k)) {
				h.put(k, r.s(k).trim());
			}
		}
		if (r.has("confinfo")) {
			h.put("conf_info", r.s("confinfo"));
		}
		List<String> pic = parts(r.s("pic"), ";"), small = parts(r.s("urlSmall"), ";");
		for (int i = 0; i < pic.size(); i++) {
			((List<Object>) h.get("pics")).add(M("hpid", next(), "pic", pic.get(i), "mpic", i < small.size() ? small.get(i) : pic.get(i), "ct", now()));
		}
	}

	private static Map<String, Object> house(Req r, String hid) {
		Map<String, Object> h = houses.get(hid);
		failIf(h == null, "1002", "房源不存在");
		return h;
	}

	private static Map<String, Object> mine(Req r, String hid) {
		Map<String, Object> h = house(r, hid);
		failIf(!auth(r).get("uid").equals(h.get("sendid")), "1005", "不是您发布的房源");
		return h;
	}

	private static int status(Map<String, Object> h) {
		return (int) num(h.get("status"), 0);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> hv(Req r, Map<String, Object> h) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : HKEYS) {
			m.put(k, str(h.get(k)));
		}
		String hid = str(h.get("hid")), fl = str(h.get("floor"));
		Map<String, Object> o = users.get(str(h.get("sendid")));
		String au = o != null && ("2".equals(o.get("authstatus")) || "4".equals(o.get("authstatus"))) ? "2" : str(h.get("deed"));
		int st = status(h), ht = (int) num(h.get("htype"), 0);
		String[] f = fl.split("/");
		int fi = f.length == 2 ? (int) num(f[0], 0) : 0;
		m.put("floorText", f.length != 2 ? fl : "3".equals(f[1]) && fi >= 1 && fi <= 3 ? "低中高".charAt(fi - 1) + "楼层" : f[0] + "层/共" + f[1] + "层");
		m.put("statusText", st >= 0 && st < STATUS.length ? STATUS[st] : "");
		m.put("cityNumber", "上海".equals(h.get("city")) ? "021" : "010");
		m.put("payType", m.get("paytype"));
		m.put("authstatus", au);
		m.put("phone", o == null ? "" : str(o.get("phone")));
		List<Object> tags = new ArrayList<Object>();
		tags.add(M("text", ht >= 0 && ht < HTYPE.length ? HTYPE[ht] : HTYPE[0], "R", "52", "G", "188", "B", "227"));
		if (age(h.get("ct")) < 7 * 86400000L) {
			tags.add(M("text", "新发布", "R", "255", "G", "153", "B", "0"));
		}
		if (!str(h.get("video")).isEmpty()) {
			tags.add(M("text", "有视频", "R", "153", "G", "102", "B", "204"));
		}
		if ("2".equals(au)) {
			tags.add(M("text", "已认证", "R", "0", "G", "170", "B", "85"));
		}
		if (st == 2) {
			tags.add(M("text", "竞价中", "R", "230", "G", "60", "B", "60"));
		}
		m.put("tags", tags);
		List<Object> pl = new ArrayList<Object>();
		for (Map<String, Object> p : (List<Map<String, Object>>) h.get("pics")) {
			pl.add(M("hid", hid, "hpid", p.get("hpid"), "pic", p.get("pic"), "mpic", p.get("mpic"), "describe", "", "ct", p.get("ct")));
		}
		m.put("picList", pl);
		m.putAll(M("isGood", "0", "wishtime", "", "recommend", "0", "isPicCount", pl.isEmpty() ? "0" : "1", "isVideo",
				str(h.get("video")).isEmpty() ? "0" : "1", "isTouch", "0", "linkName", "", "linkUrl", "", "remark", "", "truescore", "0",
				"away", "", "disable", "0", "dt", "", "et", ""));
		return m;
	}

	private static List<Map<String, Object>> views(Req r, List<Map<String, Object>> hs) {
		return hs.stream().map(h -> hv(r, h)).collect(Collectors.toList());
	}

	/** Groups published houses by one field: name, count, centre (average position, else the town's). */
	private static List<Object> groups(Req r, List<Map<String, Object>> hs, String field) {
		Map<String, List<Map<String, Object>>> g = new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> h : hs) {
			String k = field.equals("town") ? nt(h.get("town")) : str(h.get(field)).trim();
			if (status(h) >= 1 && !k.isEmpty()) {
				g.computeIfAbsent(k, x -> new ArrayList<Map<String, Object>>()).add(h);
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (Map.Entry<String, List<Map<String, Object>>> e : g.entrySet()) {
			double la = 0, lo = 0;
			int n = 0;
			for (Map<String, Object> h : e.getValue()) {
				double a = num(h.get("latitude"), Double.NaN), b = num(h.get("longitude"), Double.NaN);
				if (!Double.isNaN(a + b)) {
					la += a;
					lo += b;
					n++;
				}
			}
			String[] c = field.equals("town") || n == 0 ? centre(str(e.getValue().get(0).get("city")), nt(e.getValue().get(0).get("town"))) : null;
			String lat = c != null ? c[1] : n > 0 ? "" + la / n : "0", lon = c != null ? c[0] : n > 0 ? "" + lo / n : "0";
			String cnt = "" + e.getValue().size();
			l.add(M("name", e.getKey(), "count", cnt, "lat", lat, "lon", lon, e.getKey(), cnt));
		}
		return l;
	}

	/** {lon, lat} of a town from the reference rows. */
	private static String[] centre(String city, String town) {
		for (String row : Places.TOWNS) {
			String[] f = row.split("\\|", -1);
			if ((city.isEmpty() || f[0].equals(city)) && nt(f[1]).equals(town) && !f[2].isEmpty()) {
				return f[2].split(",");
			}
		}
		return null;
	}

	private static List<Map<String, Object>> published() {
		return where(houses.values(), h -> status(h) >= 1);
	}

	// ---- leases

	private static Map<String, Object> lease(String uid, Map<String, Object> u, Object las) {
		Map<String, Object> l = M("leaseid", next(), "userid", uid, "nickname", str(u.get("nickname")), "phone", str(u.get("phone")),
				"gender", str(u.get("gender")), "roomcount", "", "min_rent", "0", "max_rent", "0", "w_t_period", "", "describe", "",
				"las", las, "ct", now(), "pay_type", "", "service_time", "0", "service_status", "0", "is_del", "0", "c_num", "0",
				"c_remark", "", "entry_type", "1", "user_device", "android");
		leases.put(str(l.get("leaseid")), l);
		return l;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> lv(Req r, Map<String, Object> l) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(l);
		List<Object> las = new ArrayList<Object>();
		int i = 0;
		for (Map<String, Object> a : (List<Map<String, Object>>) l.get("las")) {
			String lon = str(a.get("lon")), lat = str(a.get("lat"));
			las.add(M("addr", str(a.get("addr")), "lon", lon, "lat", lat, "loca", lon + "," + lat, "sid", l.get("leaseid"), "slid", "" + ++i));
		}
		m.put("las", las);
		m.put("statusMsg", "1".equals(l.get("is_del")) ? "已删除" : "8".equals(l.get("service_status")) ? "已关闭" : "等待管家联系");
		m.put("user", prof(r, user(str(l.get("userid"))), false));
		m.putAll(M("current_page", "1", "count_per_page", "10", "page_count", "1"));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> las(Object o) {
		if (o instanceof String && str(o).trim().startsWith("[")) {
			o = IN.fromJson(str(o), Object.class);
		}
		List<Object> l = new ArrayList<Object>();
		if (o instanceof List) {
			for (Object a : (List<Object>) o) {
				if (a instanceof Map) {
					Map<String, Object> m = (Map<String, Object>) a;
					l.add(M("addr", str(m.get("addr")), "lon", str(m.get("lon")), "lat", str(m.get("lat"))));
				}
			}
		}
		return l;
	}

	private static Map<String, Object> activeLease(String uid) {
		return where(rev(leases.values()), l -> uid.equals(l.get("userid")) && "0".equals(l.get("is_del"))).stream().findFirst().orElse(null);
	}

	// ---- endpoints

	static {
		// users and accounts
		on("/user/request.action#login", r -> {
			Map<String, Object> u = byName(r.s("username"));
			failIf(u == null || str(u.get("password")).isEmpty() || !u.get("password").equals(r.s("password")), "1011", "用户名或密码错误");
			return prof(r, u, true);
		});
		on("/user/request.action#nopassword", r -> {
			Map<String, Object> u = byName(r.s("username"));
			failIf(r.s("username").isEmpty(), "1004", "请输入手机号");
			return prof(r, u != null ? u : newUser(r.s("username"), "", r.s("username"), "1", ""), true);
		});
		on("/user/request.action#register", r -> {
			failIf(r.s("username").isEmpty() || byName(r.s("username")) != null, "1009", "用户已存在");
			return prof(r, newUser(r.s("username"), r.s("password"), r.s("nickName"), r.s("gender"), r.s("pic")), true);
		});
		on("/user/request.action#resetUserPwd", r -> {
			Map<String, Object> u = byName(r.s("phone"));
			failIf(u == null, "1002", "用户不存在");
			u.put("password", r.s("password"));
			return M();
		});
		on("/user/request.action#changepwd", r -> {
			Map<String, Object> u = auth(r);
			failIf(!str(u.get("password")).equals(r.s("src_pwd")), "1011", "原密码错误");
			u.put("password", r.s("password"));
			return M();
		});
		H lookUser = r -> prof(r, user(r.has("uid") ? r.s("uid") : r.s("userid")), false);
		on("/user/request.action#findUserByID", lookUser);
		on("/user!lookUser.action", lookUser);
		on("/user/request.action#updateUser", r -> {
			Map<String, Object> u = auth(r);
			for (String k : new String[] { "nickname", "gender", "age", "signature", "hobby", "job", "income", "pic", "webid", "qqid" }) {
				if (r.has(k)) {
					u.put(k, r.s(k));
				}
			}
			// The app sends only the photos added in this edit, as ";url1;url2": they join the album.
			if (r.has("userPic")) {
				u.put("userPic", str(u.get("userPic")) + r.s("userPic"));
			}
			if (r.has("showPhone")) {
				u.put("show", r.s("showPhone"));
			}
			return prof(r, u, true);
		});
		on("/user!register.action", r -> {
			String phone = r.s("username");
			failIf(phone.length() < 6 || byName(phone) != null, "1009", "用户已存在");
			return prof(r, newUser(phone, phone.substring(phone.length() - 6), r.s("nickName"), r.s("gender"), ""), true);
		});
		on("/user!registerGetQQ.action", r -> {
			failIf(r.s("qqid").isEmpty(), "1004", "缺少qqid");
			for (Map<String, Object> u : where(users.values(), u -> r.s("qqid").equals(u.get("qqid")))) {
				return prof(r, u, true);
			}
			Map<String, Object> u = newUser("qq_" + r.s("qqid"), "", "QQ用户", "1", "");
			u.put("phone", "");
			u.put("qqid", r.s("qqid"));
			return prof(r, u, true);
		});
		on("/user!uploadIDCode.action", r -> {
			Map<String, Object> u = auth(r);
			u.put("authpic", r.s("url"));
			u.put("authstatus", "1");
			return M();
		});
		on("/user!searchUser.action", r -> {
			String key = r.has("phone") ? r.s("phone").trim() : r.s("username").trim();
			List<Map<String, Object>> l = where(users.values(), u -> !key.isEmpty() && (key.equals(u.get("phone")) || key.equals(u.get("username"))));
			l = l.isEmpty() ? where(users.values(), u -> !key.isEmpty() && str(u.get("nickname")).contains(key)) : l;
			l = l.stream().map(u -> prof(r, u, false)).collect(Collectors.toList());
			if (l.isEmpty()) {
				r.code = "1002";
				r.msg = "用户不存在";
			}
			return page(r, l);
		});
		on("/user!getRongToken.action", r -> M("rong_token", "rong-" + auth(r).get("uid")));

		// SMS gateway: keeps the code the app made up, per phone, five a day
		H sendSms = r -> {
			String phone = r.s("phone").trim();
			failIf(!phone.matches("1\\d{10}"), "2233", "手机号码格式有误");
			// codeType 0 asks for a registration code, except on the older app's servers (*.rental-app.example),
			// whose login and password reset send it too
			failIf("0".equals(r.s("codeType")) && !r.host.contains(".rental-app.") && byName(phone) != null, "1009", "用户已存在");
			List<Map<String, Object>> l = sms.computeIfAbsent(phone, k -> new ArrayList<Map<String, Object>>());
			String today = now().substring(0, 10);
			failIf(l.stream().filter(m -> str(m.get("ct")).startsWith(today)).count() >= 5, "22", "每个手机号码每天只能获取5条验证码");
			l.add(M("phone", phone, "code", r.s("code"), "codeType", r.s("codeType"), "ct", now()));
			return M();
		};
		on("/message/getSMSCode.action", sendSms);
		on("/message/getSMSCodeVoice.action", sendSms);
		// what the phone received, for tests playing the user
		on("/debug/sms", r -> M("list", sms.getOrDefault(r.s("phone").trim(), new ArrayList<Map<String, Object>>())));

		// houses
		on("/housing!pageList.action", r -> {
			String st = r.s("status"), town = r.s("town"), dis = r.s("district"), area = r.s("area").trim(), rc = r.s("roomcount");
			double la = num(r.has("lat") ? r.p.get("lat") : r.p.get("latitude"), Double.NaN);
			double lo = num(r.has("lon") ? r.p.get("lon") : r.p.get("longitude"), Double.NaN);
			double min = num(r.p.get("minRent"), 0), max = num(r.p.get("maxRent"), Double.MAX_VALUE);
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			Map<Map<String, Object>, Double> d = new java.util.IdentityHashMap<Map<String, Object>, Double>();
			for (Map<String, Object> h : rev(houses.values())) {
				double rent = num(h.get("rent"), 0), rooms = num(str(h.get("roomcount")).split("-")[0], 0), a = away(la, lo, h);
				if ((free(st) ? status(h) < 1 : !st.equals(h.get("status"))) || !free(town) && !nt(town).equals(nt(h.get("town")))
						|| !free(dis) && !dis.equals(h.get("district")) || !area.isEmpty() && !str(h.get("area")).contains(area)
						|| rent < min || rent > max || !free(rc) && !rc.equals("0") && (rc.equals("4") ? rooms < 4 : rooms != num(rc, 0))
						|| !free(r.s("htype")) && !r.s("htype").equals(h.get("htype"))
						|| !free(r.s("entryType")) && !r.s("entryType").equals(h.get("entryType"))
						|| !r.city.equals(h.get("city"))
						|| "true".equals(r.s("ispic")) && ((List<?>) h.get("pics")).isEmpty()
						|| !Double.isNaN(la + lo) && !(a <= 3000)) {
					continue;
				}
				l.add(h);
				d.put(h, a);
			}
			String o = r.s("orderCondition");
			if (o.equals("rentAsc") || o.equals("rentDesc")) {
				l.sort(Comparator.comparingDouble(h -> num(h.get("rent"), 0) * (o.equals("rentAsc") ? 1 : -1)));
			} else if (!Double.isNaN(la + lo)) {
				l.sort(Comparator.comparingDouble(d::get));
			}
			List<Map<String, Object>> v = views(r, l);
			for (int i = 0; i < v.size(); i++) {
				v.get(i).put("away", Double.isNaN(d.get(l.get(i))) ? "" : "" + Math.round(d.get(l.get(i))));
			}
			return page(r, v);
		});
		on("/housing!addHousing.action", r -> {
			Map<String, Object> u = auth(r);
			for (String k : new String[] { "title", "area", "rent", "roomcount" }) {
				failIf(r.s(k).trim().isEmpty(), "1004", "请填写完整的房源信息");
			}
			Map<String, Object> h = newHouse(r, u, "1");
			edit(r, h);
			return M("hid", h.get("hid"));
		});
		on("/housing!updateHousing.action", r -> {
			edit(r, mine(r, r.s("hid")));
			return M();
		});
		on("/housing!publishHousing.action", r -> {
			mine(r, r.s("hid")).put("status", r.s("status"));
			return M();
		});
		on("/housing!deleteHousing.action", r -> {
			String hid = str(mine(r, r.s("hid")).get("hid"));
			houses.remove(hid);
			favs.removeIf(f -> "1".equals(f.get("ctype")) && hid.equals(f.get("target")));
			bids.removeIf(b -> hid.equals(b.get("hid")));
			return M();
		});
		on("/housing!deletepic.action", r -> {
			((List<?>) mine(r, r.s("hid")).get("pics")).removeIf(p -> r.s("pid").equals(((Map<?, ?>) p).get("hpid")));
			return M();
		});
		on("/housing!uploadHousingDeel.action", r -> {
			Map<String, Object> h = mine(r, r.s("hid"));
			h.put("deedpic", r.s("url"));
			h.put("deed", "1");
			return M();
		});
		on("/housing!lookHousing.action", r -> {
			Map<String, Object> h = house(r, r.s("hid"));
			h.put("browsecount", "" + ((int) num(h.get("browsecount"), 0) + 1));
			Map<String, Object> m = prof(r, user(str(h.get("sendid"))), false);
			m.put("user", prof(r, user(str(h.get("sendid"))), false));
			m.put("housing", hv(r, h));
			return m;
		});
		on("/housing!getCityMapList.action", r -> {
			String lv = r.s("mapLevel");
			double la = num(r.p.get("lat"), Double.NaN), lo = num(r.p.get("lon"), Double.NaN);
			if (lv.isEmpty() || lv.equals("1")) {
				return M("count_town_by_city", groups(r, published(), "town"));
			}
			List<Map<String, Object>> l = where(published(), h -> Double.isNaN(la + lo)
					? (free(r.s("town")) || nt(r.s("town")).equals(nt(h.get("town")))) && (free(r.s("district")) || r.s("district").equals(h.get("district")))
					: away(la, lo, h) <= (lv.equals("2") ? 5000 : 2000));
			return M("count_town_by_city", groups(r, l, lv.equals("2") ? "district" : "area"));
		});
		on("/housing!getCityMapListByLoca.action", r -> {
			boolean byTown = r.has("town");
			List<Map<String, Object>> l = where(published(), h -> byTown ? nt(r.s("town")).equals(nt(h.get("town"))) : r.s("district").equals(h.get("district")));
			return M("count_town_by_city", groups(r, l, byTown ? "district" : "area"));
		});
		on("/housing!getSubwayMapList.action", r -> {
			List<Object> lines = new ArrayList<Object>();
			List<Map<String, Object>> hs = published();
			for (String row : Places.SUBWAY) {
				String[] f = row.split("\\|", -1);
				if (!f[0].equals(r.city)) {
					continue;
				}
				List<Object> st = new ArrayList<Object>();
				for (String s : f[3].split(";")) {
					String[] x = s.split(",");
					long n = hs.stream().filter(h -> away(num(x[2], 0), num(x[1], 0), h) <= 1000).count();
					st.add(M("stationName", x[0], "lon", x[1], "lat", x[2], "count", "" + n));
				}
				lines.add(M("subwayName", f[1], "station", st));
			}
			return M("list", lines);
		});
		on("/housing!getNewCount.action", r -> {
			String today = now().substring(0, 10);
			return M("new_count", "" + published().stream().filter(h -> str(h.get("ct")).startsWith(today)).count());
		});
		on("/fangyuan/request.action#findFangyuanByUserId", r -> {
			return M("list", views(r, where(rev(houses.values()), h -> r.s("userid").equals(h.get("sendid")))));
		});
		on("/tiexin/request.action#findTieXinByUserId", r -> {
			Map<String, Object> ls = activeLease(r.s("userid").isEmpty() ? r.uid : r.s("userid"));
			return page(r, views(r, where(rev(published()), h -> ls == null || tiexin(ls, h))));
		});
		on("/housing!quickH.action", r -> {
			failIf(byName(r.s("phone")) != null, "2202", "用户已存在");
			failIf(r.s("phone").trim().isEmpty(), "1004", "请输入手机号");
			Map<String, Object> u = newUser(r.s("phone").trim(), r.s("pwd"), r.s("nickName"), r.s("gender"), "");
			Map<String, Object> h = newHouse(r, u, "2");
			edit(r, h);
			String[] loc = r.s("location").trim().split(",");
			if (loc.length == 2) {
				h.put("longitude", loc[0]);
				h.put("latitude", loc[1]);
			}
			h.put("title", (r.s("area") + " " + r.s("roomcount")).trim());
			return M("hid", h.get("hid"));
		});
		on("/system!request.action#getSearchConditionH", r -> {
			List<Object> quyu = new ArrayList<Object>(), subway = new ArrayList<Object>();
			Map<String, Set<String>> towns = new LinkedHashMap<String, Set<String>>();
			for (String row : Places.TOWNS) {
				String[] f = row.split("\\|", -1);
				if (f[0].equals(r.city)) {
					towns.put(f[1], new LinkedHashSet<String>(parts(f[3], ",")));
				}
			}
			for (Map<String, Object> h : published()) {
				String t = str(h.get("town")).trim(), key = t;
				for (String k : towns.keySet()) {
					key = nt(k).equals(nt(t)) ? k : key;
				}
				if (!t.isEmpty() && (r.city.equals(h.get("city")) || towns.containsKey(key))) {
					towns.computeIfAbsent(key, k -> new LinkedHashSet<String>()).add(str(h.get("district")).trim());
				}
			}
			for (Map.Entry<String, Set<String>> e : towns.entrySet()) {
				List<Object> sub = new ArrayList<Object>();
				sub.add(M("text", "不限", "value", ""));
				for (String s : e.getValue()) {
					if (!s.isEmpty()) {
						sub.add(M("text", s, "value", s));
					}
				}
				quyu.add(M("text", nt(e.getKey()), "value", e.getKey(), "subList", sub));
			}
			for (String row : Places.SUBWAY) {
				String[] f = row.split("\\|", -1);
				if (f[0].equals(r.city)) {
					List<Object> sub = new ArrayList<Object>();
					for (String s : f[3].split(";")) {
						String[] x = s.split(",");
						sub.add(M("text", x[0], "lon", x[1], "lat", x[2]));
					}
					subway.add(M("text", f[2], "value", f[1], "subList", sub));
				}
			}
			return M("entry", Arrays.asList(M("text", "不限", "name", "entryType", "value", ""), M("text", "个人房源", "name", "entryType", "value", "1"),
					M("text", "快速发布", "name", "entryType", "value", "2")),
					"rent", Arrays.asList(M("text", "不限", "min", "", "max", ""), M("text", "1000以下", "min", "", "max", "1000"),
							M("text", "1000-2000", "min", "1000", "max", "2000"), M("text", "2000-3000", "min", "2000", "max", "3000"),
							M("text", "3000-5000", "min", "3000", "max", "5000"), M("text", "5000-8000", "min", "5000", "max", "8000"),
							M("text", "8000以上", "min", "8000", "max", "")),
					"htype", Arrays.asList(M("text", "整租", "value", "1"), M("text", "主卧", "value", "3"), M("text", "次卧", "value", "4"),
							M("text", "隔断", "value", "5")),
					"roomcount", Arrays.asList(M("text", "一居", "value", "1"), M("text", "二居", "value", "2"), M("text", "三居", "value", "3"),
							M("text", "四居及以上", "value", "4")),
					"quyu", quyu, "subway", subway, "other", Arrays.asList(M("text", "有图", "name", "ispic", "value", "true")));
		});

		// rent requests and viewing appointments
		on("/lease!request.action#add", r -> {
			String phone = r.s("phone").trim();
			Map<String, Object> u = r.uid.isEmpty() ? byName(phone) : auth(r);
			if (u == null) {
				// Not logged in: the rent request comes with the user's phone.
				failIf(phone.length() < 6, "1004", "请输入手机号");
				u = newUser(phone, phone.substring(phone.length() - 6), r.s("nickname"), r.s("gender"), "");
			}
			Map<String, Object> l = lease(str(u.get("uid")), u, las(r.p.get("las")));
			l.putAll(M("roomcount", r.s("roomcount"), "min_rent", r.s("minrent"), "max_rent", r.s("maxrent"), "w_t_period", r.s("w_t_period"),
					"describe", r.s("describe")));
			for (String k : new String[] { "phone", "gender", "nickname" }) {
				if (!r.s(k).isEmpty()) {
					l.put(k, r.s(k));
				}
			}
			return M("leaseid", l.get("leaseid"));
		});
		on("/lease!request.action#myLease", r -> {
			Map<String, Object> l = activeLease(str(auth(r).get("uid")));
			return l == null ? M() : lv(r, l);
		});
		on("/lease!request.action#delMyLease", r -> {
			String uid = str(auth(r).get("uid"));
			where(leases.values(), l -> uid.equals(l.get("userid"))).forEach(l -> l.put("is_del", "1"));
			return M();
		});
		on("/lease!request.action#delById", r -> {
			String uid = str(auth(r).get("uid"));
			for (String id : parts(r.s("lids"), ",")) {
				Map<String, Object> l = leases.get(id);
				failIf(l == null || !uid.equals(l.get("userid")), "1005", "不是您的求租信息");
				l.put("is_del", "1");
			}
			return M();
		});
		on("/lease!pageList.action", r -> {
			double la = num(r.p.get("latitude"), Double.NaN), lo = num(r.p.get("longitude"), Double.NaN);
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			Map<Map<String, Object>, Double> d = new java.util.IdentityHashMap<Map<String, Object>, Double>();
			for (Map<String, Object> s : rev(leases.values())) {
				Map<String, Object> u = users.get(str(s.get("userid")));
				if (!"0".equals(s.get("is_del")) || u == null || !free(r.s("gender")) && !r.s("gender").equals(u.get("gender"))
						|| !code(r.s("roomcount"), s) || !code(r.s("stype"), s) || !any(r.s("hobby"), u.get("hobby"))
						|| !any(r.s("job"), u.get("job")) || !free(r.s("income")) && !r.s("income").equals(u.get("income"))
						|| !free(r.s("age")) && !r.s("age").equals(u.get("age"))) {
					continue;
				}
				double best = Double.MAX_VALUE;
				for (Object a : (List<?>) s.get("las")) {
					Map<?, ?> m = (Map<?, ?>) a;
					double x = dist(la, lo, num(m.get("lat"), Double.NaN), num(m.get("lon"), Double.NaN));
					best = Double.isNaN(x) ? best : Math.min(best, x);
				}
				l.add(s);
				d.put(s, best);
			}
			if (!Double.isNaN(la + lo)) {
				l.sort(Comparator.comparingDouble(d::get));
			}
			return page(r, l.stream().map(s -> lv(r, s)).collect(Collectors.toList()));
		});
		on("/qiuzu/request.action#findQiuZuByUserId", r -> {
			String uid = r.s("userid").isEmpty() ? str(auth(r).get("uid")) : r.s("userid");
			auth(r);
			return M("list", where(rev(leases.values()), s -> uid.equals(s.get("userid"))).stream().map(s -> lv(r, s)).collect(Collectors.toList()));
		});
		on("/soliciting!quickS.action", r -> {
			failIf(byName(r.s("phone")) != null, "2202", "用户已存在");
			failIf(r.s("phone").trim().isEmpty(), "1004", "请输入手机号");
			Map<String, Object> u = newUser(r.s("phone").trim(), r.s("pwd"), r.s("nickName"), "1", "");
			String addr = r.s("area").trim().isEmpty() ? r.s("district").trim() : r.s("area").trim();
			Map<String, Object> l = lease(str(u.get("uid")), u, new ArrayList<Object>(Arrays.asList(M("addr", addr, "lon", "", "lat", ""))));
			int rc = (int) num(r.s("roomcount"), 0);
			l.put("max_rent", r.s("rent"));
			l.put("roomcount", rc >= 1 && rc <= 4 ? "" + (19 + rc) : r.s("roomcount").trim());
			return M("leaseid", l.get("leaseid"));
		});
		on("/soliciting!addSoliciting.action", r -> {
			Map<String, Object> u = auth(r);
			String addr = r.s("area").trim().isEmpty() ? r.s("distract").trim() : r.s("area").trim();
			Map<String, Object> l = lease(str(u.get("uid")), u, new ArrayList<Object>(Arrays.asList(M("addr", addr, "lon", "", "lat", ""))));
			int rc = (int) num(r.s("roomcount").split("-")[0], 0);
			l.putAll(M("max_rent", r.s("rental").trim(), "describe", r.s("describe").isEmpty() ? r.s("title") : r.s("describe"),
					"roomcount", r.s("stype").matches("15|2[0-4]") ? r.s("stype") : rc >= 1 && rc <= 4 ? "" + (19 + rc) : ""));
			return M("leaseid", l.get("leaseid"));
		});
		on("/soliciting!deleteSoliciting.action", r -> {
			Map<String, Object> l = leases.get(r.s("sid"));
			failIf(l == null || !auth(r).get("uid").equals(l.get("userid")), "1005", "不是您的求租信息");
			l.put("is_del", "1");
			return M();
		});
		// a member's rent requests: ?uid=<member>, or the caller's own (?userid&token)
		H solicits = r -> {
			String uid = r.has("uid") ? r.s("uid") : str(auth(r).get("uid"));
			return M("list", where(rev(leases.values()), s -> uid.equals(s.get("userid")) && "0".equals(s.get("is_del"))).stream().map(s -> lv(r, s))
					.collect(Collectors.toList()));
		};
		on("/soliciting!mySoliciting.action", solicits);
		on("/soliciting!listSolicitingByUser.action", solicits);
		// hid: one house, or several as "h1,h2," (the picks of one booking)
		on("/customerCheck!request.action#add", r -> {
			Map<String, Object> u = auth(r);
			List<Map<String, Object>> hs = parts(r.s("hid"), ",").stream().map(id -> house(r, id)).collect(Collectors.toList());
			failIf(hs.isEmpty(), "1002", "房源不存在");
			failIf(appts.stream().anyMatch(a -> u.get("uid").equals(a.get("uid")) && hs.stream().anyMatch(h -> h.get("hid").equals(a.get("hid")))
					&& "0".equals(a.get("status"))), "1006", "您已预约过该房源");
			for (Map<String, Object> h : hs) {
				appts.add(M("id", next(), "uid", u.get("uid"), "hid", h.get("hid"), "phone", r.s("phone"), "nickname", r.s("nickname"),
						"gender", r.s("gender"), "wishtime", r.s("wishtime"), "ct", now(), "status", "0"));
				message(str(h.get("sendid")), "新的看房预约", r.s("nickname") + "预约于" + r.s("wishtime") + "看房：" + h.get("title"));
			}
			return M();
		});
		on("/customerCheck!request.action#getCurrentDetali", r -> {
			Map<String, Object> u = auth(r);
			List<Object> hs = new ArrayList<Object>();
			List<Object> k = new ArrayList<Object>();
			for (Map<String, Object> a : rev(appts)) {
				Map<String, Object> h = houses.get(str(a.get("hid")));
				if (h != null && u.get("uid").equals(a.get("uid")) && "0".equals(a.get("status"))) {
					Map<String, Object> v = hv(r, h);
					v.put("wishtime", a.get("wishtime"));
					hs.add(v);
					if (k.isEmpty()) {
						k.add(v.get("phone"));
					}
				}
			}
			return M("statusMsg", "您有" + hs.size() + "套待看房源", "kNum", k, "gNum", new ArrayList<Object>(), "housings", hs);
		});

		// favourites: ctype 1 a house, 2 a rent request
		H addCollect = r -> {
			String uid = str(auth(r).get("uid")), ct = r.s("ctype").isEmpty() ? "1" : r.s("ctype"), id = r.s("hid");
			failIf(("2".equals(ct) ? leases : houses).get(id) == null, "1002", "收藏的对象不存在");
			failIf(favs.stream().anyMatch(f -> uid.equals(f.get("uid")) && ct.equals(f.get("ctype")) && id.equals(f.get("target"))), "2701", "已经收藏过了");
			favs.add(M("uid", uid, "ctype", ct, "target", id, "ct", now()));
			return M();
		};
		on("/collect!addCollect.action", addCollect);
		on("/collect!validateCollect.action", r -> M("collectCount", "" + favs.stream().filter(f -> r.uid.equals(f.get("uid"))
				&& (r.s("ctype").isEmpty() ? "1" : r.s("ctype")).equals(f.get("ctype")) && r.s("hid").equals(f.get("target"))).count()));
		on("/collect!delByHid.action", r -> {
			String uid = str(auth(r).get("uid"));
			List<String> ids = parts(r.s("hids"), ",");
			favs.removeIf(f -> uid.equals(f.get("uid")) && "1".equals(f.get("ctype")) && ids.contains(f.get("target")));
			return M();
		});
		on("/collect!delBySid.action", r -> {
			Map<String, Object> u = auth(r);
			if (!r.has("sids")) {
				// Without sids the app uses this path to withdraw its certification.
				u.put("authstatus", r.s("status").isEmpty() ? "0" : r.s("status"));
				return M();
			}
			List<String> ids = parts(r.s("sids"), ",");
			favs.removeIf(f -> u.get("uid").equals(f.get("uid")) && "2".equals(f.get("ctype")) && ids.contains(f.get("target")));
			return M();
		});
		on("/shoucang/request.action#findShouCangByUserId", r -> {
			String uid = str(auth(r).get("uid"));
			return M("list", where(rev(favs), f -> uid.equals(f.get("uid")) && "1".equals(f.get("ctype")) && houses.containsKey(str(f.get("target"))))
					.stream().map(f -> hv(r, houses.get(str(f.get("target"))))).collect(Collectors.toList()));
		});
		on("/zuyou/request.action#findZuYouByUserId", r -> {
			String uid = str(auth(r).get("uid"));
			return M("list", where(rev(favs), f -> uid.equals(f.get("uid")) && "2".equals(f.get("ctype")) && leases.containsKey(str(f.get("target"))))
					.stream().map(f -> lv(r, leases.get(str(f.get("target"))))).collect(Collectors.toList()));
		});

		// private letters
		on("/letter!getLetterUser.action", r -> {
			String me = str(auth(r).get("uid"));
			Map<String, Map<String, Object>> c = new LinkedHashMap<String, Map<String, Object>>();
			for (String k : links) {
				if (k.startsWith(me + ">") && users.containsKey(k.substring(me.length() + 1))) {
					c.put(k.substring(me.length() + 1), M("newLetter", "", "messageCount_unread", 0, "ct", ""));
				}
			}
			for (Map<String, Object> l : letters) {
				String other = me.equals(l.get("sendid")) ? str(l.get("receiverid")) : me.equals(l.get("receiverid")) ? str(l.get("sendid")) : null;
				if (other != null && !((Set<?>) l.get("hidden")).contains(me)) {
					Map<String, Object> m = c.remove(other);
					m = m == null ? M("messageCount_unread", 0) : m;
					m.put("newLetter", json(M("content", l.get("content"), "ct", l.get("ct"))));
					m.put("ct", l.get("ct"));
					m.put("messageCount_unread", (Integer) m.get("messageCount_unread") + (me.equals(l.get("receiverid")) && "0".equals(l.get("read")) ? 1 : 0));
					c.put(other, m);
				}
			}
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (String other : rev(c.keySet())) {
				Map<String, Object> m = brief(r, other, "uid", "username", "nickname", "gender", "pic");
				m.putAll(c.get(other));
				m.put("messageCount_unread", str(m.get("messageCount_unread")));
				l.add(m);
			}
			return page(r, l);
		});
		on("/letter!myRecLetter.action", r -> {
			String me = str(auth(r).get("uid")), other = r.s("receiverid");
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> x : letters) {
				boolean in = other.equals(x.get("sendid")) && me.equals(x.get("receiverid"));
				if ((in || me.equals(x.get("sendid")) && other.equals(x.get("receiverid"))) && !((Set<?>) x.get("hidden")).contains(me)) {
					l.add(M("sendid", x.get("sendid"), "receiverid", x.get("receiverid"), "content", x.get("content"), "ct", x.get("ct")));
					x.put("read", in ? "1" : x.get("read"));
				}
			}
			return M("list", l);
		});
		on("/letter!addLetter.action", r -> {
			String me = str(auth(r).get("uid")), other = str(user(r.s("receiverid")).get("uid"));
			links.add(me + ">" + other);
			if (!r.s("content").trim().isEmpty()) {
				letters.add(M("lid", next(), "sendid", me, "receiverid", other, "content", r.s("content"), "ct", now(), "read", "0", "hidden", new HashSet<String>()));
			}
			return M();
		});
		on("/letter!emptyLetter.action", r -> {
			String me = str(auth(r).get("uid")), other = r.s("uid");
			links.remove(me + ">" + other);
			for (Map<String, Object> x : letters) {
				if (me.equals(x.get("sendid")) && other.equals(x.get("receiverid")) || other.equals(x.get("sendid")) && me.equals(x.get("receiverid"))) {
					@SuppressWarnings("unchecked")
					Set<String> hidden = (Set<String>) x.get("hidden");
					hidden.add(me);
				}
			}
			return M();
		});
		on("/MSG!userMSG.action", r -> {
			String me = str(auth(r).get("uid"));
			return M("letterMSGCount", "" + letters.stream().filter(x -> me.equals(x.get("receiverid")) && "0".equals(x.get("read"))
					&& !((Set<?>) x.get("hidden")).contains(me)).count());
		});

		// bidding and trading; a bidding round lasts three days from the house's "bt"
		on("/time!getCurrentTime.action", r -> M("currenttime", now()));
		on("/bidding!addBidding.action", r -> {
			Map<String, Object> u = auth(r), h = house(r, r.s("hid"));
			failIf(u.get("uid").equals(h.get("sendid")) || status(h) != 1 && status(h) != 2, "1005", "该房源不能竞价");
			failIf(status(h) == 2 && age(h.get("bt")) > 3 * 86400000L, "1005", "竞价已结束");
			failIf(bids.stream().anyMatch(b -> u.get("uid").equals(b.get("uid")) && "1".equals(b.get("active"))), "2502", "您已经在竞价一套房源");
			failIf(num(r.s("price"), -1) <= 0, "1004", "请输入正确的价格");
			bids.add(M("bid", next(), "hid", h.get("hid"), "uid", u.get("uid"), "price", r.s("price").trim(), "ct", now(), "active", "1"));
			if (status(h) == 1) {
				h.put("status", "2");
				h.put("bt", now());
			}
			message(str(h.get("sendid")), "新的竞价", u.get("nickname") + "对您的房源出价" + r.s("price").trim() + "元");
			return M();
		});
		on("/bidding!lookBidding.action", r -> {
			auth(r);
			Map<String, Object> h = house(r, r.s("hid"));
			List<Map<String, Object>> l = where(bids, b -> h.get("hid").equals(b.get("hid")) && "1".equals(b.get("active"))).stream()
					.map(b -> M("bid", b.get("bid"), "price", b.get("price"), "user", brief(r, str(b.get("uid")), "uid", "nickname", "authstatus", "gender", "pic")))
					.collect(Collectors.toList());
			l.sort(Comparator.comparingDouble(b -> -num(b.get("price"), 0)));
			return M("userList", l, "housing", hv(r, h));
		});
		on("/bidding!deleteBidding.action", r -> {
			String me = str(auth(r).get("uid"));
			Set<String> hids = new HashSet<String>();
			for (Map<String, Object> b : bids) {
				boolean hit = r.has("bid") ? r.s("bid").equals(b.get("bid")) : me.equals(b.get("uid")) && "1".equals(b.get("active"));
				failIf(hit && r.has("bid") && !me.equals(houses.getOrDefault(str(b.get("hid")), M()).get("sendid")), "1005", "不是您的房源");
				if (hit) {
					b.put("active", "0");
					hids.add(str(b.get("hid")));
				}
			}
			for (String hid : hids) {
				Map<String, Object> h = houses.get(hid);
				if (h != null && status(h) == 2 && bids.stream().noneMatch(b -> hid.equals(b.get("hid")) && "1".equals(b.get("active")))) {
					h.put("status", "1");
					h.put("bt", "");
				}
			}
			return M();
		});
		on("/bidding!preTransaction.action", r -> {
			Map<String, Object> h = mine(r, r.s("hid"));
			Map<String, Object> bid = where(bids, b -> h.get("hid").equals(b.get("hid")) && r.s("uid").equals(b.get("uid")) && "1".equals(b.get("active")))
					.stream().findFirst().orElse(null);
			failIf(bid == null, "1002", "该用户没有竞价");
			Map<String, Object> t = M("tid", next(), "hid", h.get("hid"), "ownerid", h.get("sendid"), "lesseeid", bid.get("uid"),
					"price", bid.get("price"), "ownerstatus", "0", "lesseeidstatus", "0", "ownerEstimate", "", "lesseeEstimate", "", "ct", now());
			trades.put(str(t.get("tid")), t);
			where(bids, b -> h.get("hid").equals(b.get("hid"))).forEach(b -> b.put("active", "0"));
			h.put("status", "3");
			message(str(bid.get("uid")), "竞价成功", "房东接受了您对" + h.get("title") + "的出价");
			return M("tid", t.get("tid"));
		});
		on("/bidding!myBidding.action", r -> {
			String me = str(auth(r).get("uid"));
			// houses the caller bids on, and the caller's own houses others bid on (the landlord's rows)
			List<Map<String, Object>> l = where(rev(bids), b -> "1".equals(b.get("active")) && houses.containsKey(str(b.get("hid")))
					&& (me.equals(b.get("uid")) || me.equals(houses.get(str(b.get("hid"))).get("sendid"))))
					.stream().map(b -> houses.get(str(b.get("hid")))).distinct().collect(Collectors.toList());
			return page(r, views(r, l));
		});
		on("/trading!myTrading.action", r -> {
			String me = str(auth(r).get("uid"));
			return page(r, where(rev(trades.values()), t -> (me.equals(t.get("ownerid")) || me.equals(t.get("lesseeid"))) && houses.containsKey(str(t.get("hid"))))
					.stream().map(t -> M("tid", t.get("tid"), "housing", hv(r, houses.get(str(t.get("hid")))))).collect(Collectors.toList()));
		});
		on("/trading!lookTrading.action", r -> {
			Map<String, Object> t = trade(r);
			String[] k = { "uid", "nickname", "phone", "age", "signature", "pic", "gender" };
			return M("ownUser", brief(r, str(t.get("ownerid")), k), "lessUser", brief(r, str(t.get("lesseeid")), k),
					"ownerstatus", t.get("ownerstatus"), "lesseeidstatus", t.get("lesseeidstatus"), "tid", t.get("tid"));
		});
		on("/trading!updateTrading.action", r -> {
			Map<String, Object> t = trade(r), h = houses.get(str(t.get("hid")));
			String s = r.s("status");
			failIf(!s.equals("1") && !s.equals("2"), "1004", "状态不对");
			t.put(r.uid.equals(t.get("ownerid")) ? "ownerstatus" : "lesseeidstatus", s);
			if (h != null && "1".equals(t.get("ownerstatus")) && "1".equals(t.get("lesseeidstatus"))) {
				h.put("status", "4");
			} else if (h != null && s.equals("2")) {
				h.put("status", "1");
				h.put("bt", "");
			}
			message(str(r.uid.equals(t.get("ownerid")) ? t.get("lesseeid") : t.get("ownerid")), "交易状态更新", s.equals("1") ? "对方确认成交" : "对方标记爽约");
			return M();
		});
		on("/trading!updateEstimateStatus.action", r -> {
			Map<String, Object> t = trade(r);
			failIf(!r.s("estatus").equals("1") && !r.s("estatus").equals("2"), "1004", "评价不对");
			t.put(r.uid.equals(t.get("ownerid")) ? "ownerEstimate" : "lesseeEstimate", r.s("estatus"));
			return M();
		});

		// comments on houses
		on("/comments!housingComment.action", r -> {
			return M("list", where(rev(comments), c -> r.s("hid").equals(c.get("hid"))).stream().map(c -> M("content", c.get("content"), "ct", c.get("ct"),
					"status", c.get("status"), "user", brief(r, str(c.get("uid")), "uid", "nickname", "gender", "pic"))).collect(Collectors.toList()));
		});
		on("/comments!addComments.action", r -> {
			String me = str(auth(r).get("uid")), hid = str(house(r, r.s("hid")).get("hid"));
			failIf(comments.stream().filter(c -> me.equals(c.get("uid")) && hid.equals(c.get("hid"))).count() >= 3, "2401", "每套房源最多评价3次");
			failIf(r.s("content").trim().isEmpty(), "1004", "请输入评价内容");
			comments.add(M("cid", next(), "hid", hid, "uid", me, "content", r.s("content"), "status", r.s("status"), "ct", now()));
			return M();
		});

		// forum
		on("/bbs!pageList.action", r -> page(r, bbs(r, null)));
		on("/bbs!myBBS.action", r -> page(r, bbs(r, str(auth(r).get("uid")))));
		on("/bbs!addBBS.action", r -> {
			String me = str(auth(r).get("uid")), id = next();
			failIf(r.s("content").trim().isEmpty() && r.s("pic").trim().isEmpty(), "1004", "请输入内容");
			List<Object> pics = new ArrayList<Object>();
			for (String p : parts(r.s("pic"), ";")) {
				pics.add(M("bbspid", next(), "bbsid", id, "pic", p, "mpic", p, "ct", now()));
			}
			posts.add(M("bbsid", id, "uid", me, "title", r.s("title"), "content", r.s("content"), "ct", now(), "picList", pics));
			return M("bbsid", id);
		});

		// community rent quotes; type 1 次卧, 2 主卧, 3 一居室, 4 二居室, 5 三居室及以上
		on("/quote!getHot.action", r -> {
			Map<String, Map<String, Object>> g = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> q : quotes) {
				Map<String, Object> m = g.computeIfAbsent(str(q.get("zfid")), k -> M("area", q.get("area"), "num", 0, "zfid", k));
				m.put("num", (Integer) m.get("num") + 1);
			}
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(g.values());
			l.sort(Comparator.comparingInt(m -> -(Integer) m.get("num")));
			l.forEach(m -> m.put("num", str(m.get("num"))));
			return M("list", l);
		});
		on("/quote!addQuote.action", r -> {
			failIf(r.s("zfid").isEmpty() || num(r.s("money"), -1) <= 0, "1004", "请填写租金");
			String area = Places.community(r.city, r.s("zfid"));
			failIf(area == null, "1002", "小区不存在");
			quotes.add(M("quoteId", next(), "zfid", r.s("zfid"), "area", area, "type", r.s("type"), "money", r.s("money").trim(), "ct", now()));
			return M();
		});
		on("/quote!pageList.action", r -> {
			String[] names = { "次卧", "主卧", "一居室", "二居室", "三居室及以上" };
			List<Object> l = new ArrayList<Object>();
			for (int i = 0; i < names.length; i++) {
				String type = "" + (i + 1);
				List<Object> qs = where(rev(quotes), q -> r.s("zfid").equals(q.get("zfid")) && type.equals(q.get("type"))).stream()
						.map(q -> M("quoteId", q.get("quoteId"), "areaId", q.get("zfid"), "type", type, "money", q.get("money"), "userid", "",
								"isUser", "0", "isName", "0", "ct", q.get("ct"), "ct_str", str(q.get("ct")).substring(5, 16))).collect(Collectors.toList());
				l.add(M("type", "" + (i + 1), "typeName", names[i], "quote", qs));
			}
			return M("count_per_page", "" + l.size(), "current_page", "1", "page_count", "1", "list", l);
		});

		// feedback, version, messages, rent payments
		on("/customServicePoint!addCustomServicePoint.action", r -> {
			feedback.add(M("uid", auth(r).get("uid"), "content", r.s("content"), "point", r.s("point"), "number", r.s("number"), "ct", now()));
			return M();
		});
		on("/fblc/request.action#yijianfankuiList", r -> M("list", Arrays.asList("界面不好用", "房源太少", "房源信息不真实", "功能不好用", "其他")));
		on("/fblc/request.action#save", r -> {
			feedback.add(M("uid", auth(r).get("uid"), "content", r.s("msg").isEmpty() ? "无" : r.s("msg"), "ct", now()));
			return M();
		});
		// Splash ads (data {"l_paadvtype"}, no method): none are managed here, so the app keeps its own picture.
		on("/advertisement/request.action#", r -> M("list", new ArrayList<Object>()));
		on("/version!lookVersion.action", r -> M("version", System.getProperty("stub.appVersion", "1.0")));
		on("/msinfo/request.action#getListByPhone", r -> {
			boolean in = users.containsKey(r.uid) && r.token.equals(users.get(r.uid).get("token"));
			return M("list", where(rev(msgs), m -> str(m.get("uid")).isEmpty() || in && m.get("uid").equals(r.uid)));
		});
		on("/webpay/request.action#getListByPhone", r -> {
			auth(r);
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : rev(trades.values())) {
				Map<String, Object> o = users.get(str(t.get("ownerid"))), le = users.get(str(t.get("lesseeid"))), h = houses.get(str(t.get("hid")));
				if (o != null && le != null && r.s("username").equals(le.get("phone")) && "1".equals(t.get("ownerstatus")) && "1".equals(t.get("lesseeidstatus"))) {
					l.add(M("pid", Integer.valueOf(str(t.get("tid"))), "payeeManName", o.get("nickname"), "payeeManAccent", o.get("phone"),
							"payeeManType", 1, "indentMoney", t.get("price"), "indentType", 0, "indentDescribe", "月租",
							"houseAddress", h == null ? "" : h.get("town") + " " + h.get("district") + " " + h.get("area"),
							"contractSigningUrl", "", "createTime", t.get("ct")));
				}
			}
			return page(r, l);
		});
	}

	// ---- endpoint helpers

	/** A lease room code ("" / -1 / 0 and anything but 15, 20-24 match all). */
	private static boolean code(String c, Map<String, Object> s) {
		return !c.matches("15|2[0-4]") || c.equals(s.get("roomcount"));
	}

	/** "a-b-" lists: true when any item is in the user's value. */
	private static boolean any(String list, Object v) {
		List<String> l = parts(list, "-");
		return free(list) || l.isEmpty() || l.stream().anyMatch(x -> str(v).contains(x));
	}

	/** A house fits a rent request: rent range, rooms for its code, within 5 km of one of its places. */
	private static boolean tiexin(Map<String, Object> s, Map<String, Object> h) {
		double rent = num(h.get("rent"), 0), min = num(s.get("min_rent"), 0), max = num(s.get("max_rent"), 0);
		int rooms = (int) num(str(h.get("roomcount")).split("-")[0], 0), c = (int) num(s.get("roomcount"), 0), ht = (int) num(h.get("htype"), 1);
		if (rent < min || max > 0 && rent > max || c == 15 && ht < 3 || c >= 20 && c <= 23 && (rooms != c - 19 || ht >= 3) || c == 24 && rooms < 4) {
			return false;
		}
		boolean placed = false, near = false;
		for (Object a : (List<?>) s.get("las")) {
			Map<?, ?> m = (Map<?, ?>) a;
			double x = away(num(m.get("lat"), Double.NaN), num(m.get("lon"), Double.NaN), h);
			placed |= !Double.isNaN(num(m.get("lat"), Double.NaN));
			near |= x <= 5000;
		}
		return !placed || near;
	}

	private static Map<String, Object> trade(Req r) {
		String me = str(auth(r).get("uid"));
		Map<String, Object> t = trades.get(r.s("tid"));
		failIf(t == null || !me.equals(t.get("ownerid")) && !me.equals(t.get("lesseeid")), "1002", "交易不存在");
		return t;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> bbs(Req r, String uid) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : rev(posts)) {
			if (uid == null || uid.equals(p.get("uid"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(p);
				m.remove("uid");
				m.put("useird", p.get("uid"));
				m.put("ct_str", str(p.get("ct")).substring(5, 16));
				m.put("count", "" + ((List<Object>) p.get("picList")).size());
				m.put("user", prof(r, user(str(p.get("uid"))), false));
				l.add(m);
			}
		}
		return l;
	}
}
