package com.velnenor;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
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

import com.velnenor.keyboards.views.AnyKeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the input-method start under Robolectric: an activity with an EditText, the
 * service created and bound to the EditText's connection, its input and candidates views set and
 * laid out at a phone size. Text changes reach the service's onUpdateSelection as Android sends
 * them. Touch helpers act at a key's centre on the keyboard view.
 */
public class KeyboardTestHost {
    public final Activity activity;
    public final EditText editText;
    public final EditorInfo editorInfo = new EditorInfo();
    public final VelneNor service;
    public final View inputView;
    public final AnyKeyboardView keyboardView;
    public long downTime;

    public KeyboardTestHost() {
        this("com.example.chat");
    }

    public KeyboardTestHost(String packageName) {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        activity.setContentView(editText);
        editText.requestFocus();
        InputConnection connection = editText.onCreateInputConnection(editorInfo);
        editorInfo.packageName = packageName;
        service = Robolectric.buildService(VelneNor.class).create().get();
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        inputMethod.startInput(connection, editorInfo);
        inputView = service.onCreateInputView();
        service.setInputView(inputView);
        // the system gives the input window its token and shows it, which creates the candidates
        // view and calls onStartInputView
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        inputMethod.showSoftInput(0, null);
        editText.addTextChangedListener(new TextWatcher() {
            int start;

            @Override
            public void beforeTextChanged(CharSequence s, int st, int count, int after) {
                start = editText.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                service.onUpdateSelection(start, start, editText.getSelectionStart(),
                        editText.getSelectionEnd(), -1, -1);
            }
        });
        keyboardView = service.getKeyboardView();
        layout();
    }

    /** Measures and lays out the current input view across the screen width. */
    public void layout() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, width, inputView.getMeasuredHeight());
    }

    public String text() {
        return editText.getText().toString();
    }

    public Key key(int code) {
        for (Key key : keyboardView.getKeyboard().keys) {
            if (key.codes[0] == code) return key;
        }
        throw new IllegalArgumentException("no key " + code);
    }

    /** Sends a touch event with the given pointers (pairs of x, y) to the keyboard view. */
    public void touch(int action, int... xy) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        keyboardView.dispatchTouchEvent(event);
        event.recycle();
    }

    public void down(int code) {
        Key key = key(code);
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
        for (char c : letters.toCharArray()) tap(c);
    }
}
