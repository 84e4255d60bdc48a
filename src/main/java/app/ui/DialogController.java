package app.ui;

import android.app.Dialog;
import android.content.Context;

import b.b.k.s;
import b.b.k.t;

import com.menny.android.iconmekeyboard.R;

/**
 * Keeps at most one dialog open at a time.
 */
public class DialogController {
    public t dialog;
    public final Context context;
    public final DialogActionListener listener;
 
    public void show(int which, Object key_word) {
        // The previous dialog is dismissed first so a second show never stacks dialogs.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }

        //choosing the correct theme
        s builder;
        builder = new s(context, R.style.Theme_AppCompat_Dialog_Alert);

        // The listener must fill in the builder before it is turned into the dialog below.
        listener.onDialogAction(builder, which, key_word);

        dialog = builder.a();
        dialog.getWindow().getDecorView().setTag(R.id.progress_message, "GeneralDialogController");
        dialog.show();
    }

    public DialogController(Context context, DialogActionListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
