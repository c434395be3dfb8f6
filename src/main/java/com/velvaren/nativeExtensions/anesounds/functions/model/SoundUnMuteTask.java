package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundUnMuteTask
 * Unmutes all media player sounds.
 */
public class SoundUnMuteTask extends SoundTask {

    public SoundUnMuteTask() {
        super(Type.UNMUTE);
    }

}
