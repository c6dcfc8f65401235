/*
 * Checks CMD_Manager's card serial read and power switch. GetCSN needs an accepted reader version
 * and a good slot FF reset, and returns the serial number or an empty string. Power_on and
 * Power_off write a pin command to the file at path.
 */
package com.jl.service;

import static org.junit.Assert.assertEquals;

import com.jl.Reader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMD_ManagerTest {

	private final CMD_Manager manager = CMD_Manager.getCMDManager();

	@Test
	public void getCsnReadsTheCardsSerialNumber() throws Exception {
		Reader.script(Reader.replies(), "F8FF E8 000A0008A1B2C3D4");
		assertEquals("A1B2C3D4", manager.GetCSN());
	}

	@Test
	public void getCsnIsEmptyOnAReaderNotAcceptedOrWithNoCard() throws Exception {
		// A different version text is not accepted, and status 01 means no card.
		Reader.script("FDA0 DF A00008322E30305F525355", "F8FF E8 000A0008A1B2C3D4");
		assertEquals("", manager.GetCSN());
		Reader.script(Reader.replies(), "F8FF E8 01");
		assertEquals("", manager.GetCSN());
	}

	@Test
	public void powerOnAndOffWriteThePinFile() throws Exception {
		File pin = File.createTempFile("pin", null);
		pin.deleteOnExit();
		manager.path = pin.getPath();
		manager.Power_on();
		assertEquals("-wdout94 1", new String(Files.readAllBytes(pin.toPath())));
		manager.Power_off();
		assertEquals("-wdout94 0", new String(Files.readAllBytes(pin.toPath())));
	}
}
