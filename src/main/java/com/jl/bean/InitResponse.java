/*
 * Parses the E0 reply to initialisation into fixed fields: a status byte, a manufacturer byte, a
 * three-byte individual ID, a two-byte version, and whatever follows as reserved.
 */
package com.jl.bean;

public class InitResponse {
	private final static String cmdcode = "E0";

	private String RSUStatus = "00";// RSUStatus = RSU的当前状态
	private String RSUManuID = "00";// RSUManuID = RSU的制造商ID
	private String RSUIndividualID = "000000";// RSUIndividualID =
												// RSU的个人ID（hex）
	private String RSUVersion = "0000";// RSUVersion = RSU硬件版本和固件版本
	private String Reserved = "00000000000000000000";// Reserved = NO Data

	private CMD_55AA cmd = null;

	private InitResponse() {
	}

	public static InitResponse disassemble(String cmdstr) {
		InitResponse io = new InitResponse();
		io.cmd = CMD_55AA.disassemble(cmdstr);
		if (io.cmd == null)
			return null;
		if (!io.cmd.getCMD().equals(cmdcode))
			return null;
		// Fourteen hex characters cover the seven fixed bytes. Anything shorter yields null, and
		// exactly seven bytes leaves Reserved empty.
		if (io.cmd.getDATA().length() < 14)
			return null;
		io.RSUStatus = io.cmd.getDATA().substring(0, 2);
		io.RSUManuID = io.cmd.getDATA().substring(2, 4);
		// Offsets are in hex characters, so bytes 2 to 4 span characters 4 to 9.
		io.RSUIndividualID = io.cmd.getDATA().substring(4, 10);
		io.RSUVersion = io.cmd.getDATA().substring(10, 14);
		io.Reserved = io.cmd.getDATA().substring(14);
		return io;
	}

	public String getRSUStatus() {
		return RSUStatus;
	}

	public String getRSUManuID() {
		return RSUManuID;
	}

	public String getRSUIndividualID() {
		return RSUIndividualID;
	}

	public String getRSUVersion() {
		return RSUVersion;
	}

	public String getReserved() {
		return Reserved;
	}

}
