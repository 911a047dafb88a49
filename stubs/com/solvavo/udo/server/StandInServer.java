// Stand-in for UDo's backend server (the real one can't be had here): a small HTTP server on 127.0.0.1
// that answers the app's /restful/<name> form posts as {"state":1,"data":..} or
// {"state":0,"error":{"code":N,"message":".."}}. It keeps its users and their sessions in memory and
// computes every answer from the request and what it stored. Tests and the start run it and point the app at
// it through the system property udo.server.
package com.solvavo.udo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {

	/** One path of the server: computes the answer's data (null for none) or refuses. */
	interface Path {
		Object answer(Call call) throws Refused;
	}

	static class Refused extends Exception {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A request: its form parameters and the user of its session, if any. */
	class Call {
		final Map<String, String> params;
		final Map<String, Object> user;
		String newSession;

		Call(Map<String, String> params, Map<String, Object> user) {
			this.params = params;
			this.user = user;
		}

		String get(String name) {
			return params.get(name);
		}

		String need(String name) throws Refused {
			String value = params.get(name);
			if (value == null || value.isEmpty() || value.equals("null")) {
				throw new Refused(2, "缺少参数" + name);
			}
			return value;
		}

		Map<String, Object> user() throws Refused {
			if (user == null) {
				throw new Refused(1, "请先登录");
			}
			return user;
		}
	}

	private static final Pattern SESSION_COOKIE = Pattern.compile("UDOSESSION=([0-9a-f-]+)");
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final HttpServer http;
	final Map<String, Path> paths = new HashMap<String, Path>();
	final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
	private final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	/** The tables of data.json, beside this file. */
	final Map<String, List<Map<String, Object>>> data;

	public StandInServer(int port) throws IOException {
		InputStreamReader json = new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"),
				StandardCharsets.UTF_8);
		data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(json,
				new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
		json.close();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/restful/", this::serve);
		http.createContext("/pics/", this::picture);
		signIn();
		profile();
		sites();
		paths.put("getDynamics", call -> dynamics(call.need("fldCityID")));
		paths.put("getChargeInfo", call -> rows("charges").get(0));
		new Orders(this);
		new Account(this);
		http.start();
	}

	/** The address to give the app as udo.server. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The captcha last sent to a mobile (there is no SMS gateway). */
	public synchronized String captcha(String mobile) {
		return captchas.get(mobile);
	}

	String newCaptcha(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		captchas.put(mobile, code);
		System.out.println("[stand-in server] captcha for " + mobile + ": " + code);
		return code;
	}

	void checkCaptcha(String mobile, String code) throws Refused {
		if (code == null || !code.equals(captchas.get(mobile))) {
			throw new Refused(3, "验证码错误");
		}
		captchas.remove(mobile);
	}

	/** Users are numbered from 1 in the order they registered. */
	Map<String, Object> userById(Object id) {
		return users.get(((Number) id).intValue() - 1);
	}

	Map<String, Object> userByMobile(String mobile) {
		for (Map<String, Object> user : users) {
			if (mobile.equals(user.get("fldMobile"))) {
				return user;
			}
		}
		return null;
	}

	/** Registers a user directly, as the register path does, and answers it. */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> addUser(String mobile, String pwdMd5) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		long id = users.size() + 1;
		user.put("id", id);
		user.put("fldMobile", mobile);
		user.put("fldPwd", pwdMd5);
		user.put("fldNickname", mobile);
		user.put("fldSex", 0);
		user.put("fldHeader", "");
		user.put("fldGrade", 5);
		user.put("fldIMUserName", "udo" + id);
		user.put("fldIMPwd", Long.toHexString(random.nextLong()));
		Map<String, Object> seed = data.get("newUser").get(0);
		user.put("fldBalance", ((Number) seed.get("fldBalance")).intValue());
		user.put("fldCanCashBalance", ((Number) seed.get("fldCanCashBalance")).intValue());
		List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
		for (Object template : (List<?>) seed.get("coupons")) {
			Map<String, Object> coupon = new LinkedHashMap<String, Object>((Map<String, Object>) template);
			coupon.put("fldCouid", id * 100 + coupons.size() + 1);
			coupon.put("fldCoucode", String.format("UDO%011d", coupon.get("fldCouid")));
			coupon.put("used", false);
			coupons.add(coupon);
		}
		user.put("coupons", coupons);
		users.add(user);
		return user;
	}

	private void signIn() {
		paths.put("captcha", call -> {
			newCaptcha(call.need("mobile"));
			return null;
		});
		paths.put("register", call -> {
			String mobile = call.need("fldMobile");
			if (userByMobile(mobile) != null) {
				throw new Refused(4, "该手机号已注册");
			}
			checkCaptcha(mobile, call.get("captcha"));
			addUser(mobile, call.need("fldPwd"));
			return null;
		});
		paths.put("login", call -> {
			Map<String, Object> user = userByMobile(call.need("mobile"));
			if (user == null || !user.get("fldPwd").equals(call.get("pwd"))) {
				throw new Refused(5, "手机号或密码错误");
			}
			call.newSession = UUID.randomUUID().toString();
			sessions.put(call.newSession, user);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("id", user.get("id"));
			info.put("fldNickname", user.get("fldNickname"));
			info.put("fidSex", user.get("fldSex"));
			info.put("fldHeader", user.get("fldHeader"));
			return info;
		});
		paths.put("getIMUserInfo", call -> pick(call.user(), "fldIMUserName", "fldIMPwd"));
	}

	final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();

	private void profile() {
		paths.put("getUserInfo", call -> pick(call.user(), "fldNickname", "fldMobile", "fldSex", "fldHeader", "fldGrade"));
		paths.put("updateUserInfo", call -> {
			Map<String, Object> user = call.user();
			user.put("fldNickname", call.need("fldNickname"));
			user.put("fldMobile", call.need("fldMobile"));
			user.put("fldSex", Integer.parseInt(call.need("fldSex")));
			return null;
		});
		paths.put("modifyPwd", call -> {
			Map<String, Object> user = call.user();
			if (!user.get("fldPwd").equals(call.get("fldPwdOld"))) {
				throw new Refused(6, "原密码错误");
			}
			user.put("fldPwd", call.need("fldPwdNew"));
			return null;
		});
		paths.put("createFeedBack", call -> {
			Map<String, Object> feedback = pick(call.user(), "id");
			feedback.put("content", call.need("content"));
			feedback.put("email", call.need("email"));
			feedbacks.add(feedback);
			return null;
		});
	}

	/** The rows of a table whose fields equal the values given, in pairs of field and value ("0" for any). */
	List<Map<String, Object>> rows(String table, String... fieldsAndValues) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : data.get(table)) {
			boolean match = true;
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				String value = fieldsAndValues[i + 1];
				match &= "0".equals(value) || String.valueOf(row.get(fieldsAndValues[i])).equals(value);
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	private void sites() {
		paths.put("getProvince", call -> rows("provinces"));
		paths.put("getCitys", call -> rows("cities", "fldProvinceid", call.need("fldProvinceID")));
		paths.put("getDistrict", call -> rows("districts", "fldCityid", call.need("fldCityID")));
		paths.put("getMetroLine", call -> rows("metroLines", "fldCityid", call.need("fldCityID")));
		paths.put("getRegion", call -> rows("regions", "fldCityid", call.need("fldCityID"), "fldRegiontype",
				call.need("fldRegionType")));
		paths.put("getCatalog", call -> rows("catalogs"));
		paths.put("getMallQuery", call -> {
			String catalog = call.need("fldCatalogID");
			List<Map<String, Object>> malls = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> mall : rows("malls", "fldCityid", call.need("fldCityID"), "fldRegionid",
					call.need("fldRegionID"))) {
				String mallCatalog = String.valueOf(mall.get("fldCatalogid"));
				if (rows("catalogs", "fldId", mallCatalog, "fldParentid", catalog).size() > 0
						|| mallCatalog.equals(catalog)) {
					malls.add(mall);
				}
			}
			return malls;
		});
		paths.put("getMallSearch", call -> {
			String name = call.need("fldMallName");
			List<Map<String, Object>> malls = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> mall : rows("malls", "fldCityid", call.need("fldCityID"))) {
				if (((String) mall.get("fldMallname")).contains(name)) {
					malls.add(mall);
				}
			}
			return malls;
		});
	}

	/** The feed of a city, newest first, its times counted from now and its pictures served here. */
	private List<Map<String, Object>> dynamics(String city) {
		List<Map<String, Object>> feed = new ArrayList<Map<String, Object>>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		for (Map<String, Object> row : rows("dynamics", "fldCityid", city)) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>(row);
			entry.put("fldGettime", format.format(new Date(now - (Long) row.get("minutesAgo") * 60000L)));
			entry.put("fldBegintime", format.format(new Date(now + (Long) row.get("beginInMinutes") * 60000L)));
			entry.put("fldEndtime", format.format(new Date(now + (Long) row.get("endInMinutes") * 60000L)));
			for (String picture : new String[] { "fldSenderheader", "fldPic1", "fldPic2", "fldPic3", "fldPic4" }) {
				if (row.get(picture) != null) {
					entry.put(picture, url() + row.get(picture));
				}
			}
			feed.add(entry);
		}
		feed.sort((a, b) -> ((Long) a.get("minutesAgo")).compareTo((Long) b.get("minutesAgo")));
		return feed;
	}

	/** A picture: a square PNG whose colour comes from its name. */
	private void picture(HttpExchange exchange) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().add("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		exchange.getResponseBody().write(png.toByteArray());
		exchange.close();
	}

	/** A copy of the named fields of a record. */
	static Map<String, Object> pick(Map<String, Object> record, String... names) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (String name : names) {
			copy.put(name, record.get(name));
		}
		return copy;
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/restful/".length());
		Map<String, String> params = form(exchange.getRequestBody());
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		Matcher m = SESSION_COOKIE.matcher(cookie == null ? "" : cookie);
		Call call = new Call(params, m.find() ? sessions.get(m.group(1)) : null);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Path path = paths.get(name);
		try {
			if (path == null) {
				throw new Refused(404, "未知的接口" + name);
			}
			Object data = path.answer(call);
			answer.put("state", 1);
			if (data != null) {
				answer.put("data", data);
			}
		} catch (Refused e) {
			Map<String, Object> error = new LinkedHashMap<String, Object>();
			error.put("code", e.code);
			error.put("message", e.getMessage());
			answer.put("state", 0);
			answer.put("error", error);
		}
		if (call.newSession != null) {
			exchange.getResponseHeaders().add("Set-Cookie", "UDOSESSION=" + call.newSession + "; Path=/");
			exchange.getResponseHeaders().add("Set-Cookie", "UDOUSER=" + sessions.get(call.newSession).get("id") + "; Path=/");
		}
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
