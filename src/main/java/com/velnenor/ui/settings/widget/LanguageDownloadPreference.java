/*
 * Shows a language name in its own row layout; setLanguageName must be called before the row is
 * bound, because binding is the only place the stored name is copied into the view.
 */
package com.velnenor.ui.settings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.menny.android.iconmekeyboard.R;

public class LanguageDownloadPreference extends Preference {
    public TextView languageText;
    public String languageName;

    public LanguageDownloadPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.language_download_pref);
    }

    public LanguageDownloadPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.language_download_pref);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        languageText = (TextView) holder.findViewById(R.id.language_text);
        // Rebinding re-applies the field each time, so a name set after binding appears only on
        // the next bind; a null name shows empty text.
        languageText.setText(languageName);
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
