/*
 * Keeps the player's settings and the launch bookkeeping for the rating prompt in one private
 * SharedPreferences file, reached through a lazily created shared instance; each getter reads one
 * key with a default, and each setter writes that one key alone.
 */
package com.fenrevel.repeatvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and launch state, one instance over one SharedPreferences file.
 * Every flag is false and the launch count 0 until set.
 */
public class PrefsManager {

    private static final String LAUNCH_COUNT = "launch_count", RATED = "rated", AD_FREE = "ad_free",
            MUTE = "mute", AUTO_PLAY = "auto_play", AUTO_REPEAT = "auto_repeat";
    /**
     * Package-visible; the tests set it to null before each run so that the next getInstance
     * builds a new instance over the current application's file.
     */
    static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("repeat_video_player", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; it keeps the
     * application context rather than the caller's, so holding the instance does not hold an
     * activity.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getLaunchCount() {
        return prefs.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getter called right after returns the new count, as the tests rely on.
        prefs.edit().putInt(LAUNCH_COUNT, count).apply();
    }

    public boolean isRated() {
        return prefs.getBoolean(RATED, false);
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean(RATED, rated).apply();
    }

    /**
     * Nothing in the app sets it, so the ads stay on.
     */
    public boolean isAdFree() {
        return prefs.getBoolean(AD_FREE, false);
    }

    public boolean isMute() {
        return prefs.getBoolean(MUTE, false);
    }

    public void setMute(boolean mute) {
        prefs.edit().putBoolean(MUTE, mute).apply();
    }

    public boolean isAutoPlay() {
        return prefs.getBoolean(AUTO_PLAY, false);
    }

    public void setAutoPlay(boolean autoPlay) {
        prefs.edit().putBoolean(AUTO_PLAY, autoPlay).apply();
    }

    public boolean isAutoRepeat() {
        return prefs.getBoolean(AUTO_REPEAT, false);
    }

    public void setAutoRepeat(boolean autoRepeat) {
        prefs.edit().putBoolean(AUTO_REPEAT, autoRepeat).apply();
    }
}
