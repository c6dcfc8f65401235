/*
 * Writes twelve settings through AnalysisConfiguration and reads them back. WriteXmlStr writes
 * only while external storage is mounted and returns false otherwise.
 */
package com.jl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalysisConfigurationTest {

	@Test
	public void writtenSettingsAreReadBackOnlyWhenStorageIsMounted() {
		Map<String, String> settings = new HashMap<String, String>();
		for (String name : "Psam0 Psam1 Psam2 Psam3 Psam4 PsamFF Camera Button RSSI3G SD Wifi DSRC".split(" ")) {
			settings.put(name, "7");
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AnalysisConfiguration.WriteXmlStr(settings));
		assertEquals(settings, AnalysisConfiguration.readConfig());

		// With storage unmounted, the write of SD=0 fails, and reading still returns the 7 from
		// the earlier write.
		settings.put("SD", "0");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(AnalysisConfiguration.WriteXmlStr(settings));
		assertEquals("7", AnalysisConfiguration.readConfig().get("SD"));
	}
}
