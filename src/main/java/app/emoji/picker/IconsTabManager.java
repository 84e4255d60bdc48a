/*
 * Runs the keyboard's picture tabs for suggested icons, the device gallery, web search and emoji,
 * and turns a tapped item into an image to share or edit. Construction inflates the tab container
 * and loads the term, phase and category maps from a raw resource. It also sets up cache folders
 * and, unless the user is ad-free, requests an ad. showTab swaps the keyboard's input view for the
 * tab container and picks up the field's selected or whole text, while showSuggestions maps typed
 * phases to icon names and keeps a most-recent-first list. A tap goes through onTabItemClicked to
 * a bitmap and showShareDialog, and a share is built with createShareIntent and attachShareFile,
 * then handed to shareWithFacebookWarning, which ends in startShareActivity or a one-time warning
 * dialog. The cache folders are static, so every instance and ScreenshotSaveListener write to the
 * same places.
 */
package app.emoji.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.crash.report.ErrorReporter;
import app.emoji.picker.imageeditor.GalleryThumbView;
import app.imageeditor.ImageEditorView;
import app.imageeditor.SelectedTextView;
import app.logging.AppLog;

import support.util.ScreenUtils;

import com.velnenor.VelneNor;
import com.velnenor.keyboards.b.BrowserWebView;
import com.velnenor.keyboards.b.PermissionActivity;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.menny.android.iconmekeyboard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconsTabManager implements TabActionHandler {

    public Context context;
    public VelneNor keyboard;
    public PanelMarker tabAdapter;
    public View contentView;
    public GridView galleryGridView;
    public LinearLayout tabContainer;
    public GridView iconsGridView;
    public TextView emptyHintView;
    public ImageEditorView imageEditor;
    /**
     * Saved action type that restoreKeyboardInTab puts back on the keyboard view when it returns
     * the view to its container.
     */
    public int keyboardActionType;
    public AdView adView = null;
    public boolean adLoaded = false;
    public LinearLayout adContainer = null;
    public BrowserWebView browserView = null;
    public TabHost tabHost = null;
    /**
     * View that clickTabView clicks programmatically; nothing happens while it is null.
     */
    public View clickableView;
    public SelectedTextView selectedTextView;

    public volatile boolean isLoading = false;
    public volatile boolean suggestionsPending = false;

    public HashMap termToIconNames = new HashMap(); //keys are the search-able terms, values are the icon names
    public HashMap phaseToTerms = new HashMap(); //keys are the phases, values are search terms of termToIconNames
    public HashMap categoryToIconNames = new HashMap(); //keys are the categories, values are the icon names
    public volatile Spinner categorySpinner;
    /**
     * Dark gray used for the tab bar colours and to reset an item's background when opening it
     * fails; static, so it is shared by all instances.
     */
    public static int defaultBackgroundColor = Color.parseColor("#1C1C1C");
    public boolean enabled = true;
    public volatile ImageAdapter iconsAdapter;
    public volatile GalleryAdapter galleryAdapter;
    /**
     * Seeded from the clock at construction; ScreenshotSaveListener draws its screenshot file
     * names from it.
     */
    public Random random = new Random(System.currentTimeMillis());

    /**
     * Set by initCacheDirectories; being static, the latest instance's values apply everywhere,
     * and any of them is null when the external cache is chosen but unavailable.
     */
    public static File iconsCacheDir;
    public static File thumbsCacheDir;
    public static File googleImagesCacheDir;
    public int thumbnailSize;
    /**
     * Icon names, most recent first, capped at 150 by showSuggestions; showTab shows the empty
     * hint while it has no items.
     */
    public BoundedList recentWords = new BoundedList(150, String.class);
    public String currentUrl = null;
    public boolean iconsLoaded = false;
    /**
     * Gallery scroll position that showTab restores each time the tabs are shown.
     */
    public int galleryPosition;
    /**
     * Fraction of the screen height that resizeKeyboardTabLayout gives the icons view; 0.65 of a
     * 2000-pixel screen is 1300 pixels.
     */
    public float heightRatio = 0.65f;
    /**
     * When set, restoreKeyboardInTab recomputes the tab height once and then clears it.
     */
    public boolean heightNeedsReset = false;

    /**
     * Inflates the tab container and builds the four tabs: suggested icons, the gallery, the web
     * search and the emoji panel, whose layout also holds the ad. The keyboard's iconsTabManager is
     * set first, because the browser finds the container through it.
     */
    public IconsTabManager(Context context, VelneNor keyboard) {
        this.context = context;
        this.keyboard = keyboard;
        keyboard.iconsTabManager = this;
        tabContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.icons_tab_container, null);
        iconsGridView = tabContainer.findViewById(R.id.icons_grid);
        galleryGridView = tabContainer.findViewById(R.id.gallery_grid);
        emptyHintView = tabContainer.findViewById(R.id.empty_hint);
        selectedTextView = tabContainer.findViewById(R.id.selected_text);
        categorySpinner = tabContainer.findViewById(R.id.search_mode);
        contentView = tabContainer.findViewById(R.id.browser_content);
        browserView = tabContainer.findViewById(R.id.browser);
        // The image editor lives in the keyboard's input view container, not in the tab container,
        // so it is looked up there.
        imageEditor = keyboard.getInputViewContainer().findViewById(R.id.image_editor);
        imageEditor.setKeyboard(keyboard);
        // The suggest grid's thumbnail size in pixels.
        thumbnailSize = ScreenUtils.dpToPx(64, context);
        iconsAdapter = new ImageAdapter(this, "tab_suggest", context);
        tabAdapter = iconsAdapter;
        iconsGridView.setAdapter(iconsAdapter);
        galleryAdapter = new GalleryAdapter(context);
        galleryAdapter.keyboard = keyboard;
        galleryGridView.setAdapter(galleryAdapter);
        browserView.setKeyboard(keyboard);
        // The panel's container becomes the fourth tab's content through the factory below, and
        // the ad view is looked up inside its adContainer.
        final EmojiPanelController emojiPanel = new EmojiPanelController(keyboard, context, true);
        adContainer = (LinearLayout) emojiPanel.adContainer;
        adView = adContainer.findViewById(R.id.google_icons_ad_view);

        tabHost = tabContainer.findViewById(android.R.id.tabhost);
        tabHost.setup();
        TextView suggestLabel = tabLabel(R.string.tab_label_suggest);
        TextView galleryLabel = tabLabel(R.string.tab_label_gallery);
        TextView webLabel = tabLabel(R.string.tab_label_web);
        TextView emojiLabel = tabLabel(R.string.tab_label_emojis);
        tabHost.addTab(tabHost.newTabSpec("tab_suggest").setIndicator(suggestLabel).setContent(R.id.tab_suggest_content));
        tabHost.addTab(tabHost.newTabSpec("tab_gallery").setIndicator(galleryLabel).setContent(R.id.gallery_grid));
        tabHost.addTab(tabHost.newTabSpec("tab_google_images").setIndicator(webLabel).setContent(R.id.tab_google_images_content));
        tabHost.addTab(tabHost.newTabSpec("tab_emojis").setIndicator(emojiLabel).setContent(tag -> emojiPanel.container));
        // TabChangeListener highlights its second label for tab_suggest, its fourth for
        // tab_google_images and its third for tab_emojis, so each tab gets its own label there.
        TabChangeListener tabChangeListener = new TabChangeListener(this, webLabel, Color.parseColor("#9E9E9E"),
                suggestLabel, emojiLabel, defaultBackgroundColor, galleryLabel, Color.parseColor("#0082FC"));
        tabHost.setOnTabChangedListener(tabChangeListener);
        // Called directly because the listener is attached after the first tab is already current,
        // so the starting colours would otherwise not be applied.
        tabChangeListener.onTabChanged("tab_suggest");

        tabContainer.findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this, this));
        tabContainer.findViewById(R.id.share_button).setOnClickListener(new TabSwitchListener(this, this));
        tabContainer.findViewById(R.id.back_to_keyboard).setOnClickListener(new ClearCacheListener(this));
        // Cache folders are set before any tap can write to them; false allows external storage to
        // be chosen.
        initCacheDirectories(false);
        loadIconsFromXml();
        // Ads are requested only when the user is not ad-free; showTab also pauses or resumes them
        // each time it runs.
        if (!VelneNor.isAdFree()) {
            loadAds();
        }
    }

    public TextView tabLabel(int textResId) {
        TextView label = new TextView(context);
        label.setText(textResId);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /**
     * Appends value to the list under key, creating the list on first use; duplicates are kept, so
     * adding "cat.png" twice under "kitty" gives a two-entry list.
     */
    public static void addToListMap(HashMap hashMap, String key, String value) {
        if (!hashMap.containsKey(key)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(value);
            hashMap.put(key, arrayList);
            return;
        }
        ((ArrayList) hashMap.get(key)).add(value);
    }

    /**
     * Fills the term, phase and category maps through parseIconsListXml; if the parser setup
     * throws, that call is never reached and the maps stay empty, with both exception types
     * swallowed.
     */
    public void loadIconsFromXml() {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream input = context.getResources().openRawResource(R.raw.icons_local);
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(input, null);
            parseIconsListXml();
            input.close();
        } catch (XmlPullParserException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Reads the resource line by line rather than as XML: an <icon line sets the current icon name
     * to the text inside its first pair of quotes, and each later <term line files that icon under
     * its term. For example <icon n="cat.png"> followed by <term t="Kitty" category="animals"/>
     * adds "cat.png" under "kitty" in termToIconNames and under "animals" in categoryToIconNames.
     * Each tag must sit on one line with its values in double quotes.
     */
    public final boolean parseIconsListXml() {
        InputStream input = context.getResources().openRawResource(R.raw.icons_local);
        // This is the only false return; a read error below still returns true.
        if (input == null) {
            return false;
        }
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        try {
            String iconName = "";
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.length() != 0) {
                    if (line.contains("<icon")) {
                        int nameStart = line.indexOf("\"") + 1;
                        iconName = line.substring(nameStart, line.indexOf("\"", nameStart));
                    } else if (line.contains("<term")) {
                        int termStart = line.indexOf("\"") + 1;
                        int termEnd = line.indexOf("\"", termStart);
                        String term = line.substring(termStart, termEnd).toLowerCase();
                        // Terms are lower-cased here, so lookups in termToIconNames and
                        // phaseToTerms must use lower-case keys.
                        addToListMap(termToIconNames, term, iconName);
                        // Each term is its own phase.
                        if (!phaseToTerms.containsKey(term)) {
                            addToListMap(phaseToTerms, term, term);
                        }
                        // The search for "category" starts after the term's closing quote, so that
                        // word inside the term itself does not count; the value is the next quoted
                        // text after it.
                        int categoryIndex = line.indexOf("category", termEnd);
                        if (categoryIndex >= 0) {
                            int categoryStart = line.indexOf("\"", categoryIndex) + 1;
                            String category = line.substring(categoryStart, line.indexOf("\"", categoryStart));
                            addToListMap(categoryToIconNames, category, iconName);
                        }
                    }
                }
            }
            inputStreamReader.close();
            input.close();
            bufferedReader.close();
            return true;
        } catch (IOException e3) {
            e3.printStackTrace();
            return true;
        }
    }

    public void loadAds() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice("3B41DBC2C4C0934ED00F30ECB00AE0DF");
            builder.addTestDevice("F65FB5E729D194C220EB223C8A4BF58B");
            builder.addTestDevice("25F879BD2DFE123C135719AF059B8F5F");
            builder.addTestDevice("2E3FBF72CF39AEFB1956087AD9598E38");
            builder.addNetworkExtrasBundle(FacebookAdapter.class, new Bundle());
            AdRequest request = builder.build();
            // The listener is set before loadAd so the outcome of this request reaches
            // AdLoadListener; any exception in this block is caught, so ad setup cannot abort
            // construction.
            adView.setAdListener(new AdLoadListener(this));
            adView.loadAd(request);
        } catch (Exception e2) {
        }
    }

    /**
     * Shows the tab container on the given tab and returns whether text was found for the label:
     * the field's selection, untrimmed, when there is one, otherwise its whole extracted text
     * trimmed. With no selection and a field holding "  hi  ", the label shows "hi" and the method
     * returns true; with "   " it returns false and the label keeps its old text.
     */
    public boolean showTab(String tabTag) {
        if (VelneNor.isAdFree()) {
            pauseAds();
        } else {
            resumeAds();
        }
        if (recentWords.items.size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
        tabHost.setCurrentTabByTag(tabTag);
        // Non-full height: the icons view gets heightRatio of the screen, or 0 if the keyboard
        // view is missing or not yet measured.
        resizeKeyboardTabLayout(false);
        if (tabTag.equals("tab_gallery")) {
            // The gallery reload is skipped while the adapter's loadingCount is above 1.
            if (galleryAdapter.loadingCount <= 1) {
                galleryAdapter.reload();
            }
        }
        InputConnection inputConnection = keyboard.getActiveInputConnection();
        String text = null;
        CharSequence selectedText = inputConnection.getSelectedText(0);
        if (selectedText == null || selectedText.length() <= 0) {
            String trimmedText = null;
            ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
            if (extractedText != null) {
                CharSequence charSequence = extractedText.text;
                if (charSequence != null) {
                    trimmedText = charSequence.toString().trim();
                }
            }
            if (trimmedText != null && trimmedText.length() > 0) {
                text = trimmedText;
            }
        } else {
            text = selectedText.toString();
        }
        boolean hasText = text != null;
        if (hasText) {
            selectedTextView.setText(text);
        }
        // Replaces the keyboard's input view with the tab container; requestStoragePermission
        // switches it back to the input view container.
        keyboard.setInputView(tabContainer);
        galleryGridView.setSelection(galleryPosition);
        ((ImageAdapter) tabAdapter).notifyDataSetChanged();
        return hasText;
    }

    /**
     * Looks up each phase's terms and each term's icon names, concatenating the icons in phase
     * order; phases or terms missing from the maps add nothing. If at least one icon is found, the
     * first is reported through onIconChosen and all of them are moved to the front of
     * recentWords.
     */
    public void showSuggestions(LinkedList linkedList) {
        int size = linkedList.size();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String phase = (String) linkedList.get(i);
            ArrayList terms = (ArrayList) phaseToTerms.get(phase);
            ArrayList iconNames = null;
            if (terms != null) {
                ArrayList collected = new ArrayList();
                for (int i2 = 0; i2 < terms.size(); i2++) {
                    String term = (String) terms.get(i2);
                    ArrayList termIcons = (ArrayList) termToIconNames.get(term);
                    if (termIcons != null) {
                        collected.addAll(termIcons);
                    }
                }
                iconNames = collected;
            }
            if (iconNames != null && iconNames.size() != 0) {
                arrayList.addAll(iconNames);
            }
        }
        // With no icon found, neither onIconChosen nor recentWords is touched.
        if (arrayList.size() == 0) {
            return;
        }
        String firstIcon = arrayList.get(0);
        keyboard.getKeyboardView().onIconChosen(firstIcon, "tab_suggest");
        // move every suggested icon to the front of the recent list, dropping the oldest over capacity
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            BoundedList recent = recentWords;
            Object item = arrayList.get(index);
            // Only the first equal entry is removed; while entries are added only here, each name
            // appears in recentWords once, because every insert removes the old copy first.
            for (int j = 0; j < recent.items.size(); j++) {
                if (recent.items.get(j).equals(item)) {
                    recent.items.remove(j);
                    break;
                }
            }
            recent.items.add(0, item);
            // At most one item is dropped per insert, which holds the size at the capacity of 150
            // once that is reached.
            if (recent.items.size() > recent.capacity) {
                ArrayList items = recent.items;
                items.remove(items.size() - 1);
            }
        }
    }

    /**
     * Sets the icons view height: MATCH_PARENT when fullHeight is true, 0 when there is no
     * keyboard view or it is unmeasured, and otherwise heightRatio of the screen height, with the
     * image editor given the remainder after the keyboard view's height. For a 2000-pixel screen
     * and a 700-pixel keyboard view, that is 1300 for the icons view and 600 for the editor.
     */
    public void resizeKeyboardTabLayout(boolean fullHeight) {
        int height;
        LinearLayout iconsView = tabContainer.findViewById(R.id.icons_view);
        if (fullHeight) {
            height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (keyboard.getKeyboardView() == null) {
            height = 0;
        } else {
            int measuredHeight = keyboard.getKeyboardView().getMeasuredHeight();
            if (measuredHeight == 0) {
                height = 0;
            } else {
                Point screenSize = ScreenUtils.getScreenSize(context);
                height = (int) (screenSize.y * heightRatio);
                // The editor is resized only in this measured case; the other two cases leave its
                // height as it was.
                imageEditor.setImageEditorHeight(height - measuredHeight);
            }
        }
        iconsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Turns a tap in the suggest or gallery tab into a bitmap and opens the share and edit dialog
     * for it; other tags do nothing. The labelled blocks let each failure skip the dialog while
     * the choice is still reported through onIconChosen after the block.
     */
    public void onTabItemClicked(String tabTag, View view) {
        if (tabTag.equals("tab_suggest")) {
            File cacheDir = iconsCacheDir;
            suggestion:
            {
                if (cacheDir != null) {
                    cacheDir.mkdirs();
                    // Suggest items are UrlHolder views whose URL is either an asset path or a
                    // file path.
                    UrlHolder urlHolder = (UrlHolder) view;
                    String packageName = keyboard.getCurrentInputEditorInfo().packageName;
                    AppLog.flush();
                    Bitmap bitmapCopy;
                    String imageName;
                    // An asset is copied to one fixed share file in the icons cache, overwritten
                    // on each tap, and then drawn on a background image chosen by the current
                    // editor's package.
                    if (urlHolder.isInAssets()) {
                        String sharePath = iconsCacheDir + "/aaafile_to_share.png";
                        File file = new File(sharePath);
                        AssetManager assets = context.getAssets();
                        try {
                            InputStream inputStreamOpen = assets.open(urlHolder.getMyUrl());
                            copyStream(inputStreamOpen, file);
                            inputStreamOpen.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            view.setBackgroundColor(defaultBackgroundColor);
                            break suggestion;
                        }
                        imageName = urlHolder.getMyUrl();
                        int background = R.drawable.background_default_white;
                        // Only the one package checked here gets the tall background; every other
                        // package gets the default white one.
                        if (packageName.equals("com.whatsapp")) {
                            background = R.drawable.whatsapp_background_342x814_256colors;
                        }
                        bitmapCopy = addBackgroundToImage(file, background);
                    } else {
                        String myUrl = urlHolder.getMyUrl();
                        // The image name is the last path segment, so "/a/b/cat.png" gives
                        // "cat.png".
                        imageName = myUrl.substring(myUrl.lastIndexOf("/") + 1);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inMutable = true;
                        bitmapCopy = BitmapFactory.decodeFile(myUrl, options);
                        // A missing or undecodable file is a failure, as a failed asset copy is.
                        if (bitmapCopy == null) {
                            view.setBackgroundColor(defaultBackgroundColor);
                            break suggestion;
                        }
                        // A decoded bitmap that is still immutable is copied as a mutable RGB_565
                        // one.
                        if (!bitmapCopy.isMutable()) {
                            bitmapCopy = bitmapCopy.copy(Bitmap.Config.RGB_565, true);
                        }
                    }
                    showShareDialog(bitmapCopy, imageName, view);
                }
            }
            // Runs after the block whether or not the dialog was shown.
            keyboard.getKeyboardView().onIconChosen(((UrlHolder) view).getMyUrl(), tabTag);
        } else if (tabTag.equals("tab_gallery")) {
            // Gallery items are GalleryThumbView views whose image carries its content Uri under
            // the tagIDForGallery tag.
            ImageView image = ((GalleryThumbView) view).getImage();
            File cacheDir = iconsCacheDir;
            gallery:
            {
                if (cacheDir != null && image != null) {
                    cacheDir.mkdirs();
                    Bitmap bitmap;
                    try {
                        // A drawable that is not a BitmapDrawable throws ClassCastException here,
                        // and the catch then reads the view's drawing cache instead.
                        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
                        if (drawable == null) {
                            break gallery;
                        }
                        bitmap = drawable.getBitmap();
                        if (bitmap == null) {
                            ScreenUtils.log("onClickImageFromGallery BitmapDrawable bmp=null");
                            break gallery;
                        }
                    } catch (Exception e) {
                        image.buildDrawingCache();
                        bitmap = image.getDrawingCache();
                        if (bitmap == null) {
                            ErrorReporter.report(e);
                            break gallery;
                        }
                    }
                    // Bitmap.copy makes a new mutable RGB_565 bitmap, so later edits leave the
                    // bitmap shown in the grid unchanged.
                    Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                    Uri uri = (Uri) image.getTag(R.string.tagIDForGallery);
                    // The content behind the Uri is also written to one fixed file, gallery_image,
                    // overwritten on each tap; a read failure skips the dialog.
                    File galleryFile = new File(cacheDir, "gallery_image");
                    try {
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        copyStream(inputStream, galleryFile);
                        inputStream.close();
                    } catch (IOException e2) {
                        break gallery;
                    }
                    showShareDialog(bitmapCopy, "gallery_image", image);
                }
            }
            // The gallery reports the same icon name for every image tapped.
            keyboard.getKeyboardView().onIconChosen("photos-icon(1).png", tabTag);
        }
    }

    public void clickTabView() {
        if (clickableView != null) {
            clickableView.performClick();
        }
    }

    /**
     * Attaches the file to the intent as a content Uri from the app's FileProvider, whose
     * authority is the fixed prefix followed by this app's package name. For a target whose
     * package name contains "mms" or "sms", the field's full text is also added as the sms_body
     * extra when it is non-empty; any error while reading it just leaves the extra out.
     */
    public void attachShareFile(Intent intent, String packageName, File file) {
        boolean isMessaging = packageName.contains("mms") || packageName.contains("sms");
        String messageText = null;
        if (isMessaging) {
            InputConnection inputConnection = keyboard.getCurrentInputConnection();
            try {
                ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null) {
                    messageText = extractedText.text.toString();
                }
            } catch (Exception e2) {
            }
        }
        // setFlags replaces any flags already on the intent; the read grant lets the receiving app
        // open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context,
                "com.velnenor.fileprovider." + context.getPackageName(), file);
        intent.putExtra("android.intent.extra.STREAM", uri);
        if (messageText != null && isMessaging && messageText.length() > 0) {
            intent.putExtra("sms_body", messageText);
        }
    }

    /**
     * Starts the share and then records a tracking event, and a failure in either step is only
     * logged. The label is " gallery" for gallery_image, otherwise " icon" or " img" by isIcon,
     * followed by " txt" or " notxt" by hasText, so a screenshot without text gives " img notxt".
     */
    public final void startShareActivity(Intent intent, String packageName, String imageName, boolean isIcon, boolean hasText) {
        try {
            keyboard.startActivity(intent);
        } catch (Exception e2) {
            AppLog.log("IconsManager", " startActivity fail: " + e2.getMessage());
        }
        try {
            String source = imageName.equals("gallery_image") ? " gallery" : isIcon ? " icon" : " img";
            String event = source + (hasText ? " txt" : " notxt");
            ScreenUtils.trackEvent(event, event, imageName, packageName);
        } catch (Exception e4) {
            AppLog.log("IconsManager", " EasyTracker fail: " + e4.getMessage());
        }
    }

    /**
     * For one specific target package, redirects the share to a second package when that package
     * is installed. If it is not installed, the first time only, a warning dialog is shown instead
     * and its buttons decide what follows; every other case goes straight to startShareActivity.
     */
    public void shareWithFacebookWarning(Intent intent, String packageName, String imageName, boolean isIcon, boolean hasText) {
        boolean isFacebook = packageName.equals("com.facebook.katana");
        String targetPackage = packageName;
        boolean messengerInstalled = false;
        if (isFacebook) {
            try {
                String messengerPackage = "com.facebook.orca";
                // getPackageInfo throws NameNotFoundException for a missing package, so reaching
                // the body means the package is installed.
                if (context.getPackageManager().getPackageInfo("com.facebook.orca", 0) != null) {
                    intent.setPackage(messengerPackage);
                    targetPackage = messengerPackage;
                    messengerInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e2) {
                // Messenger is not installed
            }
            if (!messengerInstalled) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (!preferences.getBoolean("FacebookWarned", false)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // The flag is committed before the dialog is built, so the warning is offered
                    // at most once even if showing it fails.
                    editor.putBoolean("FacebookWarned", true);
                    editor.commit();
                    try {
                        AlertDialog dialog = createFacebookWarningDialog(intent, messengerInstalled, targetPackage, imageName, isIcon, hasText);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // The dialog borrows the tab container's window token and the
                        // attached-dialog window type so it can appear over the keyboard.
                        attributes.token = tabContainer.getWindowToken();
                        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                        window.setAttributes(attributes);
                        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.show();
                        // Returns without sharing; the share goes on only through the dialog's
                        // buttons.
                        return;
                    } catch (Exception e3) {
                        // If building or showing the dialog throws, execution falls through and
                        // the share starts directly.
                        AppLog.log("dialogFacebookWarning", e3.getMessage());
                    }
                }
            }
        }
        startShareActivity(intent, targetPackage, imageName, isIcon, hasText);
    }

    /**
     * Builds an ACTION_SEND intent for image/jpeg and pins it to packageName only when that
     * package has an activity for it; otherwise no package is set and the system picks the
     * receiver.
     */
    public Intent createShareIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        List<ResolveInfo> listQueryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!listQueryIntentActivities.isEmpty()) {
            Iterator<ResolveInfo> it = listQueryIntentActivities.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo next = it.next();
                if (next.activityInfo.packageName.equals(packageName)) {
                    intent.setPackage(next.activityInfo.packageName);
                    break;
                }
            }
        }
        return intent;
    }

    /**
     * Picks the internal cache when internalOnly is true; otherwise the external cache when
     * storage is mounted or not removable, else the internal cache. It returns null only when the
     * external cache is chosen but unavailable, and it creates nothing, so "thumbs" just yields a
     * File for <cache>/thumbs.
     */
    public static File getCacheDirectory(Context context, boolean internalOnly, String subDirectory) {
        File cacheDir;
        if (!internalOnly) {
            boolean mounted = "mounted".equals(Environment.getExternalStorageState());
            boolean removable = Environment.isExternalStorageRemovable();
            if (mounted || !removable) {
                cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    return null;
                }
            } else {
                cacheDir = context.getCacheDir();
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        String path = cacheDir.getPath();
        return subDirectory != null ? new File(path + File.separator + subDirectory) : new File(path);
    }

    /**
     * Only iconsCacheDir is created here; the thumbs and google_images folders are only named.
     */
    public final void initCacheDirectories(boolean internalOnly) {
        getCacheDirectory(context, internalOnly, null);
        iconsCacheDir = getCacheDirectory(context, internalOnly, "iconscache");
        thumbsCacheDir = getCacheDirectory(context, internalOnly, "thumbs");
        googleImagesCacheDir = getCacheDirectory(context, internalOnly, "google_images");
        if (iconsCacheDir != null) {
            iconsCacheDir.mkdirs();
        }
    }

    /**
     * Deletes the direct children of a folder; non-empty subfolders fail to delete and stay, and a
     * path that is not a folder gives null from listFiles, so nothing happens.
     */
    public void deleteFilesIn(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            try {
                files[i].delete();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Copies the stream into the file in 1 KB chunks and stops at the first read that returns 0 or
     * less; the input stream is left open for the caller to close. Any exception is printed and
     * the method returns normally.
     */
    public final void copyStream(InputStream inputStream, File file) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    fileOutputStream.close();
                    return;
                } else {
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing when no ad view was found; otherwise pauses the ad and hides its container.
     */
    public void pauseAds() {
        if (adView != null) {
            adView.pause();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no ad view was found; otherwise resumes the ad and shows its container.
     */
    public void resumeAds() {
        if (adView != null) {
            adView.resume();
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is always the warning text. When the second package is missing, the positive
     * button reads download and a negative button continues the original share through
     * ShareConfirmListener; otherwise there is a single OK button. MessengerInstallListener is
     * handed messengerInstalled along with the share details.
     */
    public final AlertDialog createFacebookWarningDialog(Intent intent, boolean messengerInstalled, String packageName, String imageName, boolean isIcon, boolean hasText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.aa_iconme_facebook_warning_title));
        String string = context.getString(R.string.aa_iconme_facebook_warning);
        String positiveText = "OK";
        if (!messengerInstalled) {
            positiveText = context.getString(R.string.aa_settings_download);
            builder.setNegativeButton(context.getString(R.string.aa_settings_no), new ShareConfirmListener(this, intent, packageName, imageName, isIcon, hasText));
        }
        builder.setMessage(string);
        builder.setPositiveButton(positiveText, new MessengerInstallListener(this, messengerInstalled, intent, packageName, imageName, isIcon, hasText));
        return builder.create();
    }

    /**
     * Offers share on the negative button and edit on the positive button for the bitmap, and
     * closes on back or an outside touch. Like the warning dialog it uses the tab container's
     * window token, and its y offset is the tapped view's y.
     */
    public final void showShareDialog(Bitmap bitmap, String imageName, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.aa_iconme_share, new ShareClickListener(this, imageName, bitmap));
        builder.setPositiveButton(R.string.aa_iconme_edit_image, new EditClickListener(this, bitmap, imageName));
        AlertDialog alertDialogCreate = builder.create();
        alertDialogCreate.setCanceledOnTouchOutside(true);
        Window window = alertDialogCreate.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.token = tabContainer.getWindowToken();
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        attributes.y = (int) view.getY();
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialogCreate.show();
    }

    /**
     * Loads the background scaled from the screen's sides and draws the icon on it, centred
     * horizontally at the top. On a 1080 by 1920 screen the width is 1080*812/1080 = 812 and
     * iconSize is 1920*340/1920 = 340; on 720 by 1280 they are 541 and 226. Any exception,
     * including a background bitmap that Canvas cannot draw on, returns null.
     */
    public final Bitmap addBackgroundToImage(File file, int backgroundResId) {
        try {
            Point screenSize = ScreenUtils.getScreenSize(context);
            int longSide = screenSize.x;
            int shortSide = screenSize.y;
            // Sorting the sides makes the result the same in either orientation.
            if (longSide <= shortSide) {
                int swap = longSide;
                longSide = shortSide;
                shortSide = swap;
            }
            int backgroundWidth = (shortSide * 812) / 1080;
            int iconSize = (longSide * 340) / 1920;
            Bitmap background = new ScaledBitmapLoader(context.getResources(), backgroundResId, backgroundWidth, iconSize, false).bitmap;
            Canvas canvas = new Canvas(background);
            Bitmap icon = new ScaledBitmapLoader(file, -1, iconSize, true).bitmap;
            canvas.drawBitmap(icon, (backgroundWidth / 2) - (icon.getWidth() / 2), 0, null);
            return background;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Returns false when read access to external storage is already granted. Otherwise it clears
     * the browser cache, switches the keyboard back to its input view container, starts
     * PermissionActivity in a new task and returns true.
     */
    public boolean requestStoragePermission() {
        if (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (browserView != null) {
            browserView.clearCache(true);
        }
        keyboard.setInputView(keyboard.getInputViewContainer());
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Puts the keyboard view back into the input view container, but only when that container
     * exists and has exactly one child; otherwise it returns false and changes nothing.
     */
    public boolean restoreKeyboardInTab() {
        if (keyboard.getInputViewContainer() == null || keyboard.getInputViewContainer().getChildCount() != 1) {
            return false;
        }
        LinearLayout linearLayout = tabContainer.findViewById(R.id.keyboard_in_tab_google_images);
        // Emptying the web tab's keyboard slot first detaches the keyboard view if it was placed
        // there, since addView below throws for a view that still has a parent.
        linearLayout.removeAllViews();
        linearLayout.setVisibility(View.INVISIBLE);
        if (keyboard.getKeyboardView() != null) {
            keyboard.getKeyboardView().setKeyboardActionType(keyboardActionType);
            keyboard.getKeyboardView().invalidate();
        }
        keyboard.getInputViewContainer().addView(keyboard.getKeyboardView());
        if (heightNeedsReset) {
            resizeKeyboardTabLayout(false);
            heightNeedsReset = false;
        }
        resumeAds();
        return true;
    }
}
