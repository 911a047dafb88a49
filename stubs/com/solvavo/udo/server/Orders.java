// Part of the stand-in for UDo's backend server: the orders of customers ("demands") and couriers
// ("services"), kept per user, moved through the statuses that the app's order lists show.
package com.solvavo.udo.server;

import com.solvavo.udo.server.StandInServer.Call;
import com.solvavo.udo.server.StandInServer.Refused;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {
	static final int WAITING = 1, GRABBED = 5, SERVING = 3, GRABBING = 7;
	/** The statuses of each tab: 0 intention, 1 in progress, 2 closed. */
	static final List<List<Integer>> TABS = Arrays.asList(Arrays.asList(WAITING, GRABBED, SERVING, GRABBING),
			Arrays.asList(21, 23, 25, 27, 29, 31), Arrays.asList(41, 43, 45));

	final StandInServer server;
	final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private long nextId = 1;

	Orders(StandInServer server) {
		this.server = server;
		server.paths.put("createDemand", call -> create(call, "demand", WAITING));
		server.paths.put("createService", call -> create(call, "service", SERVING));
		server.paths.put("getServices", call -> list(call, "demand"));
		server.paths.put("getDemands", call -> list(call, "service"));
		server.paths.put("removeOrder", call -> {
			Map<String, Object> order = own(call, call.need("fldOrderid"));
			if (TABS.get(1).contains(order.get("fldStatus"))) {
				throw new Refused(7, "进行中的订单不能删除");
			}
			for (Map<String, Object> service : grabbers(order)) {
				giveUp(service);
			}
			if (order.get("fldStatus").equals(GRABBING)) {
				giveUp(order);
			}
			orders.remove(order);
			return null;
		});
		server.paths.put("giveupGetOrder", call -> {
			Map<String, Object> service = own(call, call.need("fldOrderid"));
			if (!service.get("fldStatus").equals(GRABBING)) {
				throw new Refused(7, "该订单不在抢单中");
			}
			giveUp(service);
			return null;
		});
		server.paths.put("findServices", call -> find(call, "service", "fldOrderidReq"));
		server.paths.put("findDemands", call -> find(call, "demand", "fldOrderidSvr"));
		server.paths.put("getGetOrderList", call -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			Map<String, Object> demand = own(call, call.need("fldOrderid"));
			for (Map<String, Object> service : grabbers(demand)) {
				found.add(match(service, "fldOrderidReq", demand.get("fldOrderid")));
			}
			return found;
		});
		server.paths.put("robOrder", call -> {
			Map<String, Object> demand = order(call.need("fldOrderid1"));
			Map<String, Object> service = own(call, call.need("fldOrderid2"));
			if (demand == null || !"demand".equals(demand.get("kind"))
					|| !Arrays.asList(WAITING, GRABBED).contains(demand.get("fldStatus"))) {
				throw new Refused(8, "该需求已不能抢单");
			}
			if (!service.get("fldStatus").equals(SERVING)) {
				throw new Refused(8, "该服务已在抢单中");
			}
			demand.put("fldStatus", GRABBED);
			service.put("fldStatus", GRABBING);
			service.put("grabbing", demand.get("fldOrderid"));
			return null;
		});
		ordering();
		carryingOut();
	}

	/** The order of the logged-in user, either side, in one of the statuses given, or a refusal. */
	private Map<String, Object> own(Call call, List<Integer> statuses, String message) throws Refused {
		Map<String, Object> order = own(call, call.need("fldOrderid"));
		if (!statuses.contains(order.get("fldStatus"))) {
			throw new Refused(13, message);
		}
		return order;
	}

	/** The other side's order of an ordered one, or null. */
	Map<String, Object> partner(Map<String, Object> order) {
		return order(String.valueOf(order.get("partner")));
	}

	/** The order and the other side's. */
	private List<Map<String, Object>> sides(Map<String, Object> order) {
		return Arrays.asList(order, partner(order));
	}

	/** Both sides' orders move to the status. */
	private void both(Map<String, Object> order, int status) {
		for (Map<String, Object> side : sides(order)) {
			side.put("fldStatus", status);
		}
	}

	/** The owner of the order of that kind ("demand" or "service") among the order and its partner. */
	private Map<String, Object> ownerOf(String kind, Map<String, Object> order) {
		return server.userById((kind.equals(order.get("kind")) ? order : partner(order))
				.get("owner"));
	}

	/** Adds to a user's balance; money paid to a courier can also be withdrawn. */
	private static void credit(Map<String, Object> user, int amount, boolean withdrawable) {
		user.put("fldBalance", (Integer) user.get("fldBalance") + amount);
		if (withdrawable) {
			user.put("fldCanCashBalance", (Integer) user.get("fldCanCashBalance") + amount);
		}
	}

	private void carryingOut() {
		server.paths.put("beginSend", call -> {
			Map<String, Object> order = own(call, call.need("fldOrderid"));
			Map<String, Object> partner = partner(order);
			if ("0".equals(call.need("fldState"))) {
				Object status = order.get("fldStatus");
				if (status.equals(23)) {
					both(order, 25);
					order.put("invitedBy", order.get("owner"));
					partner.put("invitedBy", order.get("owner"));
				} else if (status.equals(25) && !order.get("owner").equals(order.get("invitedBy"))) {
					both(order, 27);
				} else {
					throw new Refused(13, status.equals(25) ? "已邀请对方，请等待对方开始" : "订单当前不能开始");
				}
			} else if (partner == null || !Arrays.asList(23, 25, 27, 29, 31, 45).contains(order.get("fldStatus"))) {
				throw new Refused(13, "订单当前不能聊天");
			}
			return StandInServer.pick(server.userById(partner.get("owner")), "fldIMUserName");
		});
		server.paths.put("createMessage", call -> {
			own(call, Arrays.asList(21), "订单已支付");
			return null;
		});
		server.paths.put("taskAccomplish", call -> {
			both(own(call, Arrays.asList(27), "订单不在执行中"), 29);
			return null;
		});
		server.paths.put("completeOrder", call -> {
			Map<String, Object> order = own(call, Arrays.asList(29), "订单尚未执行完");
			both(order, 45);
			credit(ownerOf("service", order), (Integer) order.get("fldTotalamount"), true);
			return null;
		});
		server.paths.put("cancelOrder", call -> {
			Map<String, Object> order = own(call, Arrays.asList(21, 23, 25), "订单已开始，不能取消");
			credit(ownerOf("demand", order), (Integer) order.get("fldTotalamount"), false);
			both(order, 41);
			return null;
		});
		server.paths.put("forRefund", call -> {
			Map<String, Object> order = own(call, Arrays.asList(29), "订单不能申请退款");
			for (Map<String, Object> side : sides(order)) {
				side.put("refundWords", call.get("fldRefund"));
			}
			both(order, 31);
			return null;
		});
		server.paths.put("getRefund", call -> {
			Map<String, Object> order = own(call, Arrays.asList(31), "订单没有退款申请");
			return StandInServer.pick(order, "refundWords");
		});
		server.paths.put("DealRefund", call -> {
			Map<String, Object> order = own(call, Arrays.asList(31), "订单没有退款申请");
			int total = (Integer) order.get("fldTotalamount");
			int refund = "1".equals(call.need("fldAgree")) ? total : total * Integer.parseInt(call.need("fldPercent")) / 100;
			credit(ownerOf("demand", order), refund, false);
			credit(ownerOf("service", order), total - refund, true);
			both(order, refund == total ? 43 : 45);
			return null;
		});
		server.paths.put("createComment", call -> {
			Map<String, Object> order = own(call, Arrays.asList(41, 43, 45), "订单尚未结束");
			for (Map<String, Object> side : sides(order)) {
				side.put("fldGrade", Integer.parseInt(call.need("fldGrade")));
				side.put("fldJudge", call.get("fldJudge"));
			}
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> coupons(Map<String, Object> user) {
		return (List<Map<String, Object>>) user.get("coupons");
	}

	/** A coupon of the user's, by code or by id, or null. */
	static Map<String, Object> coupon(Map<String, Object> user, String field, String value) {
		for (Map<String, Object> coupon : coupons(user)) {
			if (String.valueOf(coupon.get(field)).equals(value)) {
				return coupon;
			}
		}
		return null;
	}

	private void ordering() {
		server.paths.put("order", call -> {
			Map<String, Object> demand = own(call, call.need("fldOrderid1"));
			Map<String, Object> service = order(call.need("fldOrderid2"));
			if (!Arrays.asList(WAITING, GRABBED).contains(demand.get("fldStatus")) || service == null
					|| !"service".equals(service.get("kind")) || !(service.get("fldStatus").equals(SERVING)
					|| demand.get("fldOrderid").equals(service.get("grabbing")))) {
				throw new Refused(10, "该服务已不能订购");
			}
			for (Map<String, Object> grabber : grabbers(demand)) {
				giveUp(grabber);
			}
			for (Map<String, Object> side : Arrays.asList(demand, service)) {
				side.put("fldStatus", 21);
				side.put("fldTotalamount", 0);
			}
			demand.put("partner", service.get("fldOrderid"));
			service.put("partner", demand.get("fldOrderid"));
			return withPartner(demand);
		});
		server.paths.put("getCoupons", call -> {
			List<Map<String, Object>> unused = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> coupon : coupons(call.user())) {
				if (!(Boolean) coupon.get("used")) {
					unused.add(coupon);
				}
			}
			return unused;
		});
		server.paths.put("getCou", call -> {
			Map<String, Object> coupon = coupon(call.user(), "fldCoucode", call.need("fldCoucode"));
			if (coupon == null) {
				throw new Refused(11, "优惠券不存在");
			}
			Map<String, Object> info = StandInServer.pick(coupon, "fldCouid", "fldValue");
			info.put("fldCanUse", !(Boolean) coupon.get("used") && coupon.get("fldPwd").equals(call.get("fldPwd")) ? 1 : 0);
			return info;
		});
		server.paths.put("orderPay", call -> {
			Map<String, Object> user = call.user();
			Map<String, Object> demand = own(call, call.need("fldOrderid"));
			int total = Integer.parseInt(call.need("fldTotalAmount"));
			Map<String, Object> coupon = coupon(user, "fldCouid", call.need("fldCouid"));
			if (!demand.get("fldStatus").equals(21) || total < 0) {
				throw new Refused(12, "该订单不能支付");
			}
			if (coupon != null && (Boolean) coupon.get("used")) {
				throw new Refused(11, "优惠券已使用");
			}
			if ((Integer) user.get("fldBalance") < total) {
				throw new Refused(6001, "余额不足");
			}
			user.put("fldBalance", (Integer) user.get("fldBalance") - total);
			if (coupon != null) {
				coupon.put("used", true);
			}
			for (Map<String, Object> side : sides(demand)) {
				side.put("fldStatus", 23);
				side.put("fldTotalamount", total);
				if (coupon != null) {
					side.put("fldCoucode", coupon.get("fldCoucode"));
					side.put("fldCouValue", coupon.get("fldValue"));
				}
			}
			return null;
		});
	}

	Map<String, Object> order(String id) {
		for (Map<String, Object> order : orders) {
			if (String.valueOf(order.get("fldOrderid")).equals(id)) {
				return order;
			}
		}
		return null;
	}

	/** The logged-in user's own order of that id, or a refusal. */
	Map<String, Object> own(Call call, String id) throws Refused {
		Map<String, Object> order = order(id);
		if (order == null || !order.get("owner").equals(call.user().get("id"))) {
			throw new Refused(9, "订单不存在");
		}
		return order;
	}

	private List<Map<String, Object>> grabbers(Map<String, Object> demand) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : orders) {
			if (order.get("fldStatus").equals(GRABBING) && demand.get("fldOrderid").equals(order.get("grabbing"))) {
				found.add(order);
			}
		}
		return found;
	}

	/** The service stops grabbing; a demand that nobody grabs any more waits again. */
	private void giveUp(Map<String, Object> service) {
		Map<String, Object> demand = order(String.valueOf(service.remove("grabbing")));
		service.put("fldStatus", SERVING);
		if (demand != null && grabbers(demand).isEmpty()) {
			demand.put("fldStatus", WAITING);
		}
	}

	private Object create(Call call, String kind, int status) throws Refused {
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("fldOrderid", nextId);
		order.put("owner", call.user().get("id"));
		order.put("kind", kind);
		order.put("fldBegintime", call.need("fldBegintime"));
		start(order);
		order.put("fldMinutes", Integer.parseInt(call.need("fldMinutes")));
		order.put("fldAmount", Integer.parseInt(call.need("fldAmount")));
		order.put("fldStatus", status);
		order.put("fldCityid", call.need("fldCityid"));
		order.put("fldPlacetype", Integer.parseInt(call.need("fldPlacetype")));
		order.put("fldPlaceid", call.get("fldPlaceid"));
		order.put("fldPlacename", call.need("fldPlacename"));
		nextId++;
		orders.add(order);
		return null;
	}

	private static long start(Map<String, Object> order) throws Refused {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) order.get("fldBegintime")).getTime();
		} catch (ParseException e) {
			throw new Refused(2, "时间格式错误");
		}
	}

	private static long end(Map<String, Object> order) throws Refused {
		return start(order) + ((Number) order.get("fldMinutes")).longValue() * 60000L;
	}

	/** The user's own orders of a kind in the tab asked for, newest first, with the other side's details. */
	private Object list(Call call, String kind) throws Refused {
		List<Integer> tab = TABS.get(Integer.parseInt(call.need("state")));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : orders) {
			if (kind.equals(order.get("kind")) && order.get("owner").equals(call.user().get("id"))
					&& tab.contains(order.get("fldStatus"))) {
				found.add(0, withPartner(order));
			}
		}
		return found;
	}

	/** A copy of the order with the other side's name, grade, mobile and header, once there is one. */
	Map<String, Object> withPartner(Map<String, Object> order) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(order);
		Map<String, Object> partner = partner(order);
		if (partner != null) {
			Map<String, Object> user = server.userById(partner.get("owner"));
			String side = "demand".equals(order.get("kind")) ? "B" : "A";
			view.put("fld" + side + "name", user.get("fldNickname"));
			view.put("fld" + side + "grade", user.get("fldGrade"));
			view.put("fld" + side + "mobile", user.get("fldMobile"));
			view.put("fld" + side + "header", user.get("fldHeader"));
		}
		return view;
	}

	/** The other side's waiting orders in the same city whose time overlaps the request's. */
	private Object find(Call call, String kind, String requestField) throws Refused {
		Map<String, Object> asked = new LinkedHashMap<String, Object>();
		asked.put("fldBegintime", call.need("fldBegintime"));
		asked.put("fldMinutes", Integer.parseInt(call.need("fldMinutes")));
		String city = call.need("fldCityid");
		List<Integer> waiting = "service".equals(kind) ? Arrays.asList(SERVING) : Arrays.asList(WAITING, GRABBED);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : orders) {
			if (kind.equals(order.get("kind")) && !order.get("owner").equals(call.user().get("id"))
					&& city.equals(order.get("fldCityid")) && waiting.contains(order.get("fldStatus"))
					&& start(order) < end(asked) && start(asked) < end(order)) {
				found.add(match(order, requestField, Long.parseLong(call.need(requestField))));
			}
		}
		return found;
	}

	/** An order as the other side sees it in a match list: with its owner's name, grade and header. */
	private Map<String, Object> match(Map<String, Object> order, String requestField, Object requestId) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(order);
		Map<String, Object> owner = server.userById(order.get("owner"));
		view.put(requestField, requestId);
		view.put("fldName", owner.get("fldNickname"));
		view.put("fldGrade", owner.get("fldGrade"));
		view.put("fldHeader", owner.get("fldHeader"));
		view.put("fldState", order.get("fldStatus"));
		return view;
	}
}
