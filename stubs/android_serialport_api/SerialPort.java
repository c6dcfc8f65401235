/*
 * Stand-in for the native serial port driver and the reader module behind it, neither of which
 * can be had off the handheld. Each request frame written to the port is answered from a script
 * file, named by the system property "serialport" at the time of the request. A script line is
 * "REGEX CMD DATA": every line whose regex matches the request's command and data as upper-case
 * hex answers, in file order, with one frame 55AA RSCTL LEN CMD DATA BCC. A request that no line
 * matches gets no answer. Lines starting with # are comments. With no property or no file the
 * constructor throws.
 */
package android_serialport_api;

import com.jl.util.EncodingUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Written bytes are kept from the first 0x55 until the length field shows a whole frame of length
 * plus 7 bytes. The script is then reread, and its answers are queued behind any unread ones,
 * which the input stream hands out byte by byte.
 */
public class SerialPort {

	private final ByteArrayOutputStream request = new ByteArrayOutputStream();
	private byte[] answer = new byte[0];
	private int next = 0;

	public SerialPort(int baudrate, int flags) throws IOException {
		script();
	}

	private static File script() throws IOException {
		String name = System.getProperty("serialport");
		if (name == null || !new File(name).isFile()) {
			throw new FileNotFoundException("reader script not found: " + name);
		}
		return new File(name);
	}

	public InputStream getInputStream() {
		return new InputStream() {
			@Override
			public int available() {
				return answer.length - next;
			}

			@Override
			public int read() {
				return next < answer.length ? answer[next++] & 0xff : -1;
			}
		};
	}

	public OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				if (request.size() == 0 && (b & 0xff) != 0x55) {
					return;
				}
				request.write(b);
				byte[] frame = request.toByteArray();
				if (frame.length >= 5 && frame.length == ((frame[3] & 0xff) << 8 | (frame[4] & 0xff)) + 7) {
					request.reset();
					answer(EncodingUtil.bytesToHexString(frame));
				}
			}
		};
	}

	private void answer(String frame) throws IOException {
		String rsctl = frame.substring(4, 6);
		String asked = frame.substring(10, frame.length() - 2);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(answer, next, answer.length - next);
		for (String line : Files.readAllLines(script().toPath())) {
			String[] part = line.trim().split("\\s+");
			if (line.trim().isEmpty() || part[0].startsWith("#") || !asked.matches(part[0])) {
				continue;
			}
			String data = part.length > 2 ? part[2] : "";
			String body = rsctl + String.format("%04X", data.length() / 2) + part[1] + data;
			out.write(EncodingUtil.hex2byte(EncodingUtil.change("55AA" + body + EncodingUtil.yihuo(EncodingUtil.change(body)))));
		}
		answer = out.toByteArray();
		next = 0;
	}
}
