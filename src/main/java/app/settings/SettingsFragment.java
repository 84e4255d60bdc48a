/*
 * Settings screen that lists installed keyboard add-ons as checkbox preferences and a fixed set of
 * downloadable language packs as link preferences, rebuilding both lists from scratch when the
 * view is created and on each resume. The constructor records the device language, turning three
 * codes into an older form. When autoEnableLanguage is set, the next rebuild enables and stores
 * every add-on whose language matches that code, except English, and then clears the flag. When
 * showSetupButton is set before the view is created, a finish button is appended below the list
 * and wired to NavigateUpClickListener; each language pack click goes to
 * LanguageLinkClickListener.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.velnenor.ui.settings.widget.AddOnCheckBoxPreference;
import com.velnenor.ui.settings.widget.LanguageDownloadPreference;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.menny.android.iconmekeyboard.R;

import app.emoji.AddOnManager;
import app.emoji.CheckableAddon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Assigned in onCreatePreferences and handed to each checkbox preference; also told about
     * add-ons enabled automatically.
     */
    public AddOnManager addOnManager;
    /**
     * Read when the view is created, to add the finish button, and by NavigateUpClickListener on
     * click, which then expects a MainSettingsActivity host.
     */
    public boolean showSetupButton = false;
    /**
     * One-shot request: honored by the next refreshPreferences call only, which resets it to false
     * after the add-on loop.
     */
    public boolean autoEnableLanguage = false;
    /**
     * Lower-case language code of the default locale at construction time; it is not updated if
     * the locale changes later.
     */
    public String systemLanguage;
    /**
     * Static and shared by every instance; one download preference is created per entry, in list
     * order, and the raw type means each entry is cast back to LanguagePackInfo when read.
     */
    public static volatile ArrayList languagePacks = new ArrayList<LanguagePackInfo>(Arrays.asList(
            new LanguagePackInfo("Afrikaans", "af", "market://details?id=com.appstech.languagepack.afrikaans"),
            new LanguagePackInfo("(العربية) Arabic", "ar", "market://details?id=com.velnenor.languagepack.arabic"),
            new LanguagePackInfo("Armenian (հայերեն)", "hy", "market://details?id=com.appstech.languagepack.armenian"),
            new LanguagePackInfo("Belarusian (Беларуская)", "be", "market://details?id=com.velnenor.languagepack.belarusian"),
            new LanguagePackInfo("Bengali (বাঙালি)", "bn", "market://details?id=com.appstech.languagepack.bengali"),
            new LanguagePackInfo("Bulgarian (български)", "bg", "market://details?id=com.velnenor.languagepack.bulgarian"),
            new LanguagePackInfo("Catalan (Català)", "ca", "market://details?id=com.velnenor.languagepack.catalan"),
            new LanguagePackInfo("Czech (čeština)", "cs", "market://details?id=org.herrlado.ask.languagepack.czech"),
            new LanguagePackInfo("Danish (Dansk)", "da", "market://details?id=com.velnenor.languagepack.danish"),
            new LanguagePackInfo("Deutsch (German)", "de", "market://details?id=com.velnenor.languagepack.german"),
            new LanguagePackInfo("Dutch (Nederlands)", "nl", "market://details?id=com.velnenor.languagepack.dutch"),
            new LanguagePackInfo("Greek (ελληνικά)","el", "market://details?id=com.appstech.languagepack.greek"),
            new LanguagePackInfo("Español (Spanish)", "es", "market://details?id=com.appstech.languagepack.spanish"),
            new LanguagePackInfo("Euskara (Basque)","eu", "market://details?id=com.velnenor.languagepack.basque"),
            new LanguagePackInfo("Esperanto","eo", "market://details?id=com.velnenor.languagepack.esperanto"),
            new LanguagePackInfo("(فارسی) Persian","fa", "market://details?id=com.velnenor.languagepack.persian"),
            new LanguagePackInfo("Français (French)", "fr", "market://details?id=com.velnenor.languagepack.french"),
            new LanguagePackInfo("Fula","ff", "market://details?id=com.velnenor.languagepack.fulah"),
            new LanguagePackInfo("Hrvatski (Croatian)", "hr", "market://details?id=com.appstech.languagepack.croatian"),
            new LanguagePackInfo("Hindi (हिन्दी)", "hi", "market://details?id=com.appstech.languagepack.hindi"),
            new LanguagePackInfo("Indonesian (bahasa Indonesia)", "id", "market://details?id=com.appstech.languagepack.indonesian"),
            new LanguagePackInfo("Italiano", "it", "market://details?id=com.appstech.languagepack.italian"),
            new LanguagePackInfo("icelandic (íslensku)","is", "market://details?id=com.velnenor.languagepack.icelandic"),
            new LanguagePackInfo("Kannada (ಕನ್ನಡ)", "kn", "market://details?id=com.velnenor.sriandroid.kannada"),
            new LanguagePackInfo("Georgian (ქართული)", "ka", "market://details?id=com.velnenor.languagepack.georgian_full"),
            new LanguagePackInfo("Lao (ລາວ/ພາສາລາວ)", "lo", "market://details?id=com.velnenor.languagepack.lao"),
            new LanguagePackInfo("Latviešu (latvian)", "lv", "market://details?id=com.appstech.languagepack.latvian"),
            new LanguagePackInfo("Lietuvių (Lithuanian)", "lt", "market://details?id=org.herrlado.ask.languagepack.lithuanian"),
            new LanguagePackInfo("Luxembourgish (lëtzebuergesch)", "lb", "market://details?id=lu.spellchecker.ask.languagepack"),
            new LanguagePackInfo("Macedonian (Македонски)", "mk", "market://details?id=com.velnenor.languagepack.macedonian"),
            new LanguagePackInfo("Magyar (Hungarian)", "hu", "market://details?id=com.velnenor.languagepack.hungarian"),
            new LanguagePackInfo("Malayalam (മലയാളം)", "ml", "market://details?id=com.velnenor.sriandroid.malayalam"),
            new LanguagePackInfo("Mongolian (монгол)", "mn", "market://details?id=com.velnenor.languagepack.mongolian.qwerty"),
            new LanguagePackInfo("Myanmar (Burmese)", "my", "market://details?id=com.velnenor.languagepack.myanmar"),
            new LanguagePackInfo("Nynorsk (Norwegian)","nn", "market://details?id=com.appstech.languagepack.norwegian"),
            new LanguagePackInfo("Pali (पालि)", "pi", "market://details?id=com.velnenor.languagepack.pali"),
            new LanguagePackInfo("Polski (Polish)", "pl", "market://details?id=com.appstech.languagepack.polish"),
            new LanguagePackInfo("Português 2","pt", "market://details?id=com.velnenor.languagepack.portuguese"),
            new LanguagePackInfo("Romanian (Română)", "ro", "market://details?id=com.appstech.languagepack.romanian"),
            new LanguagePackInfo("Russian (P\u0443\u0441\u0441\u043a\u0438\u0439)", "ru", "market://details?id=com.appstech.languagepack.russian"),
            new LanguagePackInfo("Саха тыла (sakha)", "sah", "market://details?id=com.kyraha.velnenor.sakha"),
            new LanguagePackInfo("(سنڌي) Sindhi","sd", "market://details?id=com.velnenor.languagepack.sindhi"),
            new LanguagePackInfo("Slovenčina (Slovak)", "sk", "market://details?id=com.appstech.languagepack.slovak"),
            new LanguagePackInfo("Slovenščina (Slovenian)","sl", "market://details?id=com.velnenor.languagepack.slovene"),
            new LanguagePackInfo("Suomi (Finnish)","fi", "market://details?id=com.appstech.languagepack.finnish"),
            new LanguagePackInfo("Svenska (Swedish)","sv", "market://details?id=com.velnenor.languagepack.swedish"),
            new LanguagePackInfo("Tamil (தமிழ்)", "ta", "market://details?id=com.velnenor.languagepack.tamil"),
            new LanguagePackInfo("Tatar (Tatarça)", "tt", "market://details?id=com.velnenor.languagepack.tatar"),
            new LanguagePackInfo("Telugu (తెలుగు)", "te", "market://details?id=com.velnenor.languagepack.sriandroid.telugu"),
            new LanguagePackInfo("Thai (ไทย)", "th", "market://details?id=com.velnenor.languagepack.thai"),
            new LanguagePackInfo("Turkish (Türkçe)", "tr", "market://details?id=com.appstech.languagepack.turkish"),
            new LanguagePackInfo("Ukrainian (Українська)", "uk", "market://details?id=com.velnenor.languagepack.ukrainian"),
            new LanguagePackInfo("(اردو) Urdu","ur", "market://details?id=lksd.asklpu")
    ));

    /**
     * Rebuilding here reflects the add-on manager's current list each time the screen returns to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPreferences();
    }

    /**
     * Runs before the fragment is attached, so only the default locale is available here.
     */
    public SettingsFragment() {
        Locale locale  = Locale.getDefault();
        systemLanguage = locale.getLanguage();
        locale.getDisplayLanguage();

        // Maps three codes to their older forms, e.g. he becomes iw, so comparisons with add-on
        // languages use that form; any other code is kept as returned.
        if (systemLanguage != null) {
            if (systemLanguage.equals("he")) systemLanguage = "iw";
            else if (systemLanguage.equals("id")) systemLanguage = "in";
            else if (systemLanguage.equals("yi")) systemLanguage = "ji";
            else {
                return;
            }
        }
    }

    public void refreshPreferences() {
        // Runs from both onResume() and view creation, so both groups are rebuilt on every call.
        // addOnManager is assigned in onCreatePreferences, which must run first.
        final PreferenceCategory keyboardsGroup = (PreferenceCategory) findPreference("keyboard_addons_group");

        // The activity is used directly, so this must run while the fragment is attached.
        Activity activity = getActivity();

        activity.setTitle(getString(R.string.aa_settings_group_orenchange));
        // The list is fetched from the application-wide manager on every call, so removed add-ons
        // drop out and new ones appear.
        final List khAPIs = AnyApplication.getAddOnManager(getContext()).getAllAddOns();

        // Clearing first keeps repeated refreshes from stacking duplicate entries.
        keyboardsGroup.removeAll();

        for (Object khAPI : khAPIs) {
            // Each entry must be a CheckableAddon or the cast throws.
            CheckableAddon addon = (CheckableAddon) khAPI;

            if (autoEnableLanguage) {
                String language = addon.language;
                // Example: with systemLanguage iw, an add-on whose language is iw gets enabled;
                // with systemLanguage en nothing is enabled automatically, not even English
                // add-ons.
                if (systemLanguage != null && language != null
                        && language.equals(systemLanguage)
                        && !systemLanguage.equals("en")) {
                    // The flag is set on the object, stored under the add-on id string and passed
                    // to the manager, so the checkbox built below, the stored preferences and the
                    // manager agree.
                    addon.enabled = true;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
                    editor.putBoolean(addon.id.toString(), true);
                    // commit writes synchronously, so the value is stored before the manager call
                    // that follows.
                    editor.commit();
                    addOnManager.setAddOnEnabled(addon.id, true);
                }
            }

            // Preferences are recreated rather than reused, so none keeps state between refreshes.
            AddOnCheckBoxPreference pref = new AddOnCheckBoxPreference(addOnManager, activity, null, R.style.Theme_AppCompat_Light);
            pref.setAddOn(addon);
            keyboardsGroup.addPreference(pref);
        }
        // Reset after the loop so the auto-enable pass happens once and a later refresh does not
        // enable matching add-ons again.
        autoEnableLanguage = false;

        // Looked up by key in the inflated hierarchy; a missing category would fail at removeAll.
        final PreferenceCategory addonsGroup = (PreferenceCategory) findPreference("keyboard_packages_download_group");
        Context context = getActivity();

        addonsGroup.removeAll();

        // Reads the shared static list, so a change to it shows here on the next refresh.
        for (Object languagePack : languagePacks) {
            LanguagePackInfo pinfo = (LanguagePackInfo) languagePack;

            LanguageDownloadPreference pref = new LanguageDownloadPreference(context, null, R.style.Theme_AppCompat_Light);
            pref.setLanguageName(pinfo.title);
            // Each listener holds this fragment and its own entry, so a click opens that entry's
            // URL.
            pref.setOnPreferenceClickListener(new LanguageLinkClickListener(this, pinfo));
            addonsGroup.addPreference(pref);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The inflated XML must contain the keyboard_addons_group and
        // keyboard_packages_download_group categories, which each refresh finds by key.
        setPreferencesFromResource(R.xml.prefs_keyboards, rootKey);
        addOnManager = AnyApplication.getAddOnManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the base class's root view to be a LinearLayout, so the button can be
        // appended to it.
        LinearLayout rootView = (LinearLayout)super.onCreateView(inflater, container, savedInstanceState);

        if (showSetupButton) {
            // Appended as the last child of the root layout, after the list.
            Button finishedButton = new Button(getActivity().getApplicationContext());

            finishedButton.setBackgroundResource(R.drawable.selector_green_button);
            finishedButton.setTextColor(Color.WHITE);
            finishedButton.setText(getResources().getString(R.string.aa_setup_finish_setup));
            rootView.addView(finishedButton);
            finishedButton.setOnClickListener(new NavigateUpClickListener(this));
        }
        refreshPreferences();
        return rootView;
    }
}
