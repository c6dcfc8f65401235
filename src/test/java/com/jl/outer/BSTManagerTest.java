/*
 * Runs BSTManager and CMD_Manager against scripted reader replies. initialize goes through the
 * CRC, fast-response, power and protocol steps and saves the settings, and getVersion reads the
 * version text. getMacAddress searches for an OBU and reports count, OBU ID and plate, taking the
 * plate from the card when the VST holds none. CMD_Manager reports failures as exceptions, while
 * BSTManager gives empty or zero results.
 */
package com.jl.outer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import android.os.Environment;

import com.jl.Reader;
import com.jl.service.CMD_Manager;
import com.jl.util.AnalysisConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BSTManagerTest {

	/**
	 * System information placed into the search reply of the test that must find the plate on the
	 * card.
	 */
	private static final String SYSTEM_FILE = "B9E3B6AB44010001011044010000000000012020010120301231";

	private final BSTManager manager = BSTManager.getBSTManager();

	@Test
	public void initializeSetsTheReaderUpAndWritesTheSettings() throws Exception {
		Reader.script(Reader.replies());
		// Settings are written only with external storage mounted, so this step comes before
		// initialize.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// initialize prints one line per setup step; capturing System.out checks that all four
		// steps succeed, in order.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			manager.initialize();
		} finally {
			System.setOut(out);
		}
		assertArrayEquals(new String[] {"自动变更crc成功！", "快速响应初始化成功!", "功率信息初始化成功!", "协议信息初始化成功!"},
				printed.toString("UTF-8").split("\\R"));
		// readConfig hands back ConfigMap itself only while Testing.xml does not exist.
		assertNotSame(CMD_Manager.ConfigMap, AnalysisConfiguration.readConfig());
		// All twelve settings come back from the file and match ConfigMap.
		assertEquals(12, AnalysisConfiguration.readConfig().size());
		assertEquals(CMD_Manager.ConfigMap, AnalysisConfiguration.readConfig());
	}

	@Test
	public void setupFailsOnABadStatusOrNoReply() throws Exception {
		CMD_Manager cmd = CMD_Manager.getCMDManager();
		// The CRC reply has status 01. init gets a good fast reply but status 01 from E0, so it
		// stops at the power step.
		Reader.script("FDCA01 DF CA01", "A700 B7 00", "F0.* E0 01010000010100");
		assertEquals("自动变更crc失败1！", assertThrows(Exception.class, () -> cmd.isAutoChangeCRC("01")).getMessage());
		assertEquals("功率信息初始化失败!",
				assertThrows(Exception.class, () -> cmd.init("00", "1E", "14", "18", "00", "01")).getMessage());
		// No reply at all surfaces as an IOException instead of a status message.
		Reader.script();
		assertThrows(IOException.class, () -> cmd.isAutoChangeCRC("01"));
	}

	@Test
	public void getVersionReadsTheVersionText() throws Exception {
		Reader.script(Reader.replies());
		assertEquals("1.05_RSU", manager.getVersion());
	}

	@Test
	public void getVersionIsEmptyOnABadStatusOrNoReply() throws Exception {
		// Status 01, the byte after A0, is refused.
		Reader.script("FDA0 DF A00108312E30355F525355");
		assertEquals("", manager.getVersion());
		Reader.script();
		assertEquals("", manager.getVersion());
	}

	@Test
	public void getMacAddressReadsThePlateFromTheVst() throws Exception {
		Reader.script(Reader.replies());
		manager.initialize();
		// OBU count, OBU ID and plate, each followed by a comma.
		assertEquals("1,01020304,京A12345,", manager.getMacAddress());
	}

	@Test
	public void getMacAddressReadsThePlateFromTheCardWhenTheVstHasNone() throws Exception {
		// The search reply now carries SYSTEM_FILE, and the two F2 lines answer the card reads
		// that supply the plate.
		Reader.script(Reader.replies().replaceAll("(?m)^F1.*$", "F1.* E1 0001020304C00391D00001012027" + SYSTEM_FILE + "000000"),
				"F201.{8}40.{2}910D.* E2 00",
				"F201.{8}40.{2}910501031801010500B0950821 E2 0001020304C077910118011901" + "0123"
						+ "1740440112345678901234562020010120301231D4C14236373839300000000000" + "9000");
		manager.initialize();
		assertEquals("1,01020304,粤B67890,", manager.getMacAddress());
	}

	@Test
	public void getMacAddressIsZeroWhenNoObuAnswers() throws Exception {
		Reader.script(Reader.replies());
		manager.initialize();
		manager.getMacAddress();
		// Dropping the F1 line leaves the search unanswered.
		Reader.script(Reader.replies().replaceAll("(?m)^F1.*$", ""));
		assertEquals("0", manager.getMacAddress());
	}
}
