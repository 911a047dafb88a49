// Part of the stand-in for UDo's backend server: each user's balances, top-ups, withdrawals and withdrawal bank.
package com.solvavo.udo.server;

import com.solvavo.udo.server.StandInServer.Refused;

import java.util.LinkedHashMap;
import java.util.Map;

class Account {

	Account(StandInServer server) {
		server.paths.put("getAccountBalance", call -> StandInServer.pick(call.user(), "fldBalance"));
		server.paths.put("getCanCashBalance", call -> StandInServer.pick(call.user(), "fldCanCashBalance"));
		server.paths.put("getBank", call -> server.rows("banks"));
		server.paths.put("setAccountInfo", call -> {
			Map<String, Object> bank = new LinkedHashMap<String, Object>();
			for (String field : new String[] { "fldProvinceID", "fldCityID", "fldDistrictID", "fldBankID",
					"fldBankBranch", "fldCashCardNo", "fldRealName" }) {
				bank.put(field, call.need(field));
			}
			call.user().put("bank", bank);
			return null;
		});
		server.paths.put("getCashBank", call -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> bank = (Map<String, Object>) call.user().get("bank");
			if (bank == null) {
				throw new Refused(14, "尚未设置提现银行");
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			String[][] named = { { "province", "fldProvinceID", "provinces", "fldProvincename" },
					{ "city", "fldCityID", "cities", "fldCityname" }, { "district", "fldDistrictID", "districts", "fldDisname" },
					{ "bank", "fldBankID", "banks", "fldBankname" } };
			for (String[] n : named) {
				String id = (String) bank.get(n[1]);
				info.put(n[0] + "Id", id);
				info.put(n[0] + "Name", server.rows(n[2], "fldId", id).get(0).get(n[3]));
			}
			info.put("bankBranch", bank.get("fldBankBranch"));
			info.put("cashCardNo", bank.get("fldCashCardNo"));
			info.put("realName", bank.get("fldRealName"));
			return info;
		});
		server.paths.put("sendCaptcha", call -> {
			server.newCaptcha((String) call.user().get("fldMobile"));
			return null;
		});
		server.paths.put("accomplishTopUp", call -> {
			Map<String, Object> user = call.user();
			String amount = call.need("fldAmount"), token = call.need("fldToken");
			if (!token.contains("total_fee=\"" + amount + "\"") || !token.contains("success=\"true\"")) {
				throw new Refused(16, "充值未支付");
			}
			user.put("fldBalance", (Integer) user.get("fldBalance") + (int) Double.parseDouble(amount));
			return StandInServer.pick(user, "fldBalance", "fldCanCashBalance");
		});
		server.paths.put("requestCash", call -> {
			Map<String, Object> user = call.user();
			server.checkCaptcha((String) user.get("fldMobile"), call.get("fldCaptcha"));
			int amount = Integer.parseInt(call.need("fldAmount"));
			if (amount <= 0 || amount > (Integer) user.get("fldCanCashBalance")) {
				throw new Refused(15, "提现金额超过可提现余额");
			}
			user.put("fldBalance", (Integer) user.get("fldBalance") - amount);
			user.put("fldCanCashBalance", (Integer) user.get("fldCanCashBalance") - amount);
			return StandInServer.pick(user, "fldBalance", "fldCanCashBalance");
		});
	}
}
