/*
 * Robolectric tests of swipe typing through a KeyboardTestHost. The swipe helper turns a word's
 * letters into a down, move, up touch sequence over key centres. The tests check the composed word
 * and candidate strip, shift and caps lock, the gesture setting, and the hit test for letter keys.
 * Each test builds its own host, so no state carries between tests, and CandidatesTest reuses
 * swipe.
 */
package com.velnenor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import app.ime.keyboards.Key;

import com.velnenor.KeyboardTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** Moves a finger over the letters' key centres, five points between each two. */
    public static void swipe(KeyboardTestHost host, String letters) {
        Key key = host.key(letters.charAt(0));
        // The start point is the key centre, found with integer division: a key at x=100 with
        // width 90 gives x=145.
        int x = key.x + key.width / 2, y = key.y + key.height / 2;
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        for (char letter : letters.substring(1).toCharArray()) {
            key = host.key(letter);
            int toX = key.x + key.width / 2, toY = key.y + key.height / 2;
            // Six steps per pair give five points between the centres, and step 6 lands exactly on
            // the target, since (toX - x) * 6 / 6 is toX - x. Multiplying before dividing keeps
            // the integer points evenly spaced: from 145 to 235 they run 160, 175, 190, 205, 220,
            // 235.
            for (int step = 1; step <= 6; step++) {
                host.touch(MotionEvent.ACTION_MOVE, x + (toX - x) * step / 6, y + (toY - y) * step / 6);
            }
            // The target becomes the start of the next segment, so the final ACTION_UP falls on
            // the last letter's centre.
            x = toX;
            y = toY;
        }
        host.touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void swipeComposesTheBestWordAndTheStripShowsCandidates() {
        KeyboardTestHost host = new KeyboardTestHost();
        swipe(host, "helo");
        assertEquals("hello", host.text());
        // A composing span starting at 0 means the swiped word is still composing rather than
        // committed.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(host.editText.getText()));
        assertEquals("hello", host.service.candidateView.firstSuggestion.getText().toString());
        assertTrue(host.service.candidateView.suggestions.size() > 1);
        assertTrue(host.stripShown());
    }

    @Test
    public void otherSwipesRankOtherWordsAndNextGestureLetterOrSpaceSettles() {
        KeyboardTestHost host = new KeyboardTestHost();
        swipe(host, "helo");
        swipe(host, "help");
        assertEquals("help", host.service.candidateView.suggestions.get(0));
        // Tapping a letter after a gesture word is expected to settle that word with a space
        // ("help a"). The final text also shows each new swipe placing a space after the word
        // before it.
        host.tap('a');
        host.tap(' ');
        swipe(host, "world");
        host.tap(' ');
        assertEquals("hello help a world ", host.text());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(host.editText.getText()));
    }

    @Test
    public void shiftCapitalisesAndCapsLockUpperCases() {
        KeyboardTestHost host = new KeyboardTestHost();
        // Key code -1 is the shift key (see key(-1) below). One tap capitalises the next gesture
        // word and is then released; two taps lock caps for "HELLO".
        host.tap(-1);
        swipe(host, "helo");
        assertFalse(host.service.shiftKeyState.isActive());
        host.tap(-1);
        host.tap(-1);
        swipe(host, "helo");
        assertEquals("Hello HELLO", host.text());
    }

    @Test
    public void settingOffDropsTheSessionAndGesturesStop() {
        KeyboardTestHost host = new KeyboardTestHost();
        PreferenceManager.getDefaultSharedPreferences(host.service).edit()
                .putBoolean("settings_key_gesture_typing", false).commit();
        // Committing the preference is expected to drop the session at once, and the later swipe
        // then types only "h", the key where the finger went down.
        assertNull(host.service.gestureSession);
        swipe(host, "helo");
        assertEquals("h", host.text());
    }

    @Test
    public void letterKeyAtOnlyNearSingleLetterKeys() {
        KeyboardTestHost host = new KeyboardTestHost();
        // A quarter width left of h's edge still counts as a letter key. A point just inside
        // shift, the centre of space and a point three rows above h do not.
        Key h = host.key('h'), shift = host.key(-1), space = host.key(' ');
        assertTrue(host.service.isLetterKeyAt(h.x - h.width / 4, h.y));
        assertFalse(host.service.isLetterKeyAt(shift.x + 2, shift.y + shift.height / 2));
        assertFalse(host.service.isLetterKeyAt(space.x + space.width / 2, space.y + space.height / 2));
        assertFalse(host.service.isLetterKeyAt(h.x, h.y - 3 * h.height));
    }
}
