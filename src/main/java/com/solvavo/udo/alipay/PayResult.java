/*
 * Splits a raw Alipay SDK result on ';' into resultStatus, result and memo; a null input leaves
 * all three null.
 */
package com.solvavo.udo.alipay;

/**
 * 支付宝SDK返回的结果：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String param : rawResult.split(";")) {
			String value = param.substring(param.indexOf("={") + 2, param.lastIndexOf("}"));
			// resultStatus must be tested before result, because it also starts with "result";
			// swapping the order would store the status as the result.
			if (param.startsWith("resultStatus")) {
				resultStatus = value;
			} else if (param.startsWith("result")) {
				result = value;
			} else if (param.startsWith("memo")) {
				memo = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
