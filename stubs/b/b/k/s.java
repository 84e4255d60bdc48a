/*
 * Stand-in for appcompat's AlertDialog.Builder (obfuscated b.b.k.s): keeps what the caller sets
 * and a() builds the dialog (create()).
 */
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;

public class s {
    public final Context context;
    public final int themeResId;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public s(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public s setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public s setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public s setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /** create() */
    public t a() {
        t dialog = new t(context, themeResId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        return dialog;
    }
}
