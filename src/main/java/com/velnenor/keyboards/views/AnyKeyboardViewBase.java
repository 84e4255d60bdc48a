/*
 * Draws the current keyboard's keys and turns touches into key actions for the listener. Each
 * pointer id gets a PointerTracker; a down releases the other pointers, then either types a
 * repeatable key at once and starts its repeat, or posts a delayed long-press message. The gesture
 * helper sees each event before the switch, and a touch it takes is marked handled, stops
 * repeating and adds to the trail drawn over the keys. setKeyboard must run before touches or
 * drawing do anything, since both return early without a keyboard.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.core.keyboards.KeyboardView;
import app.core.ui.imageeditor.KeyboardActionListener;
import app.imageeditor.ActivePointerList;
import app.imageeditor.ButtonStateSets;
import app.imageeditor.KeyDimensions;
import app.imageeditor.KeyRepeatHandler;
import app.imageeditor.PointerTracker;
import app.imageeditor.TrailPoint;
import app.ime.keyboards.Key;
import app.ime.keyboards.Keyboard;
import app.ime.keyboards.KeyboardKey;
import app.ime.keyboards.ShiftKeyState;

import com.menny.android.iconmekeyboard.R;

import keyboard.core.typing.GestureTypingListener;

import java.util.ArrayList;

/**
 * Draws a keyboard's keys and turns touches into key actions for the action listener: a tap types
 * its key on release, a repeatable key types on press and repeats while held, other keys run their
 * long press when held, and a new finger releases the others. The input method's gesture helper
 * sees each touch first; a touch it takes as a gesture types no key and is drawn as a trail.
 */
public class AnyKeyboardViewBase extends View implements KeyboardView {
    /**
     * The what code of the long-press message posted in onDown on repeatHandler, carrying the key
     * index and the tracker.
     */
    private static final int MSG_LONGPRESS = 4;

    public Keyboard keyboard;
    public KeyboardActionListener listener;
    public final KeyRepeatHandler repeatHandler = new KeyRepeatHandler(this);
    public final KeyActionDispatcher actionDispatcher = new KeyActionDispatcher();
    public final ActivePointerList activePointers = new ActivePointerList();
    /**
     * One tracker per pointer id, made on that pointer's first event and reused afterwards.
     */
    public final SparseArray<PointerTracker> trackers = new SparseArray<>();
    public final KeyDimensions dimensions = new KeyDimensions();
    /**
     * onDraw picks one of this object's state sets for each key's background.
     */
    public final ButtonStateSets stateSets = new ButtonStateSets(android.R.attr.state_checked,
            android.R.attr.state_activated, android.R.attr.state_focused,
            android.R.attr.state_selected, android.R.attr.state_enabled);
    /**
     * setKeyboard points it at the keyboard and its keys; onDraw reads it for each key's state and
     * drawLabel for upper case.
     */
    public ShiftKeyState keyState = new ShiftKeyState();
    /**
     * Points recorded only while the gesture helper takes the touch; cleared on any up or cancel.
     */
    public final ArrayList<TrailPoint> trail = new ArrayList<>();
    public final int repeatInterval;
    public final int repeatStartDelay;
    public final Drawable keyBackground;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The input method's gesture helper, which sees every touch first. */
    public GestureTypingListener gestureListener;

