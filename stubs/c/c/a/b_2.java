/* Stand-in for Glide's entry point (obfuscated c.c.a.b): with(context) gives the request manager. */
package c.c.a;

import android.content.Context;

public class b_2 {
    /** Glide.with(context) */
    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }
}
