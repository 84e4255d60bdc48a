package app.emoji.picker;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that closes the dialog first, then shares the text and subject it captured when
 * the dialog was built, through the given intent.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {

    public final IconsTabManager host;
    public final Intent intent;
    public final String text;
    public final String subject;
    public final boolean flagOne;
    public final boolean flagTwo;

    public ShareConfirmListener(IconsTabManager host, Intent intent, String text, String subject, boolean flagOne, boolean flagTwo) {
        this.host = host;
        this.intent = intent;
        this.text = text;
        this.subject = subject;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before sharing, so it is gone even if the share fails.
        dialog.cancel();

        host.startShareActivity(intent, text, subject, flagOne, flagTwo);
    }
}
