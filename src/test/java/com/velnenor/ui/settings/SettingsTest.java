/*
 * Robolectric tests of MainSettingsActivity's screens: keyboard and language add-ons,
 * language-pack downloads, the setup flow and tutorial, the about pages and fragment back stack,
 * parcelables, DialogController and the custom preference widgets. The helpers share the field a,
 * which start replaces with a new activity built with a setup extra. shown idles the main looper
 * so pending fragment transactions run before reading the fragment in android.R.id.content. bind,
 * text, click, next and depth then read views, listeners, started intents and back-stack size from
 * that activity.
 */
package com.velnenor.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.*;
import android.preference.*;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;
import app.emoji.CheckableAddon;
import app.media.ImageAttachment;
import app.settings.*;
import app.ui.DialogController;
import com.menny.android.iconmekeyboard.*;
import com.velnenor.keyboards.b.PurchaseActivity;
import com.velnenor.ui.BugReportDetails;
import com.velnenor.ui.settings.widget.*;
import com.velnenor.ui.tutorials.KeyboardTutorialPager;
import java.io.*;
import java.util.Locale;
import net.allador.chauffeur.lib.experiences.*;
import net.allador.pushingpixels.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MainSettingsActivity a;

    SettingsFragment start(boolean setup) {
        a = Robolectric.buildActivity(MainSettingsActivity.class, new Intent().putExtra("setup", setup)).setup().get();
        return (SettingsFragment) shown();
    }
    android.app.Fragment shown() {
        // Without idling, a transaction committed but not yet run would leave the previous
        // fragment in the container.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getFragmentManager().findFragmentById(android.R.id.content);
    }
    /**
     * A null convertView makes every call inflate a fresh row, so it reflects the preference's
     * current state.
     */
    View bind(Preference p) { return p.getView(null, new LinearLayout(a)); }
    PreferenceGroup group(String key) { return (PreferenceGroup) ((SettingsFragment) shown()).findPreference(key); }
    CheckableAddon addOn(int i) { return (CheckableAddon) AnyApplication.getAddOnManager(a).getAllAddOns().get(i); }
    View last() { LinearLayout l = (LinearLayout) shown().getView(); return l.getChildAt(l.getChildCount() - 1); }
    String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
    void click(Preference p) { p.getOnPreferenceClickListener().onPreferenceClick(p); }
    /**
     * getNextStartedActivity removes the intent it returns and gives null when nothing was
     * started.
     */
    Intent next() { return shadowOf(a).getNextStartedActivity(); }
    int depth() { return a.getFragmentManager().getBackStackEntryCount(); }

    @Test
    public void keyboardCheckedStaysEnabled() {
        start(false);
        // Clicking the title of the second keyboard add-on checks it. The second start builds a
        // new activity, and the checkbox must still be checked there.
        bind(group("keyboard_addons_group").getPreference(1)).findViewById(R.id.addon_title).performClick();
        assertTrue(addOn(1).isChecked());
        start(false);
        assertTrue(((CheckBox) bind(group("keyboard_addons_group").getPreference(1)).findViewById(R.id.addon_checkbox)).isChecked());
    }

    @Test
    public void systemLanguageEnabledOnceNeverEnglish() {
        // Each string packs a language code and the expected result: "idin" sets "id" and expects
        // "in", "yiji" sets "yi" and expects "ji", and "frfr" expects "fr".
        for (String c : "idin yiji frfr".split(" ")) {
            Locale.setDefault(new Locale.Builder().setLanguage(c.substring(0, 2)).build());
            assertEquals(c.substring(2), new SettingsFragment().systemLanguage);
        }
        Locale.setDefault(Locale.ENGLISH);
        // With an English default and this sign preference off, a setup start leaves the first
        // add-on disabled. With Hebrew it expects autoEnableLanguage false and the second add-on
        // enabled.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("qwerty_english_signs", false).commit();
        start(true);
        assertFalse(addOn(0).enabled);
        Locale.setDefault(new Locale("he"));
        assertFalse(start(true).autoEnableLanguage);
        assertTrue(addOn(1).enabled);
    }

    @Test
    public void languagePackOpensMarketOnlyWhenResolved() {
        start(false);
        Preference p = group("keyboard_packages_download_group").getPreference(0);
        assertEquals("Afrikaans", text(bind(p), R.id.language_text));
        // With nothing resolving the pack's market URL, the click starts no activity. After
        // registering a resolver for ACTION_VIEW on that URL, the click starts a chooser.
        click(p);
        assertNull(next());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "store";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(((LanguagePackInfo) SettingsFragment.languagePacks.get(0)).url)), store);
        click(p);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
    }

    @Test
    public void finishSetupShowsTutorialOnceThenRoot() {
        start(true);
        // The last child of the setup view is the finish control. The first click starts the
        // tutorial and removes the button.
        last().performClick();
        Intent tutorial = next();
        assertEquals(KeyboardTutorialPager.class.getName(), tutorial.getComponent().getClassName());
        assertFalse(last() instanceof Button);
        KeyboardTutorialPager pager = Robolectric.buildActivity(KeyboardTutorialPager.class, tutorial).setup().get();
        while (!pager.isFinishing()) pager.findViewById(R.id.tutorial_next).performClick();
        // After the tutorial has been paged to its end, a new setup start's finish click starts
        // nothing. Navigate-up then finishes the activity.
        start(true);
        last().performClick();
        assertNull(next());
        new NavigateUpClickListener((SettingsFragment) shown()).onClick(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutOpensDeeperScreensFacebookAndRootPops() {
        start(false);
        shadowOf(a).clickMenuItem(R.id.about_menu_item);
        View about = shown().getView();
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        for (String page : new String[] {"https://www.facebook.com/", "fb://page/1"}) {
            about.findViewById(R.id.about_facebook).performClick();
            assertEquals(page, next().getDataString());
            shadowOf(a.getPackageManager()).installPackage(fb);
        }
        Spanned links = (Spanned) ((TextView) about.findViewById(R.id.about_links)).getText();
        // The three clickable spans, in text order, open the details, credits and licenses
        // fragments.
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        Class<?>[] pages = {AboutDetailsFragment.class, CreditsFragment.class, LicensesFragment.class};
        for (int i = 0; i < 3; i++) {
            spans[i].onClick(null);
            assertEquals(pages[i], shown().getClass());
        }
        // Adding a fragment with the sub-root experience gives a back stack of depth 2 with an
        // unnamed second entry. Navigating to root pops back to SettingsFragment at depth 1.
        a.addFragmentToUi(new CreditsFragment(), new SubRootFragmentTransitionExperience());
        shown();
        assertEquals(2, depth());
        assertNull(a.getFragmentManager().getBackStackEntryAt(1).getName());
        a.onNavigateToRootClicked(null);
        assertTrue(shown() instanceof SettingsFragment && depth() == 1);
    }

    <T> T parcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // reading at the end of the written data.
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void parcelsKeepTheirClass() {
        assertEquals(SubRootFragmentTransitionExperience.class, parcel(new SubRootFragmentTransitionExperience(), SubRootFragmentTransitionExperience.CREATOR).getClass());
        // A round trip must keep both the concrete class and fields such as popExitAnimation and
        // crashReportText.
        assertEquals(R.animator.ui_context_fade_out, ((RootFragmentTransitionExperience) parcel(new RootFragmentTransitionExperience(), RootFragmentTransitionExperience.CREATOR)).popExitAnimation);
        assertEquals("b", parcel(new BugReportDetails("a", "b"), BugReportDetails.CREATOR).crashReportText);
    }

    @Test
    public void dialogControllerKeepsOneDialog() {
        start(false);
        // The builder lambda titles each dialog as "which word". Showing a second dialog must
        // dismiss the first, leaving the title "2 y".
        DialogController dialogs = new DialogController(a, (builder, which, word) -> builder.setTitle(which + " " + word));
        dialogs.show(1, "x");
        AlertDialog first = dialogs.dialog;
        dialogs.show(2, "y");
        assertFalse(first.isShowing());
        assertEquals("2 y", shadowOf(dialogs.dialog).getTitle().toString());
    }

    @Test
    public void widgetsInTheScreen() throws Exception {
        PreferenceScreen screen = start(false).getPreferenceScreen();
        // The summary pattern is filled with the value's display name, so "serif" gives "Font:
        // Serif".
        MyFontListPreference font = new MyFontListPreference(a, Robolectric.buildAttributeSet().addAttribute(android.R.attr.summary, "Font: %s").build());
        screen.addPreference(font);
        font.setValue("serif");
        assertEquals("Font: Serif", font.getSummary());
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("font", "monospace").commit();
        // "font" finds "monospace" already stored, so it shows Monospace. "font2" has nothing
        // stored and falls back to the default, serif.
        for (String key : new String[] {"font", "font2"}) {
            MyFontListPreference restored = new MyFontListPreference(a, Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, key).addAttribute(android.R.attr.summary, "Font: %s")
                    .addAttribute(android.R.attr.defaultValue, "serif").build());
            screen.addPreference(restored);
            assertEquals(key.equals("font") ? "Font: Monospace" : "Font: Serif", restored.getSummary());
        }
        font.setFontValue("monospace");
        assertEquals("Font: Monospace", font.getSummary());

        // The slider range is 10 to 60. Progress 80 stores 60, the maximum, and a rebound seek bar
        // shows 50, the stored value minus the minimum 10.
        SlidePreferenceSound slide = new SlidePreferenceSound(a, Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "vol")
                .addAttribute(R.attr.slideSummary, "s").addAttribute(R.attr.slideMinValue, "10").addAttribute(R.attr.slideMaxValue, "60").build());
        screen.addPreference(slide);
        View row = bind(slide);
        assertEquals(0xFF9C0000, ((TextView) row.findViewById(R.id.pref_summary)).getCurrentTextColor());
        slide.onProgressChanged(null, 80, true);
        assertEquals(60, PreferenceManager.getDefaultSharedPreferences(a).getInt("vol", 0));
        assertEquals(50, ((SeekBar) bind(slide).findViewById(R.id.pref_seekbar)).getProgress());
        slide.onProgressChanged(null, 20, true);
        AudioManager audio = (AudioManager) a.getSystemService(AudioManager.class);
        // Progress 20 sets system volume to 20/50 of the stream maximum, truncated: with a maximum
        // of 15 that is 6. Each progress change plays one tone, hence 2.
        assertEquals((int) (20f / 50 * audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)), audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        slide.onSetInitialValue(false, 5);
        // An initial value of 5, below the minimum, yields currentValue 10.
        assertEquals(10, slide.currentValue);

        ThemeCheckBoxPreference theme = new ThemeCheckBoxPreference(a, null);
        // The attachment is titled "Dark" and carries a drawable resource, so the bound row has an
        // image before any JPEG exists.
        theme.setAddon(new ImageAttachment(a, a, R.string.about_title, "Dark", "d", 0, 0, 0, 0, 0, false, "p", false, R.drawable.selector_green_button));
        screen.addPreference(theme);
        row = bind(theme);
        assertEquals("Dark", text(row, R.id.addon_title));
        assertEquals(0xFFCD0C19, ((TextView) row.findViewById(R.id.addon_description)).getCurrentTextColor());
        assertNotNull(((ImageView) row.findViewById(R.id.addon_image)).getDrawable());
        File jpg = new File(a.getCacheDir(), "t.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        // The preference key is the string resource name about_title plus ".jpg". Once it points
        // at the 2×2 JPEG, a rebound row shows a BitmapDrawable.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("about_title.jpg", jpg.getPath()).commit();
        assertTrue(((ImageView) bind(theme).findViewById(R.id.addon_image)).getDrawable() instanceof BitmapDrawable);

        // The premium flag changes the description and summary colours. It is reset afterwards so
        // later tests run as non-premium.
        PurchaseActivity.isPremium = true;
        assertEquals(0xFF2FBD00, ((TextView) bind(theme).findViewById(R.id.addon_description)).getCurrentTextColor());
        assertEquals(0xFF006801, ((TextView) bind(slide).findViewById(R.id.pref_summary)).getCurrentTextColor());
        PurchaseActivity.isPremium = false;
    }
}
