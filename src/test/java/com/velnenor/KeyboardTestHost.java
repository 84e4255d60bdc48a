/*
 * Test host that stands in for an app using the keyboard. Its constructor sets device qualifiers,
 * registers a media provider and builds an activity with a focused EditText. It then creates the
 * VelneNor service, gives the service's window a token, starts input on the EditText's connection,
 * shows the soft input and lays out the input view. A TextWatcher reports each text change to the
 * service as a selection update. The touch helpers dispatch MotionEvents at the centres of keys
 * found by code, and shown checks visibility up a view chain.
 */
package com.velnenor;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import app.ime.keyboards.Key;

import com.android.providers.media.MediaProvider;

import com.velnenor.keyboards.views.AnyKeyboardView;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host's side of the keyboard start: an EditText bound to the shown service; taps keys. */
public class KeyboardTestHost {
    public final Activity activity;
    public final EditText editText;
    public final EditorInfo editorInfo = new EditorInfo();
    public final VelneNor service;
    public final View inputView;
    public final AnyKeyboardView keyboardView;
    /**
     * Set on each ACTION_DOWN and reused by the later events of the same gesture.
     */
    public long downTime;

    public KeyboardTestHost() {
        this("com.example.chat");
    }

    public KeyboardTestHost(String packageName) {
        // 411 x 891 dp at xxhdpi (3x) is a 1233 x 2673 px screen.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        // the device's media store, which the host lacks
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        service = Robolectric.buildService(VelneNor.class).create().get();
        InputMethod method = (InputMethod) service.onCreateInputMethodInterface();
        // as Android does: the window gets its token, input starts, then the system shows the soft input
        // (attachToken's own window context needs a display area that the host lacks)
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        // The same EditorInfo filled by the EditText is given the package name and passed to
        // startInput.
        InputConnection connection = editText.onCreateInputConnection(editorInfo);
        editorInfo.packageName = packageName;
        method.startInput(connection, editorInfo);
        method.showSoftInputWithToken(0, null, new Binder(), null);
        inputView = service.getMainInputView();
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                // Old and new selection both come from the selection start; -1, -1 means no
                // composing region.
                int at = editText.getSelectionStart();
                service.onUpdateSelection(at, at, at, editText.getSelectionEnd(), -1, -1);
            }
        });
        keyboardView = service.getKeyboardView();
        layout();
    }

    public void layout() {
        // Exact screen width; a raw spec of 0 is UNSPECIFIED, so the view chooses its own height.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        inputView.layout(0, 0, width, inputView.getMeasuredHeight());
    }

    /** The view and each parent up to top are VISIBLE, with a height. */
    public static boolean shown(View v, View top) {
        // Idles first so pending visibility and layout changes are applied before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Walks from v up through its parents and stops after top; a height of 0 counts as not
        // shown.
        for (; v != null; v = v == top ? null : (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE || v.getHeight() == 0) return false;
        }
        return true;
    }

    /** The candidates strip is shown in the input window, up to its decor view. */
    public boolean stripShown() {
        return shown(service.candidateView, service.getWindow().getWindow().getDecorView());
    }

    public String text() {
        return editText.getText().toString();
    }

    public Key key(int code) {
        // Returns the first key whose primary code matches, so a char passes as its own code; with
        // no match it throws.
        for (Key key : keyboardView.getKeyboard().keys) if (key.codes[0] == code) return key;
        throw new IllegalArgumentException("no key " + code);
    }

    /** A touch event on the keyboard view, with one pointer per x, y pair. */
    public void touch(int action, int... xy) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        // Pointers come in x, y pairs; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 to n-1 follow the order of the pairs.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    public void down(int code) {
        Key key = key(code);
        // Presses at the key's centre.
        touch(MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2);
    }

    public void up(int code) {
        Key key = key(code);
        touch(MotionEvent.ACTION_UP, key.x + key.width / 2, key.y + key.height / 2);
    }

    public void tap(int code) {
        down(code);
        up(code);
    }

    public void type(String letters) {
        // Each char is tapped as its own key code; a char with no key throws.
        for (char c : letters.toCharArray()) tap(c);
    }
}
