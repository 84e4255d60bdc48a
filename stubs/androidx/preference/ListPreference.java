/*
 * Stand-in for androidx.preference's ListPreference (members obfuscated as the code calls them):
 * android:entries / android:entryValues, the chosen value g(String) or a(String) and its entry i0().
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

    /** setValue */
    public void g(String value) {
        this.value = value;
        d(value);
    }

    /** setValue, as the code calls it with a String (more specific than Preference's setSummary) */
    public void a(String value) {
        g(value);
    }

    /** getEntry(): the entry shown for the current value, or null. */
    public CharSequence i0() {
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (value.equals(entryValues[i].toString())) return entries[i];
        }
        return null;
    }
}
