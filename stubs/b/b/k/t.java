/* Stand-in for appcompat's AlertDialog (obfuscated b.b.k.t), on the framework's AlertDialog. */
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;

public class t extends AlertDialog {
    public t(Context context, int themeResId) {
        super(context, themeResId);
    }
}
