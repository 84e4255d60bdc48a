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

import keyboard.core.typing.TypingState;
import keyboard.core.typing.TypingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** A finger moving over the letters' key centres, a few points between each two. */
    public static void swipe(KeyboardTestHost host, String letters) {
        List<int[]> points = new ArrayList<>();
        for (char letter : letters.toCharArray()) {
            Key key = host.key(letter);
            int[] centre = {key.x + key.width / 2, key.y + key.height / 2};
            if (!points.isEmpty()) {
                int[] last = points.get(points.size() - 1);
                for (int step = 1; step < 6; step++) {
                    points.add(new int[] {last[0] + (centre[0] - last[0]) * step / 6,
                            last[1] + (centre[1] - last[1]) * step / 6});
                }
            }
            points.add(centre);
        }
        host.touch(MotionEvent.ACTION_DOWN, points.get(0));
        for (int i = 1; i < points.size() - 1; i++) host.touch(MotionEvent.ACTION_MOVE, points.get(i));
        host.touch(MotionEvent.ACTION_UP, points.get(points.size() - 1));
    }

    static int composingStart(KeyboardTestHost host) {
        return BaseInputConnection.getComposingSpanStart(host.editText.getText());
    }

    @Test
    public void swipeComposesBestWordAndStripShowsCandidates() {
        KeyboardTestHost host = new KeyboardTestHost();
        swipe(host, "helo");
        assertEquals("hello", host.text());
        assertEquals(0, composingStart(host));
        assertEquals(TypingState.PERFORMED_GESTURE, TypingStatus.state);
        List<CharSequence> shown = host.service.candidateView.suggestions;
        assertTrue(shown.size() > 1);
        assertEquals("hello", shown.get(0));
        assertEquals("hello", host.service.candidateView.firstSuggestion.getText().toString());
    }

    @Test
    public void otherSwipeRanksOtherWordFirstAndNewGestureSettlesThePreviousWord() {
        KeyboardTestHost host = new KeyboardTestHost();
        swipe(host, "helo");
        swipe(host, "help");
        assertEquals("hello help", host.text());
        assertEquals("help", host.service.candidateView.suggestions.get(0));
        swipe(host, "world");
        assertEquals("hello help world", host.text());
    }

    @Test
    public void shiftCapitalisesAndCapsLockUpperCasesTheGesturedWord() {
        KeyboardTestHost host = new KeyboardTestHost();
        host.tap(-1);
        swipe(host, "helo");
        assertEquals("Hello", host.text());
        assertEquals("Hello", host.service.candidateView.suggestions.get(0));
        host.tap(-1);
        swipe(host, "helo");
        assertEquals("Hello HELLO", host.text());
    }

    @Test
    public void nextLetterOrSpaceSettlesTheWord() {
        KeyboardTestHost host = new KeyboardTestHost();
        swipe(host, "helo");
        host.tap('a');
        assertEquals("hello a", host.text());
        assertEquals(TypingState.TYPED, TypingStatus.state);
        assertTrue(host.service.candidateView.suggestions.isEmpty());
        host.tap(' ');
        swipe(host, "helo");
        host.tap(' ');
        assertEquals("hello a hello ", host.text());
        assertEquals(-1, composingStart(host));
    }

    @Test
    public void settingOffDropsTheSessionAndGesturesStop() {
        KeyboardTestHost host = new KeyboardTestHost();
        PreferenceManager.getDefaultSharedPreferences(host.service).edit()
                .putBoolean("settings_key_gesture_typing", false).commit();
        assertNull(host.service.gestureSession);
        Key h = host.key('h');
        assertFalse(host.service.isLetterKeyAt(h.x + h.width / 2, h.y + h.height / 2));
        swipe(host, "helo");
        assertFalse(host.text().contains("hello"));
        assertTrue(host.service.candidateView.suggestions.isEmpty());
    }

    @Test
    public void letterKeyAtOnlyNearSingleLetterKeys() {
        KeyboardTestHost host = new KeyboardTestHost();
        Key h = host.key('h');
        Key shift = host.key(-1);
        Key space = host.key(' ');
        assertTrue(host.service.isLetterKeyAt(h.x + h.width / 2, h.y + h.height / 2));
        assertTrue(host.service.isLetterKeyAt(h.x - h.width / 4, h.y));
        assertFalse(host.service.isLetterKeyAt(shift.x + 2, shift.y + shift.height / 2));
        assertFalse(host.service.isLetterKeyAt(space.x + space.width / 2, space.y + space.height / 2));
        assertFalse(host.service.isLetterKeyAt(h.x, h.y - 3 * h.height));
        host.service.gestureSession.getCandidates();
        assertEquals(Arrays.asList(), host.service.gestureSession.getCandidates());
    }
}
