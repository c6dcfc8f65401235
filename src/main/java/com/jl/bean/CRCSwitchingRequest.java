/*
 * Builds the A9 frame that switches CRC mode. Its data is three one-byte fields joined in order:
 * CRC format, protocol format and save flag.
 */
package com.jl.bean;

/**
 * CRC模式切换命令
 * 
 * 
 */
public class CRCSwitchingRequest {
	private final static String cmdcode = "A9";

	private String crc = "01";// CRC格式特征字 默认 01
	private String PROTOCAL = "00";// 协议格式特征字 00 RBL/EN Single 01 RBL/EN Dual 02
									// SMemo Single 03 SMemo Dual
	private String SAVEFALG = "01";// Default := 01;默认

	private CRCSwitchingRequest() {

	}

	public static CMD_55AA create(String crc, String PROTOCAL, String SAVEFALG) {
		if (crc == null || PROTOCAL == null || SAVEFALG == null)
			return null;
		// Each field must be exactly two characters, or null is returned; for example 01, 00 and
		// 01 give data 010001 and LEN 0003.
		if (crc.length() != 2 || PROTOCAL.length() != 2
				|| SAVEFALG.length() != 2)
			return null;

		CRCSwitchingRequest c = new CRCSwitchingRequest();
		c.crc = crc;
		c.PROTOCAL = PROTOCAL;
		c.SAVEFALG = SAVEFALG;
		return CMD_55AA.create(cmdcode, c.crc + c.PROTOCAL + c.SAVEFALG);
	}

	public String getCrc() {
		return crc;
	}

	public String getPROTOCAL() {
		return PROTOCAL;
	}

	public String getSAVEFALG() {
		return SAVEFALG;
	}

}
