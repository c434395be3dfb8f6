package com.dorririx.mobile.extension.utils;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The players started by name, kept until stopped.
 */
public class SoundMap {
    public static Map<String, MediaPlayer> sounds = new HashMap<String, MediaPlayer>();
}
