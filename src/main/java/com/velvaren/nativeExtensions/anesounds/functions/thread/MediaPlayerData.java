package com.velvaren.nativeExtensions.anesounds.functions.thread;

/**
 * MediaPlayerData
 * Where a muted media player stood, to restart it there on unmute.
 */
public class MediaPlayerData {

    private final int position;
    private final boolean looping;

    public MediaPlayerData(int position, boolean looping) {
        this.position = position;
        this.looping = looping;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLooping() {
        return looping;
    }

}
