/*
 * Tests the 55AA frame layer: create builds 55AA, RSCTL, a two-byte length, command, data and an
 * XOR check byte, and disassemble parses and checks such a frame. Each typed request or response
 * fills or reads its fields on top of these. Every create advances a shared RSCTL counter, so
 * expected values are worked out from the frame just made rather than fixed.
 */
package com.jl.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CMD_55AATest {

	private static String frame(String cmd, String data) {
		return CMD_55AA.create(cmd, data).getCMDSTR();
	}

	@Test
	public void framesAreBuiltAndTakenApart() {
		CMD_55AA sent = CMD_55AA.create("fd", "ca01");
		int rsctl = Integer.parseInt(sent.getRSCTL(), 16);
		// The check is RSCTL XOR 0x34, since 00^02^FD^CA^01 steps through 02, FF, 35 to 34; with
		// RSCTL 03 the last byte is 37. Lower-case input comes out upper-case.
		assertEquals("55AA" + sent.getRSCTL() + "0002FDCA01" + String.format("%02X", rsctl ^ 0x34), sent.getCMDSTR());
		// RSCTL counts up by one per frame and wraps from 07 to 00.
		assertEquals("0" + (rsctl + 1) % 8, CMD_55AA.create("FD", "A0").getRSCTL());
		CMD_55AA got = CMD_55AA.disassemble(sent.getCMDSTR().toLowerCase());
		assertEquals("FD", got.getCMD());
		assertEquals("CA01", got.getDATA());
		// A command or data of odd length gives null.
		assertNull(CMD_55AA.create("F", "00"));
		assertNull(CMD_55AA.create("F0", "0"));
	}

	@Test
	public void badFramesAreRefused() {
		String good = frame("B7", "00");
		// Each frame breaks one check in turn: a wrong check byte, a length field that disagrees
		// with the data, a first byte other than 55, and a frame cut off before or right after the
		// command.
		assertNull(CMD_55AA.disassemble(good.substring(0, good.length() - 2) + "00"));
		assertNull(CMD_55AA.disassemble(good.replace("0001B7", "0002B7")));
		assertNull(CMD_55AA.disassemble("66" + good.substring(2)));
		assertNull(CMD_55AA.disassemble(good.substring(0, 10)));
		assertNull(CMD_55AA.disassemble(good.substring(0, 12)));
		// The typed parsers also refuse a wrong command, a wrong subcommand byte such as CA where
		// A0 is due, or data too short for their fields.
		assertNull(FastResponse.disassemble(frame("B8", "00")));
		assertNull(FastResponse.disassemble(frame("B7", "")));
		assertNull(AutoChangeCRCResponse.disassemble(frame("B7", "CA00")));
		assertNull(AutoChangeCRCResponse.disassemble(frame("DF", "A00008312E30")));
		assertNull(ReadVersionResponse.disassemble(frame("DF", "CA00")));
		assertNull(CRCSwitchingResponse.disassemble(frame("B9", "0000")));
		assertNull(InitResponse.disassemble(frame("E0", "000100000101")));
		assertNull(PSAMPassResponse.disassemble(frame("E9", "00")));
		assertNull(_PSAMResetResponse.disassemble(frame("E8", "")));
		assertNull(BSTResponse.disassemble(frame("E1", "")));
		assertNull(TTransmissionResponse.disassemble(frame("E2", "")));
	}

	@Test
	public void responsesAreRead() {
		assertEquals("01", AutoChangeCRCResponse.disassemble(frame("DF", "CA01")).getStatus());
		assertEquals("01", FastResponse.disassemble(frame("B7", "0102")).getStatus());
		assertEquals("01", CRCSwitchingResponse.disassemble(frame("B9", "01")).getStatus());
		// Fields are cut at fixed widths: status 1 byte, manufacturer 1, individual ID 3, version
		// 2, and the rest reserved.
		InitResponse init = InitResponse.disassemble(frame("E0", "00010000020300AB"));
		assertEquals("00" + "01" + "000002" + "0300" + "AB",
				init.getRSUStatus() + init.getRSUManuID() + init.getRSUIndividualID() + init.getRSUVersion() + init.getReserved());
		// A0 is the subcommand and is dropped; 00 is the status and 08 the message length in
		// bytes.
		ReadVersionResponse version = ReadVersionResponse.disassemble(frame("DF", "A00008312E30355F525355"));
		assertEquals("00" + "08" + "312E30355F525355", version.getStatus() + version.getEquiptmentLen() + version.getEquiptmentMessage());
		BSTResponse bst = BSTResponse.disassemble(frame("E1", "0001020304C0"));
		assertEquals("00" + "01020304C0", bst.getStatus() + bst.getVST());
		TTransmissionResponse tt = TTransmissionResponse.disassemble(frame("E2", "00ABCD"));
		assertEquals("00" + "ABCD", tt.getStatus() + tt.getHexstr());
		PSAMPassResponse psam = PSAMPassResponse.disassemble(frame("E9", "0001029000"));
		assertEquals("00" + "01" + "029000", psam.getStatus() + psam.getCmdconut() + psam.getContext());
		_PSAMResetResponse reset = _PSAMResetResponse.disassemble(frame("E8", "000A00"));
		assertEquals("00" + "0A00", reset.getStatus() + reset.getContext());
	}

	@Test
	public void requestsCarryTheirFields() {
		assertEquals("FDCA01", AutoChangeCRCRequest.create("01").getCMD() + AutoChangeCRCRequest.create("01").getDATA());
		assertNull(AutoChangeCRCRequest.create("1"));
		assertEquals("A700", FastRequest.create("00").getCMD() + FastRequest.create("00").getDATA());
		// The first 8 hex digits are the current Unix time in seconds, hence the 5 second margin;
		// the four arguments follow.
		String init = InitRequest.create("1E", "14", "18", "00").getDATA();
		assertTrue(Math.abs(Long.parseLong(init.substring(0, 8), 16) - System.currentTimeMillis() / 1000) < 5);
		assertEquals("1E141800", init.substring(8));
		assertEquals("A9010000", CRCSwitchingRequest.create("01", "00", "00").getCMD() + CRCSwitchingRequest.create("01", "00", "00").getDATA());
		assertNull(CRCSwitchingRequest.create("1", "00", "00"));
		assertEquals("FDA0", ReadVersionRequest.create().getCMD() + ReadVersionRequest.create().getDATA());
		assertEquals("F9010105", PSAMPassRequest.create("01", "0105").getCMD() + PSAMPassRequest.create("01", "0105").getDATA());
		// The other requests refuse a one-digit field, but TTransmissionRequest pads 1 to 01.
		assertEquals("F201ABCD", TTransmissionRequest.create("1", "ABCD").getCMD() + TTransmissionRequest.create("1", "ABCD").getDATA());
		assertEquals("F801", _PSAMResetRequest.create("01").getCMD() + _PSAMResetRequest.create("01").getDATA());
		assertNull(_PSAMResetRequest.create("1"));

		// Hex characters 22 and 23 (the C3) get a fresh random byte on each create, and the rest
		// passes through. An input as short as FFFF still gives data beginning with the fixed
		// bytes asserted below.
		String bst = "FFFFFFFF500391C003" + "A1B2C3" + "53ACE1CD0001413500";
		String first = BSTRequest.create(bst).getDATA();
		String second = BSTRequest.create(bst).getDATA();
		assertEquals(bst.substring(0, 22) + bst.substring(24), first.substring(0, 22) + first.substring(24));
		assertNotEquals(first.substring(22, 24), second.substring(22, 24));
		assertTrue(BSTRequest.create("FFFF").getDATA().startsWith("FFFFFFFF580391C003005D"));
	}
}
