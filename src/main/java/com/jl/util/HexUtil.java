/*
 * Converts between hex text, bytes and decoded text, mostly by handing off to EncodingUtil.
 * decodeHex parses character pairs itself, and GetRand hex-encodes bytes from the one shared
 * SecureRandom. The methods are static and hold no other state.
 */
package com.jl.util;

import java.security.SecureRandom;

/******************************************************************************
 * 16进制字符串与字节的转换
 *****************************************************************************/

public class HexUtil {

	private static final SecureRandom random = new SecureRandom();

	/**
	 * 16进制字节按GBK解码为文字，定长字段补位的00不计入
	 */
	public static String HexToAsciSting(String hex) {
		return EncodingUtil.asciiToString(hex).replace("\0", "");
	}

	/**
	 * 两位16进制转为一个字节
	 */
	public static byte StringToByte(String hex) {
		return (byte) EncodingUtil.hexStringToInt(hex);
	}

	/**
	 * 一个字节（或字节数）转为两位大写16进制
	 */
	public static String ByteToString(int b) {
		// Masking keeps only the low byte, so 255 and (byte) 0xFF both give FF rather than a
		// sign-extended value.
		return EncodingUtil.desToHex(b & 0xff, 2);
	}

	/**
	 * 16进制转为字节数组，非16进制或长度为奇数时抛出异常
	 */
	public static byte[] decodeHex(char[] data) {
		if (data.length % 2 != 0) {
			throw new NumberFormatException("16进制长度错误");
		}
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			int high = Character.digit(data[2 * i], 16);
			int low = Character.digit(data[2 * i + 1], 16);
			if (high < 0 || low < 0) {
				throw new NumberFormatException("非16进制字符");
			}
			// For example, 'a' and '5' give 10 and 5, so 0xA5; Character.digit takes either case.
			out[i] = (byte) (high << 4 | low);
		}
		return out;
	}

	/**
	 * n字节随机数，2n位16进制
	 */
	public static String GetRand(int n) {
		byte[] bytes = new byte[n];
		random.nextBytes(bytes);
		return EncodingUtil.bytesToHexString(bytes);
	}
}
