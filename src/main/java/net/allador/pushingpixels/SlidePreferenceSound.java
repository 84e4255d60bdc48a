/*
 * A slide preference for sound volume. Besides the normal progress handling, it scales the system
 * stream volume to the slider position when the sound name contains "android", then plays a
 * preview at the new value. The sound name comes from SoundSettings, with the default name in
 * VelneNorSoundEffects used when it is null.
 */
package net.allador.pushingpixels;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.keyboard.settings.sound.SoundSettings;

import com.velnenor.ime.VelneNorSoundEffects;

public class SlidePreferenceSound extends SlidePreference {

  /**
   * This initializer runs after the superclass constructor has stored context, so the field is
   * already set when it is read here.
   */
  public AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

  public SlidePreferenceSound(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  @Override
  public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
    currentValue = value + minValue;
    if(currentValue>maxValue)
      currentValue = maxValue;
    if(currentValue<minValue)
      currentValue = minValue;
      if (shouldPersist()){
        persistInt(currentValue);
      }
    callChangeListener(Integer.valueOf(currentValue));
    if(currentValueView!=null){
      currentValueView.setText(Integer.toString(currentValue));
    }


    // The name chosen here only decides the volume step, while the preview call below passes
    // SoundSettings.soundName unchanged.
    String soundName = SoundSettings.soundName!=null ? SoundSettings.soundName : VelneNorSoundEffects.defaultSoundName;
    // built-in android sounds also scale the system stream volume
    if(soundName.contains("android")){
      final float alarmMaxVolumn = audioManager
          .getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
      // Equal bounds would divide by zero, so the volume step is skipped, and because this
      // returns, the preview is skipped too.
      if(maxValue==minValue)
          return;
      // With min 0, max 100, value 50 and a stream max of 7, the volume is 3 (truncated); the
      // maximum value gives the stream's maximum volume.
      int doubleValue = (int) ( ( (float)currentValue - (float)minValue)/ ((float)maxValue - (float)minValue) * alarmMaxVolumn);
      // Any exception from setStreamVolume is swallowed, so the preview below still plays.
      try {
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, doubleValue, 0);
      } catch (Exception e) {
      }
    }

    VelneNorSoundEffects.playPreviewSound(0, SoundSettings.selectedSound, currentValue, SoundSettings.soundSource, SoundSettings.soundName);
  }
}
