/*
 * Stand-in for androidx.preference's ListPreference: android:entries / android:entryValues, the
 * chosen value (setValue) and its entry (getEntry).
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries, android.R.attr.entryValues});
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    public void setValue(String value) {
        this.value = value;
        persistString(value);
    }

    /** The entry shown for the current value, or null. */
    public CharSequence getEntry() {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (value.equals(entryValues[i].toString())) return entries[i];
        }
        return null;
    }
}
