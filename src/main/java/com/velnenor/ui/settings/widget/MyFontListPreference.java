/*
 * Font picker whose choices come from two preloaded resource arrays, with values and display names
 * paired by position. The chosen value is held in currentValue. It is filled from storage or the
 * default on first attach, or by setFontValue, which also persists it. refreshSummary then pushes
 * it through setValue, which updates the list and forces a redraw so the formatted summary names
 * the chosen font.
 */
package com.velnenor.ui.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.menny.android.iconmekeyboard.R;

import java.util.Arrays;
import java.util.List;

public class MyFontListPreference extends ListPreference {

    public String currentValue;
    public List fontValues;
    public List fontNames;

    public MyFontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontValues = Arrays.asList(context.getResources().getStringArray(R.array.preloaded_fonts_values));
        fontNames = Arrays.asList(context.getResources().getStringArray(R.array.preloaded_fonts_names));
        // The preloaded lists are the entries, so the summary shows a font's name, not its value.
        entryValues = (CharSequence[]) fontValues.toArray(new CharSequence[0]);
        entries = (CharSequence[]) fontNames.toArray(new CharSequence[0]);
    }

    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        // A non-empty summary is used as a format pattern: a summary "Font: %s" with the entry
        // "Serif" reads "Font: Serif"; an empty or null summary is returned unchanged.
        if (TextUtils.isEmpty(summary))
            return summary;
        else
            return String.format(summary.toString(), getEntry());
    }

    @Override
    public Object onGetDefaultValue(final TypedArray a, final int index) {
        // The XML default is read as a plain string, which onSetInitialValue later casts back to
        // String.
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
        currentValue = restorePersistedValue ? getPersistedString(null) : (String) defaultValue;
        refreshSummary();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // notifyChanged makes the row rebind so the summary reflects the new entry.
        notifyChanged();
    }

    public void setFontValue(final String value) {
        currentValue = value;
        persistString(value);
        refreshSummary();
    }

    public void refreshSummary() {
        // While no value is known, for example with nothing stored and no default, the list keeps
        // its own state.
        if (currentValue != null)
            setValue(currentValue);
    }
}
