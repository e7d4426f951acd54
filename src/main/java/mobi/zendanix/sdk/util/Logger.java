/*
 * Writes debug and error lines to the Android log under one shared tag, each call gated by the
 * static ENABLE flag.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logger用于Debug Log打印
 * 
 */
public class Logger {
	public static String TAG = Logger.class.getSimpleName();
	public static boolean ENABLE = true;

	/**
	 * Until this is called, the tag is "Logger" and logging is on; afterwards the tag is the
	 * package name and output appears only if the app is built debuggable.
	 */
	public static void enable(Context context) {
		TAG = context.getPackageName();
		ENABLE = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	/**
	 * 打印一条日志
	 * 
	 * @param msg
	 *            日志
	 */
	public static void d(String msg) {
		if (ENABLE)
			Log.d(TAG, msg);
	}

	/**
	 * 打印一条错误日志
	 * 
	 * @param msg
	 *            错误日志
	 */
	public static void e(String msg) {
		if (ENABLE)
			Log.e(TAG, msg);
	}

	/**
	 * 打印一个异常日志
	 * 
	 * @param ex
	 *            异常日志
	 */
	public static void e(Exception ex) {
		if (ENABLE) {
			Log.e(TAG, "Exception Caught:" + ex.getMessage());
			// Only the innermost frame, where the exception was created, is reported.
			StackTraceElement loc = ex.getStackTrace()[0];
			Log.e(TAG, String.format("At File: %s, Class: %s, Method: %s, Line: %s", loc.getFileName(), loc.getClassName(), loc.getMethodName(), loc.getLineNumber()));
		}
	}
}
