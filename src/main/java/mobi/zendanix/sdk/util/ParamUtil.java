/*
 * Checks an alternating value/name argument list and throws IllegalArgumentException naming the
 * first null value.
 */
package mobi.zendanix.sdk.util;

/**
 * 参数检查类
 * 
 */
public class ParamUtil {

	/**
	 * 检查是否为空
	 * 
	 * @param objParams
	 *            参数数组（格式为:Obj,name,Obj,name,Obj,name... ）
	 * @throws IllegalArgumentException
	 *             当任意一个为空时报错
	 */
	public static void checkIfNull(Object... objParams)
			throws IllegalArgumentException {
		if (objParams == null)
			return;

		// An odd length means some value lacks its name; for example checkIfNull(x, "x", null,
		// "y") throws "y 參數錯誤！".
		if (objParams.length % 2 != 0)
			throw new IllegalArgumentException("參數錯誤！");

		for (int i = 0; i < objParams.length; i += 2) {
			Object o = objParams[i];
			String paramName = String.valueOf(objParams[i + 1]);

			if (o == null)
				throw new IllegalArgumentException(String.format(
						"%s 參數錯誤！", paramName));
		}
	}

}
