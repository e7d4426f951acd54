/*
 * Turns bytes into uppercase hex text, two characters per byte, so the output is twice the input
 * length.
 */
package mobi.zendanix.sdk.util;

/**
 * 二进制与十六进制文本的转换器。
 * 
 */
public class BinHexConverter {

	/**
	 * 将字节数组转换为十六进制文本，每个字节两位（大写）。
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 十六进制文本
	 */
	public static String bin2Hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask turns a byte such as -1 into the int 255, which prints as FF.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
