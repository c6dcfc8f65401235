/*
 * Pins down EncodingUtil's helpers: hex and byte conversion, the XOR frame check, FF escaping, the
 * reader's date bytes, keyed signatures and SHA-1 fingerprints, lookup tables, display widths and
 * zero padding.
 */
package com.jl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingUtilTest {

	@Test
	public void hexAndTheFrameCheck() {
		assertEquals("0AFF", EncodingUtil.bytesToHexString(new byte[] {0x0A, (byte) 0xFF}));
		assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, EncodingUtil.hex2byte(EncodingUtil.change("0AFF")));
		// change splits hex into space-separated pairs and leaves an odd last digit alone.
		assertEquals("A1 B2 C", EncodingUtil.change("A1B2C"));
		// yihuo XORs the bytes: 12 ^ 34 = 26.
		assertEquals("26", EncodingUtil.yihuo("12 34"));
		// checking finds 55AA inside surrounding bytes and keeps the frame only if its last byte
		// matches the XOR of 00 00 01 B7 00, which is B6.
		assertEquals("55AA000001B700B6", EncodingUtil.checking("0F55AA000001B700B6FF"));
		assertNull(EncodingUtil.checking("55AA000001B700B7"));
		assertNull(EncodingUtil.checking("B7B6"));
		// Each FF goes out as FE01 and comes back as FF.
		assertEquals("FE0100FE01", EncodingUtil.repliceSend("FF00FF", "FF", "FE01"));
		assertEquals("FF00FF", EncodingUtil.repliceAdopt("FE0100FE01", "FE01", "FF"));
	}

	@Test
	public void dates() {
		Calendar tuesday = Calendar.getInstance();
		tuesday.set(2024, Calendar.MARCH, 5, 14, 7, 9);
		// The year comes low byte first, E807 for 2024, then month 03, day 05 and weekday 02, and
		// 0E 07 09 for 14:07:09.
		assertEquals("E8070305020E0709", EncodingUtil.getDate(tuesday));
		assertEquals("20240305140709", EncodingUtil.toDate("E8070305020E0709"));
		assertEquals("2024/3/5 14:7:9", EncodingUtil.analysisDate("E8070305020E0709"));
		// Fewer bytes than a full date give null.
		assertNull(EncodingUtil.analysisDate("E807"));
	}

	@Test
	public void signatureAndFingerprint() {
		String data = EncodingUtil.bytesToHexString("what do ya want for nothing?".getBytes());
		assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79", EncodingUtil.getSignature(data, "4A656665"));
		// checkFing compares the expected value with the first 16 bytes of the signature, ignoring
		// case, and throws NumberFormatException on a mismatch.
		EncodingUtil.checkFing("effcdf6ae5eb2fa2d27416d5f184df9c", data, "4A656665");
		assertThrows(NumberFormatException.class, () -> EncodingUtil.checkFing("00" + "fcdf6ae5eb2fa2d27416d5f184df9c", data, "4A656665"));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", EncodingUtil.sha1("abc".getBytes()));
		// fingerCode is the first 16 bytes of the SHA-1.
		assertEquals("A9993E364706816ABA3E25717850C26C", EncodingUtil.fingerCode("abc".getBytes()));
	}

	@Test
	public void textTables() {
		assertEquals("true", EncodingUtil.getErrorResult("0"));
		assertEquals("TrasferChannel中SW错误", EncodingUtil.getErrorResult("122"));
		assertEquals("其他错误", EncodingUtil.getErrorResult("999"));
		assertEquals("货车A型车", EncodingUtil.vehicleType("11"));
		assertEquals("未定义", EncodingUtil.vehicleType(""));
		assertEquals("非法车型", EncodingUtil.vehicleType("99"));
		assertEquals("黄", EncodingUtil.vehicleColor("1"));
		assertEquals("未定义", EncodingUtil.vehicleColor("9"));
		assertEquals("1,京A12345,黄", EncodingUtil.joint("1", "京A12345", "黄"));
	}

	@Test
	public void displayLength() {
		// A Chinese character counts as two, so ab中 is 4.
		assertEquals(4, EncodingUtil.String_length("ab中"));
		assertTrue(EncodingUtil.getString_Leng("WWWW") > EncodingUtil.getString_Leng("W"));
		assertTrue(EncodingUtil.getString_Leng("W") > 0);
	}

	@Test
	public void padding() {
		// addzero pads to twice the byte count, so 2 gives 4 digits; addZeor pads on the right.
		assertEquals("000A", EncodingUtil.addzero("A", 2));
		assertEquals("05", EncodingUtil.addZero("5"));
		assertEquals("005", EncodingUtil.addZero("5", 3));
		assertEquals("500", EncodingUtil.addZeor("5", 3));
		assertEquals("005", EncodingUtil.plusZero("5", 3));
		assertEquals("000A", EncodingUtil.desToHex(10, 4));
		assertEquals("010", EncodingUtil.hexToDec("0A", 3));
		assertEquals("010", EncodingUtil.sixToTen("0A", 3));
		// The width is a minimum and does not truncate: 3E8 gives 1000, four digits.
		assertEquals("1000", EncodingUtil.sixToTen("3E8", 3));
		// LongTosix gives lower-case hex, unlike desToHex.
		assertEquals("000a", EncodingUtil.LongTosix(10, 4));
	}
}
