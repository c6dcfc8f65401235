/*
 * Parses the E8 PSAM reset reply into a status byte and the remaining bytes as context; a bad
 * frame, another command or empty data yields null.
 */
package com.jl.bean;

public class _PSAMResetResponse {
	private final static String cmdcode = "E8";
	private String context = "00";
	private String status = "00";

	private CMD_55AA cmd = null;

	private _PSAMResetResponse() {

	}

	public static _PSAMResetResponse disassemble(String cmdstr) {
		_PSAMResetResponse p = new _PSAMResetResponse();
		p.cmd = CMD_55AA.disassemble(cmdstr);
		if (p.cmd == null)
			return null;
		if (!p.cmd.getCMD().equals(cmdcode))
			return null;
		if (p.cmd.getDATA().length() < 2)
			return null;
		p.status = p.cmd.getDATA().substring(0, 2);
		// When only the status byte is present, context becomes empty instead of keeping its
		// default 00.
		p.context = p.cmd.getDATA().substring(2);
		return p;
	}

	/**
	 * @return 1字节长度 1字节通道号 1字节props 变长typeA信息
	 */
	public String getContext() {
		return context;
	}

	/**
	 * @return 00:成功 01:失败
	 */
	public String getStatus() {
		return status;
	}

}
