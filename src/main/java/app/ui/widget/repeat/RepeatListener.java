/*
 * Turns a held touch into repeated clicks: a down clicks at once and schedules repeat on a
 * main-looper handler after initialDelay, repeat reposts itself every interval and clicks the view
 * that went down, and up or cancel removes the pending run.
 */
package app.ui.widget.repeat;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clicks on press, then again every interval after initialDelay, until the
 * finger lifts.
 */
public class RepeatListener implements View.OnTouchListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long initialDelay;
    public final long interval;
    public final View.OnClickListener clickListener;
    public View downView;

    public final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the click, so the chain keeps going until
            // removeCallbacks stops it; with initialDelay 400 and interval 100, clicks fall at 0,
            // 400, 500, 600 ms until the lift.
            handler.postDelayed(this, interval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(long initialDelay, long interval, View.OnClickListener clickListener) {
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first keeps a second down from leaving two repeat chains running.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialDelay);
                downView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                return true;
        }
        return false;
    }
}
