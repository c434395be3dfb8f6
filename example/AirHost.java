import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start: does the AIR runtime's part under Robolectric. It loads the extension named by
 * -Dextension, calls the functions listed in the file -Dcalls (one JSON array a line: the
 * function name, then its arguments) and prints each result, the status events and the log.
 * Every media file plays as a 10 s clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public class AirHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		FREContext.activity = Robolectric.buildActivity(Activity.class).setup().get();

		FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension")).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		Map<String, FREFunction> functions = context.getFunctions();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) continue;
			System.out.println("call " + line);
			JSONArray call = new JSONArray(line);
			FREObject[] args = new FREObject[call.length() - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = toFREObject(call.get(i + 1));
			}
			try {
				System.out.println("result " + functions.get(call.getString(0)).call(context, args));
			} catch (Exception e) {
				System.out.println("threw " + e);
			}
			waitForBackgroundWork();
		}
		context.dispose();
		extension.dispose();
	}

	static FREObject toFREObject(Object value) throws Exception {
		if (value instanceof Integer) return FREObject.newObject((Integer) value);
		if (value instanceof Number) return FREObject.newObject(((Number) value).doubleValue());
		if (value instanceof Boolean) return FREObject.newObject((Boolean) value);
		return FREObject.newObject((String) value);
	}

	/**
	 * Runs the main looper until no AsyncTask runs and every sound thread waits for its next task.
	 */
	public static void waitForBackgroundWork() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		boolean busy;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			busy = pool.getActiveCount() > 0;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				busy |= thread instanceof SoundThread && thread.getState() != Thread.State.WAITING;
			}
		} while (busy);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
