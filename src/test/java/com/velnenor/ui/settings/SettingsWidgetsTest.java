package com.velnenor.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.ImageAttachment;
import app.settings.SettingsFragment;
import com.menny.android.iconmekeyboard.R;
import com.velnenor.ui.settings.widget.MyFontListPreference;
import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;
import net.allador.pushingpixels.SlidePreference;
import net.allador.pushingpixels.SlidePreferenceSound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.io.FileOutputStream;

/** The preference widgets placed in the settings screen, as a preferences XML would place them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetsTest {
    MainSettingsActivity activity;
    SettingsFragment settings;

    @Before
    public void start() {
        activity = SettingsTest.start(false);
        settings = (SettingsFragment) SettingsTest.shown(activity);
    }

    View place(android.preference.Preference pref) {
        settings.getPreferenceScreen().addPreference(pref);
        return SettingsTest.bind(pref, activity);
    }

    static AttributeSet slider(String key) {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, key)
                .addAttribute(R.attr.slideTitle, "@string/about_title").addAttribute(R.attr.slideSummary, "Louder")
                .addAttribute(R.attr.slideStartValue, "35").addAttribute(R.attr.slideMinValue, "10")
                .addAttribute(R.attr.slideMaxValue, "60").build();
    }

    @Test
    public void fontSummaryFormatsTheChosenEntry() {
        MyFontListPreference font = new MyFontListPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "font").addAttribute(android.R.attr.summary, "Font: %s")
                .addAttribute(android.R.attr.entries, "@array/preloaded_fonts_names")
                .addAttribute(android.R.attr.entryValues, "@array/preloaded_fonts_values").build());
        place(font);
        font.g("serif");
        assertEquals("Font: Serif", font.getSummary().toString());
        assertEquals("serif", PreferenceManager.getDefaultSharedPreferences(activity).getString("font", null));
    }

    @Test
    public void sliderKeepsValueWithinBoundsAndPersistsIt() {
        SlidePreference slide = new SlidePreference(activity, slider("slide"));
        View row = place(slide);
        SeekBar bar = row.findViewById(R.id.pref_seekbar);
        assertEquals(50, bar.getMax());
        assertEquals(25, bar.getProgress());
        assertEquals("About", ((TextView) row.findViewById(R.id.pref_title)).getText().toString());
        assertEquals(Color.parseColor("#9c0000"), ((TextView) row.findViewById(R.id.pref_summary)).getCurrentTextColor());

        slide.onProgressChanged(bar, 80, true);
        assertEquals(60, slide.currentValue);
        assertEquals(60, PreferenceManager.getDefaultSharedPreferences(activity).getInt("slide", 0));
        assertEquals("60", ((TextView) row.findViewById(R.id.pref_current_value)).getText().toString());
        slide.a(false, 5);
        assertEquals(10, slide.currentValue);
    }

    @Test
    public void soundSliderSetsSystemVolumeAndPlaysPreview() {
        SlidePreferenceSound sound = new SlidePreferenceSound(activity, slider("sound"));
        View row = place(sound);
        sound.onProgressChanged(row.findViewById(R.id.pref_seekbar), 25, true);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        assertEquals((int) (25f / 60 * max), audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void themeRowShowsAttachmentTitleDescriptionImageAndCheck() throws Exception {
        ImageAttachment theme = new ImageAttachment(activity, activity, R.string.about_title, "Dark", "A dark theme",
                0, 0, 0, 0, 0, false, activity.getPackageName(), false, R.drawable.selector_green_button);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("about_title", true).commit();
        ThemeCheckBoxPreference row = new ThemeCheckBoxPreference(activity, null);
        row.setAddon(theme);
        View view = place(row);
        assertEquals("Dark", ((TextView) view.findViewById(R.id.addon_title)).getText().toString());
        TextView description = view.findViewById(R.id.addon_description);
        assertEquals(Color.parseColor("#FFCD0C19"), description.getCurrentTextColor());
        assertTrue(((CheckBox) view.findViewById(R.id.addon_checkbox)).isChecked());
        assertNotNull(((ImageView) view.findViewById(R.id.addon_image)).getDrawable());

        File image = new File(activity.getCacheDir(), "theme.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("about_title.jpg", image.getPath()).commit();
        view = SettingsTest.bind(row, activity);
        assertEquals(4, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.addon_image)).getDrawable()).getBitmap().getWidth());
    }
}
