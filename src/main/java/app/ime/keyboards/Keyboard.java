package app.ime.keyboards;

import android.content.Context;

import app.addons.ThemeAddonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A keyboard read from a layout XML (parsed by the framework's keyboard parser, its keys copied
 * into KeyboardKeys), with the add-on it came from and its language.
 */
public class Keyboard {
    public static final int KEYCODE_SHIFT = -1;
    public static final int KEYCODE_DELETE = -5;
    public static final int KEYCODE_QUICK_TEXT = -10;
    public static final int KEYCODE_TAB = -20;

    public final Context keyboardContext;
    public final ThemeAddonData addon;
    public final List<Key> keys = new ArrayList<>();
    public final Locale locale;
    public final int minWidth;
    public final int height;
    /** True while a keyboard view shows this keyboard. */
    public boolean active;
    /** Follows the enabled state of the view showing it. */
    public boolean enabled = true;

    public Keyboard(Context context, int layoutResId, ThemeAddonData addon, Locale locale) {
        keyboardContext = context;
        this.addon = addon;
        this.locale = locale;
        android.inputmethodservice.Keyboard layout =
                new android.inputmethodservice.Keyboard(context, layoutResId);
        for (android.inputmethodservice.Keyboard.Key key : layout.getKeys()) {
            CharSequence popup = key.popupCharacters;
            keys.add(new KeyboardKey(key.codes, key.label, key.x, key.y, key.width, key.height,
                    key.sticky, key.repeatable,
                    popup != null && popup.length() > 0 ? popup.charAt(0) : 0));
        }
        minWidth = layout.getMinWidth();
        height = layout.getHeight();
    }

    /** The index of the key at the point, or -1 when the point is on no key. */
    public int getKeyIndex(int x, int y) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).isInside(x, y)) return i;
        }
        return -1;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getHeight() {
        return height;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
