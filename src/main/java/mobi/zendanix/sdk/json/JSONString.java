package mobi.zendanix.sdk.json;

/**
 * 能自行输出JSON文本的对象。
 */
public interface JSONString {
	/**
	 * 将对象转换为JSON文本。
	 * 
	 * @return JSON文本。
	 */
	public String toJSON();
}
