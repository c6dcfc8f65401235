package com.jl.bean;

public class TTransmissionResponse {
	private final static String cmdcode = "E2";
	private String Status = "";
	private String hexstr = "";
	private CMD_55AA cmd = null;

	private TTransmissionResponse() {
	}

	/**
	 * Status is the first DATA byte and the rest is the returned data. Returns null for a bad
	 * frame, a command other than E2, or empty DATA.
	 */
	public static TTransmissionResponse disassemble(String hexstr) {
		TTransmissionResponse bst = new TTransmissionResponse();
		bst.cmd = CMD_55AA.disassemble(hexstr);
		if (bst.cmd == null)
			return null;
		if (!bst.cmd.getCMD().equals(cmdcode))
			return null;
		if (bst.cmd.getDATA().length() < 2
				|| bst.cmd.getDATA().length() % 2 == 1)
			return null;
		bst.Status = bst.cmd.getDATA().substring(0, 2);
		bst.hexstr = bst.cmd.getDATA().substring(2);
		return bst;
	}

	public String getStatus() {
		return Status;
	}

	public String getHexstr() {
		return hexstr;
	}

}
