package com.velnenor.quicktextkeys.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import app.core.keyboards.KeyboardView;
import app.core.ui.imageeditor.KeyboardActionListener;
import app.ime.keyboards.Keyboard;

import com.menny.android.iconmekeyboard.R;

/**
 * The quick-text panel shown in the input container in place of the keyboard: rows of texts
 * (picking one sends it as text) and a button back to the keyboard (the quick-text key again).
 */
public class QuickTextPagerView extends LinearLayout implements KeyboardView {
    public KeyboardActionListener listener;

    public QuickTextPagerView(Context context) {
        super(context);
        setId(R.id.quick_text_pager_root);
        setOrientation(VERTICAL);
        String[] texts = getResources().getStringArray(R.array.quick_texts);
        LinearLayout row = null;
        for (int i = 0; i < texts.length; i++) {
            if (i % 5 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String text = texts[i];
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> listener.onText(text));
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Button back = new Button(context);
        back.setText(R.string.quick_text_back);
        back.setOnClickListener(v -> listener.onKey(Keyboard.KEYCODE_QUICK_TEXT, null, 0,
                new int[]{Keyboard.KEYCODE_QUICK_TEXT}, true));
        addView(back);
    }

    @Override
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener;
    }
}
