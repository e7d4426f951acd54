/*
 * Covers the small utility classes: MD5 hashing, the logger's switch on the debuggable flag,
 * null-parameter checks and string helpers. All tests call only static methods; the logger test
 * also changes the application's flags before each enable call.
 */
package mobi.zendanix.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void hashesGiveTheKnownMd5() throws Exception {
		// Compared in lower case, so the letter case that Hash returns does not matter here.
		assertEquals("5d41402abc4b2a76b9719d911017c592", Hash.MD5("hello").toLowerCase());
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Hash.MD5("中文").toLowerCase());
		// Hashing a string must equal hashing its UTF-8 bytes, and a null input gives null from
		// both methods.
		assertEquals(Hash.MD5("中文"), Hash.MD5Bytes("中文".getBytes("UTF-8")));
		assertNull(Hash.MD5(null));
		assertNull(Hash.MD5Bytes(null));
	}

	@Test
	public void loggerFollowsTheDebuggableFlag() {
		Application app = RuntimeEnvironment.getApplication();
		// The flag is changed before each enable call, which is when the test expects the logger
		// to pick it up.
		app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		Logger.enable(app);
		Logger.d("hidden");
		assertTrue(ShadowLog.getLogsForTag(app.getPackageName()).isEmpty());

		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Logger.enable(app);
		Logger.e("shown");
		assertEquals("shown", ShadowLog.getLogsForTag(app.getPackageName()).get(0).msg);
	}

	@Test
	public void checkIfNullNamesTheNullParameter() {
		// Arguments come in value, name pairs; a null value makes the message start with its name,
		// and an odd number of arguments is refused.
		ParamUtil.checkIfNull("a", "a", 1, "count");
		try {
			ParamUtil.checkIfNull("a", "a", null, "count");
			fail();
		} catch (IllegalArgumentException ex) {
			assertTrue(ex.getMessage().startsWith("count"));
		}
		try {
			ParamUtil.checkIfNull("a", "a", "b");
			fail();
		} catch (IllegalArgumentException ex) {
		}
	}

	@Test
	public void stringUtilities() {
		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(""));
		assertFalse(StringUtil.isEmpty(" "));
		assertEquals(42, StringUtil.toInt("42"));
		// Text that is not a whole number gives 0; join uses a comma when no separator is given
		// and returns null for a null array.
		assertEquals(0, StringUtil.toInt("4x"));
		assertEquals("1,2,3", StringUtil.join(new Integer[] { 1, 2, 3 }));
		assertEquals("a-b", StringUtil.join(new String[] { "a", "b" }, "-"));
		assertNull(StringUtil.join(null));
	}
}
