/*
 * Builds the F0 initialisation frame. Its data is the current time followed by the broadcast
 * interval, retry interval, transmit power and PLL channel given by the caller.
 */
package com.jl.bean;

import com.jl.util.EncodingUtil;

public class InitRequest {
	private final static String cmdcode = "F0";

	private String Datetime = "00000000";// Datetime = 当前日期和时间的协调世界时(UTC)/ GMT
	private String BST_Interval = "01";// BST_Interval = 广播发送时间间隔，以100ms为单位，默认为100ms
	private String RetryInterval = "01";// RetryInterval = 重试时间间隔，以100ms为单位
	private String TxPower = "0A";// TxPower = 发射功率代码，默认为加1 dB
	private String PLLChannelID = "00";// PLLChannelID = PLL通道ID，默认为0

	private InitRequest() {
	}

	public static CMD_55AA create(String bST_Interval, String retryInterval,
			String txPower, String pLLChannelID) {

		InitRequest io = new InitRequest();
		// The time is whole seconds since the Unix epoch, passed to EncodingUtil.LongTosix with
		// width 8 and then upper-cased.
		io.Datetime = EncodingUtil.LongTosix(
				(System.currentTimeMillis() / 1000), 8).toUpperCase();
		// The caller's values are not checked here; if the joined data has odd length,
		// CMD_55AA.create returns null.
		io.BST_Interval = bST_Interval;
		io.RetryInterval = retryInterval;
		io.TxPower = txPower;
		io.PLLChannelID = pLLChannelID;

		return CMD_55AA.create(cmdcode, io.Datetime + io.BST_Interval
				+ io.RetryInterval + io.TxPower + io.PLLChannelID);
	}

	public String getDatetime() {
		return Datetime;
	}

	public String getBST_Interval() {
		return BST_Interval;
	}

	public String getRetryInterval() {
		return RetryInterval;
	}

	public String getTxPower() {
		return TxPower;
	}

	public String getPLLChannelID() {
		return PLLChannelID;
	}

}
