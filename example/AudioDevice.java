import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;

/**
 * Stand-in for the audio device under Robolectric: a sound pool load completes on the main
 * looper, and succeeds when the file exists.
 */
@Implements(SoundPool.class)
public class AudioDevice extends ShadowSoundPool {

	@Implementation
	protected int load(String path, int priority) {
		int id = super.load(path, priority);
		new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, new File(path).exists()));
		return id;
	}
}
