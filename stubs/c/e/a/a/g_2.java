/*
 * Stand-in for rx-preferences' preference (obfuscated c.e.a.a.g): one SharedPreferences key whose
 * field e emits the current value when subscribed to (b) and again on each change of the key.
 */
package c.e.a.a;

import android.content.SharedPreferences;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

public class g_2 {
    public final Values e;

    public g_2(SharedPreferences preferences, String key, Object defaultValue) {
        e = new Values(preferences, key, defaultValue);
    }

    public static class Values {
        private final SharedPreferences preferences;
        private final String key;
        private final Object defaultValue;

        Values(SharedPreferences preferences, String key, Object defaultValue) {
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public Object get() {
            if (defaultValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultValue);
            }
            return preferences.getString(key, (String) defaultValue);
        }

        public Disposable b(Consumer<Object> onNext) {
            return b(onNext, null);
        }

        public Disposable b(Consumer<Object> onNext, Consumer<? super Throwable> onError) {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, changedKey) -> {
                if (key.equals(changedKey)) {
                    emit(onNext, onError);
                }
            };
            preferences.registerOnSharedPreferenceChangeListener(listener);
            emit(onNext, onError);
            // The disposable holds the listener, which SharedPreferences only keeps weakly.
            return Disposables.fromAction(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
        }

        private void emit(Consumer<Object> onNext, Consumer<? super Throwable> onError) {
            try {
                onNext.accept(get());
            } catch (Exception error) {
                if (onError == null) {
                    throw new RuntimeException(error);
                }
                try {
                    onError.accept(error);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
