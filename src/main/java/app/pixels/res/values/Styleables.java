package app.pixels.res.values;

import com.menny.android.iconmekeyboard.R;

/**
 * Attribute sets read by custom views. SlidePreferenceAttributes: 0 title, 1 summary, 2 start
 * value, 3 icon, 4 flag, 5 max, 6 min.
 */
public class Styleables {
    public static int[] SlidePreferenceAttributes = R.styleable.SlidePreference;
}
