/*
 * Runs one background loop that takes sound tasks off a queue and carries them out, so the
 * ActionScript functions only enqueue and return. Short sounds go through a SoundPool: loading
 * records a two-way mapping between caller ids and pool ids, and playing records stream ids so
 * loops and the latest play can be stopped. Sounds with a negative id play through one MediaPlayer
 * per uri, kept in a map that the completion callback, mute, unmute and stop also change, so that
 * map is guarded by its own lock. Muting releases each media player after saving its position and
 * looping flag, and unmuting recreates it from that data.
 */
package com.velvaren.nativeExtensions.anesounds.functions.thread;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.ArraySet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundLoadTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundMuteTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundStopTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundUnMuteTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves as the load listener of the pool passed to the constructor and as the completion listener
 * of non-looping media players.
 */
public class SoundThread extends Thread implements MediaPlayer.OnCompletionListener, SoundPool.OnLoadCompleteListener {

	/**
	 * Keyed by uri; a uri already present is not started again.
	 */
	public Map<String, MediaPlayer> mediaPlayerMap = new HashMap<>();
	/**
	 * Position and looping flag of each player released by mute, keyed by uri, kept until unmute
	 * or a stop for that uri.
	 */
	public Map<String, MediaPlayerData> mutedDataMap = new HashMap<>();
	/**
	 * Tasks we're processing
	 */
	private BlockingQueue<SoundTask> tasks = new LinkedBlockingQueue<>();
	/**
	 * Sound pool we're interacting with
	 */
	private SoundPool soundPool;
	/**
	 * Mapping between id requested from AS and sound pool id
	 */
	private SparseIntArray soundBindingsTaskToPool = new SparseIntArray();
 	/**
	 * Reverse mapping, we need to know, which id loading failed or passed
	 */
	private SparseIntArray soundBindingsPoolToTask = new SparseIntArray();

	/**
	 * Map for storing streams to be able to stop the loops
	 */
	private SparseArray<ArraySet<Integer>> soundBindingsTaskToStream =
			new SparseArray<>();

	/**
	 * The latest stream of each id, to be able to stop a sound that is not looped
	 */
	private SparseIntArray soundBindingsTaskToLastStream = new SparseIntArray();

	public static final String APP_PREFIX = "app:/";
	public static final String APP_STORAGE_PREFIX = "app-storage:/";

	/**
	 * Daemon, so the endless run loop does not keep the process alive; the load listener is
	 * registered here so it is in place before run processes any load.
	 */
	public SoundThread(SoundPool pool) {
		super();
		this.soundPool = pool;
		this.soundPool.setOnLoadCompleteListener(this);
		this.setDaemon(true);
	}

