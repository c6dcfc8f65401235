/*
 * Walks TcAppFolw through an ETC transaction against scripted reader replies. SendBst reads OBU
 * and card data out of the VST, PsamReset and PsamCmd work the PSAM slot, SendTransferChannel
 * carries APDUs to the card, and SendTransferVehicle reads the vehicle record and checks its
 * authentication code. Results stay on the instance and are read back through getters and public
 * fields.
 */
package com.jl.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jl.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcAppFolwTest {

	/** An uplink transfer channel response of OBU 01020304, up to the channel ID. */
	private static final String CHANNEL_RS = "01020304C0779101180119";
	/**
	 * This is the code the PSAM returns with the record; SendTransferVehicle compares it with the
	 * code that vehicleScript is given.
	 */
	private static final String AUTH_CODE = "A1A2A3A4A5A6A7A8";
	/** 59 bytes: 京A12345, yellow, class 1, user 0, 200x20x15, 4 wheels, 2 axles, 100, 1000, BENZ, SN123. */
	private static final String VEHICLE = "BEA9413132333435000000000001010000C8140F04020064" + "0003E8"
			+ "42454E5A000000000000000000000000" + "534E3132330000000000000000000000";

	private final TcAppFolw tc = new TcAppFolw();

	@Test
	public void sendBstReadsTheObuAndCardFromTheVst() throws Exception {
		Reader.script(Reader.replies(), "F201.{8}40.{2}910D.* E2 00");
		assertTrue(tc.SendBst().startsWith("01020304C00391D0"));
		assertEquals("01020304", tc.GetOBUMAC());
		assertEquals("4401000000000001", tc.GetOBUSerialNumber());
		assertEquals("2020010120301231", tc.GetObuDate());
		assertEquals("未拆", tc.GetObuStatus());
		assertEquals("正常", tc.GetObuBattery());
		assertEquals("卡存在", tc.GetObuInsertCard());
		assertEquals("京A12345", tc.GetCardVlp());
		assertEquals("1234567890123456", tc.GetCardSerialNumber());
		assertEquals("2020年01月01日", tc.GetCardDate1());
		assertEquals("2030年12月31日", tc.GetCardDate2());
		assertEquals("储值卡", tc.GetCardType());
		// GetIC0002 keeps the raw balance, 0x3039 = 12345, which GetCardBalance shows as 123.45元.
		assertEquals("123.45元", tc.GetCardBalance());
		assertEquals(86, tc.GetIC0015().length());
		assertEquals("00003039", tc.GetIC0002());
		assertEquals("", tc.SendGetSecure(59));
		assertEquals("", tc.SendSetMMi("00"));
		tc.SendEventReport();

		// The next OBU's VST carries no card container: nothing of the last card is left.
		Reader.script(Reader.replies().replace("D00001012027", "D00001016027"));
		tc.SendBst();
		assertEquals("", tc.GetIC0015() + tc.GetIC0002() + tc.GetCardVlp() + tc.GetCardBalance());
	}

	@Test
	public void sendBstRefusesWhatIsNoEtcVst() throws Exception {
		// Changing D0 to D1 makes the reply no VST, changing one byte of the card part makes it a
		// bad VST, and no reply means the search failed. All three throw NumberFormatException.
		Reader.script(Reader.replies().replace("C00391D0", "C00391D1"));
		assertEquals("非VST！", assertThrows(NumberFormatException.class, tc::SendBst).getMessage());
		Reader.script(Reader.replies().replace("D00001012027", "D00001022027"));
		assertEquals("VST信息错误！", assertThrows(NumberFormatException.class, tc::SendBst).getMessage());
		Reader.script();
		assertEquals("搜索OBU失败！", assertThrows(NumberFormatException.class, tc::SendBst).getMessage());
	}

	@Test
	public void psamResetAndApduPassThrough() throws Exception {
		tc.SetPsamSolt("01");
		assertEquals("01", tc.GetPsamSolt());
		// The request is F9, slot 01, APDU count 02, then each APDU behind its length byte 05.
		Reader.script("F801 E8 000A000812345678", "F90102050084000004050084000008 E9 00020611223344900002" + "9000");
		assertEquals("0A000812345678", tc.PsamReset(tc.GetPsamSolt()));
		assertEquals("020611223344900002" + "9000", tc.PsamCmd("01", "0084000004", "0084000008", null, null));
		// Items are numbered from 1, and each is a length byte followed by data ending in a 2-byte
		// status word. Item 1 is 06 11223344 9000, so its data is 11223344.
		assertEquals("11223344", tc.GetApduListData(1));
		tc.SetPsamSolt("02");

		// The failures are a reset status of 01, a command status of 01, a reply claiming two
		// items but holding one, and an item ending in 6985.
		Reader.script("F801 E8 01", "F901.* E9 0100", "F902.* E9 0002029000", "F903.* E9 0001026985");
		assertEquals("卡片复位失败！", assertThrows(NumberFormatException.class, () -> tc.PsamReset("01")).getMessage());
		assertEquals("卡片通道指令失败！", assertThrows(NumberFormatException.class, () -> tc.PsamCmd("01", "01050084000004")).getMessage());
		assertEquals("psamSW错误！", assertThrows(NumberFormatException.class, () -> tc.PsamCmd("02", "01050084000004")).getMessage());
		assertEquals("psamSW错误！", assertThrows(NumberFormatException.class, () -> tc.PsamCmd("03", "0084000004", null, null, null)).getMessage());
	}

	@Test
	public void transferChannelCarriesApdusToTheCard() throws Exception {
		// The first argument follows 9105010318 in the request, then the APDU count and each
		// length-prefixed APDU.
		Reader.script("F201.{8}40.{2}9105010318010207" + "00A40000023F00050084000004 E2 00" + CHANNEL_RS + "0102029000" + "06112233449000");
		assertEquals(CHANNEL_RS + "0102029000" + "06112233449000", tc.SendTransferChannel("01", "00A40000023F00", "0084000004", null, null));
		assertEquals("02029000" + "06112233449000", tc.GetTransferChanelApduList());
		// 22 is the list's length in hex characters: 8 for 02029000 plus 14 for 06112233449000.
		assertEquals(22, tc.GetApduListLen());
		// Item 1 is 02 9000, only a status word, so its data is empty; item 3 lies past the two
		// items and gives null.
		assertEquals("", tc.GetApduListData(1));
		assertEquals("11223344", tc.GetApduListData(2));
		assertNull(tc.GetApduListData(3));

		// Request 01 gets status 01, and 02 gets a channel response with 0118 changed to 0119.
		// Request 03 gets an item whose length 09 exceeds what follows, and 04 a further item
		// ending in 6A82.
		Reader.script("F201.{8}40.{2}910501031801.* E2 01", "F201.{8}40.{2}910501031802.* E2 00" + CHANNEL_RS.replace("0118", "0119") + "0201029000",
				"F201.{8}40.{2}910501031803.* E2 00" + CHANNEL_RS + "0301099000",
				"F201.{8}40.{2}910501031804.* E2 00" + CHANNEL_RS + "0102029000" + "026A82");
		assertEquals("TranferChannel失败！", assertThrows(NumberFormatException.class, () -> tc.SendTransferChannel("01", "0105")).getMessage());
		assertEquals("非TransferChannleRs！", assertThrows(NumberFormatException.class, () -> tc.SendTransferChannel("02", "0105")).getMessage());
		assertEquals("TransferChannleRsSW错误！", assertThrows(NumberFormatException.class, () -> tc.SendTransferChannel("03", "0105")).getMessage());
		assertEquals("TransferChannleRsSW错误！", assertThrows(NumberFormatException.class, () -> tc.SendTransferChannel("04", "0105")).getMessage());
	}

	private void vehicleScript(String psamAuthCode) throws Exception {
		Reader.script(Reader.replies());
		tc.SendBst();
		String sixteen = "11111111111111111111111111111111";
		// The reply length 46 is 70 bytes: 3B, the 8-byte code, the 59-byte (0x3B) record and
		// 9000. The next request's 48 is 72 bytes, 80FA080043 plus 8 plus 59. Its reply length 0A
		// covers the code and the status word.
		Reader.script("F201.{8}40.{2}910501031802010700A4000002DF01 E2 00" + CHANNEL_RS + "0201029000",
				"F201.{8}40.{2}910501031802010F00B4.* E2 00" + CHANNEL_RS + "020112" + sixteen + "9000",
				"F8.. E8 00", "F9..010700A4000002DF01 E9 0001029000", "F9..010D801A3903084401000000000001 E9 0001029000",
				"F9..011580FA800010" + sixteen + " E9 000146" + "3B" + AUTH_CODE + VEHICLE + "9000",
				"F9..014880FA080043.{16}" + VEHICLE + " E9 00010A" + psamAuthCode + "9000");
	}

	@Test
	public void sendTransferVehicleReadsTheVehicleRecord() throws Exception {
		vehicleScript(AUTH_CODE);
		// null means success; the fields are filled from the record.
		assertNull(tc.SendTransferVehicle(59));
		assertEquals("京A12345", tc.VLP);
		assertEquals("黄", tc.VLPC);
		assertEquals("1", tc.VClass);
		assertEquals("0", tc.VUserType);
		// In the record, 00C8, 14 and 0F give 200, 20 and 15; later, 0064 and 0003E8 give 100 and
		// 1000.
		assertEquals("长:200Dm ", tc.VSize);
		assertEquals("宽:20Dm 高:15Dm", tc.VSize2);
		assertEquals("4", tc.VWheel);
		assertEquals("2", tc.VAxis);
		assertEquals("100", tc.VAxisWidth);
		assertEquals("1000", tc.VWeight);
		assertEquals("BENZ", tc.VDescribe);
		assertEquals("SN123", tc.VEngineSN);
	}

	@Test
	public void sendTransferVehicleRefusesAnAuthenticationCodeThatDoesNotMatch() throws Exception {
		vehicleScript("B1A2A3A4A5A6A7A8");
		// A mismatch returns this message instead of null.
		assertEquals("鉴别码错误", tc.SendTransferVehicle(59));
	}

	@Test
	public void lookups() throws Exception {
		assertEquals("黄", TcAppFolw.vehicleColor("0001"));
		// Unknown codes come back as text naming the code rather than failing.
		assertEquals("未定义类型0x0009", TcAppFolw.vehicleColor("0009"));
		assertEquals("记账卡", TcAppFolw.GetCardType("17"));
		assertEquals("未定义18", TcAppFolw.GetCardType("18"));
		assertEquals("长:200Dm 宽:20Dm 高:15Dm", TcAppFolw.vehicleSize("00C8140F", 0));
		assertEquals("2020年01月01日", TcAppFolw.convertDate("20200101"));
		assertEquals("", TcAppFolw.convertDate(""));
	}
}
