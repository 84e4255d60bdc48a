/*
 * Robolectric tests of SimpleCandidateView, the suggestion strip held by the keyboard service.
 * They cover picking a candidate, the three-slot limit and text shrinking, dictionary messages,
 * and the theme and override colours. A host is created per test instance. strip() reads the view
 * from the service on every call, so it always returns the view the service currently holds.
 */
package com.velnenor.keyboards.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.menny.android.iconmekeyboard.AnyApplication;
import com.velnenor.KeyboardTestHost;
import com.velnenor.ime.GestureTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CandidatesTest {
    final KeyboardTestHost host = new KeyboardTestHost();

    SimpleCandidateView strip() {
        return host.service.candidateView;
    }

    @Test
    public void tappingACandidatePicksItIntoTheEditor() {
        // The swipe for "party" is expected to rank "okay" second. Clicking it writes the word
        // plus a space and empties the strip.
        GestureTest.swipe(host, "party");
        assertTrue(host.stripShown());
        assertEquals("okay", strip().secondSuggestion.getText().toString());
        strip().secondSuggestion.performClick();
        assertEquals("okay ", host.text());
        assertTrue(strip().suggestions.isEmpty());
    }

    @Test
    public void showsAtMostThreeAndShrinksLongOnes() {
        SimpleCandidateView strip = strip();
        // The fourth word is dropped, and short words keep the full suggestionTextSize.
        strip.setSuggestions(Arrays.asList("one", "two", "six", "ten"));
        assertEquals(Arrays.asList("one", "two", "six"), strip.suggestions);
        assertEquals(strip.suggestionTextSize, strip.thirdSuggestion.getTextSize(), 0.5f);
        strip.setSuggestions(Arrays.asList("wonderful", "beautiful", "remarkable"));
        // Long words shrink to three quarters, cast to int: a size of 60 gives 45.
        assertEquals((int) (strip.suggestionTextSize * 3 / 4), strip.thirdSuggestion.getTextSize(), 0.5f);
    }

    @Test
    public void messagesShowAndATapDismissesThem() {
        SimpleCandidateView strip = strip();
        // The message fills the first slot. Tapping it undoes the addition, leaving the editor
        // empty and the strip cleared.
        strip.showAddedWord("kitten");
        assertEquals("kitten added to the dictionary. Touch to undo", strip.suggestions.get(0));
        strip.firstSuggestion.performClick();
        assertEquals("", host.text());
        assertTrue(strip.suggestions.isEmpty());
        strip.showRemovedWord("kitten");
        assertEquals("kitten removed from the dictionary", strip.suggestions.get(0));
        strip.showAddWordHint("kitten");
        assertEquals("kitten - touch to add to the dictionary", strip.suggestions.get(0));
        // hideHintIfShown returns true here because the add-word hint is the one showing.
        assertTrue(strip.hideHintIfShown());
    }

    @Test
    public void themeStylesTheStripUnlessTheOverrideColourIsOn() {
        assertEquals(0xFFF5F5F5, strip().textColor);
        assertEquals(60f, strip().suggestionTextSize, 0.5f); // 20sp at xxhdpi
        PreferenceManager.getDefaultSharedPreferences(host.service).edit()
                .putBoolean("key_settings_override_suggestions_color_checkbox", true)
                .putInt("key_settings_override_suggestions_color", 0xFF00C853)
                .putString("dark_theme.jpg", "/sdcard/dark.jpg").commit();
        // A new view is built after the preferences change, since the existing strip read its
        // colour when it was made. The "dark_theme.jpg" key is expected to set the editor
        // attachment's image file.
        assertEquals(0xFF00C853, new SimpleCandidateView(host.service, null).textColor);
        assertEquals("/sdcard/dark.jpg",
                AnyApplication.getEditorComponent(host.service).getAttachment().getImageFile().getPath());
    }
}
