import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the audio device under Robolectric: a sound pool load completes on the main
 * looper, and succeeds when the file exists. Each play gets a new stream id, counted apart from
 * the sound ids, and the streams stopped are kept.
 */
@Implements(SoundPool.class)
public class AudioDevice extends ShadowSoundPool {

	@Implementation
	protected int load(String path, int priority) {
		int id = super.load(path, priority);
		new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, new File(path).exists()));
		return id;
	}

	private int streams;
	public final List<Integer> stoppedStreams = Collections.synchronizedList(new ArrayList<>());

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
		return ++streams;
	}

	@Implementation
	protected void stop(int streamID) {
		stoppedStreams.add(streamID);
	}
}
