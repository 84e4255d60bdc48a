// Stands in for AndroidX Core's ContextCompat: permission check, colour and drawable lookups.
package b.g.d;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class d_2 {
    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** getColor */
    public static int a(Context context, int colorResId) {
        return context.getColor(colorResId);
    }

    /** getDrawable */
    public static Drawable c(Context context, int drawableResId) {
        return context.getDrawable(drawableResId);
    }
}
