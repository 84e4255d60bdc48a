package com.menny.android.iconmekeyboard;

import android.app.Application;
import android.content.Context;

import app.core.settings.AppSettings;
import app.emoji.AddOnManager;
import app.media.ImageAttachment;

/** The application: holds the app-wide settings and parts. */
public class AnyApplication extends Application {
    private AppSettings settings;

    /** The settings, one per application (a new application, as in each test, reads its own). */
    public static AppSettings getSettings(Context context) {
        AnyApplication application = (AnyApplication) context.getApplicationContext();
        if (application.settings == null) {
            application.settings = new AppSettings(application);
        }
        return application.settings;
    }

    private ImageAttachment attachment;
    private AddOnManager addOnManager;

    /** The keyboard add-ons, one manager per application. */
    public static AddOnManager getAddOnManager(Context context) {
        AnyApplication application = (AnyApplication) context.getApplicationContext();
        if (application.addOnManager == null) application.addOnManager = new AddOnManager(application);
        return application.addOnManager;
    }

    /** The app's parts for the editor: the application itself, holding the current theme. */
    public static AnyApplication getEditorComponent(Context context) {
        return (AnyApplication) context.getApplicationContext();
    }

    /** The current keyboard theme. */
    public ImageAttachment getAttachment() {
        if (attachment == null) {
            attachment = new ImageAttachment(this, this, R.string.dark_theme, getString(R.string.dark_theme),
                    getString(R.string.dark_theme_description), R.style.DarkKeyboardTheme, 0, 0, 0, 0,
                    false, getPackageName(), false, 0);
        }
        return attachment;
    }
}
