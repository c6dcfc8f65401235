/*
 * Parses the reply to the CRC auto-conversion switch, a DF frame whose data holds a sub-command
 * byte and then a status byte; a bad frame or another command yields null.
 */
package com.jl.bean;

public class AutoChangeCRCResponse {
	private final static String cmdcode = "DF";

	private String Status = "00";// 00 成功 01失败

	private CMD_55AA cmd = null;

	private AutoChangeCRCResponse() {

	}

	public static AutoChangeCRCResponse disassemble(String cmdStr) {
		AutoChangeCRCResponse acc = new AutoChangeCRCResponse();
		acc.cmd = CMD_55AA.disassemble(cmdStr);
		if (acc.cmd == null)
			return null;
		if (!acc.cmd.getCMD().equals(cmdcode))
			return null;
		// Only data of exactly two bytes is accepted.
		if (acc.cmd.getDATA().length() != 4)
			return null;

		// 跳过副命令（CA），取状态
		acc.Status = acc.cmd.getDATA().substring(2);
		return acc;
	}

	public String getStatus() {
		return Status;
	}

}
