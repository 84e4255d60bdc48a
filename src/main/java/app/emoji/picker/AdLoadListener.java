package app.emoji.picker;

import app.play.sdk.services.ads.AdEventListener;

/**
 * Records in the host's adLoaded flag whether the latest ad request succeeded. Other ad events are
 * ignored.
 */
public class AdLoadListener extends AdEventListener {
    public final IconsTabManager host;
    public AdLoadListener(IconsTabManager iconsTabManagerActivity) {
        this.host = iconsTabManagerActivity;
    }

    @Override // AdEventListener
    public void onAdLoaded() {
        this.host.adLoaded = true;
    }

    @Override // AdEventListener
    public void onAdFailedToLoad(int i) {
        // A failure clears the flag, even after an earlier successful load.
        this.host.adLoaded = false;
    }

    @Override // AdEventListener
    public void onAdOpened() {
    }

    @Override // AdEventListener
    public void onAdClosed() {
    }

    @Override // AdEventListener
    public void onAdLeftApplication() {
    }
}
