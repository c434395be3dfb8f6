package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundTask
 * One job for the sound thread; its type tells which.
 */
public abstract class SoundTask {

    public enum Type { LOAD, PLAY, MUTE, UNMUTE, STOP }

    public final Type type;

    protected SoundTask(Type type) {
        this.type = type;
    }

}
