package mobi.zendanix.sdk.json;

/**
 * JSONMapper是JSON文本和Java对象的映射器。
 * 
 * @param <E>
 *            Java对象的类型。
 */
public interface JSONMapper<E> {
	/**
	 * 将JSON文本转换为Java对象。
	 * 
	 * @param json
	 *            JSON文本。
	 * @return Java对象。
	 */
	public E getObject(String json);

	/**
	 * 将Java对象转换为JSON文本。
	 * 
	 * @param obj
	 *            Java对象。
	 * @return JSON文本。
	 */
	public String getJson(E obj);
}
