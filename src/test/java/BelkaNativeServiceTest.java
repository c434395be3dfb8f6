/*
 * Checks the native service extension one function at a time, setting the device state each
 * function reads through Robolectric shadows (telephony, secure settings, permissions, storage
 * stats, package manager, build tags, memory info, media player) and comparing the string it
 * returns. Asynchronous answers are read as status events through events(), and dialogs through
 * ShadowAlertDialog after idling the main looper. Sound tests go through the static SoundMap,
 * where a named sound stays registered until it is stopped.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorririx.mobile.extension.BelkaNativeServiceExtension;
import com.dorririx.mobile.extension.RequestPermissionsActivity;
import com.dorririx.mobile.extension.utils.SoundMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class BelkaNativeServiceTest extends ExtensionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		start(new BelkaNativeServiceExtension());
	}

	/**
	 * Makes an empty temp file and registers it with ShadowMediaPlayer as media of 10,000 ms with
	 * no preparation delay, so a player given this path can start; an unregistered path fails, as
	 * the broken sound test relies on.
	 */
	private String soundFile() throws Exception {
		String path = tmp.newFile().getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
		return path;
	}

	@Test
	public void writeUTFStringWritesUtf8() throws Exception {
		File file = new File(tmp.getRoot(), "x.txt");
		// The é takes two bytes in UTF-8, so reading the file back as UTF-8 only matches if it was
		// written in that encoding.
		assertEquals("{\"response\":\"success\"}", callForString("writeUTFString", file.getPath(), "héllo"));
		assertEquals("héllo", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void writeUTFStringReportsAMissingArgumentAndAnUnwritablePath() throws Exception {
		// With the text argument missing the failure comes back inside a JSON error object, while
		// a path under a folder that does not exist returns the failure text without that wrapper.
		assertTrue(callForString("writeUTFString", "/tmp/x").startsWith("{\"error\":\"Failure - WriteUTFString: java.lang.ArrayIndexOutOfBoundsException"));
		assertTrue(callForString("writeUTFString", tmp.getRoot() + "/no/x.txt", "a").startsWith("Failure - WriteUTFString: java.io.FileNotFoundException"));
	}

	@Test
	public void simOperatorAndName() throws Exception {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator("25001");
		shadowOf(telephony).setSimOperatorName("Operator");
		assertEquals("25001", callForString("getSimOperator"));
		assertEquals("Operator", callForString("getSimOperatorName"));
	}

	@Test
	public void deviceIdIsTheAndroidId() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", callForString("getDeviceID"));
	}

	@Test
	public void deviceWithoutCutoutHasNoNotch() throws Exception {
		assertEquals("false", callForString("getIsDeviceWithNotch"));
	}

	@Test
	public void playerStatsArePendingAndThereIsNoInvitation() throws Exception {
		assertEquals("{\"response\":\"pending\"}", callForString("loadPlayerStats"));
		assertNull(call("getInvitation"));
	}

	@Test
	public void checkForPermissionsGivesTheGrantState() throws Exception {
		// -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED; a call with no
		// permission name returns null.
		assertEquals("-1", callForString("checkForPermissions", Manifest.permission.CAMERA));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals("0", callForString("checkForPermissions", Manifest.permission.CAMERA));
		assertNull(call("checkForPermissions"));
	}

	@Test
	public void requestPermissionsAsksThroughItsActivityOnlyWhenNotGranted() throws Exception {
		// Without the grant, the request starts RequestPermissionsActivity; building that activity
		// from the same intent shows it asks for the camera, stays open until the result arrives,
		// then finishes.
		call("requestPermissions", Manifest.permission.CAMERA);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RequestPermissionsActivity.class.getName(), intent.getComponent().getClassName());

		RequestPermissionsActivity asking = Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
		assertArrayEquals(new String[] { Manifest.permission.CAMERA }, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
		assertFalse(asking.isFinishing());
		asking.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(asking.isFinishing());

		// Clears the recorded intent so the check below sees only what the second request starts;
		// with the permission already granted it starts nothing.
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		call("requestPermissions", Manifest.permission.CAMERA);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void logMessageLogsAtTheGivenLevel() throws Exception {
		// The third argument picks the level: here 0 logs at INFO, 1 at WARN and 7 at ERROR, and
		// the call without a level logs nothing, as the expected list holds three entries.
		call("logMessage", "info", "Game", 0);
		call("logMessage", "warning", "Game", 1);
		call("logMessage", "error", "Game", 7);
		call("logMessage", "no level", "Game");
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
			logged.add(item.type + " " + item.msg);
		}
		assertEquals(Arrays.asList(Log.INFO + " info", Log.WARN + " warning", Log.ERROR + " error"), logged);
	}

	@Test
	public void setValueToStateIsReadByGetLevel() throws Exception {
		String packageId = activity.getPackageName();
		assertEquals("-1", callForString("getLevel", packageId));

		// Each argument is a key=value pair; name=a=b keeps a=b as the value, so the split is at
		// the first equals sign. The second call changes level and leaves name in state.json.
		call("setValueToState", "level=7", "name=a=b");
		call("setValueToState", "level=8");

		assertEquals("8", callForString("getLevel", packageId));
		JSONObject state = new JSONObject(new String(Files.readAllBytes(new File(activity.getFilesDir(), "state.json").toPath()), StandardCharsets.UTF_8));
		assertEquals("a=b", state.getString("name"));
		// getLevel answers -1 both before any level is stored and when no package id is given.
		assertEquals("-1", callForString("getLevel"));
	}

	@Test
	public void requestBackupMarksTheDataChanged() throws Exception {
		call("requestBackup");
		assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
	}

	@Test
	public void showAlertShowsOneButton() throws Exception {
		call("showAlert", "Title", "Message", "OK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismiss runs on the main looper, so it is idled before the dialog is checked; a
		// one-button alert sends no event.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(events().isEmpty());
	}

	@Test
	public void showModalWindowReportsTheAnswer() throws Exception {
		call("showModalWindow", "Title", "Sure?", "Yes", "No");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		call("showModalWindow", "Title", "Sure?", "Yes", "No");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each answer becomes a status event with an empty level, hence the leading space in each
		// entry.
		assertEquals(Arrays.asList(" BELKA_ALERT_YES_CLICKED", " BELKA_ALERT_NO_CLICKED"), events());
	}

	@Test
	public void diskStatusFormatsEachSize() throws Exception {
		// ShadowStatFs uses 4096-byte blocks: 1,310,720 blocks are 5,368,709,120 bytes, shown as
		// 5,120MB with a thousands separator, and 100 available blocks are 409,600 bytes, shown as
		// 400KB since that is under one MB. External storage is not mounted yet, so both its sizes
		// are not-available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1310720, 100, 100);
		assertEquals("{\"internal_avail\":\"400KB\",\"internal_total\":\"5,120MB\",\"external_avail\":\"not-available\",\"external_total\":\"not-available\"}",
				callForString("diskStatus"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted external storage of 300,000,000 blocks is 1,171,875 MB; zero available blocks
		// print as a bare 0 with no unit.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000000, 0, 0);
		assertTrue(callForString("diskStatus").endsWith("\"external_avail\":\"0\",\"external_total\":\"1,171,875MB\"}"));
	}

	@Test
	public void restartAppWithoutALaunchActivityOnlyLogs() throws Exception {
		// The test activity has no launch intent to restart with, so the call only logs and the
		// activity keeps running.
		assertNull(call("restartApp"));
		assertEquals("Was not able to restart application, mStartActivity null", ShadowLog.getLogsForTag("BelkaNativeService_RestartApp").get(0).msg);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void namedSoundPlaysMutesUnmutesAndStops() throws Exception {
		// palySound takes a name, a path and a loop flag; a second play under the same name keeps
		// the first player.
		call("palySound", "music", soundFile(), true);
		MediaPlayer player = SoundMap.sounds.get("music");
		assertTrue(shadowOf(player).isReallyPlaying());
		assertTrue(player.isLooping());
		call("palySound", "music", soundFile(), false);
		assertSame(player, SoundMap.sounds.get("music"));

		// Muting sets the volume to 0 and unmuting to 1; muting or stopping a name that was never
		// played does nothing and throws nothing.
		call("muteSound", "music");
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		call("unmuteSound", "music");
		assertEquals(1f, shadowOf(player).getRightVolume(), 0f);
		call("muteSound", "unknown");
		call("sotpSound", "unknown");

		// Stopping removes the name from SoundMap and releases the player, leaving it in the END
		// state.
		call("sotpSound", "music");
		assertFalse(SoundMap.sounds.containsKey("music"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void namedSoundThatFailsToStartLeavesTheNameFree() throws Exception {
		// The path was never registered with ShadowMediaPlayer, so the player fails and the name
		// is not kept.
		call("palySound", "broken", tmp.getRoot() + "/unknown.ogg", false);
		assertFalse(SoundMap.sounds.containsKey("broken"));
	}

	@Test
	public void amazonAdvIdFromTheSecureSettings() throws Exception {
		// With no advertising settings the answer is null; with limit_ad_tracking set to 1 and an
		// advertising_id stored, both come back in a JSON object.
		assertNull(call("getAmazonAdvId"));
		ContentResolver resolver = activity.getContentResolver();
		Settings.Secure.putInt(resolver, "limit_ad_tracking", 1);
		Settings.Secure.putString(resolver, "advertising_id", "ad-1");
		assertEquals("{\"limitAdTracking\":true,\"advertisingID\":\"ad-1\"}", callForString("getAmazonAdvId"));
	}

	@Test
	public void digestHashKeyIsTheSha1OfTheFirstSignature() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.signed";
		info.signatures = new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		shadowOf(activity.getPackageManager()).installPackage(info);

		// java.util.Base64 adds no line break, while the extension's Base64 SHA-1 of the only
		// signature ends with one, so the expected value appends it; an unknown package gives
		// null.
		String sha1 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(new byte[] { 1, 2, 3 }));
		assertEquals(sha1 + "\n", callForString("getDigestHashKey", "com.example.signed"));
		assertNull(call("getDigestHashKey", "com.example.missing"));
	}

	@Test
	public void installerPackageName() throws Exception {
		assertEquals("not_found", callForString("getInstallerPackageName"));
		activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
		assertEquals("com.android.vending", callForString("getInstallerPackageName"));
	}

	@Test
	public void testKeysBuildLooksRooted() throws Exception {
		// Build tags holding test-keys count as rooted; release-keys alone do not.
		ShadowBuild.setTags("release-keys");
		assertEquals("false", callForString("getIsRooted"));
		ShadowBuild.setTags("dev-keys,test-keys");
		assertEquals("true", callForString("getIsRooted"));
	}

	@Test
	public void debugThreadNameCarriesTheTimeSinceAppStart() throws Exception {
		// The worker sleeps five seconds so it is still alive while the extension renames threads
		// whose names match the pattern; the interrupt at the end stops it.
		Thread worker = new Thread(() -> {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				// ends the worker
			}
		}, "worker-42");
		worker.start();

		call("setDebugThreadName", "worker-\\d+", "Loader");
		assertTrue(worker.getName().startsWith("Loader, "));

		// After the start time changes the name is rewritten again, so the loop polls up to 40
		// times 50 ms, two seconds, for a name starting "Loader, 6". substring(8) cuts off the
		// eight characters of "Loader, " and the number left must be at least 60000.
		call("setAppStartTime", 60000);
		for (int i = 0; i < 40 && !worker.getName().startsWith("Loader, 6"); i++) {
			Thread.sleep(50);
		}
		assertTrue(worker.getName(), Long.parseLong(worker.getName().substring(8)) >= 60000);
		worker.interrupt();
	}

	@Test
	public void deviceMemoryIsTheTotalAndTheAvailableRam() throws Exception {
		// With no memory info set the answer is -1.0; values are doubles, so 2,147,483,648 bytes
		// read 2.147483648E9 in Double.toString form.
		assertEquals("-1.0", callForString("getDeviceAllMemory"));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 2147483648L;
		memory.availMem = 1073741824L;
		shadowOf((ActivityManager) activity.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("2.147483648E9", callForString("getDeviceAllMemory"));
		assertEquals("1.073741824E9", callForString("getDeviceAvailableMemory"));
	}

	@Test
	public void inheritedSoundFunctionsWork() throws Exception {
		// After initialize, loading a file URI into the pool reports LoadComplete with the third
		// argument, 3, as the event level.
		call("initialize", 2);
		call("loadSoundToPool", 1, "file://" + soundFile(), 3, "");
		assertEquals(Arrays.asList("3 LoadComplete"), events());
	}
}
