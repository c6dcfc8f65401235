/*
 * Parses the B9 reply to the CRC mode switch, accepting only a valid frame whose data is exactly
 * one byte, which becomes the status; anything else yields null.
 */
package com.jl.bean;

/**
 * CRC模式切换命令回复
 * 
 * 
 */
public class CRCSwitchingResponse {
	private final static String cmdcode = "B9";
	private String Status = "00";

	private CMD_55AA cmd = null;

	private CRCSwitchingResponse() {

	}

	public static CRCSwitchingResponse disassemble(String cmdstr) {
		CRCSwitchingResponse c = new CRCSwitchingResponse();
		c.cmd = CMD_55AA.disassemble(cmdstr);
		if (c.cmd == null)
			return null;
		if (!c.cmd.getCMD().equals(cmdcode))
			return null;
		if (c.cmd.getDATA().length() != 2)
			return null;
		c.Status = c.cmd.getDATA();
		return c;
	}

	public String getStatus() {
		return Status;
	}

}
