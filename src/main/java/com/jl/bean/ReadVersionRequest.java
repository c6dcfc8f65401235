/*
 * Builds the FD frame with fixed data A0 to request the module version.
 */
package com.jl.bean;

/**
 * 读取读卡模块版本请求
 * 
 * 
 */
public class ReadVersionRequest {
	private final static String cmdcode = "FD";

	private ReadVersionRequest() {
	}

	public static CMD_55AA create() {

		return CMD_55AA.create(cmdcode, "A0");

	}

}
