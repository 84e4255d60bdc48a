// Stands in for the Google Mobile Ads AdView. There is no ad service here: a load request fills
// nothing and reports a failed load (no fill) to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answered later on the main thread, as a real load would be. */
    public void loadAd(AdRequest request) {
        final AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(ERROR_CODE_NO_FILL));
        }
    }

    /** Nothing was loaded, so there is nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }
}
