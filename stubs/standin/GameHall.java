// Stand-in for the platform's servers (game hall, sign-in, billing): see PlatformServer.
package standin;

import static standin.PlatformServer.json;
import static standin.PlatformServer.obj;

import java.text.SimpleDateFormat;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.PlatformServer.Req;
import standin.PlatformServer.Resp;

/**
 * Stand-in for the game-hall server (part of PlatformServer): gifts and card box, events, guides,
 * the float-menu and "mine" module lists, the message center and customer feedback. Gifts, events,
 * guides and messages are small seed data; receipts, bookings, read marks and feedback are kept.
 */
final class GameHall {
	static final class Gift {
		String id, name, appkey, detail, intro, ret;
		int total;
	}
	static final class Feedback {
		String id, uid, content, addtime;
		final List<JSONObject> replies = new ArrayList<>();
		int unread;
		long lastTime;
	}

	static List<Gift> gifts;
	static Map<String, String> receipts; // uid|cardid -> card number
	static List<String> bookings; // uid|cardid
	static List<String> readMessages; // uid|message id
	static Map<String, Feedback> feedbacks;
	static String[] menu; // visible menu ids in order (default all six); null: no module list
	static boolean replyFailing;
	static final long seedTime = System.currentTimeMillis();

	static void reset() {
		gifts = new ArrayList<>();
		String own = PlatformServer.meta("WYX_APPKEY");
		gift("101", "新手礼包", own, 100, "金币x1000，体力药水x5");
		gift("102", "VIP礼包", own, 50, "钻石x100，VIP体验卡x1");
		gift("103", "限量礼包", own, 0, "传说装备箱x1");
		gift("201", "三国英雄新服礼包", "2002002", 80, "元宝x500");
		gift("202", "仙侠世界预约礼包", "3003003", 200, "坐骑x1，经验丹x10");
		receipts = new LinkedHashMap<>();
		bookings = new ArrayList<>();
		readMessages = new ArrayList<>();
		feedbacks = new LinkedHashMap<>();
		menu = new String[] { "-1", "-2", "-3", "-4", "-5", "-6" };
		replyFailing = false;
	}

	private static void gift(String id, String name, String appkey, int total, String detail) {
		Gift g = new Gift();
		g.id = id;
		g.name = name;
		g.appkey = appkey;
		g.total = total;
		g.detail = "<p>" + detail + "</p>"; // HTML of the detail page
		g.intro = "活动时间：即日起至月底。" + name + "每个帐号限领一次。";
		g.ret = detail; // one-line summary of the list row
		gifts.add(g);
	}

	// ---- endpoints ----

	static String now(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

	private static Gift findGift(String id) { return gifts.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null); }

	private static int left(Gift g) { return (int) Math.max(0, g.total - receipts.keySet().stream().filter(k -> k.endsWith("|" + g.id)).count()); }

	private static JSONObject giftJson(Gift g, String uid) {
		String code = receipts.get(uid + "|" + g.id);
		return obj("id", g.id, "name", g.name, "card_left", String.valueOf(left(g)), "photo",
				"http://game.example/img/gift" + g.id + ".png", "detail", g.detail, "act_intro", g.intro, "detail_ret",
				g.ret, "appkey", g.appkey, "isbooked", bookings.contains(uid + "|" + g.id), "downloadurl",
				"http://api.example/download/game" + g.appkey + ".apk", "received", code != null, "active_code",
				code == null ? "" : code);
	}

	/** game.example/appsvc/sdksvc/sdk1/card/… and i.game.weibo.cn/appsvc/sdksvc/sinasdk1/card/… */
	static Resp card(Req r, String name) throws Exception {
		String uid = r.get("uid");
		Gift g = findGift(r.get("cardid"));
		if (name.equals("hotcard")) {
			JSONArray own = new JSONArray();
			JSONArray hot = new JSONArray();
			for (Gift each : gifts) {
				(each.appkey.equals(r.get("appkey")) ? own : hot).put(giftJson(each, uid));
			}
			return json(obj("card", own, "hotcard", hot, "isbooked", bookings.stream().anyMatch(b -> b.startsWith(uid + "|"))));
		} else if (name.equals("info")) {
			return g == null ? json(obj("result", "fail", "msg", "礼包不存在")) : json(giftJson(g, uid));
		} else if (name.equals("receive") || name.equals("book")) {
			if (uid.isEmpty()) {
				return json(obj("result", "fail", "msg", "请先登录"));
			}
			if (g == null) {
				return json(obj("result", "fail", "msg", "礼包不存在"));
			}
			if (name.equals("book")) {
				if (!bookings.contains(uid + "|" + g.id)) {
					bookings.add(uid + "|" + g.id);
				}
				return json(obj("result", "succ", "msg", "预定成功", "data", obj("cardid", g.id, "bookappkey",
						r.get("bookappkey"))));
			}
			String code = receipts.get(uid + "|" + g.id);
			if (code == null) {
				if (left(g) == 0) {
					return json(obj("result", "fail", "msg", "礼包已经领完了"));
				}
				code = PlatformServer.md5(uid + "|" + g.id).substring(0, 12).toUpperCase();
				receipts.put(uid + "|" + g.id, code);
			}
			return json(obj("result", "succ", "msg", "领取成功", "data", obj("active_code", code, "cardid", g.id)));
		} else if (name.equals("mylist") || name.equals("mybookedlist")) {
			JSONArray list = new JSONArray();
			Iterable<String> keys = name.equals("mylist") ? receipts.keySet() : bookings;
			for (String k : keys) {
				if (k.startsWith(uid + "|")) {
					Gift each = findGift(k.substring(k.indexOf('|') + 1));
					JSONObject item = obj("appkey", each.appkey, "gid", "g" + each.appkey, "card_id", each.id, "card_name",
							each.name, "award_detail", each.detail);
					list.put(name.equals("mylist") ? item.put("active_code", receipts.get(k)) : item);
				}
			}
			return json(list);
		}
		return null;
	}

