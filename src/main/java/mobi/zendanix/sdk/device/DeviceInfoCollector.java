/*
 * Fills a DeviceInfo by querying Android system services one source at a time, plus a few
 * standalone connectivity and package checks. Each source sits in its own try block, so one that
 * throws is logged and leaves its fields at their defaults while the rest are still collected. The
 * network type is written in several passes, and later passes override earlier ones: first the
 * cellular class (2, 3 or 5), then a proxy (4), then an active Wi-Fi connection (1). For example,
 * an HSPA phone behind a proxy and on Wi-Fi ends at 3, then 4, then 1. Both the device ID and the
 * fingerprint are lowercased hashes built from the collected values.
 */
package mobi.zendanix.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 设备信息收集器。
 */
public class DeviceInfoCollector {
	/**
	 * 收集设备信息。
	 * 
	 * @param context
	 *            Android应用的上下文。
	 * @return 设备信息，context为空时返回null。
	 */
	public static DeviceInfo collect(Context context) {
		if (context == null)
			return null;

		DeviceInfo info = new DeviceInfo();

		// These start as empty strings so the device ID concatenation below still has values when
		// the Wi-Fi or telephony step fails.
		String mac = "";
		String imei = "";
		String imsi = "";

		// 平台为Android
		info.setPlatform(1);

		// 获取Android ID
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		info.setAndroidId(androidId);

		// 获取设备Mac地址和wifi ssid
		try {
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (wifiInfo != null) {
				// The local mac is overwritten with whatever getMacAddress returns. If that is
				// null, the later concatenation contains the text "null".
				mac = wifiInfo.getMacAddress();
				info.setMac(mac);
				info.setWifiSsid(wifiInfo.getSSID());
				info.setWifiBssid(wifiInfo.getBSSID());
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		// 获取接入蜂窝网的设备的网络类型
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If there is no TelephonyManager, IMEI, IMSI and the proxy check are all skipped. The
			// network type then stays 0 unless the Wi-Fi check sets it to 1.
			if (telephonyManager != null) {
				// 获取IMEI号
				imei = telephonyManager.getDeviceId();
				info.setImei(imei);

				// 获取IMSI号
				imsi = telephonyManager.getSubscriberId();
				info.setImsi(imsi);
				// 获取网络类型
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN: // Network type is
															// unknown.
				case TelephonyManager.NETWORK_TYPE_GPRS: // Current network is
															// GPRS.
				case TelephonyManager.NETWORK_TYPE_EDGE: // Current network is
															// EDGE.
				case TelephonyManager.NETWORK_TYPE_CDMA: // Current network is
															// CDMA: Either IS95A
															// or IS95B.
				case TelephonyManager.NETWORK_TYPE_1xRTT: // Current network is
															// 1xRTT.
				case TelephonyManager.NETWORK_TYPE_IDEN: // Current network is
															// iDen.
					info.setNetworkType(2);
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS: // Current network is
															// UMTS.
				case TelephonyManager.NETWORK_TYPE_EVDO_0: // Current network is
															// EVDO revision 0.
				case TelephonyManager.NETWORK_TYPE_EVDO_A: // Current network is
															// EVDO revision A.
				case TelephonyManager.NETWORK_TYPE_HSDPA: // Current network is
															// HSDPA.
				case TelephonyManager.NETWORK_TYPE_HSUPA: // Current network is
															// HSUPA.
				case TelephonyManager.NETWORK_TYPE_HSPA: // Current network is
															// HSPA.
					info.setNetworkType(3);
					break;

				// Any cellular type not listed above falls here, including newer generations the
				// switch does not name.
				default:
					info.setNetworkType(5);
					break;
				}

				// 检查是否使用了PROXY

				String proxyHost = Proxy.getDefaultHost();

				// Any non-null default proxy host overrides the cellular class with 4. This check
				// runs only inside the telephony branch.
				if (proxyHost != null) {
					info.setNetworkType(4);
				}

			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		// 获取手机品牌
		info.setBrand(Build.BRAND);

		// 获取手机型号
		info.setModel(Build.MODEL);

		// 获取操作系统版本
		info.setOsVersion(Build.VERSION.SDK_INT);

		// 检查是否使用了WIFI
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is active. Only an active
				// Wi-Fi network changes the value set earlier.
				if (networkInfo != null
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					info.setNetworkType(1);
				}
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		// 获取屏幕高度和宽度
		try {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				// The width and height are the default display's size in pixels as reported by
				// Display.
				Display display = windowManager.getDefaultDisplay();
				info.setScreenWidth(display.getWidth());
				info.setScreenHeight(display.getHeight());
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}

		// 获取设备ID
		String md5 = Hash.MD5(mac + imei + imsi);

		// The ID is a hash of mac, imei and imsi joined with no separator. A null hash result is
		// stored as an empty string, not null.
		info.setDeviceId(md5 != null ? md5.toLowerCase() : "");

		info.setFingerPrint(getFingerPrint());

		return info;
	}

	/**
	 * 获取设备指纹
	 * 
	 * @return 设备指纹
	 */
	private static String getFingerPrint() {
		// Stays empty if either command fails with an IOException, even when the first read
		// already succeeded.
		String fingerPrint = "";

		try {
			StringBuilder builder = new StringBuilder(1024);

			Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			BufferedReader br = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String content = br.readLine();
			while (content != null) {
				// Lines are appended with no separators, and the devices output follows the
				// cpuinfo text directly. The hash therefore covers both files in that order.
				builder.append(content);
				content = br.readLine();
			}
			br.close();
			process.destroy();

			process = Runtime.getRuntime().exec("cat /proc/devices");
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			content = br.readLine();
			while (content != null) {
				builder.append(content);
				content = br.readLine();
			}
			br.close();
			process.destroy();

			fingerPrint = Hash.MD5(builder.toString());
			// If Hash.MD5 returns null, null is returned instead of the empty default.
			if (fingerPrint != null) {
				fingerPrint = fingerPrint.toLowerCase();
			}
		} catch (IOException ex) {
			Logger.e(ex);
		}

		return fingerPrint;
	}

	/**
	 * 判断是否连接网络。
	 * 
	 * @param context
	 *            Android的上下文。
	 * @return 网络是否已经连接了。
	 */
	public static boolean isWifiOrGprsConnected(Context context) {
		// Returns true when either the Wi-Fi or the mobile NetworkInfo reports CONNECTED. A
		// missing NetworkInfo for either type simply counts as not connected. The context must be
		// non-null.
		boolean success = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (NetworkInfo.State.CONNECTED == state) {
				success = true;
			}
		}

		NetworkInfo gprsInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (gprsInfo != null) {
			NetworkInfo.State state = gprsInfo.getState();
			if (NetworkInfo.State.CONNECTED == state) {
				success = true;
			}
		}

		return success;
	}

	public static boolean isWifiConnected(Context context) {
		boolean success = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing Wi-Fi NetworkInfo gives a null state, and the comparison below is then false.
		NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;

		if (NetworkInfo.State.CONNECTED == state) {
			success = true;
		}

		return success;
	}

	public static boolean isPackageInstalled(Context context, String pkgName) {
		if (StringUtil.isEmpty(pkgName)) {
			return false;
		}

		try {
			// Flags 0 requests no extra package data. Only the presence of the package matters,
			// and NameNotFoundException means it is absent.
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
