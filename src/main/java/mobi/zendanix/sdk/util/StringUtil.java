/*
 * Small string helpers: a null-or-empty test, a lenient int parse and joining array elements with
 * a delimiter.
 */
package mobi.zendanix.sdk.util;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {
	/**
	 * 判断字符串是否为空
	 * 
	 * @param target
	 *            目标字符串
	 * @return 为空返回true
	 */
	public static boolean isEmpty(String target) {
		if (target == null || "".equals(target))
			return true;

		return false;
	}

	/**
	 * convert string to int, return 0 on parse error
	 */
	public static int toInt(String intString) {
		try {
			// "12" gives 12, while null, "abc" or "99999999999" all give 0, indistinguishable from
			// a parsed zero.
			return Integer.parseInt(intString);
		} catch (Exception e) {
			return 0;
		}
	}

	public static <E> String join(E[] array) {
		return join(array, ",");
	}

	public static <E> String join(E[] array, String delimiter) {

		if (array == null)
			return null;

		// The delimiter starts empty so it only precedes later elements: {1, null, 3} joins to
		// "1,null,3", and an empty array gives "".
		String realDelimiter = "";
		StringBuilder sb = new StringBuilder();
		for (E elm : array) {
			sb.append(realDelimiter).append(String.valueOf(elm));
			realDelimiter = delimiter;
		}
		return sb.toString();
	}

}
