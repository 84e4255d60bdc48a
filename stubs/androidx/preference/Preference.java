/*
 * Stand-in for androidx.preference's Preference (members obfuscated as the code calls them), built
 * on the framework's android.preference.Preference; a(o0) is the framework's onBindView.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import b.r.o0;
import b.r.q;

public class Preference extends android.preference.Preference {
    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        a(new o0(view));
    }

    /** onBindViewHolder(holder) */
    public void a(o0 holder) {
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a(a, index);
    }

    /** onGetDefaultValue(array, index) */
    public Object a(TypedArray a, int index) {
        return null;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        a(restorePersistedValue, defaultValue);
    }

    /** onSetInitialValue(restore, defaultValue) */
    public void a(boolean restorePersistedValue, Object defaultValue) {
    }

    @Override
    public CharSequence getSummary() {
        return F();
    }

    /** getSummary() */
    public CharSequence F() {
        return super.getSummary();
    }

    /** setLayoutResource */
    public void e(int layoutResId) {
        setLayoutResource(layoutResId);
    }

    /** setKey */
    public void e(String key) {
        setKey(key);
    }

    /** setOnPreferenceClickListener */
    public void a(final q listener) {
        setOnPreferenceClickListener(preference -> listener.a(this));
    }

    /** setSummary */
    public void a(CharSequence summary) {
        setSummary(summary);
    }

    /** callChangeListener */
    public boolean a(Object newValue) {
        return callChangeListener(newValue);
    }

    /** setDefaultValue */
    public void b(Object defaultValue) {
        setDefaultValue(defaultValue);
    }

    /** getPersistedBoolean */
    public boolean b(boolean defaultReturnValue) {
        return getPersistedBoolean(defaultReturnValue);
    }

    /** getPersistedInt */
    public int b(int defaultReturnValue) {
        return getPersistedInt(defaultReturnValue);
    }

    /** persistInt */
    public boolean c(int value) {
        return persistInt(value);
    }

    /** getPersistedString */
    public String c(String defaultReturnValue) {
        return getPersistedString(defaultReturnValue);
    }

    /** persistString */
    public boolean d(String value) {
        return persistString(value);
    }

    /** setPersistent */
    public void g(boolean persistent) {
        setPersistent(persistent);
    }

    /** getContext() */
    public Context s() {
        return getContext();
    }

    /** shouldPersist() */
    public boolean Z() {
        return shouldPersist();
    }

    /** notifyChanged() */
    public void P() {
        notifyChanged();
    }
}
