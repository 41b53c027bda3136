/*
 * Robolectric tests of DeviceInfo. After the game activity launches, they compare version, path,
 * model and IP format against the manifest and the shadowed device. They then check which source
 * the device id comes from: telephony first, then the wifi MAC, and never the masked MAC.
 */
package com.xd.NinjaRunTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private Application app;

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		// Runs before each test, so the activity's startup has happened before DeviceInfo is
		// called.
		Game.launch();
	}

	@Test
	public void deviceInfoComesFromTheManifestAndTheDevice() {
		// These expect the test manifest to declare versionCode 1 and versionName 1.0.
		assertEquals("1", DeviceInfo.getVersion());
		assertEquals("1.0", DeviceInfo.getVersionName());
		assertEquals(app.getFilesDir().getAbsolutePath(), DeviceInfo.getApplicationPath());
		assertEquals(Build.MODEL, DeviceInfo.getDeviceName());
		assertTrue(DeviceInfo.getDeviceID() != null);
		String ip = DeviceInfo.getLocalIpAddress();
		// Without a network the address may be null; otherwise it must be dotted IPv4, and an IPv6
		// form fails.
		assertTrue(ip, ip == null || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));

		DeviceInfo.logDeviceInfo();
		// logDeviceInfo must write exactly three lines under tag DeviceInfo.
		assertEquals(3, Game.lines("DeviceInfo").size());
	}

	@Test
	public void deviceIdFallsBackFromTelephonyToTheWifiMac() {
		// Granting READ_PHONE_STATE lets DeviceInfo read the telephony id that the first assertion
		// expects.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("0A:B1:00:00:00:01");
		shadowOf(tm).setDeviceId("355555555555555");
		assertEquals("355555555555555", DeviceInfo.getDeviceID());

		// A null telephony id must make DeviceInfo fall back to the wifi MAC.
		shadowOf(tm).setDeviceId(null);
		assertEquals("0A:B1:00:00:00:01", DeviceInfo.getDeviceID());

		// Newer platforms hide the wifi MAC behind this fixed value, which many devices share.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:00");
		// Only inequality is checked, because the value used instead is not fixed by this test.
		assertNotEquals("02:00:00:00:00:00", DeviceInfo.getDeviceID());
	}
}
