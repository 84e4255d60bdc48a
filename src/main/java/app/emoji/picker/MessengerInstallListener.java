/*
 * Handles a dialog button that either opens a store listing or continues a share. Everything the
 * share needs is captured at construction. A click first closes the dialog. Then the installed
 * flag, fixed when the dialog was built, chooses between two paths: opening the store page for a
 * fixed package, or passing the saved intent, package, image name and flags to the icons tab
 * manager's share method.
 */
package app.emoji.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.logging.AppLog;

public class MessengerInstallListener implements DialogInterface.OnClickListener {

    public final IconsTabManager host;
    public final boolean messengerInstalled;
    public final Intent intent;
    public final String packageName;
    public final String imageName;
    public final boolean isIcon;
    public final boolean hasText;

    public MessengerInstallListener(IconsTabManager host, boolean messengerInstalled, Intent intent, String packageName, String imageName, boolean isIcon, boolean hasText) {
        this.host = host;
        this.messengerInstalled = messengerInstalled;
        this.intent = intent;
        this.packageName = packageName;
        this.imageName = imageName;
        this.isIcon = isIcon;
        this.hasText = hasText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        if (! messengerInstalled ) {
            try {
                Uri uri = Uri.parse("market://details?id=com.facebook.orca");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The new-task flag lets the store page start from a context that may not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.keyboard.startActivity(intent);
            } catch (Exception e) {
                AppLog.logError("FacebookMessengerMarketURL", e.toString());
            }
        } else {
            host.startShareActivity(intent, packageName, imageName, isIcon, hasText);
        }
    }
}
