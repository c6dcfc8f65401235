/*
 * Builds the A7 frame whose data is the flag alone, keeping the last flag in static state shared
 * by all callers.
 */
package com.jl.bean;

public class FastRequest {
	private final static String cmdcode = "A7";

	private static String Flag = "00";// Flag=0：快速寻卡模式 Flag=1：完整寻卡模式

	private FastRequest() {
	}

	public static CMD_55AA create(String flag) {
		Flag = flag;
		return CMD_55AA.create(cmdcode, Flag);

	}

	public static String getFlag() {
		return Flag;
	}

}
