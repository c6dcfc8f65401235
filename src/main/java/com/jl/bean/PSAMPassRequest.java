/*
 * Builds the F9 PSAM pass-through frame, whose data is the slot byte followed by the command
 * content.
 */
package com.jl.bean;

/**
 * psam透传请求
 * 
 * 
 */
public class PSAMPassRequest {
	private final static String cmdcode = "F9";

	private static String PsamPosion = "";

	private static String Context = "";

	private PSAMPassRequest() {
	}

	/**
	 * PSAM透传 F9
	 * 
	 * @param psamPosion
	 *            取PSAM卡槽1的ID用0x01 读取PSAM卡槽2的ID用0x02
	 * @param context
	 *            指令内容
	 */
	public static CMD_55AA create(String psamPosion, String context) {

		// Both values are stored in static fields shared by all callers; the setters write the
		// same fields, and create overwrites them.
		PsamPosion = psamPosion;
		Context = context;
		return CMD_55AA.create(cmdcode, PsamPosion + Context);
	}

	public static void setContext(String context) {
		Context = context;
	}

	public static void setPsamPosion(String psamPosion) {
		PsamPosion = psamPosion;
	}

}
