/*
 * Parses the E9 PSAM pass-through reply into a status byte, a one-byte reply length and then the
 * card's returned content; any frame or layout mismatch yields null.
 */
package com.jl.bean;

/**
 * PSAM命令透传 E9
 * 
 * 
 */
public class PSAMPassResponse {
	private final static String cmdcode = "E9";

	private String Status = "";
	private String cmdconut = "";//  回复数据长度

	private String context = "";// 返回内容

	private CMD_55AA cmd = null;

	private PSAMPassResponse() {

	}

	public static PSAMPassResponse disassemble(String cmdstr) {
		PSAMPassResponse p = new PSAMPassResponse();
		p.cmd = CMD_55AA.disassemble(cmdstr);
		if (p.cmd == null)
			return null;
		if (!p.cmd.getCMD().equals(cmdcode))
			return null;
		// The status and length bytes must both be present, but the content may be empty.
		if (p.cmd.getDATA().length() < 4)
			return null;
		if (p.cmd.getDATA().length() % 2 == 1)
			return null;

		// Offsets 0, 2 and 4 count hex characters.
		p.Status = p.cmd.getDATA().substring(0, 2);
		p.cmdconut = p.cmd.getDATA().substring(2, 4);
		p.context = p.cmd.getDATA().substring(4);
		return p;
	}

	public String getStatus() {
		return Status;
	}

	public String getCmdconut() {
		return cmdconut;
	}

	public String getContext() {
		return context;
	}

}