	/** appsvc.php commands of the events tab: adpiclist, eventlist, eventdetail. */
	static Resp appsvc(Req r, String cmd) throws Exception {
		if (cmd.equals("adpiclist")) {
			String id = r.get("id");
			return json(obj("pictures", new JSONArray().put(obj("ad_content", "http://" + r.host + "/img/ad" + id + ".png",
					"ad_link", "http://community.example/ad/" + id))));
		} else if (cmd.equals("eventlist")) {
			JSONArray list = new JSONArray();
			for (int i = 1; i <= 4; i++) {
				long to = seedTime + (i == 4 ? -1 : 7 * i) * 86400000L;
				if (r.get("all").equals("1") || to > System.currentTimeMillis()) {
					list.put(event(i));
				}
			}
			return json(list);
		} else if (cmd.equals("eventdetail")) {
			int id = r.num("id", 0);
			if (id < 1 || id > 4) {
				return json(obj("result", false, "msg", "活动不存在"));
			}
			JSONObject e = event(id);
			JSONArray imgs = new JSONArray();
			for (int k = 1; k <= 3; k++) {
				imgs.put(obj("event_id", String.valueOf(id), "imgdesc", "活动" + id + "说明第" + k + "条", "file_path",
						"http://svc.example/img/event" + id + "_" + k + ".png"));
			}
			return json(e.put("eventimgs", imgs));
		}
		return json(obj("result", false, "msg", "unknown cmd: " + cmd));
	}

	private static JSONObject event(int i) {
		String[] names = { "登录送好礼", "充值返利", "周末双倍经验", "开服冲级赛" };
		return obj("id", String.valueOf(i), "evtname", names[i - 1], "validfrom", now(seedTime - 2 * 86400000L),
				"validto", now(seedTime + (i == 4 ? -1 : 7 * i) * 86400000L), "evtdesc", names[i - 1] + "：活动期间参与即可获得奖励。",
				"link", "http://community.example/event/" + i, "picfullpath", "http://svc.example/img/event" + i + ".png");
	}

	/** games.example/api/guidelist (page, limit) and guidedetail (id): 23 seeded guides. */
	static Resp guide(Req r, String name) {
		int count = 23;
		if (name.equals("guidelist")) {
			int limit = Math.max(1, r.num("limit", 10));
			return json(obj("page", "" + Math.max(1, r.num("page", 1)), "page_count", (count + limit - 1) / limit, "data",
					page(r, "limit", 10, count, i -> guideJson(i + 1))));
		} else if (name.equals("guidedetail")) {
			int id = r.num("id", 0);
			if (id < 1 || id > count) {
				return json(obj("result", false, "msg", "攻略不存在"));
			}
			JSONObject g = guideJson(id);
			JSONArray imgs = new JSONArray().put("http://games.example/img/guide" + id + "_1.png").put(
					"http://games.example/img/guide" + id + "_2.png");
			return json(obj("id", g.optString("id"), "title", g.optString("title"), "time", g.optString("time"), "logo",
					g.optString("logo"), "author", "攻略组", "content", "<p>" + g.optString("content")
							+ "</p><p>第一步：熟悉主城。</p><p>第二步：完成主线任务。</p>", "imgs", imgs));
		}
		return null;
	}

	private static JSONObject guideJson(int i) {
		return obj("id", String.valueOf(i), "title", "攻略" + i + "：新手进阶指南", "content", "第" + i + "篇攻略的摘要", "logo",
				"http://games.example/img/guide" + i + ".png", "time", String.valueOf(seedTime / 1000 - i * 3600L));
	}

