/*
 * Parses the E2 reply to a transparent transmission: the first data byte is the status and the
 * remaining bytes are returned as the hex payload.
 */
package com.jl.bean;

public class TTransmissionResponse {
	private final static String cmdcode = "E2";
	private String Status = "";
	private String hexstr = "";
	private CMD_55AA cmd = null;

	private TTransmissionResponse() {
	}

	public static TTransmissionResponse disassemble(String hexstr) {
		TTransmissionResponse ttr = new TTransmissionResponse();
		ttr.cmd = CMD_55AA.disassemble(hexstr);
		if (ttr.cmd == null)
			return null;
		if (!ttr.cmd.getCMD().equals(cmdcode))
			return null;
		// The status byte must be present, but an empty payload is allowed.
		if (ttr.cmd.getDATA().length() < 2
				|| ttr.cmd.getDATA().length() % 2 == 1)
			return null;
		ttr.Status = ttr.cmd.getDATA().substring(0, 2);
		ttr.hexstr = ttr.cmd.getDATA().substring(2);
		return ttr;
	}

	public String getStatus() {
		return Status;
	}

	public String getHexstr() {
		return hexstr;
	}

}
