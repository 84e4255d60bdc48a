/*
 * Shows an integer preference as a seek bar with its title, an optional summary and icon, and
 * labels for the minimum, maximum and current values. Layout attributes are read once in the
 * constructor. onBindViewHolder then looks up the row's views, loads the persisted value, clamps
 * it to the range and maps it onto the seek bar, whose progress runs from 0 to maxValue -
 * minValue. Each progress change adds minValue back, clamps, persists, notifies the change
 * listener and updates the label. The view fields stay null until the first bind, so the callbacks
 * check currentValueView before using it.
 */
package net.allador.pushingpixels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import app.pixels.res.values.Styleables;

import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.R;

public class SlidePreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the current value of this SlidePreference.
     */
    public int currentValue = 0;

    /**
     * Holds the optional text view widget,  which will hold the SlidePreference's summary.<br>
     * A user supplied summary, will be presented using this text view widget.
     */
    public TextView summaryView = null;
    public ImageView iconView;
    public SeekBar seekBar;
    public TextView currentValueView;
    public TextView maxValueView;
    public TextView minValueView;
    public String title;
    public String summary;
    public Drawable iconDrawable;

    /**
     * Holds the value to be current after creating this SlidePreference.
     */
    public int startValue = 50;
    /**
     * Holds the maximum allowed value of this SlidePreference, inclusive.
     */
    public int maxValue = 100;
    /**
     * Holds the minimum allowed value of this SlidePreference, inclusive.
     */
    public int minValue = 0;

    public boolean flagOption = false;

    public Context context;

    public SlidePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.SlidePreferenceAttributes);
        // An absent attribute sets startValue to 0, replacing the field's initial 50.
        startValue = array.getInteger(R.styleable.SlidePreference_slideStartValue, 0);
        maxValue = array.getInteger(R.styleable.SlidePreference_slideMaxValue, 100);
        minValue = array.getInteger(R.styleable.SlidePreference_slideMinValue, 0);
        flagOption = array.getBoolean(R.styleable.SlidePreference_slideFlag, false);
        iconDrawable = array.getDrawable(R.styleable.SlidePreference_slideIcon);

        // getResourceId returns 0 when the title is literal text rather than a string resource,
        // and in that case getString reads the text directly.
        int stringResource = array.getResourceId(R.styleable.SlidePreference_slideTitle, 0);
        title = stringResource == 0 ? array.getString(R.styleable.SlidePreference_slideTitle) : context.getString(stringResource);

        summary = array.getString(R.styleable.SlidePreference_slideSummary);
        // After recycle the TypedArray must not be read again, so every attribute is read before
        // this line.
        array.recycle();

        // The layout must contain every view id looked up in onBindViewHolder.
        setLayoutResource(R.layout.slide_pref);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row itself stops reacting to clicks, so input goes through the seek bar.
        holder.itemView.setClickable(false);

        this.seekBar = (SeekBar) holder.findViewById(R.id.pref_seekbar);

        // When persistence is on, the stored int replaces any earlier value, with startValue as
        // the fallback when nothing is stored.
        if (shouldPersist()) {
            currentValue = getPersistedInt(startValue);
        }

        currentValueView = (TextView) holder.findViewById(R.id.pref_current_value);
        maxValueView = (TextView) holder.findViewById(R.id.pref_max_value);
        minValueView = (TextView) holder.findViewById(R.id.pref_min_value);
        currentValueView.setText(Integer.toString(currentValue));

        ((TextView) holder.findViewById(R.id.pref_title)).setText(title);
        if (!(summary == null || summary.isEmpty())) {

            summaryView = (TextView) holder.findViewById(R.id.pref_summary);
            summaryView.setText(summary);
            summaryView.setVisibility(TextView.VISIBLE);
            getContext();
            // The summary color depends on VelneNor.isAdFree(): one color when it returns true,
            // the other when it returns false.
            summaryView.setTextColor(Color.parseColor(VelneNor.isAdFree() ? "#006801" : "#9c0000"));
        }

        iconView = (ImageView) holder.findViewById(R.id.slider_icon);
        if (iconDrawable == null) {
            iconView.setVisibility(ImageView.GONE);
        } else {
            iconView.setImageDrawable(iconDrawable);
            iconView.setVisibility(ImageView.VISIBLE);
        }

        maxValueView.setText(Integer.toString(maxValue));
        minValueView.setText(Integer.toString(minValue));

        // With min 10 and max 50, a persisted 70 becomes 50 and a persisted -5 becomes 10.
        if (currentValue > maxValue) {
            currentValue = maxValue;
        }

        if (currentValue < minValue) {
            currentValue = minValue;
        }
        if (currentValueView != null) {
            currentValueView.setText(Integer.toString(currentValue));
        }
        // Seek bar progress starts at 0, so the range is shifted: with min 10, max 50 and current
        // 30, the max is 40 and the progress 20.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(currentValue - minValue);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On API 21 and later, each touch event calls onStopTrackingTouch. Returning false
                // lets the seek bar still process the touch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    onStopTrackingTouch(null);
                return false;
            }
        });
    }

    /**
     * Sets up the initial values of the SlidePreference's member variables
     * based on the restored or default values.
     * @param restoreValue whether the persisted value should be restored.
     * @param defaultValue the default value for this SlidePreference object.
     */
    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Restoring without persistence falls back to minValue, not startValue. When not
        // restoring, defaultValue is cast to Integer, so a null default fails on unboxing.
        this.setDefaultValue(defaultValue);

        currentValue = restoreValue ? (shouldPersist() ? getPersistedInt(startValue) : minValue) : (Integer) defaultValue;

        if (currentValue > maxValue)
            currentValue = maxValue;

        if (currentValue < minValue)
            currentValue = minValue;

        if (currentValueView != null) {
            currentValueView.setText(Integer.toString(currentValue));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // Progress 0 maps to minValue, so with min 10 a progress of 15 gives 25, and the clamps
        // then keep it within minValue to maxValue.
        currentValue = value + minValue;
        if (currentValue > maxValue)
            currentValue = maxValue;
        if (currentValue < minValue)
            currentValue = minValue;
        if (shouldPersist()) {
            persistInt(currentValue);
        }
        // The listener's return value is ignored, and the value has already been stored and
        // persisted before it is called.
        callChangeListener(Integer.valueOf(currentValue));
        if (currentValueView != null) {
            currentValueView.setText(Integer.toString(currentValue));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        // Skipped until onBindViewHolder has bound the value views.
        if (currentValueView != null) {
            notifyChanged();
        }
    }
}
