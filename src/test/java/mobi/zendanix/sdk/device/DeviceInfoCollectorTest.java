/*
 * Checks DeviceInfoCollector against Robolectric's shadowed system services. It covers the
 * collected fields and their JSON keys, and how the network type code follows the active
 * connection. It also checks that reading the MAC leaves Wi-Fi untouched when Wi-Fi is off, the
 * connectivity checks, and the package lookup. Each test sets shadow state on the shared
 * Application context before calling the collector, so the order of setup and calls inside a test
 * matters.
 */
package mobi.zendanix.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
	private Application context;
	private ConnectivityManager connectivity;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Builds a NetworkInfo of the given type and state through the shadow factory, with no
	 * detailed state, subtype 0, and the network marked available.
	 */
	private NetworkInfo network(int type, NetworkInfo.State state) {
		return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
	}

	@Test
	public void collectsDeviceInformation() throws Exception {
		// The shadowed Wi-Fi manager returns this info, so the MAC and BSSID set here are what the
		// collector reads.
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:01");
		shadowOf(wifiInfo).setBSSID("0a:0b:0c:0d:0e:0f");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("358240051111110");
		shadowOf(telephony).setSubscriberId("310260000000000");
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSDPA);
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));

		DeviceInfo info = DeviceInfoCollector.collect(context);
		JSONObject json = new JSONObject(info.toJSON());
		// device_id is pinned to one exact string for this setup, so any change in how the
		// collector produces it shows up here.
		assertEquals("6794a72fbbd3e63bbe4982a9a390e034", json.getString("device_id"));
		assertEquals("0a:0b:0c:0d:0e:0f", json.getString("wifi_bssid"));
		assertEquals("310260000000000", json.getString("imsi"));
		assertEquals(1, json.getInt("platform"));
		// A connected mobile network of type HSDPA is expected to give network code 3, and
		// platform is expected to be 1.
		assertEquals(3, json.getInt("network_type"));
		assertEquals(info.getScreenWidth(), json.getInt("screen_width"));
		assertTrue(info.getScreenWidth() > 0);
		// The fingerprint is checked only for its 32-character length, not for its value.
		assertEquals(32, info.getFingerPrint().length());
		assertEquals(info.toJSON(), info.toString());

		// Making Wi-Fi the active network must give code 1 even though the telephony type is still
		// HSDPA.
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertEquals(1, DeviceInfoCollector.collect(context).getNetworkType());
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// With no active network, the LTE telephony type is expected to give code 5, and a null
		// context gives null rather than throwing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(5, DeviceInfoCollector.collect(context).getNetworkType());
		assertNull(DeviceInfoCollector.collect(null));
	}

	@Test
	public void leavesWifiSwitchedOff() {
		final List<Boolean> switched = new ArrayList<Boolean>();
		// A hand-built WifiManager that reports Wi-Fi as off and records every setWifiEnabled
		// call, so the test can see whether the collector tries to switch Wi-Fi on.
		final WifiManager wifi = new WifiManager(context, new IWifiManager.Default(), null) {
			@Override
			public boolean isWifiEnabled() {
				return false;
			}

			@Override
			public boolean setWifiEnabled(boolean enabled) {
				switched.add(enabled);
				return true;
			}

			@Override
			public WifiInfo getConnectionInfo() {
				return ShadowWifiInfo.newInstance();
			}
		};
		// Only the Wi-Fi service is swapped; every other service still comes from the Robolectric
		// application.
		Context wrapper = new ContextWrapper(context) {
			@Override
			public Object getSystemService(String name) {
				return Context.WIFI_SERVICE.equals(name) ? wifi : super.getSystemService(name);
			}
		};
		// The expected MAC is what a fresh WifiInfo reports, and the empty list shows that Wi-Fi
		// was never toggled.
		assertEquals("02:00:00:00:00:00", DeviceInfoCollector.collect(wrapper).getMac());
		assertTrue(switched.isEmpty());
	}

	@Test
	public void connectivityFollowsTheConnectedState() {
		// A mobile network that is still CONNECTING counts as not connected; only the CONNECTED
		// state makes the checks true.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING));
		assertFalse(DeviceInfoCollector.isWifiOrGprsConnected(context));
		assertFalse(DeviceInfoCollector.isWifiConnected(context));

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		assertTrue(DeviceInfoCollector.isWifiOrGprsConnected(context));
		// A connected mobile network satisfies the combined check but not the Wi-Fi-only one.
		assertFalse(DeviceInfoCollector.isWifiConnected(context));

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertTrue(DeviceInfoCollector.isWifiConnected(context));
	}

	@Test
	public void tellsInstalledPackages() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(context.getPackageManager()).installPackage(installed);
		assertTrue(DeviceInfoCollector.isPackageInstalled(context, "com.example.installed"));
		assertFalse(DeviceInfoCollector.isPackageInstalled(context, "com.example.unknown"));
		// An empty package name is expected to give false rather than throw.
		assertFalse(DeviceInfoCollector.isPackageInstalled(context, ""));
	}
}
