package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

/**
 * Hash 类提供了一些哈希算法支持
 * 
 */
public class Hash {

	/**
	 * 计算 MD5 摘要
	 * 
	 * @param sourceString
	 *            原始字符串
	 * @return 摘要字符串（抛出异常时返回null）
	 */
	public static String MD5(String sourceString) {
		// Null input gives null rather than a digest.
		if (sourceString == null)
			return null;

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The text is hashed as UTF-8, so equal strings give the same digest whatever the
			// platform's default charset.
			byte[] bytes = md5.digest(sourceString.getBytes("UTF-8"));
			return BinHexConverter.bin2Hex(bytes);
		} catch (Exception ex) {
			// Any failure yields null, so callers must check for it.
			return null;
		}
	}

	/**
	 * 计算 MD5 摘要
	 * 
	 * @param source
	 *            原始字节数组
	 * @return 摘要字符串（抛出异常时返回null）
	 */
	public static String MD5Bytes(byte[] source) {
		if (source == null)
			return null;

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(source);
			return BinHexConverter.bin2Hex(bytes);
		} catch (Exception ex) {
			return null;
		}
	}
}
