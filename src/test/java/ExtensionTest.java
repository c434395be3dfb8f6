/*
 * Runs one extension per test in a Robolectric activity. start puts the activity in FREContext's
 * static field and clears the static event list, so no test sees another's. call finds a function
 * by name, converts arguments through AirHost, and waits on AirHost's background work so results
 * and events are in place; stop disposes context, then extension.
 */
import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins an extension as the AIR runtime does: initialize, createContext, then functions by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioDevice.class)
public abstract class ExtensionTest {

	protected FREExtension extension;
	protected FREContext context;
	protected Activity activity;

	protected void start(FREExtension extension) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.activity = activity;
		FREContext.events.clear();
		this.extension = extension;
		extension.initialize();
		context = extension.createContext("");
	}

	protected FREObject call(String name, Object... args) throws Exception {
		FREObject[] freArgs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			freArgs[i] = AirHost.toFREObject(args[i]);
		}
		// A name missing from the map gives null here, so the call fails with a
		// NullPointerException.
		FREObject result = context.getFunctions().get(name).call(context, freArgs);
		AirHost.waitForBackgroundWork();
		return result;
	}

	protected String callForString(String name, Object... args) throws Exception {
		return String.valueOf(call(name, args));
	}

	/**
	 * The status events so far, each as "level code".
	 */
	protected List<String> events() {
		List<String> list = new ArrayList<String>();
		// The list is synchronized, but iterating it still needs its lock, since background work
		// may add events meanwhile.
		synchronized (FREContext.events) {
			for (String[] event : FREContext.events) {
				// Events are kept as {code, level}; this flips them, so {LoadComplete, 3} reads "3
				// LoadComplete".
				list.add(event[1] + " " + event[0]);
			}
		}
		return list;
	}

	@After
	public void stop() {
		context.dispose();
		extension.dispose();
	}
}
