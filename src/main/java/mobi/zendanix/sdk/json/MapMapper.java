/*
 * Converts between a JSON object and a Map of the requested concrete class, one entry per key.
 * Values that are not java.lang types are written through the factory mapper for their class. Any
 * exception gives null.
 */
package mobi.zendanix.sdk.json;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 映射表映射器。
 * 
 * @param <E>
 */
public class MapMapper<E extends Map> implements JSONMapper<E> {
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
	public MapMapper(JSONMapperFactory factory, Class<E> protoTypeClass) {
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
	}

	@Override
	public E getObject(String json) {
		if (json == null) {
			return null;
		}

		try {
			// The class must be concrete with a no-argument constructor. A plain Map interface
			// cannot be instantiated, so null is returned.
			E obj = protoTypeClass.newInstance();
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> keyIterator = jsonObject.keys();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				// Values are stored as org.json gives them: nested objects stay as JSONObject or
				// JSONArray, and a JSON null becomes JSONObject.NULL.
				obj.put(key, jsonObject.opt(key));
			}

			return obj;
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getJson(E object) {
		if (object == null) {
			return null;
		}

		if (!(object instanceof Map)) {
			return null;
		}

		try {
			// Each entry is put keyed by String.valueOf of its key. Non-java.lang values are
			// replaced with their mapper's JSON.
			JSONObject jsonObject = new JSONObject();
			for (Object jsonField : object.keySet()) {
				String key = String.valueOf(jsonField);
				Object value = object.get(jsonField);
				if (value != null
						&& !value.getClass().getPackage().getName()
								.equals("java.lang")) {
					JSONMapper mapper = factory.getMapper(value.getClass());
					jsonObject.put(key,
							new JSONTokener(mapper.getJson(value)).nextValue());
				} else {
					// A null value removes the key, so null entries are left out of the output.
					jsonObject.put(key, value);
				}
			}

			return jsonObject.toString();
		} catch (Exception ex) {
			return null;
		}
	}

}
