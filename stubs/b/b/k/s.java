/*
 * Stand-in for appcompat's AlertDialog.Builder (obfuscated b.b.k.s): keeps what the caller sets
 * and a() builds the dialog (create()).
 */
package b.b.k;

import android.content.Context;

public class s {
    public final Context context;
    public final int themeResId;
    public CharSequence title;

    public s(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public s setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** create() */
    public t a() {
        t dialog = new t(context, themeResId);
        dialog.setTitle(title);
        return dialog;
    }
}
