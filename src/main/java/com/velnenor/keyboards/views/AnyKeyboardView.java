package com.velnenor.keyboards.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import app.ime.keyboards.Key;
import app.ime.keyboards.Keyboard;

import com.menny.android.iconmekeyboard.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The keyboard view with the tab key, which shows the icon of the last chosen tab and remembers
 * that tab, and the enter key, labelled with the editor's action.
 */
public class AnyKeyboardView extends AnyKeyboardViewBase {
    public String tabTag = "tab_suggest";
    public Bitmap tabIcon;
    public int keyboardActionType = EditorInfo.IME_ACTION_NONE;

    public AnyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabIcon("happy-icon(1).png", tabTag);
    }

    /** Shows the asset as the tab key's icon (the old icon stays if it cannot be read). */
    public void setTabIcon(String assetName, String tabTag) {
        this.tabTag = tabTag;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            Bitmap icon = BitmapFactory.decodeStream(in);
            if (icon != null) tabIcon = icon;
        } catch (IOException e) {
            // keeps the old icon
        }
        invalidate();
    }

    /** An icon picked in (or suggested for) a tab: an asset, or a file when given a full path. */
    public void onIconChosen(String iconUrl, String tabTag) {
        if (iconUrl.startsWith("/")) {
            this.tabTag = tabTag;
            Bitmap icon = BitmapFactory.decodeFile(iconUrl);
            if (icon != null) tabIcon = icon;
            invalidate();
        } else {
            setTabIcon(iconUrl, tabTag);
        }
    }

    /** The editor's action (EditorInfo.IME_ACTION_*), shown on the enter key. */
    public void setKeyboardActionType(int actionType) {
        keyboardActionType = actionType;
        invalidate();
    }

    /** The emoji's own icon becomes the emoji tab's icon. */
    public void onEmojiCommitted(String code) {
        setTabIcon("emoji_" + code + ".png", "tab_emojis");
    }

    @Override
    public void drawKeyContent(Canvas canvas, Key key) {
        int code = key.codes[0];
        if (code == Keyboard.KEYCODE_TAB && tabIcon != null) {
            int size = dimensions.getIconHeight();
            int left = key.x + (key.width - size) / 2;
            int top = key.y + (key.height - size) / 2;
            canvas.drawBitmap(tabIcon, null, new Rect(left, top, left + size, top + size), paint);
        } else if (code == '\n') {
            int[] labels = {R.string.key_action_go, R.string.key_action_search,
                    R.string.key_action_send, R.string.key_action_next, R.string.key_action_done};
            boolean named = keyboardActionType >= EditorInfo.IME_ACTION_GO
                    && keyboardActionType <= EditorInfo.IME_ACTION_DONE;
            drawLabel(canvas, key, named
                    ? getResources().getString(labels[keyboardActionType - EditorInfo.IME_ACTION_GO])
                    : key.label);
        } else {
            super.drawKeyContent(canvas, key);
        }
    }
}