	/** sdksvc.php by sdk_cmd: modulelist (float menu), mymodulelist (mine tab), messagelist, messageread. */
	static Resp sdksvc(Req r) {
		String cmd = r.get("sdk_cmd");
		String uid = r.get("uid");
		if (cmd.equals("modulelist")) {
			JSONArray list = new JSONArray();
			String[] labels = { "礼包", "攻略", "论坛", "活动", "加速", "我的" };
			for (int i = 1; menu != null && i <= 6; i++) {
				String id = "-" + i;
				int pos = Arrays.asList(menu).indexOf(id);
				list.put(obj("id", id, "name", labels[i - 1], "position", String.valueOf(pos < 0 ? 6 + i : pos + 1), "picon",
						"http://api.gamehub.example/img/menu" + i + "_on.png", "picdown", "http://api.gamehub.example/img/menu"
								+ i + "_down.png", "url", i == 3 ? "http://community.example/shequ" : "", "type", pos < 0
										? "3" : "1"));
			}
			return json(list);
		} else if (cmd.equals("mymodulelist")) {
			JSONArray list = new JSONArray();
			String[] names = { "游戏论坛", "充值记录" };
			for (int i = 0; i < names.length; i++) {
				String id = String.valueOf(301 + i);
				list.put(obj("id", id, "name", names[i], "url", "http://community.example/module/" + id + "?appkey="
						+ PlatformServer.enc(r.get("appkey")), "pic", "http://api.sdk.example/img/module" + id + ".png",
						"position", String.valueOf(i + 1), "createtime", now(seedTime), "createuser", "admin", "modifytime",
						now(seedTime), "modifyuser", "admin"));
			}
			return json(list);
		} else if (cmd.equals("messagelist")) {
			return json(obj("count", 23, "data", page(r, "size", 10, 23, i -> obj("id", "" + (501 + i), "title", "系统消息" + (i
					+ 1), "content", "这是第" + (i + 1) + "条系统消息。", "time", now(seedTime - i * 3600000L), "sender", "系统",
					"type", "1", "link", "", "icon", "http://api.sdk.example/img/msg.png", "isread", readMessages.contains(uid
							+ "|" + (501 + i)) ? "1" : "0"))));
		} else if (cmd.equals("messageread")) {
			if (!readMessages.contains(uid + "|" + r.get("id"))) {
				readMessages.add(uid + "|" + r.get("id"));
			}
			return json(obj("result", true));
		}
		return json(obj("result", false, "msg", "unknown sdk_cmd: " + cmd));
	}

	/** The items of the requested page (param page from 1; page size from sizeKey), item(i) for i from 0. */
	private static JSONArray page(Req r, String sizeKey, int size, int count, java.util.function.IntFunction<Object> item) {
		size = Math.max(1, r.num(sizeKey, size));
		JSONArray list = new JSONArray();
		for (int i = (Math.max(1, r.num("page", 1)) - 1) * size; i < count && list.length() < size; i++) {
			list.put(item.apply(i));
		}
		return list;
	}

	static JSONObject reply(Feedback f, String content, String admin) {
		// each reply is at least a second after the one before, so sorting by addtime keeps the order
		f.lastTime = Math.max(System.currentTimeMillis(), f.lastTime + 1000);
		JSONObject reply = obj("id", f.id + "-" + (f.replies.size() + 1), "fb_id", f.id, "content", content, "admin",
				admin, "addtime", now(f.lastTime), "uid", admin.isEmpty() ? f.uid : "");
		f.replies.add(reply);
		if (!admin.isEmpty()) {
			f.unread++;
		}
		return reply;
	}

	/** …/feedback/add, list, detail, reply (both host spellings). */
	static Resp feedback(Req r, String name) {
		String uid = r.get("uid");
		String content = r.get("content").trim();
		Feedback f = feedbacks.get(r.get("fb_id"));
		if (name.equals("add")) {
			if (uid.isEmpty() || content.isEmpty()) {
				return json(obj("result", false, "msg", uid.isEmpty() ? "请先登录" : "内容不能为空"));
			}
			f = new Feedback();
			f.id = String.valueOf(feedbacks.size() + 1);
			f.uid = uid;
			f.content = content;
			f.lastTime = System.currentTimeMillis();
			f.addtime = now(f.lastTime);
			feedbacks.put(f.id, f);
			reply(f, "您好，我们已收到您的反馈：" + content, "客服");
			return json(obj("result", true, "id", f.id));
		} else if (name.equals("reply")) {
			if (replyFailing || f == null || content.isEmpty()) {
				return json(obj("result", false, "msg", f == null ? "反馈不存在" : "回复失败"));
			}
			reply(f, content, "");
			return json(obj("result", true, "id", f.replies.get(f.replies.size() - 1).optString("id")));
		} else if (name.equals("list")) {
			List<Feedback> mine = new ArrayList<>();
			feedbacks.values().stream().filter(each -> each.uid.equals(uid)).forEach(each -> mine.add(0, each));
			return json(obj("total", mine.size(), "list", page(r, "size", 15, mine.size(), i -> obj("id", mine.get(i).id, "uid",
					uid, "content", mine.get(i).content, "addtime", mine.get(i).addtime, "newreplycount", ""
							+ mine.get(i).unread, "status", mine.get(i).unread > 0 ? "1" : "0"))));
		} else if (name.equals("detail")) {
			if (f == null) {
				return json(obj("total", 0, "list", new JSONArray()));
			}
			f.unread = 0;
			return json(obj("total", f.replies.size(), "list", page(r, "size", 10000, f.replies.size(), f.replies::get)));
		}
		return null;
	}
}
