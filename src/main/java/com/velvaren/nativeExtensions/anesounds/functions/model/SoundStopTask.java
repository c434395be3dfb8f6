package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundStopTask
 * Stops a pooled sound by id, or the uri's media player when id is -1.
 */
public class SoundStopTask extends SoundTask {

    public final int id;
    public final String uri;

    public SoundStopTask(int id, String uri) {
        super(Type.STOP);
        this.id = id;
        this.uri = uri;
    }

}
