package com.velvaren.nativeExtensions.anesounds;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.velvaren.nativeExtensions.anesounds.functions.Initialize;
import com.velvaren.nativeExtensions.anesounds.functions.LoadSoundToPool;
import com.velvaren.nativeExtensions.anesounds.functions.MuteAllSounds;
import com.velvaren.nativeExtensions.anesounds.functions.PlaySound;
import com.velvaren.nativeExtensions.anesounds.functions.PlaySoundSimple;
import com.velvaren.nativeExtensions.anesounds.functions.StopSound;
import com.velvaren.nativeExtensions.anesounds.functions.UnMuteAllSounds;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

import java.util.HashMap;
import java.util.Map;

/**
 * ANESoundsContext
 * Class which acts as proxy between AS and Native library.
 */
public class ANESoundsContext extends FREContext {

    /**
     * Android Context stored statically for retrieval in static functions.
     * It is used for finding the assets.
     */
    public static Context context;

    /**
     * This is static access to object of our context, so when native library
     * dispatches status events, we can reach it globally, no matter from
     * which thread
     */
    public static ANESoundsContext instance;

    /**
     * Processing thread
     */
    public SoundThread soundThread;


    /**
     * Nothing is released here: the static context, the instance and the sound thread stay set
     * after disposal.
     */
    @Override
    public void dispose() {
    }

    /**
     * The keys are the names the ActionScript side calls, so renaming one breaks that call. Each
     * call builds a new map with new function objects.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functions = new HashMap<>();

        functions.put("initialize", new Initialize());
        functions.put("loadSoundToPool", new LoadSoundToPool());
        functions.put("playSound", new PlaySound());
        functions.put("playSoundSimple", new PlaySoundSimple());
        functions.put("muteAll", new MuteAllSounds());
        functions.put("unmuteAll", new UnMuteAllSounds());
        functions.put("stopSound", new StopSound());

        return functions;
    }

}
