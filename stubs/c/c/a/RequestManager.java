/* Stand-in for Glide's RequestManager (its obfuscated name is not used by the code). */
package c.c.a;

import android.content.Context;

public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** asDrawable() */
    public l c() {
        return new l(context);
    }

    /** load(@DrawableRes Integer) */
    public l a(Integer resourceId) {
        l request = c();
        request.H = resourceId;
        request.N = true;
        return request;
    }
}
