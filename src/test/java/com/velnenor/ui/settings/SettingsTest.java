package com.velnenor.ui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import app.emoji.CheckableAddon;
import app.settings.*;
import app.ui.DialogController;
import b.b.k.t;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.menny.android.iconmekeyboard.R;
import com.velnenor.ui.SendBugReportUiActivity$BugReportDetails;
import com.velnenor.ui.settings.widget.LanguageDownloadPreference;
import com.velnenor.ui.tutorials.KeyboardTutorialPager;
import net.allador.chauffeur.lib.experiences.RootFragmentTransitionExperience;
import net.allador.chauffeur.lib.experiences.SubRootFragmentTransitionExperience;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import support.util.ScreenUtils;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static MainSettingsActivity start(boolean setup) {
        return Robolectric.buildActivity(MainSettingsActivity.class,
                new Intent().putExtra(MainSettingsActivity.EXTRA_SETUP, setup)).setup().get();
    }

    static Fragment shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static PreferenceCategory group(Activity activity, String key) {
        return (PreferenceCategory) ((SettingsFragment) shown(activity)).findPreference(key);
    }

    static View bind(android.preference.Preference pref, Activity activity) {
        return pref.getView(null, new LinearLayout(activity));
    }

    @Test
    public void keyboardsListEnablesAnAddOnAndKeepsItEnabled() {
        MainSettingsActivity activity = start(false);
        assertEquals("Keyboard settings", activity.getTitle().toString());
        PreferenceCategory keyboards = group(activity, "keyboard_addons_group");
        assertEquals(2, keyboards.getPreferenceCount());
        View row = bind(keyboards.getPreference(1), activity);
        assertEquals("Hebrew (עברית)", ((TextView) row.findViewById(R.id.addon_title)).getText().toString());
        CheckBox box = row.findViewById(R.id.addon_checkbox);
        assertFalse(box.isChecked());
        row.findViewById(R.id.addon_title).performClick();
        assertTrue(box.isChecked());
        assertTrue(((CheckableAddon) AnyApplication.getAddOnManager(activity).getAllAddOns().get(1)).isChecked());

        MainSettingsActivity again = start(false);
        View rebuilt = bind(group(again, "keyboard_addons_group").getPreference(1), again);
        assertTrue(((CheckBox) rebuilt.findViewById(R.id.addon_checkbox)).isChecked());
    }

    @Test
    public void setupEnablesTheSystemLanguageKeyboardOnce() {
        Locale.setDefault(new Locale("he"));
        MainSettingsActivity activity = start(true);
        SettingsFragment fragment = (SettingsFragment) shown(activity);
        assertEquals("iw", fragment.systemLanguage);
        assertFalse(fragment.autoEnableLanguage);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("qwerty_hebrew", false));
        assertTrue(((CheckableAddon) AnyApplication.getAddOnManager(activity).getAllAddOns().get(1)).enabled);
    }

    @Test
    public void systemLanguageCodesAreMappedToTheOldOnes() {
        String[][] cases = {{"he", "iw"}, {"id", "in"}, {"yi", "ji"}, {"fr", "fr"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale.Builder().setLanguage(c[0]).build());
            assertEquals(c[1], new SettingsFragment().systemLanguage);
        }
    }

    @Test
    public void englishSystemLanguageNeverAutoEnables() {
        Locale.setDefault(Locale.ENGLISH);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("qwerty_english_signs", false).commit();
        MainSettingsActivity activity = start(true);
        shown(activity);
        assertFalse(((CheckableAddon) AnyApplication.getAddOnManager(activity).getAllAddOns().get(0)).enabled);
    }

    @Test
    public void languagePacksListAndOpenTheirMarketLink() {
        MainSettingsActivity activity = start(false);
        PreferenceCategory packs = group(activity, "keyboard_packages_download_group");
        assertEquals(SettingsFragment.languagePacks.size(), packs.getPreferenceCount());
        LanguageDownloadPreference afrikaans = (LanguageDownloadPreference) packs.getPreference(0);
        assertEquals("Afrikaans", ((TextView) bind(afrikaans, activity).findViewById(R.id.language_text)).getText().toString());

        assertFalse(afrikaans.getOnPreferenceClickListener().onPreferenceClick(afrikaans));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(((LanguagePackInfo) SettingsFragment.languagePacks.get(0)).url));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        assertTrue(afrikaans.getOnPreferenceClickListener().onPreferenceClick(afrikaans));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(market.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    static Button finishButton(Activity activity) {
        LinearLayout root = (LinearLayout) shown(activity).getView();
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof Button ? (Button) last : null;
    }

    @Test
    public void finishSetupOpensTheTutorialOnceAndGoesToRoot() {
        MainSettingsActivity activity = start(true);
        Button finish = finishButton(activity);
        assertEquals("Finish setup", finish.getText().toString());
        finish.performClick();
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardTutorialPager.class.getName(), tutorial.getComponent().getClassName());
        assertNull(finishButton(activity));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        KeyboardTutorialPager pager = Robolectric.buildActivity(KeyboardTutorialPager.class, tutorial).setup().get();
        Button next = pager.findViewById(R.id.tutorial_next);
        while (!pager.isFinishing()) next.performClick();
        assertTrue(KeyboardTutorialPager.isTutorialCompleted(activity));

        MainSettingsActivity second = start(true);
        finishButton(second).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNull(finishButton(second));
    }

    @Test
    public void withoutSetupNavigateUpGoesBack() {
        MainSettingsActivity activity = start(false);
        assertNull(finishButton(activity));
        new NavigateUpClickListener((SettingsFragment) shown(activity)).onClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutLinksOpenDeeperScreensAndFacebookPage() {
        MainSettingsActivity activity = start(false);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about_menu_item));
        View about = shown(activity).getView();
        about.findViewById(R.id.about_facebook).performClick();
        assertEquals("https://www.facebook.com/IconMeKeyboard", shadowOf(activity).getNextStartedActivity().getDataString());
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        about.findViewById(R.id.about_facebook).performClick();
        assertEquals("fb://page/1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag(ScreenUtils.TAG).stream().anyMatch(log -> log.msg.contains("FacebookClick")));

        Spanned links = (Spanned) ((TextView) about.findViewById(R.id.about_links)).getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        Class<?>[] pages = {AboutDetailsFragment.class, CreditsFragment.class, LicensesFragment.class};
        for (int i = 0; i < 3; i++) {
            spans[i].onClick(null);
            assertEquals(pages[i], shown(activity).getClass());
            assertEquals(3 + i, activity.getFragmentManager().getBackStackEntryCount());
            if (i == 0) assertEquals("IconMe Keyboard\nVersion 1.0", ((TextView) shown(activity).getView().findViewById(R.id.about_page_text)).getText().toString());
        }
        activity.onBackPressed();
        assertEquals(CreditsFragment.class, shown(activity).getClass());
        activity.onNavigateToRootClicked(null);
        assertEquals(SettingsFragment.class, shown(activity).getClass());
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void subRootExperienceKeepsRootAndAddsAbove() {
        MainSettingsActivity activity = start(false);
        shadowOf(activity).clickMenuItem(R.id.about_menu_item);
        shown(activity);
        activity.a(new CreditsFragment(), new SubRootFragmentTransitionExperience());
        assertEquals(CreditsFragment.class, shown(activity).getClass());
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        assertNull(activity.getFragmentManager().getBackStackEntryAt(1).getName());
    }

    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    @Test
    public void experiencesAndBugReportSurviveParcels() {
        SubRootFragmentTransitionExperience sub = roundTrip(new SubRootFragmentTransitionExperience(), SubRootFragmentTransitionExperience.CREATOR);
        assertEquals(SubRootFragmentTransitionExperience.class, sub.getClass());
        assertEquals(R.animator.ui_context_fade_out, sub.popExitAnimation);
        RootFragmentTransitionExperience root = roundTrip(new RootFragmentTransitionExperience(), RootFragmentTransitionExperience.CREATOR);
        assertEquals(RootFragmentTransitionExperience.class, root.getClass());
        assertEquals(R.animator.ui_context_root_add_in, root.enterAnimation);
        SendBugReportUiActivity$BugReportDetails details = roundTrip(new SendBugReportUiActivity$BugReportDetails("crash", "trace"), SendBugReportUiActivity$BugReportDetails.CREATOR);
        assertEquals("trace", details.crashReportText);
    }

    @Test
    public void dialogControllerKeepsOneDialogOpen() {
        MainSettingsActivity activity = start(false);
        DialogController controller = new DialogController(activity, (builder, which, word) -> builder.setTitle("dialog " + which + " " + word));
        controller.show(1, "a");
        t first = controller.dialog;
        controller.show(2, "b");
        assertFalse(first.isShowing());
        assertTrue(controller.dialog.isShowing());
        assertEquals("dialog 2 b", shadowOf(controller.dialog).getTitle().toString());
        assertEquals("GeneralDialogController", controller.dialog.getWindow().getDecorView().getTag(R.id.progress_message));
    }
}
