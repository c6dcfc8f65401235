/*
 * Builds the F1 frame from a caller-supplied hex string and stamps a rolling counter into element
 * 11 of the tokens produced by EncodingUtil.change. The counter is static, so all calls share and
 * advance it.
 */
package com.jl.bean;

import com.jl.util.EncodingUtil;

public class BSTRequest {

	private final static String cmdcode = "F1";
	private static String Bst = "";
	private static int TerminalNumber = 0;

	private BSTRequest() {
	}

	public static CMD_55AA create(String bst) {

		TerminalNumber++;
		Bst = bst;
		String[] strs = EncodingUtil.change(Bst).split(" ");
		try {
			// When the incremented counter renders as FF it restarts at 0, so FF is never stamped.
			if ("FF".equalsIgnoreCase(EncodingUtil.desToHex(TerminalNumber))) {
				TerminalNumber = 0;
			}
			strs[11] = EncodingUtil.addzero(
					EncodingUtil.desToHex(TerminalNumber), 1);
		} catch (Exception e) {
			// 传入的BST不可用时使用默认BST
			strs = EncodingUtil
					.change("FFFFFFFF580391C003005D1E4B56DC2601015101000600")
					.split(" ");
			// The check runs again here because an exception from change may come before the first
			// check is reached.
			if ("FF".equalsIgnoreCase(EncodingUtil.desToHex(TerminalNumber))) {
				TerminalNumber = 0;
			}
			strs[11] = EncodingUtil.addzero(
					EncodingUtil.desToHex(TerminalNumber), 1);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			sb.append(strs[i]);
		}
		return CMD_55AA.create(cmdcode, sb.toString());
	}
}
