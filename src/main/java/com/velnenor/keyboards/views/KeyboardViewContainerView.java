/*
 * Holds the keyboard views as children of a LinearLayout and makes sure every child gets the same
 * KeyboardActionListener, whichever happens first: the child being added or the listener being
 * set. setOnKeyboardActionListener stores the listener and pushes it to the current children, and
 * onViewAdded hands it to children added later. Every child must be a KeyboardView for these casts
 * to succeed.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.keyboards.KeyboardView;
import app.core.ui.imageeditor.KeyboardActionListener;

/**
 * root view for the keyboard view.
 */
public class KeyboardViewContainerView extends LinearLayout {
    public AnyKeyboardView standardKeyboardView;
    public KeyboardActionListener keyboardActionListener;

    public KeyboardViewContainerView(Context context) {
        super(context);
    }

    /**
     * Constructor used by the Android system when inflating this View from XML.
     */
    public KeyboardViewContainerView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardViewContainerView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardViewContainerView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AnyKeyboardView getStandardKeyboardView() {
        // Looked up lazily and cached, which assumes the first child is an AnyKeyboardView; if the
        // child order changes later, the cached reference is not updated.
        if (standardKeyboardView == null) {
            standardKeyboardView = (AnyKeyboardView) getChildAt(0);
        }
        return standardKeyboardView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added before any listener is set get nothing here; they receive it when
        // setOnKeyboardActionListener loops over the existing children.
        if (keyboardActionListener != null) {
            ((KeyboardView) child).setOnKeyboardActionListener(keyboardActionListener);
        }
    }

    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        keyboardActionListener = listener;
        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            ((KeyboardView) getChildAt(childIndex)).setOnKeyboardActionListener(listener);
        }
    }

}
