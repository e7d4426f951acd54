package mobi.zendanix.sdk.device;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息。
 */
public class DeviceInfo implements JSONString {
	/**
	 * android的id。
	 */
	private String androidId;

	/**
	 * 设备id。
	 */
	private String deviceId;

	/**
	 * 平台。
	 */
	private int platform;

	/**
	 * 网卡的mac地址。
	 */
	private String mac;

	/**
	 * 运营商的imei地址。
	 */
	private String imei;

	/**
	 * 运营商的imsi地址。
	 */
	private String imsi;

	/**
	 * 设备品牌。
	 */
	private String brand;

	/**
	 * 设备型号。
	 */
	private String model;

	/**
	 * 操作系统版本。
	 */
	private int osVersion;

	/**
	 * 网络类型。
	 */
	private int networkType;

	/**
	 * 屏幕宽度。
	 */
	private int screenWidth;

	/**
	 * 屏幕高度。
	 */
	private int screenHeight;

	/**
	 * 设备指纹
	 */
	private String fingerPrint;

	/**
	 * Wifi Ssid
	 */
	private String wifiSsid;

	/**
	 * WiFi Mac
	 */
	private String wifiBssid;

	/**
	 * 获得安卓ID。
	 * 
	 * @return 安卓ID。
	 */
	public String getAndroidId() {
		return androidId;
	}

	/**
	 * 设置安卓ID。
	 * 
	 * @param androidId
	 *            安卓ID。
	 */
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	/**
	 * 获得设备id。
	 * 
	 * @return 设备id。
	 */
	public String getDeviceId() {
		// DeviceInfoCollector stores the lowercase MD5 of mac + imei + imsi here, or an empty
		// string when the hash is null.
		return deviceId;
	}

	/**
	 * 设置设备id。
	 * 
	 * @param deviceId
	 *            设备id。
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 获得平台。
	 * 
	 * @return 平台。
	 */
	public int getPlatform() {
		// DeviceInfoCollector always sets this to 1.
		return platform;
	}

	/**
	 * 设置平台。
	 * 
	 * @param platform
	 *            平台。
	 */
	public void setPlatform(int platform) {
		this.platform = platform;
	}

	/**
	 * 获得网卡的mac地址。
	 * 
	 * @return 网卡的mac地址。
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * 设置网卡的mac地址。
	 * 
	 * @param mac
	 *            网卡的mac地址。
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * 获得运营商的imei地址。
	 * 
	 * @return 运营商的imei地址。
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * 设置运营商的imei地址。
	 * 
	 * @param imei
	 *            运营商的imei地址。
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * 获得运营商的imsi地址。
	 * 
	 * @return 运营商的imsi地址。
	 */
	public String getImsi() {
		return imsi;
	}

	/**
	 * 设置运营商的imsi地址。
	 * 
	 * @param imsi
	 *            运营商的imsi地址。
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * 获得设备品牌。
	 * 
	 * @return 设备品牌。
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * 设置设备品牌。
	 * 
	 * @param brand
	 *            设备品牌。
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 获得手机型号。
	 * 
	 * @return 手机型号。
	 */
	public String getModel() {
		return model;
	}

	/**
	 * 设置手机型号。
	 * 
	 * @param model
	 *            手机型号。
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * 获得操作系统版本。
	 * 
	 * @return 操作系统版本。
	 */
	public int getOsVersion() {
		// This holds Build.VERSION.SDK_INT, the API level such as 19, not a release name.
		return osVersion;
	}

	/**
	 * 设置操作系统版本。
	 * 
	 * @param osVersion
	 *            操作系统版本。
	 */
	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * 获得网络类型。
	 * 
	 * @return 网络类型。
	 */
	public int getNetworkType() {
		// DeviceInfoCollector codes: 1 wifi, 2 GPRS/EDGE/CDMA/1xRTT/iDen or unknown, 3
		// UMTS/EVDO/HSPA family, 4 proxy set, 5 any other cell type.
		return networkType;
	}

	/**
	 * 设置网络类型。
	 * 
	 * @param networkType
	 *            网络类型。
	 */
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	/**
	 * 获得屏幕宽度。
	 * 
	 * @return 屏幕宽度。
	 */
	public int getScreenWidth() {
		// Pixel size from Display.getWidth/getHeight, so it follows the current orientation.
		return screenWidth;
	}

	/**
	 * 设置屏幕宽度。
	 * 
	 * @param screenWidth
	 *            屏幕宽度。
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * 获得屏幕高度。
	 * 
	 * @return 屏幕高度。
	 */
	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * 设置屏幕高度。
	 * 
	 * @param screenHeight
	 *            屏幕高度。
	 */
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * 获取wifi ssid
	 * 
	 * @return wifi ssid
	 */
	public String getWifiSsid() {
		return wifiSsid;
	}

	/**
	 * 设置wifi ssid
	 * 
	 * @param wifiSsid
	 */
	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	/**
	 * 获取wifi bssid
	 * 
	 * @return wifi的mac地址。
	 */
	public String getWifiBssid() {
		return wifiBssid;
	}

	/**
	 * 设置wifi的mac地址。
	 * 
	 * @param wifiBssid
	 */
	public void setWifiBssid(String wifiBssid) {
		this.wifiBssid = wifiBssid;
	}

	/**
	 * 获得设备指纹
	 * 
	 * @return 设备指纹
	 */
	public String getFingerPrint() {
		// Lowercase MD5 of /proc/cpuinfo plus /proc/devices, or an empty string when reading
		// fails.
		return fingerPrint;
	}

	/**
	 * 设置设备指纹
	 * 
	 * @param fingerPrint
	 */
	public void setFingerPrint(String fingerPrint) {
		this.fingerPrint = fingerPrint;
	}

	/**
	 * Null String fields are left out of the output, because org.json drops a key whose value is
	 * null. The int fields are always written, even when they are 0.
	 */
	@Override
	public String toJSON() {
		JSONObject jso = new JSONObject();
		// If put throws, the exception is swallowed and the keys written so far are still
		// returned.
		try {
			jso.put("android_id", androidId);
			jso.put("device_id", deviceId);
			jso.put("platform", platform);
			jso.put("mac", mac);
			jso.put("imei", imei);
			jso.put("imsi", imsi);
			jso.put("brand", brand);
			jso.put("model", model);
			jso.put("os_version", osVersion);
			jso.put("network_type", networkType);
			jso.put("screen_width", screenWidth);
			jso.put("screen_height", screenHeight);
			jso.put("wifi_ssid", wifiSsid);
			jso.put("wifi_bssid", wifiBssid);
			jso.put("finger_print", fingerPrint);
		} catch (JSONException ex) {
		}

		return jso.toString();
	}

	/**
	 * This gives the same JSON text as toJSON, so logging an instance writes out all the
	 * identifiers.
	 */
	@Override
	public String toString() {
		return toJSON();
	}
}
