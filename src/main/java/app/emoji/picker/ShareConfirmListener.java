package app.emoji.picker;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that closes the dialog first, then shares through the given intent to the package
 * and with the image name it captured when the dialog was built.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {

    public final IconsTabManager host;
    public final Intent intent;
    public final String packageName;
    public final String imageName;
    public final boolean isIcon;
    public final boolean hasText;

    public ShareConfirmListener(IconsTabManager host, Intent intent, String packageName, String imageName, boolean isIcon, boolean hasText) {
        this.host = host;
        this.intent = intent;
        this.packageName = packageName;
        this.imageName = imageName;
        this.isIcon = isIcon;
        this.hasText = hasText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before sharing, so it is gone even if the share fails.
        dialog.cancel();

        host.startShareActivity(intent, packageName, imageName, isIcon, hasText);
    }
}
