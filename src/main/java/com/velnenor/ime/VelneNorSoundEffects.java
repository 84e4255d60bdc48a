package com.velnenor.ime;

import android.media.ToneGenerator;

import support.util.ScreenUtils;

/** Plays the keyboard's key sounds. */
public class VelneNorSoundEffects {
    /** Names of built-in Android sounds contain "android". */
    public static String defaultSoundName = "android_key_click";
    public static final int SOUND_LENGTH_MS = 80;
    public static ToneGenerator player;

    /**
     * Plays the sound for a key (primaryCode; 0 for a preview): the tone selectedSound on the
     * stream soundSource at volume percent (0..100).
     */
    public static void playPreviewSound(int primaryCode, int selectedSound, int volume, int soundSource, String soundName) {
        if (player != null) player.release();
        player = new ToneGenerator(soundSource, Math.max(0, Math.min(100, volume)));
        player.startTone(selectedSound, SOUND_LENGTH_MS);
        ScreenUtils.log("key sound " + (soundName != null ? soundName : defaultSoundName) + " for " + primaryCode + " at " + volume);
    }
}
