package app.settings;

import app.keyboard.addons.Addon;

/** Asked to install an add-on that a settings row shows but that is not installed yet. */
public interface AddonInstallListener {
    void onInstallAddon(Addon addon);
}
