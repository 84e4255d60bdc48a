/*
 * Stand-in for rx-preferences' Preference: one SharedPreferences key whose asObservable() emits the
 * current value when subscribed to and again on each change of the key.
 */
package com.f2prateek.rx.preferences2;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public class Preference<T> {
    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;

    public Preference(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (defaultValue instanceof Boolean) {
            return (T) (Boolean) preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) preferences.getInt(key, (Integer) defaultValue);
        }
        return (T) preferences.getString(key, (String) defaultValue);
    }

    public Observable<T> asObservable() {
        return Observable.<String>create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener =
                    (prefs, changedKey) -> {
                        if (key.equals(changedKey)) emitter.onNext(changedKey);
                    };
            // The subscription holds the listener, which SharedPreferences only keeps weakly.
            emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }).startWith(key).map(changedKey -> get());
    }
}
