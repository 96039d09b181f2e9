/*
 * Data and rules of the content-server stand-in (see ContentServer): loads
 * /localserver/seed.json, keeps accounts, tokens, sent codes, points, gift code pools and orders in
 * memory, and builds the JSON each ApiUrls address answers, in the field names the app's beans
 * (com.zendalia.stategy.mode) and callbacks read. Images and APK files are generated (Media).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentStore {

	private static final String JSON = "application/json; charset=utf-8";
	private static final String HTML = "text/html; charset=utf-8";

	private final JsonObject seed;
	private final JsonObject app;
	private final JsonObject start;
	private final SecureRandom random = new SecureRandom();

	static final class Account {
		String telephone;
		String password;
		int score;
		int exp;
		/** award kind ("sign_in", "share", ...) -> day it was last given */
		final Map<String, LocalDate> awarded = new HashMap<String, LocalDate>();
	}

	static final class Gift {
		JsonObject data;
		int id;
		int type;
		int cost;
		LinkedList<String> pool = new LinkedList<String>();
		int stock;
		int total;
	}

	static final class Order {
		String orderId;
		Gift gift;
		String telephone;
		List<String> codes = new ArrayList<String>();
		int cost;
		/** physical gifts: 1 no address, 2 waiting for review, 3 feedback, 4 approved, 5 shipped */
		int status;
		String name = "";
		String mobile = "";
		String address = "";
		String feedback = "";
	}

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** telephone -> {code, type} */
	private final Map<String, String[]> sentCodes = new HashMap<String, String[]>();
	/** key handed out by a verified "forget" code -> telephone */
	private final Map<String, String> resetKeys = new HashMap<String, String>();
	private final Map<Integer, Gift> gifts = new LinkedHashMap<Integer, Gift>();
	private final List<Order> orders = new ArrayList<Order>();
	private int orderSeq = 1000;

	ContentStore() {
		InputStream in = ContentStore.class.getResourceAsStream("/localserver/seed.json");
		if (in == null) {
			throw new IllegalStateException("localserver/seed.json not on the class path");
		}
		seed = JsonParser.parseReader(new InputStreamReader(in, ContentServer.UTF8)).getAsJsonObject();
		app = seed.getAsJsonObject("app");
		start = seed.getAsJsonObject("start");
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			JsonObject o = e.getAsJsonObject();
			Account a = new Account();
			a.telephone = o.get("telephone").getAsString();
			a.password = o.get("password").getAsString();
			a.score = o.get("score").getAsInt();
			a.exp = o.get("exp").getAsInt();
			accounts.put(a.telephone, a);
		}
		for (JsonElement e : seed.getAsJsonArray("gifts")) {
			JsonObject o = e.getAsJsonObject();
			Gift g = new Gift();
			g.data = o;
			g.id = o.get("id").getAsInt();
			g.type = o.get("gift_type").getAsInt();
			g.cost = o.get("score").getAsInt();
			if (o.has("codes")) {
				for (JsonElement c : o.getAsJsonArray("codes")) {
					g.pool.add(c.getAsString());
				}
			}
			g.stock = o.has("stock") ? o.get("stock").getAsInt() : 0;
			g.total = g.pool.size() + g.stock + (o.has("given_out") ? o.get("given_out").getAsInt() : 0);
			gifts.put(g.id, g);
		}
	}

	// ------------------------------------------------------------------ accessors for tests

	synchronized String lastCode(String telephone) {
		String[] c = sentCodes.get(telephone);
		return c == null ? null : c[0];
	}

	synchronized int score(String telephone) {
		Account a = accounts.get(telephone);
		return a == null ? -1 : a.score;
	}

	synchronized void set(String key, Object value) {
		JsonObject target = app.has(key) || !start.has(key) ? app : start;
		target.add(key, new Gson().toJsonTree(value));
	}

	// ------------------------------------------------------------------ routing

	synchronized ContentServer.Reply answer(String base, String path, Map<String, String> p, String body,
			String range) {
		if (path.startsWith("img/")) {
			return new ContentServer.Reply(200, "image/png", Media.png(path.substring(4), p.get("w"), p.get("h")));
		}
		if (path.startsWith("apk/")) {
			return apk(path.substring(4), range);
		}
		if (path.startsWith("static/")) {
			return htmlPage(base, path.substring(7), p);
		}
		JsonObject r;
		if (path.equals("api/home")) {
			r = home(base);
		} else if (path.equals("api/home/table")) {
			r = ok();
			r.addProperty("time", seed.get("mtime").getAsLong());
		} else if (path.equals("api/list/info")) {
			r = listInfo(base, p);
		} else if (path.equals("api/list/image")) {
			r = imageList(base, p);
		} else if (path.equals("api/list/more")) {
			r = listMore(base, p);
		} else if (path.equals("api/search")) {
			r = search(base, p);
		} else if (path.equals("api/game/recommend")) {
			r = gameRecommend(base, p);
		} else if (path.equals("api/assist")) {
			r = assist(base);
		} else if (path.equals("api/gallery")) {
			r = gallery(base, p);
		} else if (path.equals("api/gallery/info")) {
			r = galleryInfo(base, p);
		} else if (path.equals("api/gift/list")) {
			r = giftList(base, p);
		} else if (path.equals("api/gift/detail")) {
			r = giftDetail(base, p);
		} else if (path.equals("api/gift/exchange")) {
			r = exchange(p);
		} else if (path.equals("api/shop/list")) {
			r = shopList(base, p);
		} else if (path.equals("api/order/address")) {
			r = address(base, p);
		} else if (path.equals("api/user/orders")) {
			r = myOrders(base, p);
		} else if (path.equals("api/user/giftcodes")) {
			r = myGiftCodes(base, p);
		} else if (path.equals("api/user/login")) {
			r = login(p);
		} else if (path.equals("api/user/register")) {
			r = register(p);
		} else if (path.equals("api/user/sendcode")) {
			r = sendCode(p);
		} else if (path.equals("api/user/verifycode")) {
			r = verifyCode(p);
		} else if (path.equals("api/user/resetpwd")) {
			r = resetPassword(p);
		} else if (path.startsWith("api/score/")) {
			r = score(path.substring(10), p);
		} else if (path.equals("api/feedback")) {
			r = feedback(p);
		} else if (path.equals("api/app/active")) {
			r = ok();
			r.addProperty("time", now());
		} else if (path.equals("api/app/start")) {
			r = startConfig(base);
		} else if (path.equals("api/app/update")) {
			r = update(base, p);
		} else if (path.equals("api/app/installed")) {
			r = body.isEmpty() ? error(1, "empty app list") : ok(); // the list is kept in ContentServer.received
		} else if (path.equals("api/stat/day")) {
			int type = intParam(p, "type", 0);
			r = type >= 1 && type <= 5 ? ok() : error(1, "bad type");
		} else if (path.equals("api/stat/game")) {
			int status = intParam(p, "status", -1);
			r = status >= 0 && status <= 2 ? ok() : error(1, "bad status");
		} else if (path.equals("api/app/crash") || path.equals("api/app/update/error") || path.equals("api/stat/erweima")) {
			r = ok(); // reports: kept in ContentServer.received
		} else {
			r = error(404, "no such address: " + path);
			return new ContentServer.Reply(404, JSON, r.toString().getBytes(ContentServer.UTF8));
		}
		return new ContentServer.Reply(200, JSON, r.toString().getBytes(ContentServer.UTF8));
	}

	// ------------------------------------------------------------------ helpers

	static long now() {
		return Instant.now().getEpochSecond();
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("error_code", 0);
		o.addProperty("error_msg", "");
		return o;
	}

	static JsonObject error(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("error_code", code);
		o.addProperty("error_msg", msg);
		return o;
	}

	static JsonObject status(int status, String info) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("info", info);
		return o;
	}

	/** seed addresses are relative to the server; links already absolute stay as they are */
	static String abs(String base, String url) {
		if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return base + url;
	}

	static String str(JsonObject o, String key, String def) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
	}

	static int num(JsonObject o, String key, int def) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
	}

	static int intParam(Map<String, String> p, String key, int def) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** 1-based page of size items; adds has_more and total_cnt to out, returns the page */
	static <T> List<T> page(List<T> all, Map<String, String> p, int defSize, JsonObject out) {
		int page = Math.max(1, intParam(p, "page", 1));
		int size = Math.max(1, intParam(p, "size", defSize));
		int from = Math.min(all.size(), (page - 1) * size);
		int to = Math.min(all.size(), from + size);
		out.addProperty("total_cnt", all.size());
		out.addProperty("has_more", to < all.size() ? 1 : 0);
		return new ArrayList<T>(all.subList(from, to));
	}

	private Account user(Map<String, String> p) {
		String token = p.get("token");
		String phone = token == null ? null : tokens.get(token);
		return phone == null ? null : accounts.get(phone);
	}

	private List<JsonObject> objects(String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray(key)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private JsonObject game(int id) {
		for (JsonObject g : objects("games")) {
			if (g.get("id").getAsInt() == id) {
				return g;
			}
		}
		return null;
	}

	private JsonObject gameByPackage(String pkg) {
		for (JsonObject g : objects("games")) {
			if (str(g, "package_name", "").equals(pkg)) {
				return g;
			}
		}
		return null;
	}

	private String apkUrl(String base, JsonObject game) {
		return game == null ? "" : base + "apk/" + game.get("package_name").getAsString() + ".apk";
	}

	private static String sizeText(int bytes) {
		return String.format(Locale.US, "%.2f", bytes / 1048576.0);
	}

	private JsonObject gameBean(String base, JsonObject g) {
		JsonObject o = new JsonObject();
		o.addProperty("name", str(g, "name", ""));
		o.addProperty("icon", abs(base, str(g, "icon", "")));
		o.addProperty("type", str(g, "type", ""));
		o.addProperty("size", sizeText(num(g, "size_bytes", 0)));
		o.addProperty("package_name", str(g, "package_name", ""));
		o.addProperty("download_url", apkUrl(base, g));
		return o;
	}

	private JsonObject category(String key) {
		for (JsonObject c : objects("categories")) {
			if (str(c, "key", "").equals(key)) {
				return c;
			}
		}
		return null;
	}

	/** HjItemInfo for a category (home button, assist database entry) */
	private JsonObject categoryItem(String base, JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("id", num(c, "id", 0));
		o.addProperty("apk_type_id", str(c, "apk_type_id", ""));
		o.addProperty("title", str(c, "title", ""));
		o.addProperty("img", abs(base, str(c, "img", "")));
		o.addProperty("image_url", abs(base, str(c, "img", "")));
		o.addProperty("is_list", num(c, "is_list", 0));
		o.addProperty("is_tool", num(c, "is_tool", 0));
		o.addProperty("list_style", num(c, "list_style", 2));
		o.addProperty("type_position", num(c, "type_position", 0));
		o.addProperty("detail_id", str(c, "detail_id", ""));
		o.addProperty("is_url", "0");
		o.addProperty("url", "");
		o.addProperty("ctime", seed.get("mtime").getAsLong());
		o.addProperty("mtime", seed.get("mtime").getAsLong());
		o.add("tags", c.has("tags") ? c.get("tags").deepCopy() : new JsonArray());
		return o;
	}

	/** HjItemInfo for an article */
	private JsonObject articleItem(String base, JsonObject a) {
		JsonObject o = new JsonObject();
		String id = str(a, "id", "0");
		o.addProperty("id", Integer.parseInt(id));
		o.addProperty("apk_type_id", str(a, "apk_type_id", ""));
		o.addProperty("title", str(a, "title", ""));
		o.addProperty("img", abs(base, str(a, "image", "")));
		o.addProperty("image_url", abs(base, str(a, "image", "")));
		o.addProperty("ctime", a.get("ctime").getAsLong());
		o.addProperty("mtime", a.get("ctime").getAsLong());
		o.addProperty("is_url", "0");
		o.addProperty("url", "");
		o.addProperty("redirect_type", 1);
		o.addProperty("redirect_val", id);
		o.addProperty("detail_id", id);
		o.addProperty("is_list", 0);
		o.addProperty("is_tool", 0);
		o.addProperty("list_style", 2);
		o.add("tags", a.get("tags").deepCopy());
		return o;
	}

	/** {image_url, title, ctime, detail_id} (image list, list more) */
	private JsonObject articleBrief(String base, JsonObject a) {
		JsonObject o = new JsonObject();
		o.addProperty("image_url", abs(base, str(a, "image", "")));
		o.addProperty("title", str(a, "title", ""));
		o.addProperty("ctime", a.get("ctime").getAsLong());
		o.addProperty("detail_id", str(a, "id", ""));
		return o;
	}

	private List<JsonObject> articlesNewestFirst() {
		List<JsonObject> list = objects("articles");
		java.util.Collections.sort(list, new java.util.Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				return Long.compare(y.get("ctime").getAsLong(), x.get("ctime").getAsLong());
			}
		});
		return list;
	}

	private List<JsonObject> articlesOf(Map<String, String> p) {
		String type = p.get("apk_type_id");
		String tag = p.get("tag");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : articlesNewestFirst()) {
			if (!str(a, "apk_type_id", "").equals(type)) {
				continue;
			}
			if (tag != null && !tag.isEmpty() && !a.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
				continue;
			}
			out.add(a);
		}
		return out;
	}

	// ------------------------------------------------------------------ content

	private JsonObject home(String base) {
		JsonObject r = new JsonObject();
		JsonArray carousels = new JsonArray();
		int position = 0;
		for (JsonObject c : objects("carousels")) {
			JsonObject o = new JsonObject();
			int type = num(c, "redirect_type", 1);
			String val = str(c, "redirect_val", "");
			o.addProperty("id", num(c, "id", 0));
			o.addProperty("title", str(c, "title", ""));
			o.addProperty("img", abs(base, str(c, "img", "")));
			o.addProperty("image_url", abs(base, str(c, "img", "")));
			o.addProperty("position", position++);
			o.addProperty("redirect_type", type);
			o.addProperty("redirect_val", type == 504 ? abs(base, val) : val);
			o.addProperty("detail_id", type == 1 ? val : "");
			o.addProperty("apk_type_id", "0");
			o.addProperty("is_url", type == 504 ? "1" : "0");
			o.addProperty("url", type == 504 ? abs(base, val) : "");
			o.addProperty("ctime", seed.get("mtime").getAsLong());
			o.addProperty("mtime", seed.get("mtime").getAsLong());
			o.add("tags", new JsonArray());
			carousels.add(o);
		}
		r.add("carousels", carousels);
		JsonObject buttons = new JsonObject();
		for (JsonObject c : objects("categories")) {
			buttons.add(str(c, "key", ""), categoryItem(base, c));
		}
		r.add("buttons", buttons);
		JsonArray hot = new JsonArray();
		for (JsonObject a : articlesNewestFirst()) {
			if (a.has("hot") && a.get("hot").getAsBoolean()) {
				hot.add(articleItem(base, a));
			}
		}
		r.add("hot_article", hot);
		JsonArray games = new JsonArray();
		for (JsonObject g : objects("games")) {
			if (num(g, "kind", 1) == 1) {
				games.add(gameBean(base, g));
			}
		}
		r.add("rec_game", games);
		return r;
	}

	private JsonObject listInfo(String base, Map<String, String> p) {
		JsonObject r = new JsonObject();
		int style = 2;
		for (JsonObject c : objects("categories")) {
			if (str(c, "apk_type_id", "").equals(p.get("apk_type_id"))) {
				style = num(c, "list_style", 2);
			}
		}
		r.addProperty("list_style", style);
		JsonArray list = new JsonArray();
		for (JsonObject a : page(articlesOf(p), p, 10, r)) {
			list.add(articleItem(base, a));
		}
		r.add("list", list);
		return r;
	}

	private JsonObject imageList(String base, Map<String, String> p) {
		JsonObject paging = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject a : page(articlesOf(p), p, 12, paging)) {
			list.add(articleBrief(base, a));
		}
		// ImgListBean reads these three as strings
		JsonObject r = new JsonObject();
		r.addProperty("total_cnt", paging.get("total_cnt").getAsString());
		r.addProperty("has_more", paging.get("has_more").getAsString());
		r.addProperty("list_style", "1");
		r.add("list", list);
		return r;
	}

	private JsonObject listMore(String base, Map<String, String> p) {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject a : page(articlesNewestFirst(), p, 10, r)) {
			list.add(articleBrief(base, a));
		}
		r.add("list", list);
		return r;
	}

	private JsonObject search(String base, Map<String, String> p) {
		String key = p.get("keyword") == null ? "" : p.get("keyword").trim().toLowerCase(Locale.ROOT);
		List<JsonObject> hits = new ArrayList<JsonObject>();
		if (!key.isEmpty()) {
			for (JsonObject a : articlesNewestFirst()) {
				String text = (str(a, "title", "") + " " + str(a, "description", "") + " " + str(a, "body", "")
						+ " " + str(a, "source", "") + " " + a.get("tags").toString()).toLowerCase(Locale.ROOT);
				if (text.contains(key)) {
					hits.add(a);
				}
			}
		}
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject a : page(hits, p, 15, r)) {
			JsonObject o = new JsonObject();
			o.addProperty("title", str(a, "title", ""));
			o.addProperty("detail_id", str(a, "id", ""));
			o.addProperty("description", str(a, "description", ""));
			o.addProperty("ctime", a.get("ctime").getAsLong());
			o.addProperty("image_url", abs(base, str(a, "image", "")));
			o.addProperty("source", str(a, "source", ""));
			list.add(o);
		}
		r.add("article_list", list);
		// games: those whose name matches, else the first two games as a suggestion; first page only
		JsonArray games = new JsonArray();
		if (intParam(p, "page", 1) <= 1) {
			for (JsonObject g : objects("games")) {
				if (!key.isEmpty() && str(g, "name", "").toLowerCase(Locale.ROOT).contains(key)) {
					games.add(gameBean(base, g));
				}
			}
			if (games.size() == 0) {
				for (JsonObject g : objects("games")) {
					if (num(g, "kind", 1) == 1 && games.size() < 2) {
						games.add(gameBean(base, g));
					}
				}
			}
		}
		r.add("rec_game_list", games);
		return r;
	}

	private JsonObject gameRecommend(String base, Map<String, String> p) {
		int kind = intParam(p, "type", 1);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		int other = 0;
		for (JsonObject g : objects("games")) {
			if (num(g, "kind", 1) == kind) {
				mine.add(g);
			} else {
				other++;
			}
		}
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject g : page(mine, p, 16, r)) {
			list.add(gameBean(base, g));
		}
		r.addProperty("total_other", other);
		r.add("list", list);
		return r;
	}

	private JsonObject assist(String base) {
		JsonObject assist = seed.getAsJsonObject("assist");
		JsonObject r = new JsonObject();
		JsonArray tools = new JsonArray();
		for (JsonElement e : assist.getAsJsonArray("tool")) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			t.addProperty("img", abs(base, str(t, "img", "")));
			t.addProperty("image_url", str(t, "img", ""));
			t.addProperty("url", abs(base, str(t, "url", "")));
			t.add("tags", new JsonArray());
			tools.add(t);
		}
		r.add("tool", tools);
		JsonArray database = new JsonArray();
		for (JsonElement e : assist.getAsJsonArray("database")) {
			JsonObject c = category(str(e.getAsJsonObject(), "category", ""));
			if (c != null) {
				JsonObject item = categoryItem(base, c);
				item.addProperty("id", num(e.getAsJsonObject(), "id", 0));
				database.add(item);
			}
		}
		r.add("database", database);
		return r;
	}

	private JsonObject galleryBrief(String base, JsonObject g, String from) {
		JsonObject o = new JsonObject();
		o.addProperty("gallery_id", num(g, "gallery_id", 0));
		o.addProperty("title", str(g, "title", ""));
		o.addProperty("cover", abs(base, str(g, "cover", "")));
		o.addProperty("from", from);
		return o;
	}

	private JsonObject gallery(String base, Map<String, String> p) {
		JsonObject r = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject g : page(objects("galleries"), p, 20, r)) {
			list.add(galleryBrief(base, g, "gallery"));
		}
		r.add("list", list);
		return r;
	}

	private JsonObject galleryInfo(String base, Map<String, String> p) {
		JsonObject r = new JsonObject();
		r.addProperty("request_id", System.nanoTime());
		int id = intParam(p, "gallery_id", -1);
		for (JsonObject g : objects("galleries")) {
			if (num(g, "gallery_id", 0) == id) {
				JsonObject info = new JsonObject();
				info.addProperty("title", str(g, "title", ""));
				JsonArray images = new JsonArray();
				for (JsonElement e : g.getAsJsonArray("images")) {
					images.add(abs(base, e.getAsString()));
				}
				info.add("image_list", images);
				r.add("gallery_info", info);
			}
		}
		return r;
	}

	private JsonObject startConfig(String base) {
		JsonObject r = ok();
		r.addProperty("time", now());
		r.addProperty("mtime", seed.get("mtime").getAsLong());
		for (Map.Entry<String, JsonElement> e : start.entrySet()) {
			if (!e.getKey().equals("splash")) {
				r.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		r.addProperty("share_url", abs(base, str(start, "share_url", "")));
		r.addProperty("compel_update", num(app, "compel_update", 0));
		// the app stores upload_url as the download address of game_package (MainActivity's game button)
		r.addProperty("upload_url", apkUrl(base, gameByPackage(str(start, "game_package", ""))));
		JsonObject splash = start.getAsJsonObject("splash").deepCopy();
		splash.addProperty("icon", abs(base, str(splash, "icon", "")));
		splash.addProperty("click_url", abs(base, str(splash, "click_url", "")));
		r.add("splash", splash);
		return r;
	}

	private JsonObject update(String base, Map<String, String> p) {
		int latest = num(app, "version_code", 1);
		int have = intParam(p, "app_version", 0);
		int hasNew = latest > have ? 1 : 0;
		JsonObject r = ok();
		r.addProperty("has_new_version", hasNew);
		JsonObject item = new JsonObject();
		item.addProperty("game_id", str(app, "game_id", ""));
		item.addProperty("game_name", str(app, "game_name", ""));
		item.addProperty("version", str(app, "version", ""));
		item.addProperty("update_url", apkUrl(base, app));
		item.addProperty("apk_package", str(app, "package_name", ""));
		item.addProperty("has_new_version", hasNew);
		item.addProperty("new_features", str(app, "new_features", ""));
		r.add("list", item);
		return r;
	}

	// ------------------------------------------------------------------ accounts

	private static boolean phoneOk(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private String newToken() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private JsonObject login(Map<String, String> p) {
		String phone = p.get("telephone");
		Account a = phone == null ? null : accounts.get(phone);
		if (a == null) {
			return status(0, "该手机号未注册");
		}
		if (!a.password.equals(p.get("password"))) {
			return status(0, "密码错误");
		}
		String token = newToken();
		tokens.put(token, phone);
		JsonObject r = new JsonObject();
		r.addProperty("status", 1);
		JsonObject info = new JsonObject();
		info.addProperty("token", token); // the app takes the last value of info as the token
		r.add("info", info);
		return r;
	}

	private JsonObject sendCode(Map<String, String> p) {
		String phone = p.get("telephone");
		String type = p.get("type") == null ? "register" : p.get("type");
		if (!phoneOk(phone)) {
			return status(0, "手机号格式不正确");
		}
		if (type.equals("register") && accounts.containsKey(phone)) {
			return status(0, "该手机号已注册");
		}
		if (type.equals("forget") && !accounts.containsKey(phone)) {
			return status(0, "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sentCodes.put(phone, new String[] {code, type});
		return status(1, "验证码已发送");
	}

	private boolean codeOk(String phone, String code, String type) {
		String[] sent = phone == null ? null : sentCodes.get(phone);
		return sent != null && sent[1].equals(type) && sent[0].equals(code);
	}

	private JsonObject register(Map<String, String> p) {
		String phone = p.get("telephone");
		String pwd = p.get("password");
		if (!phoneOk(phone)) {
			return status(0, "手机号格式不正确");
		}
		if (accounts.containsKey(phone)) {
			return status(0, "该手机号已注册");
		}
		if (pwd == null || pwd.length() < 6) {
			return status(0, "密码至少6位");
		}
		if (!pwd.equals(p.get("again_password"))) {
			return status(0, "两次输入的密码不一致");
		}
		if (!codeOk(phone, p.get("verificationcode"), "register")) {
			return status(0, "验证码错误");
		}
		sentCodes.remove(phone);
		Account a = new Account();
		a.telephone = phone;
		a.password = pwd;
		a.score = seed.getAsJsonObject("awards").get("register").getAsInt();
		accounts.put(phone, a);
		return status(1, "注册成功");
	}

	private JsonObject verifyCode(Map<String, String> p) {
		String phone = p.get("telephone");
		if (!codeOk(phone, p.get("verificationcode"), "forget")) {
			return status(0, "验证码错误");
		}
		sentCodes.remove(phone);
		String key = newToken();
		resetKeys.put(key, phone);
		JsonObject r = new JsonObject();
		r.addProperty("status", 1);
		JsonObject info = new JsonObject();
		info.addProperty("verify", key); // the app keeps the last value of info for the reset address
		r.add("info", info);
		return r;
	}

	private JsonObject resetPassword(Map<String, String> p) {
		String phone = resetKeys.get(p.get("verify"));
		if (phone == null || !phone.equals(p.get("telephone"))) {
			return status(0, "验证已失效,请重新获取验证码");
		}
		String pwd = p.get("password");
		if (pwd == null || pwd.length() < 6) {
			return status(0, "密码至少6位");
		}
		if (!pwd.equals(p.get("again_password"))) {
			return status(0, "两次输入的密码不一致");
		}
		resetKeys.remove(p.get("verify"));
		accounts.get(phone).password = pwd;
		// sessions of the old password end
		tokens.values().removeAll(java.util.Collections.singleton(phone));
		return status(1, "密码修改成功");
	}

	// ------------------------------------------------------------------ points

	private JsonObject level(int exp) {
		JsonObject best = null;
		for (JsonObject l : objects("levels")) {
			if (exp >= l.get("exp").getAsInt()) {
				best = l;
			}
		}
		return best;
	}

	private int levelNum(Account a) {
		return level(a.exp).get("num").getAsInt();
	}

	private JsonObject scoreReply(Account a, int code, String msg, int errorType, int got, int gotExp) {
		JsonObject r = error(code, msg);
		r.addProperty("error_type", errorType);
		r.addProperty("score", a.score);
		r.addProperty("acquire_score", got);
		r.addProperty("acquire_exp_num", gotExp);
		r.addProperty("exp_num", a.exp);
		r.addProperty("is_sign_up", today().equals(a.awarded.get("sign_in")) ? 1 : 0);
		JsonObject l = level(a.exp);
		r.addProperty("level_name", l.get("name").getAsString());
		r.addProperty("level_num", l.get("num").getAsInt());
		return r;
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	/** user: the account's points; sign_in/share/download/login: an award, at most once a day */
	private JsonObject score(String kind, Map<String, String> p) {
		Account a = user(p);
		if (a == null) {
			JsonObject r = error(2, "未登录");
			r.addProperty("error_type", 0);
			return r;
		}
		if (kind.equals("user")) {
			return scoreReply(a, 0, "", 0, 0, 0);
		}
		String award = kind.equals("signin") ? "sign_in" : kind;
		JsonObject awards = seed.getAsJsonObject("awards");
		if (!awards.has(award)) {
			return error(404, "no such score: " + kind);
		}
		if (today().equals(a.awarded.get(award))) {
			// a second sign-in is refused; other awards answer with nothing gained (error_type 1)
			return award.equals("sign_in") ? scoreReply(a, 1, "今天已经签到过了", 1, 0, 0)
					: scoreReply(a, 0, "今天已经获得过该积分", 1, 0, 0);
		}
		int got = awards.get(award).getAsInt();
		int gotExp = awards.get("exp_per_award").getAsInt();
		a.awarded.put(award, today());
		a.score += got;
		a.exp += gotExp;
		return scoreReply(a, 0, "", 0, got, gotExp);
	}

	// ------------------------------------------------------------------ gifts and orders

	private boolean expired(Gift g) {
		return g.data.get("end_time").getAsLong() < now();
	}

	private boolean stopped(Gift g) {
		return g.data.has("stopped") && g.data.get("stopped").getAsBoolean();
	}

	private int left(Gift g) {
		return g.type == 2 ? g.stock : g.pool.size();
	}

	private List<Order> ordersOf(Account a, Gift g) {
		List<Order> out = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.telephone.equals(a.telephone) && (g == null || o.gift == g)) {
				out.add(o);
			}
		}
		return out;
	}

	/** 1 exchangeable, 2 this user has it, 3 none left, 4 stopped, 5 expired */
	private int giftStatus(Gift g, Account a) {
		if (a != null && !ordersOf(a, g).isEmpty()) {
			return 2;
		}
		if (stopped(g)) {
			return 4;
		}
		if (expired(g)) {
			return 5;
		}
		return left(g) == 0 ? 3 : 1;
	}

	private JsonObject giftInfo(String base, Gift g) {
		JsonObject o = new JsonObject();
		o.addProperty("gift_id", g.id);
		o.addProperty("icon", abs(base, str(g.data, "icon", "")));
		o.addProperty("title", str(g.data, "title", ""));
		// the list shows its content as plain text (the detail renders the HTML)
		o.addProperty("content", str(g.data, "content", "").replaceAll("<[^>]*>", ""));
		o.addProperty("instructions", str(g.data, "instructions", ""));
		o.addProperty("plat", str(g.data, "plat", ""));
		o.addProperty("end_date", g.data.get("end_time").getAsLong());
		o.addProperty("status", giftStatus(g, null));
		o.addProperty("giftcode_leftcnt", left(g));
		o.addProperty("giftcode_totalcnt", g.total);
		return o;
	}

	private JsonArray recGifts(String base, List<String> installedFirst, boolean idAsString) {
		List<JsonObject> withGifts = new ArrayList<JsonObject>();
		for (JsonObject game : objects("games")) {
			for (Gift g : gifts.values()) {
				if (num(g.data, "game_id", 0) == game.get("id").getAsInt()) {
					boolean installed = installedFirst.contains(str(game, "package_name", ""));
					withGifts.add(installed ? installedCount(withGifts, installedFirst) : withGifts.size(), game);
					break;
				}
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject game : withGifts) {
			JsonObject o = new JsonObject();
			o.addProperty("icon", abs(base, str(game, "icon", "")));
			o.addProperty("game_name", str(game, "name", ""));
			if (idAsString) {
				o.addProperty("rec_game_id", String.valueOf(game.get("id").getAsInt()));
			} else {
				o.addProperty("rec_game_id", game.get("id").getAsInt());
			}
			out.add(o);
		}
		return out;
	}

	private static int installedCount(List<JsonObject> games, List<String> installed) {
		int n = 0;
		for (JsonObject g : games) {
			if (installed.contains(str(g, "package_name", ""))) {
				n++;
			}
		}
		return n;
	}

	/** rec_game_id 0: gifts of all games with galleries and games; else one game's gifts */
	private JsonObject giftList(String base, Map<String, String> p) {
		int gameId = intParam(p, "rec_game_id", 0);
		List<Gift> list = new ArrayList<Gift>();
		for (Gift g : gifts.values()) {
			int of = num(g.data, "game_id", 0);
			if (gameId == 0 ? of != 0 : of == gameId) {
				list.add(g);
			}
		}
		JsonObject r = new JsonObject();
		JsonArray items = new JsonArray();
		for (Gift g : page(list, p, 15, r)) {
			items.add(giftInfo(base, g));
		}
		r.add("list", items);
		JsonArray galleries = new JsonArray();
		if (gameId == 0) {
			for (JsonObject g : objects("galleries")) {
				galleries.add(galleryBrief(base, g, "gift"));
			}
			r.add("rec_gift_list", recGifts(base, new ArrayList<String>(), false));
		} else {
			JsonObject game = game(gameId);
			if (game != null) {
				JsonObject info = new JsonObject();
				info.addProperty("game_name", str(game, "name", ""));
				info.addProperty("icon", abs(base, str(game, "icon", "")));
				info.addProperty("remark", str(game, "remark", ""));
				info.addProperty("rating", num(game, "rating", 0));
				info.addProperty("game_id", gameId);
				r.add("game_info", info);
				r.addProperty("apk_package", str(game, "package_name", ""));
				r.addProperty("update_url", apkUrl(base, game));
			}
			r.add("rec_gift_list", new JsonArray());
		}
		r.add("gallery_list", galleries);
		return r;
	}

	private JsonObject shopList(String base, Map<String, String> p) {
		Account a = user(p);
		List<String> installed = new ArrayList<String>();
		String pkgs = p.get("package_name");
		if (pkgs != null) {
			// a JSON array of package names; plain "[a, b]" or "a,b" text is read as well
			for (String name : pkgs.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
				if (!name.isEmpty()) {
					installed.add(name);
				}
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("error_code", "0");
		r.addProperty("error_msg", "");
		JsonObject paging = new JsonObject();
		JsonArray items = new JsonArray();
		for (Gift g : page(new ArrayList<Gift>(gifts.values()), p, 10, paging)) {
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(g.id));
			o.addProperty("title", str(g.data, "title", ""));
			o.addProperty("icon", abs(base, str(g.data, "icon", "")));
			o.addProperty("score", String.valueOf(g.cost));
			o.addProperty("giftcode_leftcnt", String.valueOf(left(g)));
			o.addProperty("gift_status", giftStatus(g, a));
			items.add(o);
		}
		r.add("shop_list", items);
		r.addProperty("shop_list_has_more", paging.get("has_more").getAsString());
		JsonArray slides = new JsonArray();
		for (JsonObject s : objects("slides")) {
			JsonObject o = s.deepCopy();
			o.addProperty("img", abs(base, str(s, "img", "")));
			if ("504".equals(str(s, "redirect_type", ""))) {
				o.addProperty("redirect_val", abs(base, str(s, "redirect_val", "")));
			}
			o.addProperty("mtime", seed.get("mtime").getAsLong());
			slides.add(o);
		}
		r.add("slide_list", slides);
		r.add("rec_gift_list", recGifts(base, installed, true));
		return r;
	}

	private JsonObject giftDetail(String base, Map<String, String> p) {
		Gift g = gifts.get(intParam(p, "gift_id", -1));
		if (g == null) {
			return error(1, "礼包不存在");
		}
		Account a = user(p);
		JsonObject game = game(num(g.data, "game_id", 0));
		JsonObject o = new JsonObject();
		o.addProperty("id", g.id);
		o.addProperty("title", str(g.data, "title", ""));
		o.addProperty("score", String.valueOf(g.cost));
		o.addProperty("content", str(g.data, "content", ""));
		o.addProperty("instructions", str(g.data, "instructions", ""));
		o.addProperty("background_img", abs(base, str(g.data, "background_img", "")));
		o.addProperty("end_time", g.data.get("end_time").getAsLong());
		o.addProperty("gift_type", g.type);
		o.addProperty("gift_status", giftStatus(g, a));
		o.addProperty("giftcode_leftcnt", left(g));
		o.addProperty("giftcode_totalcnt", g.total);
		o.addProperty("is_download", game == null ? 0 : 1);
		o.addProperty("game_download_url", apkUrl(base, game));
		int level = num(g.data, "level", 0);
		o.addProperty("level_limits", level <= 0 ? "无" : "Lv." + level);
		o.addProperty("plat", str(g.data, "plat", ""));
		JsonArray codes = new JsonArray();
		List<Order> mine = a == null ? new ArrayList<Order>() : ordersOf(a, g);
		Order last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
		if (last != null) {
			for (String c : last.codes) {
				codes.add(c);
			}
		}
		o.add("gift_code_list", codes);
		o.addProperty("order_id", last == null ? "" : last.orderId);
		o.addProperty("order_status", last == null ? 0 : last.status);
		o.addProperty("name", last == null ? "" : last.name);
		o.addProperty("mobile", last == null ? "" : last.mobile);
		o.addProperty("address", last == null ? "" : last.address);
		o.addProperty("express_name", "");
		o.addProperty("express_num", "");
		o.addProperty("feedback", last == null ? "" : last.feedback);
		JsonObject r = ok();
		r.add("gift_info", o);
		return r;
	}

	private JsonObject exchangeReply(int orderType, String msg) {
		JsonObject r = ok(); // error_code 0: the answer is in order_type
		r.addProperty("order_type", orderType);
		r.addProperty("error_msg", msg);
		return r;
	}

	/**
	 * order_type: 1 got it, 2 none left, 3 expired, 4 stopped, 5 over the per-user limit, 6 not
	 * logged in, 7 failed (no such gift), 8 not enough points, 9 level too low, 10 already claimed.
	 */
	private JsonObject exchange(Map<String, String> p) {
		Account a = user(p);
		if (a == null) {
			return exchangeReply(6, "未登录");
		}
		Gift g = gifts.get(intParam(p, "gift_id", -1));
		if (g == null) {
			return exchangeReply(7, "领取失败");
		}
		if (stopped(g)) {
			return exchangeReply(4, "礼包已停止");
		}
		if (expired(g)) {
			return exchangeReply(3, "礼包已过期");
		}
		if (ordersOf(a, g).size() >= num(g.data, "limit", 1)) {
			return g.type == 1 ? exchangeReply(10, "已领取过") : exchangeReply(5, "领取超过限制次数");
		}
		if (levelNum(a) < num(g.data, "level", 0)) {
			return exchangeReply(9, "等级不足");
		}
		if (a.score < g.cost) {
			return exchangeReply(8, "积分不足");
		}
		if (left(g) == 0) {
			return exchangeReply(2, "已兑换完,请查看其他物品");
		}
		Order o = new Order();
		o.orderId = String.valueOf(++orderSeq);
		o.gift = g;
		o.telephone = a.telephone;
		o.cost = g.cost;
		if (g.type == 2) {
			g.stock--;
			o.status = 1;
		} else {
			o.codes.add(g.pool.removeFirst());
		}
		a.score -= g.cost;
		orders.add(o);
		JsonObject r = exchangeReply(1, "");
		r.addProperty("order_id", o.orderId);
		r.addProperty("gift_code_id", String.valueOf(g.id));
		r.addProperty("gift_code", o.codes.isEmpty() ? "" : o.codes.get(0));
		r.addProperty("gift_type", String.valueOf(g.type));
		return r;
	}

	private JsonObject orderChild(String base, Order o) {
		Gift g = o.gift;
		JsonObject game = game(num(g.data, "game_id", 0));
		JsonObject c = new JsonObject();
		c.addProperty("id", String.valueOf(g.id));
		c.addProperty("order_id", o.orderId);
		c.addProperty("title", str(g.data, "title", ""));
		c.addProperty("icon", abs(base, str(g.data, "icon", "")));
		c.addProperty("gift_type", g.type);
		JsonArray codes = new JsonArray();
		for (String s : o.codes) {
			codes.add(s);
		}
		c.add("gift_code_list", codes);
		c.addProperty("score", String.valueOf(o.cost));
		c.addProperty("end_time", g.data.get("end_time").getAsString());
		c.addProperty("status", g.type == 2 ? String.valueOf(o.status) : "");
		c.addProperty("name", o.name);
		c.addProperty("mobile", o.mobile);
		c.addProperty("address", o.address);
		c.addProperty("express_num", "");
		c.addProperty("express_name", "");
		c.addProperty("feedback", o.feedback);
		c.addProperty("giftcode_totalcnt", String.valueOf(g.total));
		c.addProperty("giftcode_leftcnt", String.valueOf(left(g)));
		c.addProperty("is_download", game == null ? 0 : 1);
		c.addProperty("game_download_url", apkUrl(base, game));
		c.addProperty("instructions", str(g.data, "instructions", ""));
		c.addProperty("content", str(g.data, "content", ""));
		return c;
	}

	private List<Order> newestFirst(Account a, boolean codes) {
		List<Order> out = new ArrayList<Order>();
		for (Order o : ordersOf(a, null)) {
			if ((o.gift.type == 1) == codes) {
				out.add(0, o);
			}
		}
		return out;
	}

	/** my orders: everything but game gift codes (gift types 2, 3, 4) */
	private JsonObject myOrders(String base, Map<String, String> p) {
		Account a = user(p);
		if (a == null) {
			JsonObject r = error(1, "未登录");
			r.addProperty("has_more", 0);
			r.addProperty("total_cnt", 0);
			r.add("list", new JsonArray());
			return r;
		}
		JsonObject r = ok();
		JsonArray list = new JsonArray();
		for (Order o : page(newestFirst(a, false), p, 10, r)) {
			list.add(orderChild(base, o));
		}
		r.add("list", list);
		return r;
	}

	/** my gift codes: game gift codes (gift type 1) */
	private JsonObject myGiftCodes(String base, Map<String, String> p) {
		Account a = user(p);
		if (a == null) {
			JsonObject r = error(1, "未登录");
			r.addProperty("has_more", 0);
			r.add("list", new JsonArray());
			return r;
		}
		JsonObject r = ok();
		JsonArray list = new JsonArray();
		for (Order o : page(newestFirst(a, true), p, 15, r)) {
			JsonObject game = game(num(o.gift.data, "game_id", 0));
			JsonObject c = new JsonObject();
			c.addProperty("id", o.gift.id);
			c.addProperty("title", str(o.gift.data, "title", ""));
			c.addProperty("icon", abs(base, str(o.gift.data, "icon", "")));
			c.addProperty("game_download_url", apkUrl(base, game));
			c.addProperty("end_date", o.gift.data.get("end_time").getAsLong());
			c.addProperty("gift_code", o.codes.isEmpty() ? "" : o.codes.get(0));
			c.addProperty("is_download", game == null ? 0 : 1);
			list.add(c);
		}
		r.remove("total_cnt");
		r.add("list", list);
		return r;
	}

	/** shipping address of a physical-gift order; the order then waits for review (status 2) */
	private JsonObject address(String base, Map<String, String> p) {
		Order order = null;
		for (Order o : orders) {
			if (o.orderId.equals(p.get("order_id"))) {
				order = o;
			}
		}
		if (order == null) {
			return error(1, "订单不存在");
		}
		if (order.gift.type != 2) {
			return error(1, "该订单无需填写地址");
		}
		String name = p.get("name");
		String address = p.get("address");
		String mobile = p.get("mobile");
		if (name == null || name.trim().isEmpty() || address == null || address.trim().isEmpty()
				|| !phoneOk(mobile)) {
			return error(1, "请填写正确的收货信息");
		}
		order.name = name.trim();
		order.address = address.trim();
		order.mobile = mobile;
		order.status = 2;
		JsonObject r = ok();
		r.addProperty("error_msg", "提交成功");
		JsonArray list = new JsonArray();
		list.add(orderChild(base, order));
		r.add("list", list);
		return r;
	}

	private JsonObject feedback(Map<String, String> p) {
		String suggest = p.get("suggest");
		if (suggest == null || suggest.trim().isEmpty()) {
			return error(1, "反馈内容不能为空");
		}
		JsonObject r = ok();
		r.addProperty("error_msg", "感谢您的反馈");
		return r;
	}

	// ------------------------------------------------------------------ files and pages

	private ContentServer.Reply apk(String name, String range) {
		String pkg = name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
		JsonObject file = pkg.equals(str(app, "package_name", "")) ? app : gameByPackage(pkg);
		if (file == null) {
			return new ContentServer.Reply(404, JSON, error(404, "no such file").toString().getBytes(ContentServer.UTF8));
		}
		return Media.ranged(Media.apk(pkg, num(file, "size_bytes", 65536)), "application/vnd.android.package-archive",
				range);
	}

	private ContentServer.Reply htmlPage(String base, String name, Map<String, String> p) {
		String title;
		String body;
		if (name.equals("article.html")) {
			JsonObject a = null;
			for (JsonObject x : objects("articles")) {
				if (str(x, "id", "").equals(p.get("id"))) {
					a = x;
				}
			}
			if (a == null) {
				return new ContentServer.Reply(404, HTML, "<html><body>not found</body></html>".getBytes(ContentServer.UTF8));
			}
			title = str(a, "title", "");
			body = "<img src=\"" + abs(base, str(a, "image", "")) + "\"/>" + str(a, "body", "");
		} else if (name.equals("score_explain.html")) {
			JsonObject aw = seed.getAsJsonObject("awards");
			title = "积分说明";
			body = "<p>每日签到 +" + aw.get("sign_in") + "</p><p>分享 +" + aw.get("share") + "</p><p>下载 +"
					+ aw.get("download") + "</p><p>登录 +" + aw.get("login") + "</p><p>积分可在商城兑换礼包。</p>";
		} else if (name.startsWith("page/")) {
			title = name.substring(5).replace(".html", "");
			body = "<p>" + title + "</p>";
		} else {
			return new ContentServer.Reply(404, HTML, "<html><body>not found</body></html>".getBytes(ContentServer.UTF8));
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
		return new ContentServer.Reply(200, HTML, html.getBytes(ContentServer.UTF8));
	}
}
