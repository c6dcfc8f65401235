/*
 * Runs Connection against scripted replies. send returns the reply frame as hex and leaves later
 * session frames for receive, read collects until an FF byte or its timeout, and checkFF looks for
 * FF on byte boundaries.
 */
package com.jl.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jl.Reader;
import com.jl.bean.CMD_55AA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

	private final Connection connection = new Connection();

	@Test
	public void sendSkipsSessionFramesThatReceiveReads() throws Exception {
		// One request gets three frames: send passes over BF01 and returns the version frame.
		// receive then gives the byte after BF in the last frame, and null once none are left.
		Reader.script("FDA0 DF BF01", "FDA0 DF A00008312E30355F525355", "FDA0 DF BF05");
		String reply = connection.send(CMD_55AA.create("FD", "A0").getCMDSTR());
		// Cutting the first 10 characters and the last 2 drops 55AA, RSCTL, the length and the
		// check byte.
		assertEquals("DFA00008312E30355F525355", reply.substring(10, reply.length() - 2));
		assertEquals("05", connection.receive());
		assertNull(connection.receive());
	}

	@Test
	public void sendAwaitsNoReplyToTheEventReport() throws Exception {
		Reader.script();
		assertNull(connection.send(CMD_55AA.create("F2", "0001020304").getCMDSTR()));
	}

	@Test
	public void readCollectsUntilFfOrTimesOut() throws Exception {
		Reader.script("A701 B7 FF");
		String reply = connection.read(CMD_55AA.create("A7", "01").getCMDSTR(), 1000);
		assertEquals("B7FF", reply.substring(10, 14));
		Reader.script();
		assertNull(connection.read(CMD_55AA.create("A7", "01").getCMDSTR(), 200));
	}

	@Test
	public void checkFfWantsFfOnByteBoundaries() {
		assertTrue(connection.checkFF("55AA00FF"));
		// Here FF only spans two bytes, so it does not count.
		assertFalse(connection.checkFF("0FF0"));
		assertFalse(connection.checkFF("55AA0000"));
		assertFalse(connection.checkFF(null));
	}
}
