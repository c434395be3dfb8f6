package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundMuteTask
 * Mutes all media player sounds.
 */
public class SoundMuteTask extends SoundTask {

    public SoundMuteTask() {
        super(Type.MUTE);
    }

}
