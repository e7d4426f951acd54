package mobi.zendanix.sdk.json;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 列表映射器。
 * 
 * @param <E>
 */
public class ListMapper<E extends List> implements JSONMapper<E> {
	/**
	 * JSON映射器的工厂。
	 */
	private JSONMapperFactory factory;

	/**
	 * 待映射的类对象。
	 */
	private Class<E> protoTypeClass;

	/**
	 * 构造函数。
	 * 
	 * @param factory
	 *            JSON映射器的工厂。
	 * @param protoTypeClass
	 *            待映射的类对象。
	 */
	public ListMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
	}

	/**
	 * The element type is read from protoTypeClass's generic superclass, so the class must extend
	 * a parameterized type. The plain List interface gets an ArrayList of HashMap items. Otherwise
	 * an exception makes the result null.
	 */
	@Override
	public E getObject(String json) {
		E result = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray != null) {
				ParameterizedType pt = (ParameterizedType) protoTypeClass
						.getGenericSuperclass();
				Class clz = pt != null ? (Class) pt.getActualTypeArguments()[0]
						: HashMap.class;

				JSONMapper mapper = factory.getMapper(clz);
				result = protoTypeClass.equals(List.class) ? (E) new ArrayList()
						: protoTypeClass.newInstance();

				// Each array item must be a JSON object.
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject itemObject = jsonArray.getJSONObject(index);
					result.add(mapper.getObject(itemObject.toString()));
				}
			}
		} catch (Exception ex) {
		}
		// A failure before the list is created returns null. A failure inside the loop returns the
		// elements added so far.
		return result;
	}

	@Override
	public String getJson(E obj) {
		if (obj == null) {
			return null;
		}

		if (!(obj instanceof List)) {
			return null;
		}

		try {
			JSONArray jsonArray = new JSONArray();
			for (Object value : obj) {
				// Null and java.lang values such as String, Integer or Boolean go in as they are.
				// Other values are written by their factory mapper and parsed back into a
				// JSONObject or JSONArray.
				if (value != null
						&& !value.getClass().getPackage().getName()
								.equals("java.lang")) {
					JSONMapper mapper = factory.getMapper(value.getClass());
					jsonArray.put(new JSONTokener(mapper.getJson(value)).nextValue());
				} else {
					jsonArray.put(value);
				}
			}
			return jsonArray.toString();
		} catch (Exception ex) {
			return null;
		}
	}

}
