/*
 * Drives the ANESounds extension through ExtensionTest's call helpers. Each test gets a fresh
 * extension with a four-stream pool and an empty temporary a.ogg, then calls functions by name
 * with flat argument lists. It checks the status events, the AudioDevice shadow behind the sound
 * thread's pool, and the thread's media player and mute maps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.velvaren.nativeExtensions.anesounds.ANESounds;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public class ANESoundsTest extends ExtensionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path;

	@Before
	public void setUp() throws Exception {
		path = tmp.newFile("a.ogg").getPath();
		// The file is empty, so the media player shadow is given a 10000 ms length for this path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
		start(new ANESounds());
		// The 4 becomes the pool's maximum number of streams.
		call("initialize", 4);
	}

	private SoundThread thread() {
		return ((ANESoundsContext) context).soundThread;
	}

	/**
	 * The cast holds only while AudioDevice is the shadow registered for SoundPool.
	 */
	private AudioDevice pool() throws Exception {
		Field field = SoundThread.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return Shadow.extract(field.get(thread()));
	}

	/**
	 * With the path /tmp/j/a.ogg this returns //tmp/j/a.ogg, the key under which the shadow
	 * records the pool's playbacks.
	 */
	private String poolPath() {
		// file:/// loses its first six characters
		return "/" + path;
	}

	@Test
	public void loadSoundToPoolReportsLoadCompleteWithTheCallersId() throws Exception {
		// Each sound takes a uri, the caller's id and a native path. The app-storage uri is loaded
		// from the native path given after it.
		call("loadSoundToPool", 2, "file://" + path, 7, "", "app-storage:/a.ogg", 8, path);

		assertEquals(Arrays.asList("7 LoadComplete", "8 LoadComplete"), events());
	}

	@Test
	public void loadSoundToPoolOfAnInvalidUriOrAMissingFileReportsNothing() throws Exception {
		// The http uri is refused with a logged exception, and the missing file makes AudioDevice
		// report a failed load, so neither id raises an event.
		call("loadSoundToPool", 2, "http://host/a.ogg", 7, "", "file://" + path + ".missing", 8, "");

		assertTrue(events().isEmpty());
		assertEquals("Invalid uri http://host/a.ogg", ShadowLog.getLogsForTag("ANESounds").stream()
				.filter(item -> item.throwable != null).findFirst().get().throwable.getMessage());
	}

	@Test
	public void playSoundPlaysAPooledIdAndAUri() throws Exception {
		call("loadSoundToPool", 1, "file://" + path, 7, "");
		// Each sound takes an id, a uri, a loop flag, left and right volume, and a rate. The sound
		// with id -1 plays its uri through a media player.
		call("playSound", 2, 7, "", 0, 0.5, 0.25, 1.5, -1, path, 0, 1, 1, 1);

		// Sound id 1 is the id the pool assigned to its only load, not the caller's 7.
		assertEquals(Arrays.asList(new ShadowSoundPool.Playback(1, 0.5f, 0.25f, 0, 0, 1.5f)), pool().getPathPlaybacks(poolPath()));
		assertTrue(shadowOf(thread().mediaPlayerMap.get(path)).isReallyPlaying());
	}

	@Test
	public void playSoundSimplePlaysOnlyALoadedId() throws Exception {
		call("loadSoundToPool", 1, "file://" + path, 7, "");
		// Id 99 was never loaded, so only id 7 plays, at volume 1 and rate 1.
		call("playSoundSimple", 2, 99, 7);

		assertEquals(Arrays.asList(new ShadowSoundPool.Playback(1, 1f, 1f, 0, 0, 1f)), pool().getPathPlaybacks(poolPath()));
	}

	@Test
	public void stopSoundStopsALoopedSound() throws Exception {
		call("playSound", 1, -1, path, 1, 1, 1, 1);
		MediaPlayer player = thread().mediaPlayerMap.get(path);
		assertTrue(player.isLooping());

		// The id -1 selects the player of the uri, which is released and removed.
		call("stopSound", 1, -1, path);

		assertTrue(thread().mediaPlayerMap.isEmpty());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void stopSoundStopsThePooledSoundsStream() throws Exception {
		call("loadSoundToPool", 2, "file://" + path, 7, "", "file://" + path, 8, "");
		call("playSound", 1, 8, "", 0, 1, 1, 1);

		call("stopSound", 1, 8, "");

		// Stream 1 is the first id AudioDevice hands out, so stopping id 8 reaches the stream that
		// its play started.
		assertEquals(Arrays.asList(1), pool().stoppedStreams);
	}

	@Test
	public void unmuteAllRestartsAMutedSoundFromItsPosition() throws Exception {
		call("playSound", 1, -1, path, 0, 1, 1, 1);
		MediaPlayer player = thread().mediaPlayerMap.get(path);
		// Moving the clock 2000 ms puts the player at position 2000 before the mute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

		call("muteAll");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertFalse(thread().mediaPlayerMap.containsKey(path));

		call("unmuteAll");
		MediaPlayer restarted = thread().mediaPlayerMap.get(path);
		assertTrue(shadowOf(restarted).isReallyPlaying());
		// The new player resumes at the 2000 ms position saved by the mute.
		assertEquals(2000, restarted.getCurrentPosition());
		assertTrue(thread().mutedDataMap.isEmpty());
	}
}
