/*
 * Robolectric tests of the VelneNor keyboard, pressing keys by code through a KeyboardTestHost: -5
 * deletes, -1 is shift and -10 opens quick text. They check typing and deleting, the shift states
 * and highlight, key repeat and long-press popup, two-finger input, the quick-text pager, and that
 * tracing starts only when its preference is on.
 */
package com.velnenor;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.debug.TracingController;
import app.ime.keyboards.Key;

import com.menny.android.iconmekeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh host.
     */
    KeyboardTestHost host = new KeyboardTestHost();

    /**
     * Runs main-looper tasks due within ms, advancing the clock.
     */
    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tapsTypeLettersSpaceAndDelete() {
        assertSame(host.service, host.keyboardView.listener);
        host.type("hi x");
        host.tap(-5);
        assertEquals("hi ", host.text());
        host.service.getCurrentInputConnection().commitText("\uD83D\uDE03\uD83D\uDC36", 1);
        // One delete removes the whole final surrogate pair, not half of it.
        host.tap(-5);
        assertEquals("hi \uD83D\uDE03", host.text());
    }

    @Test
    public void shiftOnceThenLockedAndHighlighted() {
        Key shift = host.key(-1);
        int[] buffer = host.keyboardView.keyState.stateBuffer;
        // Shift state is 0 while off, 2 after one tap and 4 after two. The trace: A comes from the
        // single shift, b is lowercase, CD come from the locked shift, and the next tap unlocks it
        // before e.
        assertEquals(0, host.keyboardView.keyState.computeState(shift.x, shift.y, buffer));
        host.tap(-1);
        assertEquals(2, host.keyboardView.keyState.computeState(shift.x, shift.y, buffer));
        host.type("ab");
        host.tap(-1);
        host.tap(-1);
        assertEquals(4, host.keyboardView.keyState.computeState(shift.x, shift.y, buffer));
        host.type("cd");
        host.tap(-1);
        host.type("e");
        assertEquals("AbCDe", host.text());
        // a held shift lights itself, not the other keys
        host.down(-1);
        host.keyboardView.keyState.computeState(shift.x, shift.y, buffer);
        assertTrue(host.keyboardView.keyState.shouldHighlight(shift));
        assertFalse(host.keyboardView.keyState.shouldHighlight(host.key('a')));
    }

    @Test
    public void heldDeleteRepeatsUntilReleasedAndLongPressTypesPopup() {
        host.editText.setText("abcdefghij");
        host.editText.setSelection(10);
        // The press deletes j at once. Waiting the start delay plus two intervals fires three
        // repeats, removing i, h and g. The idle after release shows that nothing more is deleted.
        host.down(-5);
        assertEquals("abcdefghi", host.text());
        idle(host.keyboardView.repeatStartDelay + 2 * host.keyboardView.repeatInterval);
        host.up(-5);
        idle(1000);
        assertEquals("abcdef", host.text());
        // Holding q for a second types its popup character 1 instead of q.
        host.down('q');
        idle(1000);
        host.up('q');
        assertEquals("abcdef1", host.text());
    }

    @Test
    public void secondFingerReleasesTheFirst() {
        Key a = host.key('a');
        Key s = host.key('s');
        // Puts pointer index 1 into the action's index bits.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        host.down('a');
        // A second finger going down commits the held a; releasing it types s, and the first
        // finger's later up adds nothing.
        host.touch(MotionEvent.ACTION_POINTER_DOWN | pointer1, a.x + 5, a.y + 5, s.x + 5, s.y + 5);
        assertEquals("a", host.text());
        host.touch(MotionEvent.ACTION_POINTER_UP | pointer1, a.x + 5, a.y + 5, s.x + 5, s.y + 5);
        host.touch(MotionEvent.ACTION_UP, a.x + 5, a.y + 5);
        assertEquals("as", host.text());
    }

    @Test
    public void quickTextPagerReplacesKeyboardUntilPick() {
        // With no pager open it returns false.
        assertFalse(host.service.closeQuickTextPager());
        host.tap(-10);
        ViewGroup pager = host.service.getInputViewContainer().findViewById(R.id.quick_text_pager_root);
        assertEquals(View.GONE, host.keyboardView.getVisibility());
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(":-)", host.text());
        assertNull(host.service.getInputViewContainer().findViewById(R.id.quick_text_pager_root));
        assertEquals(View.VISIBLE, host.keyboardView.getVisibility());
    }

    @Test
    public void tracingStartsOnCreateOnlyWhenEnabled() {
        // tracingActive is static, so it is cleared before the first service is created.
        TracingController.tracingActive = false;
        Robolectric.buildService(VelneNor.class).create();
        assertFalse(TracingController.tracingActive);
        // The preference is set after the first service, so only the second creation sees it.
        PreferenceManager.getDefaultSharedPreferences(host.service).edit()
                .putBoolean("KEY_SDCARD_TRACING_ENABLED", true).commit();
        Robolectric.buildService(VelneNor.class).create();
        assertTrue(TracingController.tracingActive);
    }
}
