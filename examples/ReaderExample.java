/*
 * Sets the reader up through the BSTManager singleton, then prints what getMacAddress and
 * getVersion return; initialize runs before both, so its setup exchange comes first in the same
 * script.
 */
import com.jl.outer.BSTManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's part: set the reader up, find an OBU and read the reader's version. Android is hosted
 * by Robolectric and the reader is the SerialPort stand-in, answering from the script that the
 * system property serialport names (stubs/reader.script unless -Dserialport names another).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {

	@Test
	public void run() throws Exception {
		BSTManager manager = BSTManager.getBSTManager();
		manager.initialize();
		System.out.println(manager.getMacAddress());
		System.out.println(manager.getVersion());
	}
}
