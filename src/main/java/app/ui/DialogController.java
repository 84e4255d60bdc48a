/*
 * Shows one alert dialog at a time: each show call dismisses the previous dialog, lets the
 * listener configure a new themed builder, then creates, tags and shows the result.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.menny.android.iconmekeyboard.R;

public class DialogController {
    public AlertDialog dialog;
    public final Context context;
    public final DialogActionListener listener;
 
    public void show(int which, Object key_word) {
        // Dismissing first keeps earlier dialogs from stacking when show is called repeatedly.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }

        //choosing the correct theme
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert);

        // The listener must set everything on the builder here, since the dialog is created right
        // after this returns.
        listener.onDialogAction(builder, which, key_word);

        dialog = builder.create();
        dialog.getWindow().getDecorView().setTag(R.id.progress_message, "GeneralDialogController");
        dialog.show();
    }

    public DialogController(Context context, DialogActionListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
