/*
 * Parses the B7 reply to the fast-mode command: after the frame and command checks, the first data
 * byte becomes the status and any further bytes are ignored; failures yield null.
 */
package com.jl.bean;

/**
 * 进入快速模式回复
 * 
 * 
 */
public class FastResponse {
	private final static String cmdcode = "B7";

	private String Status = "00";// Status = 00：成功 Status = 01：失败
	private CMD_55AA cmd = null;

	private FastResponse() {

	}

	public static FastResponse disassemble(String cmdstr) {
		FastResponse io = new FastResponse();
		io.cmd = CMD_55AA.disassemble(cmdstr);
		if (io.cmd == null)
			return null;
		if (!io.cmd.getCMD().equals(cmdcode))
			return null;
		if (io.cmd.getDATA().length() < 2)
			return null;
		io.Status = io.cmd.getDATA().substring(0, 2);
		return io;
	}

	public String getStatus() {
		return Status;
	}

}
