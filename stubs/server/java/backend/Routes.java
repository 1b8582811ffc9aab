/*
 * Stand-in for the app's backend: the store (the data file's tables, kept in memory) and the answer
 * to each module/action. Lists are JSON arrays paged by start, details one-element arrays, writes
 * change the store and answer true; like, collect and follow marks, comments and counts are computed
 * from the store.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Backend.Req;
import backend.Backend.Upload;

public class Routes {

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	final Path uploads;
	/** The data file's folder: its files/ are served. */
	final Path root;
	long nextId = 1;

	/** The field that names the object of each module's panduan/save/delete marks. */
	static final Map<String, String> MARKED = Map.of("dianzan", "guangchangid", "gcguanzhu", "guserid",
			"wenzhangshoucang", "wenzhangid", "huifudianzan", "huifuid");

	/** Upload folders by the request's kind. */
	static final Map<String, String> UPLOAD_DIRS = Map.of("2", "motherdiary", "4", "personal", "7",
			"mombabygotv", "20", "tiezi");

	Routes(File dataFile, Path uploads) throws IOException {
		this.uploads = uploads;
		root = dataFile.getAbsoluteFile().getParentFile().toPath();
		JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (Map.Entry<String, JsonElement> table : data.entrySet()) {
			List<JsonObject> rows = table(table.getKey());
			for (JsonElement row : table.getValue().getAsJsonArray()) {
				JsonObject record = row.getAsJsonObject();
				for (Map.Entry<String, JsonElement> field : record.entrySet()) {
					String value = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "";
					// "today+N" / "today-N" in the data file is a date relative to the day the server starts
					if (value.matches("today[+-]\\d+")) {
						field.setValue(gson.toJsonTree(LocalDate.now().plusDays(Long.parseLong(value.substring(5)))
								.toString()));
					} else if (field.getKey().matches("id|.*id") && value.matches("\\d+")) {
						nextId = Math.max(nextId, Long.parseLong(value) + 1);
					}
				}
				rows.add(record);
			}
		}
	}

	synchronized Object answer(Req r) throws IOException {
		String uid = r.get("userid");
		switch (r.module + "/" + r.action) {
		case "user/list":
			JsonObject user = first("user", "username", r.get("username"));
			if (user == null || !r.has("password") || !r.get("password").equals(s(user, "password"))) {
				return "false";
			}
			return array(view("user", user, r));
		case "user/update":
			// the first run posts an empty id: nothing matches, and the app goes on
			for (JsonObject row : table("user")) {
				if (r.has("id") ? r.get("id").equals(s(row, "userid")) : r.get("username").equals(s(row, "username"))) {
					r.params.forEach((k, v) -> {
						if (!k.equals("id") && !k.equals("username")) {
							row.addProperty(k, k.endsWith("time") ? date(v) : v);
						}
					});
				}
			}
			return "true";
		case "user/findUserByUserName":
			// "false" means the name is taken: the login's check goes on to log in on it
			return String.valueOf(first("user", "username", r.get("username")) == null);
		case "user/saveuser":
			if (!r.has("username") || first("user", "username", r.get("username")) != null) {
				return "false";
			}
			JsonObject created = add("user", "userid", r);
			created.addProperty("zhuangtai", r.has("zhuangtai") ? r.get("zhuangtai") : "1");
			return "true";
		case "thethird/login":
			JsonObject third = first("user", "thirdid", r.get("thirdid"));
			if (third == null) {
				third = add("user", "userid", r);
				third.addProperty("username", r.get("thirdid"));
				third.addProperty("touxiang", r.get("userPic"));
				third.addProperty("zhuangtai", 1);
			}
			JsonObject login = new JsonObject();
			login.addProperty("result", "true");
			login.addProperty("thirdid", r.get("thirdid"));
			login.addProperty("userid", s(third, "userid"));
			JsonObject info = view("user", third, r);
			for (String absent : new String[] { "huaiyuntime", "chushengtime", "huaiyuntianshu", "chushengtianshu" }) {
				if (s(info, absent).isEmpty()) {
					info.remove(absent); // Gson reads the two times as Dates, which "" is not
				}
			}
			login.add("userinfo", info);
			return login;

		case "gather/index":
			String usertype = r.get("usertype");
			JsonObject index = new JsonObject();
			List<JsonObject> hot = new ArrayList<JsonObject>(table("tiezi"));
			hot.sort(Comparator.comparing((JsonObject o) -> -Long.parseLong(s(o, "count", "0"))));
			index.add("tiezilist", page("tiezi", hot, 0, r));
			index.addProperty("momrecomendcount", rows("motherrecommend", "usertype", usertype).size());
			index.addProperty("mothercount", rows("babycare", "usertype", usertype, "crowdtype", "1").size());
			index.addProperty("fathercount", rows("babycare", "usertype", usertype, "crowdtype", "2").size());
			index.addProperty("oldmancount", rows("babycare", "usertype", usertype, "crowdtype", "3").size());
			index.addProperty("goodscount", rows("everyWeekNecessary", "usertype", usertype).size());
			JsonObject welcome = first("welcome", "usertype", usertype);
			index.addProperty("welcomeimg", welcome == null ? "" : s(welcome, "welcomeimg"));
			index.add("propaganda", page("advert", rows("advert", "positioncode", "1"), 0, r));
			return array(index);
		case "homePage/list":
			String kind = r.get("kind");
			JsonObject home = new JsonObject();
			home.add("growUpRecord", page("growup", latest(rows("growup", "kind", kind), r), 0, r));
			JsonObject status = new JsonObject();
			status.addProperty("kind", kind);
			status.addProperty("daynumber", r.get("daynumber"));
			home.add("userStatus", status);
			home.add("motherRecommend", page("motherrecommend", rows("motherrecommend", "usertype", kind), 0, r));
			home.add("everyWeekNecessary", page("", rows("everyWeekNecessary", "usertype", kind), 0, r));
			home.add("dailyReminder", page("", rows("dailyReminder", "usertype", kind), 0, r));
			home.add("nutritionCenter", page("", table("nutritionCenter"), 0, r));
			return home;

		case "tiezi/commentlist":
			return page("comments", rows("comments", "module", "tiezi", "objectid", r.get("id")), -1, r);
		case "tiezi/comment":
		case "zhishiku/comment":
		case "tujie/comment":
		case "gcpinglun/comment":
		case "pengyouquan/pinglun":
		case "laughvideo/pinglun":
		case "laughvideo/huifu":
		case "motherdiary/pinglun":
			// these three name the commented object (or the comment replied to) id
			r.params.putIfAbsent("objectid", r.get("id"));
			add("comments", "id", r).addProperty("module", r.module);
			return "true";
		case "huifu/list":
			return replies(uid);
		case "/comment":
			// api/comment.php of the legacy news screens: a POST stores a comment on the article id,
			// a GET lists a page of its comments, newest first
			if (r.params.containsKey("content")) {
				r.params.put("objectid", r.get("id"));
				JsonObject sent = add("comments", "id", r);
				sent.addProperty("module", "article");
				return view("article", sent, r);
			}
			List<JsonObject> said = rows("comments", "module", "article", "objectid", r.get("id"));
			Collections.reverse(said);
			JsonObject pages = new JsonObject();
			pages.add("recommends", commentPage(new ArrayList<JsonObject>(), 1, r));
			pages.add("comments", commentPage(said, r.has("page") ? Integer.parseInt(r.get("page")) : 1, r));
			return pages;
		case "tiezi/save":
			add("tiezi", "id", r).addProperty("count", 0);
			return "true";
		case "tiezi/mylist":
			List<JsonObject> mine = rows("tiezi", "userid", uid);
			return mine.isEmpty() ? "false" : page("tiezi", mine, start(r), r);
		case "tiezi/mycollectlist":
			JsonArray collected = new JsonArray();
			for (JsonObject mark : rows("marks", "group", "tiezi/collect", "userid", uid)) {
				JsonObject post = first("tiezi", "id", s(mark, "objectid"));
				if (post != null) {
					JsonObject row = view("tiezi", post, r);
					row.addProperty("cellectid", s(mark, "id"));
					row.addProperty("tieziid", s(post, "id"));
					collected.add(row);
				}
			}
			return collected;
		case "tiezi/search":
			return page("tiezi", contains("tiezi", "title", r.get("title")), start(r), r);
		case "tiezi/list":
			return page("tiezi", rows("tiezi", "quanziid", r.get("quanziid")), start(r), r);
		case "tiezi/dianzan":
		case "tiezi/deldianzan":
		case "tiezi/collect":
		case "tiezi/delcollect":
		case "quanzi/collect":
		case "quanzi/delcollect":
		case "zhishiku/dianzan":
		case "zhishiku/deldianzan":
		case "laughvideo/dianzan":
		case "laughvideo/deldianzan":
		case "laughvideo/collect":
		case "laughvideo/delcollect":
			return mark(r.module + "/" + r.action.replace("del", ""), uid, r.get(r.has("objectid") ? "objectid" : "id"),
					!r.action.startsWith("del"));

		case "dianzan/panduan":
		case "gcguanzhu/panduan":
		case "wenzhangshoucang/panduan":
		case "huifudianzan/panduan":
			return String.valueOf(marked(r.module, uid, r.get(MARKED.get(r.module))));
		case "dianzan/save":
		case "dianzan/delete":
		case "gcguanzhu/save":
		case "gcguanzhu/delete":
		case "wenzhangshoucang/save":
		case "wenzhangshoucang/delete":
			return mark(r.module, uid, r.get(MARKED.get(r.module)), r.action.equals("save"));
		case "collectcommon/save":
			return mark("collectcommon", uid, r.get("objectid"), true);
		case "collectcommon/delcollect":
			return mark("collectcommon", "", r.get("id"), false);
		case "pengyouquan/dianzan":
		case "motherdiary/dianzan":
			String object = r.get(r.has("objectid") ? "objectid" : "id");
			return mark(r.module + "/dianzan", uid, object, !marked(r.module + "/dianzan", uid, object));

		case "quanzi/type":
			return page("", table("quanzitype"), -1, r);
		case "quanzi/list":
			return page("quanzi", rows("quanzi", "code", r.get("code")), start(r), r);
		case "quanzi/mylist":
			return page("quanzi", markedBy("quanzi/collect", uid, "quanzi"), -1, r);

		case "guangchang/search":
			if (r.has("id")) {
				JsonObject work = first("guangchang", "id", r.get("id"));
				if (work != null) {
					work.addProperty("chakanzongshu", Long.parseLong(s(work, "chakanzongshu", "0")) + 1);
				}
				return page("guangchang", rows("guangchang", "id", r.get("id")), 0, r);
			}
			List<JsonObject> works = r.has("title") ? contains("guangchang", "neirong", r.get("title"))
					// fenlei 1 with a userid is one author's works (OtherWorkActivity)
					: r.get("fenlei").equals("1") && r.has("userid") ? rows("guangchang", "userid", uid)
							: rows("guangchang", "fenlei", r.get("fenlei"));
			return page("guangchang", works, start(r), r);
		case "guangchang/save":
			String base = "http://" + (r.host == null ? "203.0.113.10:8080" : r.host) + "/YanLu";
			JsonArray urls = new JsonArray();
			String firstPath = "";
			if (r.has("imgurl")) {
				for (JsonElement path : JsonParser.parseString(r.get("imgurl")).getAsJsonArray()) {
					String p = path.getAsJsonObject().get("path").getAsString();
					firstPath = firstPath.isEmpty() ? p : firstPath;
					urls.add(base + p);
				}
			}
			r.params.remove("imgurl");
			if (r.has("videos")) {
				r.params.put("videos", base + r.get("videos"));
			}
			JsonObject work = add("guangchang", "id", r);
			work.add("imgurl", urls);
			work.addProperty("videoImgUrl", firstPath);
			work.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			work.addProperty("chakanzongshu", 0);
			return "true";
		case "guangchang/delete":
			table("guangchang").removeIf(row -> s(row, "id").equals(r.get("id")) && s(row, "userid").equals(uid));
			return "true";
		case "gcpinglun/commentlist":
		case "zhishiku/commentlist":
		case "tujie/commentlist":
			return comments(r.module, r.get("id"), "1");

		case "zhishiku/list":
			return page("zhishiku", r.has("biaoti") ? contains("zhishiku", "biaoti", r.get("biaoti"))
					: rows("zhishiku", "leiid", r.get("leiid")), start(r), r);
		case "zhishiku/xiangguanlist":
			List<JsonObject> related = rows("zhishiku", "leiid", r.get("leiid"));
			related.removeIf(row -> s(row, "id").equals(r.get("id")));
			return page("zhishiku", related, start(r), r);
		case "zhishiku/search":
			JsonObject found = new JsonObject();
			JsonArray videos = page("zhishiku", contains("zhishiku", "biaoti", r.get("title")), start(r), r);
			for (JsonElement video : videos) {
				// the client reads this time as a Gson Date, which takes ISO-8601
				JsonObject v = video.getAsJsonObject();
				v.addProperty("time", s(v, "time").replace(' ', 'T') + "Z");
				v.addProperty("t_id", s(v, "leiid"));
			}
			found.add("expertvideo", videos);
			found.add("zhishiku", page("zskall", contains("zskall", "title", r.get("title")), start(r), r));
			return found;
		case "wenzhangshoucang/list":
			// the collected articles that the list opens: the knowledge-base ones
			return page("zskall", markedBy("wenzhangshoucang", uid, "zskall"), -1, r);
		case "everyWeekNecessary/list":
			// the articles of a goods kind of the user's stage
			return first("goods", "id", r.get("goodsid"), "usertype", r.get("usertype")) == null ? new JsonArray()
					: page("zskall", rows("zskall", "t_id", r.get("goodsid")), start(r), r);
		case "motherrecommend/list":
			return page("motherrecommend", rows("motherrecommend", "usertype", r.get("usertype")), start(r), r);
		case "yingyangzhongxin/findYingYangList":
			// the recipes with their ingredient and step tables as the texts that NutritionEntity splits on ###:
			// ingredients as name=amount (from "name amount"), steps and step pictures in their order
			JsonArray recipes = page("yingyang", table("yingyang"), start(r), r);
			for (JsonElement recipe : recipes) {
				for (String table : new String[] { "zhuliao", "fuliao", "buzhou", "buzhoutupian" }) {
					List<String> parts = new ArrayList<String>();
					for (Map.Entry<String, JsonElement> part : recipe.getAsJsonObject().getAsJsonObject(table).entrySet()) {
						String value = part.getValue().getAsString();
						parts.add(table.endsWith("liao") ? value.replaceFirst(" ", "=") : value);
					}
					recipe.getAsJsonObject().addProperty(table, String.join("###", parts));
				}
			}
			return recipes;
		case "babychange/change":
			JsonObject change = latest(table("babychange"), r).stream().findFirst().orElse(null);
			return change == null ? new JsonObject() : view("babychange", change, r);

		case "babycare/listone":
		case "beiyunzsk/listone":
		case "motherrecommend/find":
		case "jieyi/list":
		case "piyao/list":
		case "babycare/share":
		case "babychange/share":
		case "beiyunzsk/share":
		case "motherrecommend/share":
		case "guangchang/share":
		case "laughvideo/share":
		case "tujie/share":
			return html(first(r.module, "id", r.get("id")));
		case "zhishiku/videoshare":
			return html(first("zhishiku", "id", r.get("id")));
		case "zhishiku/wordsshare": // 解疑 and 辟谣 articles are shared through it too
			JsonObject word = first("zskall", "id", r.get("id"));
			word = word != null ? word : first("jieyi", "id", r.get("id"));
			return html(word != null ? word : first("piyao", "id", r.get("id")));

		case "pengyouquan/list":
			JsonObject circle = new JsonObject();
			JsonObject owner = first("user", "userid", uid);
			circle.addProperty("pyquserbj", owner == null ? "" : s(owner, "pyquserbj"));
			List<JsonObject> feed = new ArrayList<JsonObject>(table("pengyouquan"));
			circle.add("pyqinfo", page("pengyouquan", feed, Integer.parseInt(r.get("page").isEmpty() ? "0" : r.get("page")) * 10, r));
			return circle;

		case "chanjian/list":
		case "chanjian/onedetail":
			return checks(r, "chanjianid", "yuchanqi", "defaultdate");
		case "tijian/list":
		case "tijian/onedetail":
			return checks(r, "id", "babybirthday", "time");
		case "yimiao/list":
		case "yimiao/onedetail":
			return checks(r, "id", "chushengtime", "time");
		case "chanjian/update":
		case "tijian/update":
		case "yimiao/update":
			String idField = r.module.equals("chanjian") ? "chanjianid" : "id";
			JsonObject state = first(r.module + "_user", "userid", uid, idField, r.get(idField));
			if (state == null) {
				state = new JsonObject();
				state.addProperty("userid", uid);
				state.addProperty(idField, r.get(idField));
				table(r.module + "_user").add(state);
			}
			// yimiao/update takes tijian's names
			String[] names = checkFields(r.module.equals("chanjian") ? "chanjian" : "tijian");
			String[] fields = checkFields(r.module);
			for (int i = 0; i < names.length; i++) {
				if (r.has(names[i])) {
					state.addProperty(fields[i], r.get(names[i]));
				}
			}
			return "true";

		case "motherdiary/list":
			// everyone's diaries carry full picture addresses (the adapter of one's own adds the host itself)
			JsonArray diaries = page("motherdiary", rows("motherdiary", "status", "1"), (start(r) - 1) * 10, r);
			for (JsonElement diary : diaries) {
				String img = s(diary.getAsJsonObject(), "imgpath").replaceFirst("^/", "");
				if (!img.isEmpty()) {
					diary.getAsJsonObject().addProperty("imgpath", "http://" + r.host + "/YanLu/" + img);
				}
			}
			return diaries;
		case "motherdiary/mydiarylist":
			return page("motherdiary", rows("motherdiary", "userid", uid), start(r) * 10, r);
		case "motherdiary/adddiary":
			add("motherdiary", "id", r).addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return "true";
		case "motherdiary/delDiaryByID":
			table("motherdiary").removeIf(row -> s(row, "id").equals(r.get("id")));
			return "true";
		case "motherdiary/updatestatus":
			rows("motherdiary", "id", r.get("id")).forEach(row -> row.addProperty("status", r.get("status")));
			return "true";

		case "util/androidAppViedoUpLoadAutoCreateImg":
			JsonObject video = new JsonObject();
			video.addProperty("videopath", save(r, "video").get(0));
			// the stand-in makes no frame of the video: its poster is the placeholder that files/ holds
			video.addProperty("videoimgpath", "/files/video.png");
			return video;
		}
		if (!r.files.isEmpty()) {
			// every other upload (util/imgUpLoadCommonAsy, util/androidAppImgUpLoad, user/uploadimg...)
			return String.join(",", save(r, "image"));
		}
		if (tables.containsKey(r.module)) {
			// the generic list: the module's table, filtered by the request's fields that the rows hold
			List<JsonObject> matching = new ArrayList<JsonObject>();
			for (JsonObject row : table(r.module)) {
				if (r.params.entrySet().stream().allMatch(p -> p.getKey().matches("start|page") || p.getValue().isEmpty()
						|| !row.has(p.getKey()) || p.getValue().equals(s(row, p.getKey())))) {
					matching.add(row);
				}
			}
			return page(r.module, matching, start(r), r);
		}
		return null;
	}

	/** Adds the computed fields of a record: names and pictures of users, marks and counts. */
	JsonObject view(String table, JsonObject row, Req r) {
		JsonObject o = row.deepCopy();
		String id = s(row, "id");
		String uid = r.get("userid");
		JsonObject author = first("user", "userid", s(row, "userid"));
		switch (table) {
		case "user":
			LocalDate due = parse(s(row, "huaiyuntime"));
			LocalDate born = parse(s(row, "chushengtime"));
			o.addProperty("huaiyuntianshu", due == null ? "" : 280 - ChronoUnit.DAYS.between(LocalDate.now(), due) + "");
			o.addProperty("chushengtianshu", born == null ? "" : ChronoUnit.DAYS.between(born, LocalDate.now()) + "");
			break;
		case "tiezi":
			JsonObject quanzi = first("quanzi", "id", s(row, "quanziid"));
			o.addProperty("quanziname", quanzi == null ? "" : s(quanzi, "name"));
			o.addProperty("imgpath", s(row, "imgpath"));
			o.addProperty("commentcount", rows("comments", "module", "tiezi", "objectid", id).size());
			o.addProperty("dianzancount", count("tiezi/dianzan", id));
			o.addProperty("collectcount", count("tiezi/collect", id));
			o.addProperty("dianzanstatus", marked("tiezi/dianzan", uid, id));
			o.addProperty("collectstatus", marked("tiezi/collect", uid, id));
			break;
		case "comments":
			o.addProperty("dianzanzongshu", count("huifudianzan", id));
			o.add("huifu", comments(s(row, "module"), id, "2"));
			break;
		case "quanzi":
			o.addProperty("collectcount", count("quanzi/collect", id));
			o.addProperty("tiezicount", rows("tiezi", "quanziid", id).size());
			o.addProperty("collectstatus", marked("quanzi/collect", uid, id));
			break;
		case "guangchang":
			o.addProperty("nicheng", author == null ? "" : s(author, "nicheng"));
			o.addProperty("touxiang", author == null ? "" : s(author, "touxiang"));
			o.addProperty("dianzanzongshu", count("dianzan", id));
			o.addProperty("guanzhuzongshu", count("gcguanzhu", id));
			o.addProperty("pinglunzongshu", rows("comments", "module", "gcpinglun", "objectid", id).size() + "");
			o.addProperty("videos", s(row, "videos"));
			break;
		case "zhishiku":
			o.addProperty("dianzanzongshu", count("zhishiku/dianzan", id) + "");
			o.addProperty("shoucangzongshu", count("wenzhangshoucang", id) + "");
			o.addProperty("dianzanstatus", marked("zhishiku/dianzan", uid, id));
			break;
		case "babychange":
			o.addProperty("collectstatus", marked("collectcommon", uid, id));
			break;
		case "article":
			// a comment of the legacy news screens: its writer (none is sent: a guest) and the comment it quotes
			JsonObject writer = new JsonObject();
			writer.addProperty("username", author == null ? "网友" : s(author, "nicheng"));
			writer.addProperty("avatar", author == null ? "" : s(author, "touxiang"));
			o.add("user", writer);
			o.addProperty("created_at", time(s(row, "datetime")));
			JsonObject quoted = first("comments", "module", "article", "id", s(row, "quote_id"));
			if (quoted != null) {
				o.add("quote", view("article", quoted, r));
			}
			return o;
		case "laughvideo":
			o.addProperty("dianzancount", count("laughvideo/dianzan", id));
			o.addProperty("collectcount", count("laughvideo/collect", id));
			o.addProperty("dianzanflag", marked("laughvideo/dianzan", uid, id));
			o.addProperty("collectflag", marked("laughvideo/collect", uid, id));
			o.add("pinglun", comments("laughvideo", id, "1"));
			o.addProperty("pingluncount", o.getAsJsonArray("pinglun").size());
			break;
		case "motherdiary":
			o.addProperty("userstatus", author == null ? "" : s(author, "zhuangtai"));
			o.addProperty("dianzancount", count("motherdiary/dianzan", id) + "");
			o.add("pinglun", comments("motherdiary", id, "1"));
			o.addProperty("pingluncount", o.getAsJsonArray("pinglun").size() + "");
			break;
		case "pengyouquan":
			// the client sets every key of a feed item as a field by reflection: only its own names go out
			String pyqid = s(row, "pyqid");
			o.remove("userid");
			o.addProperty("usertouxiang", author == null ? "" : s(author, "touxiang"));
			o.addProperty("usernicheng", author == null ? "" : s(author, "nicheng"));
			o.addProperty("dianzanshu", count("pengyouquan/dianzan", pyqid) + "");
			o.addProperty("dianzanpandun", marked("pengyouquan/dianzan", uid, pyqid) + "");
			JsonArray pinglun = new JsonArray();
			for (JsonObject c : rows("comments", "module", "pengyouquan", "objectid", pyqid)) {
				JsonObject p = new JsonObject();
				JsonObject who = first("user", "userid", s(c, "userid"));
				p.addProperty("objectid", pyqid);
				p.addProperty("pyqplid", s(c, "id"));
				p.addProperty("pyqplneirong", s(c, "content"));
				p.addProperty("pyqpltime", s(c, "datetime"));
				p.addProperty("pyqpltype", s(c, "type", "1"));
				p.addProperty("pyqpluserid", s(c, "userid"));
				p.addProperty("usernicheng", who == null ? "" : s(who, "nicheng"));
				pinglun.add(p);
			}
			JsonObject pinglunneirong = new JsonObject();
			pinglunneirong.add("pinglun", pinglun);
			o.add("pinglunneirong", pinglunneirong);
			return o;
		}
		if (author != null && !table.equals("user")) {
			o.addProperty("usernicheng", s(author, "nicheng"));
			o.addProperty("userimg", s(author, "touxiang"));
		}
		return o;
	}

	/** Comments of a type on an object: 1 on the record, 2 replies to a comment (objectid = the comment). */
	JsonArray comments(String module, String objectid, String type) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("comments", "module", module, "objectid", objectid)) {
			if (s(c, "type", "1").equals(type)) {
				out.add(view("comments", c, new Req()));
			}
		}
		return out;
	}

	/** One page (from 1) of the legacy news screens' comments, with the total and the last page. */
	JsonObject commentPage(List<JsonObject> rows, int number, Req r) {
		JsonObject o = new JsonObject();
		o.add("data", page("article", rows, (number - 1) * 10, r));
		o.addProperty("total", rows.size() + "");
		o.addProperty("current_page", number + "");
		o.addProperty("last_page", Math.max(1, (rows.size() + 9) / 10) + "");
		return o;
	}

	/** A user's replies to posts, as 我的回帖 lists them: the reply, its post's circle and the post's writer. */
	JsonArray replies(String uid) {
		JsonArray out = new JsonArray();
		JsonObject me = first("user", "userid", uid);
		for (JsonObject c : rows("comments", "module", "tiezi", "userid", uid)) {
			JsonObject post = first("tiezi", "id", s(c, "objectid"));
			JsonObject circle = post == null ? null : first("quanzi", "id", s(post, "quanziid"));
			JsonObject writer = post == null ? null : first("user", "userid", s(post, "userid"));
			JsonObject reply = new JsonObject();
			reply.addProperty("hid", s(c, "id"));
			reply.addProperty("tid", s(c, "objectid"));
			reply.addProperty("qid", circle == null ? "" : s(circle, "id"));
			reply.addProperty("quaname", circle == null ? "" : s(circle, "name"));
			reply.addProperty("userid", uid);
			reply.addProperty("nicheng", me == null ? "" : s(me, "nicheng"));
			reply.addProperty("touxiang", me == null ? "" : s(me, "touxiang"));
			reply.addProperty("tnicheng", writer == null ? "" : s(writer, "nicheng"));
			reply.addProperty("neirong", s(c, "content"));
			reply.addProperty("lujing", s(c, "imgpath"));
			reply.addProperty("time", time(s(c, "datetime")));
			reply.addProperty("dianzanzongshu", count("huifudianzan", s(c, "id")));
			out.add(reply);
		}
		return out;
	}

	/**
	 * The check list (or one check with id) of a tracker: antenatal checks fall in the given week of
	 * pregnancy (from the due date), exams and vaccines in the given month of age (from the birth date).
	 */
	JsonArray checks(Req r, String idField, String dateParam, String offsetField) {
		String[] names = checkFields(r.module);
		LocalDate from = parse(r.get(dateParam));
		JsonArray out = new JsonArray();
		for (JsonObject row : r.has(idField) ? rows(r.module, idField, r.get(idField)) : table(r.module)) {
			JsonObject o = row.deepCopy();
			long offset = Long.parseLong(s(row, offsetField, "0"));
			o.addProperty(names[0], from == null ? ""
					: (offsetField.equals("time") ? from.plusMonths(offset) : from.plusDays(7 * offset - 280)).toString());
			o.addProperty(names[1], "");
			o.addProperty(names[2], 2);
			JsonObject state = first(r.module + "_user", "userid", r.get("userid"), idField, s(row, idField));
			if (state != null) {
				for (String name : names) {
					if (state.has(name)) {
						o.add(name, state.get(name));
					}
				}
			}
			out.add(o);
		}
		return out;
	}

	/** A tracker's date, reminder and done-flag fields. */
	static String[] checkFields(String module) {
		return module.equals("chanjian") ? new String[] { "chanjiandate", "remindtime", "chanjianflag" }
				: module.equals("tijian") ? new String[] { "tijiandate", "remindtime", "tijianflag" }
						: new String[] { "inoculation_date", "remind_time", "inoculation_flag" };
	}

	/** Of rows with a daynumber, the one for the request's day: the last at or before it, else the first. */
	List<JsonObject> latest(List<JsonObject> rows, Req r) {
		long day = r.has("daynumber") ? Long.parseLong(r.get("daynumber")) : 0;
		List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
		sorted.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(s(o, "daynumber", "0"))));
		JsonObject best = sorted.isEmpty() ? null : sorted.get(0);
		for (JsonObject row : sorted) {
			if (Long.parseLong(s(row, "daynumber", "0")) <= day) {
				best = row;
			}
		}
		return best == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(List.of(best));
	}

	String mark(String group, String userid, String objectid, boolean on) {
		if (!on) {
			table("marks").removeIf(m -> s(m, "group").equals(group) && s(m, "objectid").equals(objectid)
					&& (userid.isEmpty() || s(m, "userid").equals(userid)));
		} else if (!marked(group, userid, objectid)) {
			JsonObject m = new JsonObject();
			m.addProperty("id", nextId++);
			m.addProperty("group", group);
			m.addProperty("userid", userid);
			m.addProperty("objectid", objectid);
			table("marks").add(m);
		}
		return "true";
	}

	/** The records of a table that a user has marked in a group, in the order of marking. */
	List<JsonObject> markedBy(String group, String userid, String table) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject mark : rows("marks", "group", group, "userid", userid)) {
			out.addAll(rows(table, "id", s(mark, "objectid")));
		}
		return out;
	}

	boolean marked(String group, String userid, String objectid) {
		return first("marks", "group", group, "userid", userid, "objectid", objectid) != null;
	}

	int count(String group, String objectid) {
		return rows("marks", "group", group, "objectid", objectid).size();
	}

	/** Keeps the request's files under upload/, answering their paths. */
	List<String> save(Req r, String kind) throws IOException {
		List<String> paths = new ArrayList<String>();
		for (List<Upload> files : r.files.values()) {
			for (Upload file : files) {
				String name = file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
				Path target = uploads.resolve("upload/" + kind + "/" + dir(r) + "/" + nextId++ + "_" + name);
				Files.createDirectories(target.getParent());
				Files.write(target, file.data);
				paths.add("/" + uploads.relativize(target).toString().replace('\\', '/'));
			}
		}
		return paths;
	}

	String dir(Req r) {
		return UPLOAD_DIRS.getOrDefault(r.get("kind"), "common");
	}

	/** Adds a record from the request's fields, with a new id and the time. */
	JsonObject add(String table, String idField, Req r) {
		JsonObject row = new JsonObject();
		r.params.forEach(row::addProperty);
		row.addProperty(idField, nextId++);
		if (!row.has("datetime")) {
			row.addProperty("datetime", System.currentTimeMillis());
		}
		// new records come first in their lists; comments keep the order they were written in
		table(table).add(table.equals("comments") ? table(table).size() : 0, row);
		return row;
	}

	/** A page of records in their client shape: 10 from the offset, or all for a negative one. */
	JsonArray page(String table, List<JsonObject> rows, int offset, Req r) {
		JsonArray out = new JsonArray();
		int from = Math.max(offset, 0);
		for (int i = from; i < rows.size() && (offset < 0 || i < from + 10); i++) {
			out.add(view(table, rows.get(i), r));
		}
		return out;
	}

	static int start(Req r) {
		return r.has("start") ? Integer.parseInt(r.get("start")) : 0;
	}

	String html(JsonObject row) {
		if (row == null) {
			return "<html><body><p>没有找到</p></body></html>";
		}
		String title = pick(row, "title", "biaoti", "week", "neirong");
		String picture = pick(row, "titlepic", "pic", "picone", "tupian", "picurl", "imgurl", "videoImgUrl");
		String text = pick(row, "content", "neirong", "jianjie", "remark");
		return "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
				+ escape(title) + "</h3>" + (picture.isEmpty() ? "" : "<img src=\"" + escape(picture) + "\" width=\"100%\">")
				+ "<p>" + escape(text) + "</p></body></html>";
	}

	static String pick(JsonObject row, String... fields) {
		for (String field : fields) {
			JsonElement e = row.get(field);
			String v = e != null && e.isJsonArray() ? (e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0).getAsString() : "")
					: s(row, field);
			if (!v.isEmpty()) {
				return v;
			}
		}
		return "";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<JsonObject>());
	}

	/** Rows whose fields equal the given values (field, value, field, value...). */
	List<JsonObject> rows(String table, String... fieldValues) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		outer: for (JsonObject row : table(table)) {
			for (int i = 0; i < fieldValues.length; i += 2) {
				if (!s(row, fieldValues[i]).equals(fieldValues[i + 1])) {
					continue outer;
				}
			}
			out.add(row);
		}
		return out;
	}

	JsonObject first(String table, String... fieldValues) {
		List<JsonObject> found = rows(table, fieldValues);
		return found.isEmpty() ? null : found.get(0);
	}

	List<JsonObject> contains(String table, String field, String keyword) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (!keyword.isEmpty() && s(row, field).contains(keyword)) {
				out.add(row);
			}
		}
		return out;
	}

	static String s(JsonObject o, String field) {
		return s(o, field, "");
	}

	static String s(JsonObject o, String field, String absent) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? absent : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonArray array(JsonElement element) {
		JsonArray out = new JsonArray();
		out.add(element);
		return out;
	}

	/** y-M-d or yyyy-MM-dd, or null. */
	static LocalDate parse(String date) {
		String[] parts = date.trim().split("[^0-9]+");
		try {
			return parts.length < 3 ? null
					: LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A time in epoch milliseconds as yyyy-MM-dd HH:mm:ss, or the text as given when it is none. */
	static String time(String millis) {
		return millis.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)))
				: millis;
	}

	/** A date as yyyy-MM-dd, or the text as given when it is none. */
	static String date(String text) {
		LocalDate d = parse(text);
		return d == null ? text : d.toString();
	}
}
