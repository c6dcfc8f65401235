/*
 * Builds the FD frame that toggles automatic CRC conversion, with data made of sub-command CA
 * followed by the flag.
 */
package com.jl.bean;

/**
 * 超高频CRC 自动换算开关
 * 
 * 
 */
public class AutoChangeCRCRequest {
	private final static String cmdcode = "FD";

	private static String subCMD = "CA";
	private String flag = "00";

	private AutoChangeCRCRequest() {
	}

	/**
	 * @param flag 00--未开启 01-开启
	 */
	public static CMD_55AA create(String flag) {

		if (flag == null || flag.length() != 2)
			return null;
		AutoChangeCRCRequest acc = new AutoChangeCRCRequest();
		acc.flag = flag;
		// With flag 01 the data is CA01, which is two bytes.
		return CMD_55AA.create(cmdcode, subCMD + flag);
	}

	public String getFlag() {
		return flag;
	}

}
