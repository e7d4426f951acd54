/*
 * Maps JSON to and from plain Java objects by reflection, using fields marked with JSONField. The
 * constructor walks the class and its superclasses once to build a table from JSON key to Field,
 * and both directions iterate that table. Reading creates the object through its no-argument
 * constructor and fills each field according to its declared type. Lists and nested objects are
 * delegated to mappers from the factory. Any exception during reading or writing makes the result
 * null.
 */
package mobi.zendanix.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 注解映射器。
 * 
 * @param <E>
 */
public class AnnotatedMapper<E> implements JSONMapper<E> {
	/**
	 * JSON映射器的工厂。
	 */
	private JSONMapperFactory factory;

	/**
	 * 待映射的类对象。
	 */
	private Class<E> protoTypeClass;

	/**
	 * 字段映射表。
	 */
	private Map<String, Field> fieldMap;

	/**
	 * 构造函数。
	 * 
	 * @param factory
	 *            JSON映射器的工厂。
	 * @param protoTypeClass
	 *            待映射的类对象。
	 */
	protected AnnotatedMapper(JSONMapperFactory factory,
			Class<E> protoTypeClass) {
		this.factory = factory;
		this.protoTypeClass = protoTypeClass;
		this.fieldMap = new HashMap<String, Field>();

		Class<?> objClass = protoTypeClass;

		// Subclass fields are recorded first, so if a superclass field uses the same JSON key, its
		// later put replaces the subclass field.
		while (!objClass.equals(Object.class)) {
			Field[] fields = objClass.getDeclaredFields();

			for (Field field : fields) {
				JSONField jsonField = field.getAnnotation(JSONField.class);

				if (jsonField != null) {
					fieldMap.put(jsonField.value(), field);
				}
			}

			objClass = objClass.getSuperclass();
		}
	}

	@Override
	public E getObject(String json) {
		if (json == null) {
			return null;
		}

		try {
			// Requires an accessible no-argument constructor. Otherwise the exception is caught
			// and null is returned.
			E obj = protoTypeClass.newInstance();
			JSONObject jsonObject = new JSONObject(json);

			for (String jsonField : fieldMap.keySet()) {
				Field field = fieldMap.get(jsonField);
				field.setAccessible(true);

				// Missing keys get type defaults, so a field declared as int count = 5 becomes 0
				// when the JSON has no "count" key.
				if (field.getType() == String.class) {
					field.set(obj, jsonObject.optString(jsonField, ""));
				} else if (field.getType() == boolean.class
						|| field.getType() == Boolean.class) {
					field.set(obj, jsonObject.optBoolean(jsonField, false));
				} else if (field.getType() == int.class
						|| field.getType() == Integer.class) {
					field.set(obj, jsonObject.optInt(jsonField, 0));
				} else if (field.getType() == double.class
						|| field.getType() == Double.class) {
					field.set(obj, jsonObject.optDouble(jsonField, 0));
				} else if (field.getType() == long.class
						|| field.getType() == Long.class) {
					field.set(obj, jsonObject.optLong(jsonField, 0));
				} else if (field.getType().equals(List.class)) {
					JSONArray jsonArray = jsonObject.optJSONArray(jsonField);
					if (jsonArray != null) {
						ParameterizedType pt = (ParameterizedType) field
								.getGenericType();
						Class clz = (Class) pt.getActualTypeArguments()[0];
						JSONMapper mapper = JSONMapperFactory.getInstance()
								.getMapper(clz);
						List result = new ArrayList();
						for (int index = 0; index < jsonArray.length(); index++) {
							JSONObject itemObject = jsonArray
									.getJSONObject(index);
							result.add(mapper.getObject(itemObject.toString()));
						}
						field.set(obj, result);
					}
				} else {
					// For any other type, the field keeps its initial value when the factory has
					// no mapper for it or the key is not an object.
					JSONMapper mapper = factory.getMapper(field.getType());
					if (mapper != null) {
						JSONObject nestedObject = jsonObject
								.optJSONObject(jsonField);
						if (nestedObject != null) {
							Object value = mapper.getObject(nestedObject
									.toString());
							field.set(obj, value);
						}
					}
				}
			}

			return obj;
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public String getJson(E obj) {
		if (obj == null) {
			return null;
		}

		if (obj instanceof JSONString) {
			return ((JSONString) obj).toJSON();
		}

		try {
			JSONObject jsonObject = new JSONObject();

			for (String jsonField : fieldMap.keySet()) {
				Field field = fieldMap.get(jsonField);
				field.setAccessible(true);
				Object value = field.get(obj);
				// Lists and nested objects are written by their factory mapper, so getObject can read
				// them back. java.lang values go in as they are.
				if (value != null
						&& !value.getClass().getPackage().getName()
								.equals("java.lang")) {
					JSONMapper mapper = factory.getMapper(value.getClass());
					value = new JSONTokener(mapper.getJson(value)).nextValue();
				}
				// With org.json, putting a null value removes the key, so null fields are left out
				// of the output.
				jsonObject.put(jsonField, value);
			}

			return jsonObject.toString();
		} catch (Exception ex) {
			return null;
		}
	}

}
