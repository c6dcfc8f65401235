/*
 * Parses an E1 reply: the first data byte is the status and the rest is kept as VST, and getMac
 * reads the first four bytes of VST.
 */
package com.jl.bean;

import android.util.Log;

public class BSTResponse {
	private final static String cmdcode = "E1";
	private String Status = "";
	private String VST = "";// vst :Parameters to be included for the Vehicle
							// Service Table
	private CMD_55AA cmd = null;

	private BSTResponse() {
	}

	public static BSTResponse disassemble(String hexstr) {
		BSTResponse bst = new BSTResponse();
		bst.cmd = CMD_55AA.disassemble(hexstr);
		if (bst.cmd == null)
			return null;
		if (!bst.cmd.getCMD().equals(cmdcode))
			return null;
		if (bst.cmd.getDATA().length() < 2
				|| bst.cmd.getDATA().length() % 2 == 1)
			return null;
		bst.Status = bst.cmd.getDATA().substring(0, 2);
		bst.VST = bst.cmd.getDATA().substring(2);
		return bst;
	}

	public String getStatus() {
		return Status;
	}

	public String getVST() {
		return VST;
	}

	public String getMac() {
		// VST must hold at least eight hex characters, or substring throws.
		String sub = VST.substring(0, 8);
		Log.d("test", "获得Mac地址=" + sub);
		return sub;
	}

}
