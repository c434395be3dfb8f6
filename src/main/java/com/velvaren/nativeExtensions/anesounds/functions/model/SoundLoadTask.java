package com.velvaren.nativeExtensions.anesounds.functions.model;

/**
 * SoundLoadTask
 * Loads the sound at path (or nativePath for app-storage) into the pool under id.
 */
public class SoundLoadTask extends SoundTask {

    public final int id;
    public final String path;
    public final String nativePath;

    public SoundLoadTask(int id, String uri, String nativePath) {
        super(Type.LOAD);
        this.id = id;
        this.path = uri;
        this.nativePath = nativePath;
    }

}
