/*
 * Supplies reader replies: replies reads the shared script, and script writes a temporary one and
 * points the serialport property at it. The serial port class rereads that file on each request.
 */
package com.jl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Points the SerialPort stand-in at a script of the reader's replies. */
public class Reader {

	/** The replies in stubs/reader.script: setup, version, a VST with OBU 01020304 and 京A12345, MMI. */
	public static String replies() throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs/reader.script")), StandardCharsets.UTF_8);
	}

	/**
	 * One line per entry; with no lines, every request goes unanswered.
	 */
	public static void script(String... lines) throws IOException {
		File file = File.createTempFile("reader", ".script");
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(lines));
		System.setProperty("serialport", file.getPath());
	}
}
