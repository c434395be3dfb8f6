package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundPlayTask
 * Plays a pooled sound by id, or the uri when id is negative.
 */
public class SoundPlayTask extends SoundTask {

    public final int id;
    public final String uri;
    public final float leftVolume;
    public final float rightVolume;
    public final int loop;
    public final float playbackRate;

    public SoundPlayTask(int id, String uri, float leftVolume, float rightVolume, int loop, float playbackRate) {
        super(Type.PLAY);
        this.id = id;
        this.uri = uri;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        this.loop = loop;
        this.playbackRate = playbackRate;
    }

}
