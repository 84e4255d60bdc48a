// Stands in for AndroidX Core's ContextCompat: colour and drawable lookups.
package b.g.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class d_2 {
    /** getColor */
    public static int a(Context context, int colorResId) {
        return context.getColor(colorResId);
    }

    /** getDrawable */
    public static Drawable c(Context context, int drawableResId) {
        return context.getDrawable(drawableResId);
    }
}