    public AnyKeyboardViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        repeatInterval = getResources().getInteger(R.integer.key_repeat_interval);
        repeatStartDelay = getResources().getInteger(R.integer.key_repeat_start_delay);
        keyBackground = getResources().getDrawable(R.drawable.key_background, null);
        dimensions.textSize = getResources().getDimension(R.dimen.key_text_size);
        dimensions.padding = getResources().getDimensionPixelSize(R.dimen.key_padding);
        dimensions.density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.key_text, null));
    }

    @Override
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(Keyboard keyboard) {
        // Only the shown keyboard stays active, and no pointer from the old layout stays in the
        // list.
        if (this.keyboard != null) this.keyboard.active = false;
        activePointers.clear();
        this.keyboard = keyboard;
        keyboard.active = true;
        keyboard.enabled = isEnabled();
        keyState.keyboard = keyboard;
        keyState.keys = keyboard.keys.toArray(new Key[0]);
        // The first key sets the height, so a keyboard with no keys throws here.
        dimensions.height = keyboard.keys.get(0).height;
        // onMeasure reads the new keyboard's size, so layout must run again.
        requestLayout();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (keyboard != null) keyboard.enabled = enabled;
    }

    /**
     * Types the key for the tracker: on release, or, while the finger still holds it, when the
     * key repeats. A held key that does not repeat is only marked handled (its long press types
     * instead). Answers false, doing nothing, when the finger already let go.
     */
    public boolean handleKey(Context context, Key key, boolean released, PointerTracker tracker) {
        // A repeat firing after the finger let go finds tracker.released and stops here.
        if (!released && tracker.released) return false;
        // A release always types; a held repeatable key types on each call; a held key that does
        // not repeat types nothing.
        if (released || ((KeyboardKey) key).repeatable != 0) {
            sendKey(key, key.codes[0]);
        }
        if (!released) tracker.handled = true;
        return true;
    }

    public void sendKey(Key key, int code) {
        // Without a listener the key is dropped; the key's own codes go as the nearby codes.
        if (listener != null) listener.onKey(code, key, 0, key.codes, true);
    }

    /** Runs a held key's long press: its long-press code, or its own code when it has none. */
    public class KeyActionDispatcher {
        public void dispatch(Key key) {
            int longPressCode = ((KeyboardKey) key).longPressCode;
            // A key whose longPressCode is 0 sends its primary code instead.
            sendKey(key, longPressCode != 0 ? longPressCode : key.codes[0]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            // With no keyboard the view takes the offered width but no height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            // Height ignores the height spec: the keyboard's height plus top and bottom padding.
            setMeasuredDimension(
                    resolveSize(keyboard.getMinWidth(), widthMeasureSpec),
                    keyboard.getHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) return;
        paint.setTextSize(dimensions.getTextSize());
        int pad = dimensions.getPadding();
        for (Key key : keyboard.keys) {
            int state = keyState.computeState(key.x, key.y, keyState.stateBuffer);
            // States 0 to 4 pick their own set and anything else the alt-pressed set; for example
            // 3 gives basePressedState.
            keyBackground.setState(state == 0 ? stateSets.emptyState
                    : state == 1 ? stateSets.pressedState
                    : state == 2 ? stateSets.baseState
                    : state == 3 ? stateSets.basePressedState
                    : state == 4 ? stateSets.altState : stateSets.altPressedState);
            // The background is inset by the padding on every side: a key at x 0, width 100, pad 4
            // spans 4 to 96.
            keyBackground.setBounds(key.x + pad, key.y + pad,
                    key.x + key.width - pad, key.y + key.height - pad);
            keyBackground.draw(canvas);
            drawKeyContent(canvas, key);
        }
        // Each segment joins a point to the one before it, so fewer than two points draw nothing.
        for (int i = 1; i < trail.size(); i++) {
            TrailPoint from = trail.get(i - 1);
            TrailPoint to = trail.get(i);
            // 4 density-independent pixels: at density 2 the line is 8 px wide.
            paint.setStrokeWidth(4 * dimensions.getDensity());
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
    }

    /** Draws the key's label, upper case while shift is on. */
    public void drawKeyContent(Canvas canvas, Key key) {
        drawLabel(canvas, key, key.label);
    }

    public void drawLabel(Canvas canvas, Key key, CharSequence label) {
        if (label == null) return;
        String text = keyState.isActive() ? label.toString().toUpperCase() : label.toString();
        // Centres the text: for key y 0, height 100, text size 40 and descent 10 the baseline is
        // at 65.
        canvas.drawText(text, key.x + key.width / 2f,
                key.y + (key.height + paint.getTextSize() - paint.descent()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere while no keyboard is set.
        if (keyboard == null) return false;
        // For down and up this index names the pointer that changed.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        long time = event.getEventTime();
        PointerTracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new PointerTracker(this);
            trackers.put(id, tracker);
        }
        // while the input method's gesture helper takes the touch, its press types nothing
        if (gestureListener != null && gestureListener.onTouchEvent(event)) {
            // The switch below still runs for a gesture touch; the handled flag, the stopped
            // repeat and the point with its pressure and milliseconds since the down are what set
            // it apart.
            tracker.handled = true;
            repeatHandler.stopRepeat();
            trail.add(new TrailPoint(x, y, event.getPressure(index), (int) (time - event.getDownTime())));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(tracker, x, y, time);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move only records the point; no key is typed while moving.
                tracker.lastPoint.set(x, y, time);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                tracker.releaseAt(x, y, time);
                // Clearing the trail removes a finished gesture's line on the next draw.
                trail.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops every pointer at once.
                activePointers.clear();
                trail.clear();
                break;
        }
        // Every event redraws, as pressed states and the trail may change.
        invalidate();
        return true;
    }

    public void onDown(PointerTracker tracker, int x, int y, long time) {
        // a new finger releases the others
        activePointers.releaseOthers(tracker, time);
        tracker.downAt(x, y, time);
        Key key = tracker.getKeyAt(tracker.keyIndex);
        // A down outside any key starts neither a repeat nor a long press.
        if (key == null) return;
        // A repeatable key types at once and repeats after repeatStartDelay; any other key gets a
        // long-press message after the system long-press timeout.
        if (((KeyboardKey) key).repeatable != 0) {
            handleKey(keyboard.keyboardContext, key, false, tracker);
            repeatHandler.startRepeat(repeatStartDelay, tracker.keyIndex, tracker);
        } else {
            repeatHandler.sendMessageDelayed(
                    repeatHandler.obtainMessage(MSG_LONGPRESS, tracker.keyIndex, 0, tracker),
                    ViewConfiguration.getLongPressTimeout());
        }
    }
}
