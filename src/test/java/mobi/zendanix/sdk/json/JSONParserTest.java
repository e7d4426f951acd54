/*
 * Exercises the JSON layer in both directions. It parses an asset or a string into annotated
 * classes, maps and List subclasses, and writes objects back through the mappers the factory
 * picks. The nested classes carry JSONField keys for strings, each primitive kind, a nested object
 * and a generic list, so every mapping path is covered.
 */
package mobi.zendanix.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.sdk.device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
	public static class Address {
		@JSONField("city")
		String city;
	}

	/**
	 * friends is a List of the enclosing type, so mapping it goes into User again.
	 */
	public static class User {
		@JSONField("name")
		String name;
		@JSONField("age")
		int age;
		@JSONField("vip")
		boolean vip;
		@JSONField("id")
		long id;
		@JSONField("score")
		double score;
		@JSONField("address")
		Address address;
		@JSONField("friends")
		List<User> friends;
	}

	/**
	 * Declares its element type through the superclass; the test below expects the parsed elements
	 * to be User objects.
	 */
	public static class Users extends ArrayList<User> {
	}

	@Test
	public void parsesAnAssetIntoAnnotatedObjects() {
		User user = JSONParser.parse(User.class, RuntimeEnvironment.getApplication(), "user.json");
		assertEquals("Li Lei", user.name);
		assertEquals(30, user.age);
		assertTrue(user.vip);
		// 9000000000 is beyond the int range, so this checks that long fields keep their full
		// value.
		assertEquals(9000000000L, user.id);
		assertEquals(4.5, user.score, 0);
		assertEquals("Shanghai", user.address.city);
		assertEquals("Jim", user.friends.get(1).name);
		// A missing asset gives null rather than an exception.
		assertNull(JSONParser.parse(User.class, RuntimeEnvironment.getApplication(), "missing.json"));
	}

	@Test
	public void parsesMapsAndListClasses() {
		Map<?, ?> map = JSONParser.parse(HashMap.class, "{\"a\": 1, \"b\": \"two\"}");
		// Values in an untyped map keep JSON's own types: the number 1 comes back as an Integer.
		assertEquals(1, map.get("a"));
		assertEquals("two", map.get("b"));

		Users users = JSONParser.parse(Users.class, "[{\"name\": \"a\"}, {\"name\": \"b\"}]");
		assertEquals(2, users.size());
		assertEquals("b", users.get(1).name);

		// Empty text and malformed text both give null.
		assertNull(JSONParser.parse(User.class, ""));
		assertNull(JSONParser.parse(User.class, "not json"));
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void writesObjectsAsJson() throws Exception {
		JSONMapperFactory factory = JSONMapperFactory.getInstance();
		User user = new User();
		user.name = "Li Lei";
		user.age = 30;
		JSONObject json = new JSONObject(factory.getMapper(User.class).getJson(user));
		assertEquals("Li Lei", json.getString("name"));
		assertEquals(30, json.getInt("age"));

		user.address = new Address();
		user.address.city = "Shanghai";
		// Arrays.asList holds one empty User, so the round trip must also cope with unset fields
		// inside a list.
		user.friends = Arrays.asList(new User());
		User copy = factory.getMapper(User.class).getObject(factory.getMapper(User.class).getJson(user));
		assertEquals("Shanghai", copy.address.city);
		assertEquals(1, copy.friends.size());

		DeviceInfo info = new DeviceInfo();
		info.setDeviceId("abc");
		// The generic mapper must produce exactly the same text as DeviceInfo's own toJSON.
		assertEquals(info.toJSON(), factory.getMapper(DeviceInfo.class).getJson(info));

		// A raw list that mixes a string and a bean shows that each element is written according
		// to its own runtime class.
		JSONArray array = new JSONArray(factory.getMapper(ArrayList.class).getJson(new ArrayList(Arrays.asList("x", user))));
		assertEquals("x", array.getString(0));
		assertEquals("Li Lei", array.getJSONObject(1).getString("name"));

		Map map = new HashMap();
		map.put("user", user);
		map.put("n", 1);
		JSONObject object = new JSONObject(factory.getMapper(HashMap.class).getJson((HashMap) map));
		assertEquals(1, object.getInt("n"));
		assertEquals(30, object.getJSONObject("user").getInt("age"));
	}
}
