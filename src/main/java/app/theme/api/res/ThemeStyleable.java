package app.theme.api.res;

import com.menny.android.iconmekeyboard.R;

/** The styled attributes of a keyboard theme (res/values/gesture.xml, AnyKeyboardViewTheme). */
public class ThemeStyleable {
    public static final int[] AnyKeyboardViewTheme = R.styleable.AnyKeyboardViewTheme;
}
