/*
 * Mirrors ad load results into the host IconsTabManager's adLoaded flag; the opened, closed and
 * left-application callbacks do nothing.
 */
package app.emoji.picker;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {
    public final IconsTabManager host;
    public AdLoadListener(IconsTabManager iconsTabManagerActivity) {
        this.host = iconsTabManagerActivity;
    }

    @Override // AdListener
    public void onAdLoaded() {
        this.host.adLoaded = true;
    }

    @Override // AdListener
    public void onAdFailedToLoad(int i) {
        // The error code is ignored: any failure clears the flag, so the flag reflects only the
        // latest request.
        this.host.adLoaded = false;
    }

    @Override // AdListener
    public void onAdOpened() {
    }

    @Override // AdListener
    public void onAdClosed() {
    }

    @Override // AdListener
    public void onAdLeftApplication() {
    }
}
