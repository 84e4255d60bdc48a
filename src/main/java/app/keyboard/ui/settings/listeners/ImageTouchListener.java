package app.keyboard.ui.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;

/** Dims the add-on's image while it is pressed; the touch itself goes on to the view. */
public class ImageTouchListener implements View.OnTouchListener {
    public final ThemeCheckBoxPreference preference;

    public ImageTouchListener(ThemeCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) preference.getIconView().setAlpha(0.5f);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) preference.getIconView().setAlpha(1f);
        return false;
    }
}
