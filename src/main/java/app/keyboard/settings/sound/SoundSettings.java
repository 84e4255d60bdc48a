package app.keyboard.settings.sound;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** The key-press sound chosen: its name (null for the default), its tone and the stream it plays on. */
public class SoundSettings {
    public static String soundName = null;
    public static int selectedSound = ToneGenerator.TONE_PROP_BEEP;
    public static int soundSource = AudioManager.STREAM_SYSTEM;
}