	/**
	 * Prepares synchronously, seeks to from (milliseconds) and starts, storing the player only
	 * after start; on IOException it is released and not stored. Callers hold the mediaPlayerMap
	 * lock.
	 */
	private void createAndStartMediaPlayer(String uri, boolean loop, int from) {
		if(mediaPlayerMap.containsKey(uri)) {
			return;
		}

		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			setMediaPlayerSource(uri, mediaPlayer);
			mediaPlayer.prepare();
			mediaPlayer.setLooping(loop);
			mediaPlayer.seekTo(from);
			// Looping players never complete, so only non-looping ones need the listener that
			// releases and removes them.
			if(!loop) {
				mediaPlayer.setOnCompletionListener(this);
			}
			mediaPlayer.start();
			mediaPlayerMap.put(uri, mediaPlayer);
		} catch (IOException e) {
			Log.e("ANESounds", "Play with media player failed: uri = '" + uri + "'", e);
			mediaPlayer.release();
		}
	}

	/**
	 * Chooses the source by prefix: app:/ opens a bundled asset, file:/ drops its six characters
	 * and loads the rest as a path, app-storage:/ loads the native path supplied by the caller;
	 * any other uri throws, which run logs.
	 */
	private synchronized void loadSound(SoundLoadTask task) throws Exception {
		Context context = ANESoundsContext.context;
		AssetManager manager = context.getAssets();
		int poolId;
		String url = task.path;
		if (url.startsWith(APP_PREFIX)) {
			Log.d("ANESounds", "Loading asset " + url);
			AssetFileDescriptor afd
					= manager.openFd(url.substring(APP_PREFIX.length()));

			poolId = soundPool.load(afd, 1);
			afd.close();
		} else if (url.startsWith("file:/")) {
			Log.d("ANESounds", "Loading external file " + url);
			poolId = soundPool.load(url.substring(6), 1);
		} else if (url.startsWith(APP_STORAGE_PREFIX)) {
			Log.d("ANESounds", "Loading app-storage file " + task.nativePath);
			poolId = soundPool.load(task.nativePath, 1);
		} else {
			throw new Exception("Invalid uri " + url);
		}
		// The reverse mapping lets onLoadComplete translate the pool id back into the task id; both
		// methods hold this thread's lock, so a load that completes at once waits for the mapping.
		soundBindingsTaskToPool.put(task.id, poolId);
		soundBindingsPoolToTask.put(poolId, task.id);
	}

	/**
	 * Only media players are affected; pool streams keep playing.
	 */
	private void muteAllSounds() {
		synchronized(mediaPlayerMap) {
			for (Map.Entry<String, MediaPlayer> entry : mediaPlayerMap.entrySet()) {
				MediaPlayer player = entry.getValue();
				MediaPlayerData data = new MediaPlayerData(player.getCurrentPosition(), player.isLooping());
				player.pause();
				// the player is recreated from the saved position on unmute
				player.release();

				mutedDataMap.put(entry.getKey(), data);
			}
			// Cleared after the loop instead of removing inside it, which would break the entry
			// iterator.
			mediaPlayerMap.clear();
		}
	}

	/**
	 * A non-negative id selects the pool; any negative id selects a media player keyed by uri.
	 */
	private void playSound(SoundPlayTask task) {
		int id = task.id;
		if (id > -1) {
			playSoundFromPool(task);
		} else {
			playSoundByMediaPlayer(task);
		}
	}

	private void playSoundByMediaPlayer(SoundPlayTask task) {
		synchronized(mediaPlayerMap) {
			// Media players always start at position 0 here, and any non-zero loop value makes
			// them loop without end.
			createAndStartMediaPlayer(task.uri, task.loop != 0, 0);
		}
	}

	private void playSoundFromPool(SoundPlayTask task) {
		// An id with no recorded pool id gives -1 and the request is dropped without a log.
		int poolId = soundBindingsTaskToPool.get(task.id, -1);
		if (poolId >= 0) {
			// task.loop is passed as the SoundPool loop count, where -1 repeats until stopped and
			// 0 plays once.
			int streamId = soundPool.play(poolId, task.leftVolume, task.rightVolume, 0, task.loop, task.playbackRate);
			soundBindingsTaskToLastStream.put(task.id, streamId);
			// Only endless loops are collected per id, since several can run at once; every play
			// still overwrites the latest stream id.
			if(task.loop == -1) {
				rememberLoopedSound(task.id, streamId);
			}
		}
	}

	private void rememberLoopedSound(int taskId, int streamId) {
		ArraySet<Integer> set = soundBindingsTaskToStream.get(taskId);
		if(set == null) {
			set = new ArraySet<>();
			soundBindingsTaskToStream.put(taskId, set);
		}

		set.add(streamId);
	}

	private void setMediaPlayerSource(String url, MediaPlayer mediaPlayer) throws IOException {
		if (url.startsWith(APP_PREFIX)) {
			Context context = ANESoundsContext.context;
			AssetManager manager = context.getAssets();
			AssetFileDescriptor afd
					= manager.openFd(url.substring(APP_PREFIX.length()));

			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
		} else {
			// any other uri is handed to the media player as is
			mediaPlayer.setDataSource(url);
		}
	}

	/**
	 * Stops all remembered looping streams of the id and forgets them, returning true; returns
	 * false when the id has none.
	 */
	private boolean stopAndForgetLoopedSound(int taskId) {
		ArraySet<Integer> set = soundBindingsTaskToStream.get(taskId);
		if(set == null) {
			// sound was not found (played as looped and saved in map)
			return false;
		}

		// synchronize stop, since we may have multiple streams running
		synchronized (soundPool) {
			for (Integer stream : set) {
				soundPool.stop(stream);
			}
			soundBindingsTaskToStream.remove(taskId);
		}

		return true;
	}

	/**
	 * Id -1 stops and releases the media player for the uri and also drops its muted state, so a
	 * later unmute does not restart it; any other id stops pool streams.
	 */
	private void stopSound(SoundStopTask task) {
		String uri = task.uri;
		int id = task.id;

		if(id == -1) {
			synchronized(mediaPlayerMap) {
				if(mediaPlayerMap.containsKey(uri)) {
					MediaPlayer player = mediaPlayerMap.get(uri);
					player.stop();
					player.release();
					mediaPlayerMap.remove(uri);
				}
				if(mutedDataMap.containsKey(uri)) {
					mutedDataMap.remove(uri);
				}
			}
		} else {
			// When looped streams were found only they are stopped; otherwise the latest stream of
			// the id is stopped, if one was recorded.
			if(!stopAndForgetLoopedSound(id)) {
				int streamId = soundBindingsTaskToLastStream.get(id, -1);
				if (streamId != -1) {
					synchronized (soundPool) {
						soundPool.stop(streamId);
					}
				}
			}
		}
	}

	/**
	 * A uri that has a player again is skipped by createAndStartMediaPlayer, and the saved data is
	 * cleared in either case.
	 */
	private void unMuteAllSounds() {
		synchronized(mediaPlayerMap) {
			for(Map.Entry<String, MediaPlayerData> entry : mutedDataMap.entrySet()) {
				MediaPlayerData data = entry.getValue();
				createAndStartMediaPlayer(entry.getKey(), data.isLooping(), data.getPosition());
			}
			mutedDataMap.clear();
		}
	}

	/**
	 * Every Async method only enqueues; the queue has no capacity bound, so offer returns without
	 * waiting.
	 */
	public void loadSoundAsync(SoundLoadTask task) {
		tasks.offer(task);
	}

	public void muteAllSoundsAsync() {
		tasks.offer(new SoundMuteTask());
	}

	/**
	 * Removes by value because the uri key is not known in this callback.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		synchronized(mediaPlayerMap) {
			mp.release();
			mediaPlayerMap.values().remove(mp);
		}
	}

	/**
	 * Status 0 means success: the pool id is mapped back to the caller's id, which is sent to
	 * ActionScript as a LoadComplete event.
	 */
	@Override
	public synchronized void onLoadComplete(SoundPool soundPool, int poolId, int status) {
		if (status == 0) {
			Log.d("ANESounds", "Sound pool loading succeed " + poolId);
			int id = soundBindingsPoolToTask.get(poolId);
			ANESoundsContext.instance.dispatchStatusEventAsync("LoadComplete",
					String.valueOf(id));
		} else {
			Log.e("ANESounds", "Sound pool loading failed " + poolId +
					", status = " + status);
		}
	}

	public void playSoundAsync(SoundPlayTask task) {
		tasks.offer(task);
	}

	/**
	 * Tasks run one at a time in queue order, so a play queued after a load finds the pool mapping
	 * that loadSound stored; an exception from one task is logged and the loop continues.
	 */
	@Override
	public void run() {
		for (;;) {
			try {
				SoundTask task = tasks.take();

				switch (task.type) {
					case LOAD:
						loadSound((SoundLoadTask)task);
						break;

					case PLAY:
						playSound((SoundPlayTask)task);
						break;

					case MUTE:
						muteAllSounds();
						break;

					case UNMUTE:
						unMuteAllSounds();
						break;

					case STOP:
						stopSound((SoundStopTask)task);
						break;
				}

			} catch (Exception ex) {
				Log.e("ANESounds", "Task failed", ex);
			}
		}
	}

	public void stopSoundAsync(SoundStopTask task) {
		tasks.offer(task);
	}

	public void unMuteAllSoundsAsync() {
		tasks.offer(new SoundUnMuteTask());
	}
}
