/*
 * Parses the DF version reply: the first data byte is skipped, the second is the status, the third
 * a length, and the rest the version message; any mismatch yields null.
 */
package com.jl.bean;

/**
 * 读取读卡模块版本响应
 * 
 * 
 */
public class ReadVersionResponse {
	private final static String cmdcode = "DF";
	
	private String status = "";
	private String equiptmentLen = "";
	private String equiptmentMessage = "";

	private CMD_55AA cmd = null;

	private ReadVersionResponse() {

	}

	public static ReadVersionResponse disassemble(String cmdstr) {
		ReadVersionResponse io = new ReadVersionResponse();
		io.cmd = CMD_55AA.disassemble(cmdstr);
		if (io.cmd == null)
			return null;
		if (!io.cmd.getCMD().equals(cmdcode))
			return null;
		// At least seven bytes are required, so the message part always has at least four bytes.
		if (io.cmd.getDATA().length() < 14)
			return null;
		io.status = io.cmd.getDATA().substring(2,4);
		io.equiptmentLen = io.cmd.getDATA().substring(4,6);
		io.equiptmentMessage = io.cmd.getDATA().substring(6);
		return io;
	}

	public String getStatus() {
		return status;
	}

	public String getEquiptmentLen() {
		return equiptmentLen;
	}

	public String getEquiptmentMessage() {
		return equiptmentMessage;
	}

}
