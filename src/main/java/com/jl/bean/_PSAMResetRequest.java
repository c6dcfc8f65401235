/*
 * Builds the F8 PSAM reset frame, whose data is the slot number; a null slot or one not exactly
 * two characters yields null.
 */
package com.jl.bean;

/**
 * psam复位请求
 * 
 * 
 */
public class _PSAMResetRequest {
	private final static String cmdcode = "F8";

	private _PSAMResetRequest() {
	}

	/**
	 * psam复位指定的卡
	 * 
	 * @param cardslot
	 *            卡座号，默认为0x01
	 */
	public static CMD_55AA create(String cardslot) {

		if (cardslot == null || cardslot.length() != 2) {
			return null;
		}

		if (cardslot.length() < 2) {
			cardslot = "0" + cardslot;
		}

		return CMD_55AA.create(cmdcode, cardslot);
	}

}
