/*
 * Drives the Firebase extension through its named functions and checks what reaches
 * FirebaseAnalytics, which here logs each call under the tag FirebaseAnalytics so the tests can
 * read back what was passed. Each test gets a fresh extension and context from setUp. The five
 * analytics functions answer "Firebase is not initialized" until init has been called, and every
 * refused call must leave the analytics log empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dorririx.mobile.firebase.BelkaFirebaseExtension;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class BelkaFirebaseTest extends ExtensionTest {

	@Before
	public void setUp() {
		start(new BelkaFirebaseExtension());
	}

	/**
	 * Returns the messages logged under the analytics tag in the order written, so get(0) is the
	 * first analytics call a test made.
	 */
	private static List<String> analytics() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void isAvailableOnlyWithPlayServices() throws Exception {
		// With no com.google.android.gms package in the shadow package manager the answer is
		// false; installing a PackageInfo with that name, whose ApplicationInfo names it too,
		// turns it to true.
		assertEquals("false", callForString("is_available"));

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		gms.applicationInfo = new ApplicationInfo();
		gms.applicationInfo.packageName = gms.packageName;
		shadowOf(activity.getPackageManager()).installPackage(gms);
		assertEquals("true", callForString("is_available"));
	}

	@Test
	public void everyCallBeforeInitIsRefused() throws Exception {
		assertEquals("Firebase is not initialized", callForString("log_event", "start", "{}"));
		assertEquals("Firebase is not initialized", callForString("set_user_tags", "{}"));
		assertEquals("Firebase is not initialized", callForString("set_screen", "Menu"));
		assertEquals("Firebase is not initialized", callForString("enable"));
		assertEquals("Firebase is not initialized", callForString("disable"));
		assertEquals(0, analytics().size());
	}

	@Test
	public void logEventSendsBooleansAndIntsAsLongs() throws Exception {
		assertNull(call("init"));
		// The properties hold one String, one boolean, one int and one double; the expected log
		// below shows true arriving as b=1 and 3 as i=3, both Long, while 2.5 stays a Double.
		assertNull(call("log_event", "level_up", "{\"s\":\"x\",\"b\":true,\"i\":3,\"d\":2.5}"));

		String logged = analytics().get(0);
		for (String part : new String[] { "logEvent level_up", "s=x (String)", "b=1 (Long)", "i=3 (Long)", "d=2.5 (Double)" }) {
			// The whole log line is the failure message, so a missing part shows what was actually
			// sent.
			assertEquals(logged, true, logged.contains(part));
		}
	}

	@Test
	public void logEventRefusesBadInput() throws Exception {
		call("init");
		assertEquals("Event \"bad-name\" has invalid name: name does not match pattern /\\w+/", callForString("log_event", "bad-name", "{}"));
		assertEquals("Event \"ok\" has invalid property \"firebase_x\": illegal prefix \"firebase_\"", callForString("log_event", "ok", "{\"firebase_x\":\"1\"}"));
		// This value is 37 characters long and is refused as too long.
		assertEquals("Event \"ok\" has invalid property \"s\": property value is too long", callForString("log_event", "ok", "{\"s\":\"0123456789012345678901234567890123456\"}"));
		// An array is valid JSON but not an object, and is still answered with Invalid JSON.
		assertEquals("Invalid JSON", callForString("log_event", "ok", "[1]"));
		assertEquals("Argument count mismatch: expected 2, but got 1", callForString("log_event", "ok"));
		assertEquals("Argument #1 type mismatch", callForString("log_event", 1, "{}"));
		assertEquals(0, analytics().size());
	}

	@Test
	public void setUserTagsSetsEachTag() throws Exception {
		call("init");
		assertNull(call("set_user_tags", "{\"tier\":\"gold\"}"));
		assertEquals("setUserProperty tier=gold", analytics().get(0));
	}

	@Test
	public void setUserTagsRefusesBadInput() throws Exception {
		call("init");
		assertEquals("User tag \"tier\" of illegal type java.lang.Integer", callForString("set_user_tags", "{\"tier\":1}"));
		assertEquals("Invalid JSON", callForString("set_user_tags", "tier"));
		assertEquals("Argument #1 type mismatch", callForString("set_user_tags", true));
		assertEquals("Argument count mismatch: expected 1, but got 2", callForString("set_user_tags", "{}", "{}"));
		assertEquals(0, analytics().size());
	}

	@Test
	public void setScreenReachesAnalytics() throws Exception {
		call("init");
		assertNull(call("set_screen", "Menu"));
		// No screen class is passed on, so the override arrives as null.
		assertEquals("setCurrentScreen Menu null", analytics().get(0));
		assertEquals("Argument count mismatch: expected 1, but got 0", callForString("set_screen"));
	}

	@Test
	public void enableAndDisableCollection() throws Exception {
		call("init");
		assertNull(call("enable"));
		assertNull(call("disable"));
		// Both calls reach analytics, in call order.
		assertEquals("[setAnalyticsCollectionEnabled true, setAnalyticsCollectionEnabled false]", analytics().toString());
	}
}
