/*
 * Encodes and decodes hex-string frames laid out as 55AA, RSCTL, a four-digit hex LEN giving the
 * data length in bytes, CMD, DATA and a BCC from EncodingUtil.yihuo over everything between 55AA
 * and BCC. Every request class here builds its frame through create, and every response class
 * validates through disassemble. Each successful create also advances a sequence counter shared by
 * all callers.
 */
package com.jl.bean;

import com.jl.util.EncodingUtil;

/**
 * 命令
 * 
 * 
 */
public class CMD_55AA {

	private final static String STX = "55AA";

	private String RSCTL = "00";
	private String LEN = "0000";
	private String CMD = "00";
	private String DATA = "";
	private String BCC = "00";
	private String CMDSTR = "";

	/**
	 * Cycles 0 to 7, giving RSCTL values 00 through 07, and returns to 0 after 7.
	 */
	private static int rsctl = 0;

	private CMD_55AA() {

	}

	public static CMD_55AA create(String CMD, String DATA) {
		if (CMD == null || CMD.length() != 2)
			return null;
		if (DATA == null || DATA.length() % 2 == 1)
			return null;
		CMD_55AA cmd = new CMD_55AA();

		cmd.RSCTL = "0" + rsctl;
		cmd.CMD = CMD.toUpperCase();
		cmd.DATA = DATA.toUpperCase();
		// For DATA CA01 the length is 2 bytes, so LEN becomes 0002.
		cmd.LEN = "0000" + Integer.toHexString(cmd.DATA.length() / 2);
		cmd.LEN = cmd.LEN.substring(cmd.LEN.length() - 4, cmd.LEN.length());
		cmd.BCC = EncodingUtil.yihuo(EncodingUtil.change(cmd.RSCTL + cmd.LEN
				+ cmd.CMD + cmd.DATA));

		cmd.CMDSTR = STX + cmd.RSCTL + cmd.LEN + cmd.CMD + cmd.DATA + cmd.BCC;

		if (rsctl >= 7)
			rsctl = 0;
		else
			rsctl++;
		return cmd;
	}

	public static CMD_55AA disassemble(String CMDSTR) {
		// Fourteen characters is a frame with empty data.
		if (CMDSTR == null || CMDSTR.length() < 14 || CMDSTR.length() % 2 == 1)
			return null;
		CMDSTR = CMDSTR.toUpperCase();
		CMD_55AA cmd = new CMD_55AA();
		if (!CMDSTR.substring(0, 4).equals(STX))
			return null;
		cmd.RSCTL = CMDSTR.substring(4, 6);
		cmd.LEN = CMDSTR.substring(6, 10);
		cmd.CMD = CMDSTR.substring(10, 12);
		cmd.DATA = CMDSTR.substring(12, CMDSTR.length() - 2);
		cmd.BCC = CMDSTR.substring(CMDSTR.length() - 2, CMDSTR.length());
		cmd.CMDSTR = CMDSTR;
		// 数据长度验证
		if (cmd.DATA.length() / 2 != Integer.parseInt(cmd.LEN, 16))
			return null;
		// 校验
		String yh = EncodingUtil.addzero(EncodingUtil.yihuo(EncodingUtil
				.change(cmd.RSCTL + cmd.LEN + cmd.CMD + cmd.DATA)), 1);
		if (yh.equalsIgnoreCase(cmd.BCC))
			return cmd;
		return null;
	}

	public String getCMDSTR() {
		return CMDSTR;
	}

	public String getRSCTL() {
		return RSCTL;
	}

	public String getLEN() {
		return LEN;
	}

	public String getCMD() {
		return CMD;
	}

	public String getDATA() {
		return DATA;
	}

	public String getBCC() {
		return BCC;
	}

}
