package com.jl.bean;

/**
 * 透传命令
 * 
 * 
 */
public class TTransmissionRequest {
	private final static String cmdcode = "F2";

	private String ConfirmMo = "00";
	private String hexstr = "";

	private TTransmissionRequest() {

	}

	/**
	 * 
	 * @param confirmMo
	 *            发送确认识方式：
	 *            bit0=0x00 – 不需要物理层确认
	 *            bit0=0x01 – 物理层需要确认 +无数据
	 *            bit0=0x02 –物理层需要确认 +二进制数据
	 *            bit1=0x04 – 不需要数据链路层确认
	 *            bit1=0x08 – 需要数据链路层确认
	 *            bit4 ~ bit7值代表的ASCII:(1) 0x0 代表二进制
	 *            (2)0x1 代表IA5 (International Alphabet 5)
	 *            (3)0x2 代表ISO8859-x (ISO8859-1,ISO8859-2,ISO8859-5等)
	 *            (4)0x3代表Ho8- Octeta-String
	 * @param hexstr
	 *            发送数据
	 */
	public static CMD_55AA create(String confirmMo, String hexstr) {

		TTransmissionRequest tt = new TTransmissionRequest();
		// confirmMo must not be null. A single character gets a leading zero, e.g. 8 becomes 08.
		if (confirmMo.length() < 2)
			confirmMo = "0" + confirmMo;
		tt.ConfirmMo = confirmMo;
		tt.hexstr = hexstr;
		// hexstr is appended as given; an odd-length total makes create return null.
		return CMD_55AA.create(cmdcode, tt.ConfirmMo + tt.hexstr);

	}

	public String getConfirmMo() {
		return ConfirmMo;
	}

	public String getHexstr() {
		return hexstr;
	}

}
