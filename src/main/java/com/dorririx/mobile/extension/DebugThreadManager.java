/*
 * Renames live JVM threads to a debug label made of a prefix and a millisecond count. updateName
 * registers a regular expression and the prefix, and updateTime sets the count. Both then rescan
 * every thread through Thread.getAllStackTraces. A thread is renamed when its name matches any
 * registered pattern or still equals the label written on the previous pass, so threads that were
 * already renamed keep being tracked as the count changes.
 */
package com.dorririx.mobile.extension;

import android.util.Log;

import com.dorririx.mobile.extension.utils.DebugThreadDaemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DebugThreadManager {

	private static final String TAG = "BelkaNativeService_DebugThreadManager";

	private static DebugThreadManager instance;

	/**
	 * Regex patterns added by updateName. They only accumulate here, so every earlier pattern
	 * keeps matching on later scans.
	 */
	private Set<String> namesToSearch = new HashSet<String>();
	
	/**
	 * Label applied on the previous scan. It lets threads whose original name no longer matches
	 * any pattern be found again.
	 */
	private String lastFullDebugName;
	
	private String debugNamePrefix;
	private long msSinceAppStart;
	
	private Thread daemonThread; 
	
	private String getFullDebugName(){
		// Example: prefix "Render" with 1500 ms gives "Render, 1500". Before updateName has run,
		// the prefix is null and string concatenation prints it as "null".
		return debugNamePrefix + ", " + msSinceAppStart;
	}

	public static synchronized DebugThreadManager getInstance() {
		if (instance == null) {
			instance = new DebugThreadManager();
		}

		return instance;
	}

	private void printAllThreadsToLog(String reason) {
		Log.d(TAG, "Threads log, reason = " + reason);
		Map<Thread, ?> threads = Thread.getAllStackTraces();
		List<Thread> sortedList = new ArrayList<Thread>(threads.keySet());
		Collections.sort(sortedList, new Comparator<Thread>() {

			@Override
			public int compare(Thread t1, Thread t2) {
				return t1.getName().compareTo(t2.getName());
			}
			
		});
		for (Thread thread : sortedList) {
			Log.d(TAG, thread.getName());
		}
		Log.d(TAG, "Log finished");
	}
	
	private void updateThreadName(Thread thread, String newName){
		thread.setName(newName);
	}
	
	private synchronized void updateThreadsNames() {
		Boolean updated = false;
		Map<Thread, ?> threads = Thread.getAllStackTraces();
		Set<Thread> threadSet = threads.keySet();
		String fullDebugName = getFullDebugName();
		for (Thread thread : threadSet) {
			for (String nameToSearch : namesToSearch) {
				if (thread.getName().matches(nameToSearch)) {
					updateThreadName(thread, fullDebugName);
					updated = true;
				}
			}
			
			if (thread.getName().equals(lastFullDebugName)) {
				updateThreadName(thread, fullDebugName);
				updated = true;
			}
		}
		
		// When no thread was renamed, writes every thread name, sorted by name, to the debug log.
		if(!updated){
			printAllThreadsToLog("No thread found");
		}
		
		lastFullDebugName = fullDebugName;
	}

	public void setAppStartTime(int appStartTimeMs){
		DebugThreadDaemon daemon = new DebugThreadDaemon(appStartTimeMs);
		daemonThread = new Thread(daemon);
		// A daemon thread does not keep the process alive. Each call to this method starts another
		// daemon.
		daemonThread.setDaemon(true);
		daemonThread.start();
	}
	
	public synchronized void updateName(String nameToSearch, String debugNamePrefix) {
		Log.d(TAG, "Update name: " + nameToSearch + ", " + debugNamePrefix);
		namesToSearch.add(nameToSearch);
		this.debugNamePrefix = debugNamePrefix; 
		
		updateThreadsNames();
	}
	
	public void updateTime(long msSinceAppStart){
		this.msSinceAppStart = msSinceAppStart;
		updateThreadsNames();
	}
	
	
}
