/*
 * Registration reply that adds no fields to S2cBase.
 */
package com.solvavo.udo.model.s2c;

public class S2cRegisterInfo extends S2cBase {
	private static final long serialVersionUID = 1L;
}
