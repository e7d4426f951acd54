/*
 * Picks a JSON mapper from the kind of class being mapped and gives each mapper the shared
 * factory, so a mapper can ask it again for the values nested inside.
 */
package mobi.zendanix.sdk.json;

import java.util.List;
import java.util.Map;

/**
 * JSON映射器的工厂。
 */
public class JSONMapperFactory {
	/**
	 * 共享的工厂实例。
	 */
	private static final JSONMapperFactory instance = new JSONMapperFactory();

	/**
	 * 获得共享的工厂实例。
	 * 
	 * @return 工厂实例。
	 */
	public static JSONMapperFactory getInstance() {
		return instance;
	}

	/**
	 * 获得适合该类的映射器：List类型用ListMapper，Map类型用MapMapper，其他类用AnnotatedMapper。
	 * 
	 * @param clz
	 *            待映射的类对象。
	 * @return JSON映射器。
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <E> JSONMapper<E> getMapper(Class<E> clz) {
		// List is tested before Map, and any class that is neither falls to the annotated mapper;
		// a new mapper is built on every call.
		if (List.class.isAssignableFrom(clz)) {
			return new ListMapper(this, clz);
		} else if (Map.class.isAssignableFrom(clz)) {
			return new MapMapper(this, clz);
		}
		return new AnnotatedMapper<E>(this, clz);
	}
}
