/*
 * Shows one theme add-on as a row with a checkbox, title, description and preview image. The
 * add-on must be supplied with setAddon before binding, where it is cast to ThemeAddonData. Each
 * bind looks up the views, attaches listener objects that receive this preference, and fills the
 * views from the add-on. The description colour depends on the user-enabled flag and the ad-free
 * check. The preview comes from a file without caching, or else from a resource id. The checkbox
 * starts from stored or fallback state. Checkbox changes are mirrored into checkedState, and a tap
 * on a clickable add-on's image is forwarded to the checkbox's click listener.
 */
package com.velnenor.ui.settings.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.keyboard.addons.Addon;
import app.addons.ClickableAddon;
import app.emoji.CheckableAddon;
import app.media.ImageAttachment;
import app.settings.AddonInstallListener;
import app.keyboard.ui.settings.listeners.CheckBoxClickListener;
import app.keyboard.ui.settings.listeners.TitleClickListener;
import app.keyboard.ui.settings.listeners.AddonLoadListener;
import app.keyboard.ui.settings.listeners.ImageTouchListener;
import app.addons.ThemeAddonData;
import app.imaging.loader.ImageLoader;
import app.imaging.loader.ImageRequest;
import app.imaging.loader.engine.DiskCacheStrategy;

import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.R;

import java.io.File;

public class ThemeCheckBoxPreference extends Preference implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public CheckBox checkBox;
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public Addon addon;
    public boolean checkedState = false;
    public boolean userEnabled = false;

    public AddonInstallListener installListener = null;

    public ThemeCheckBoxPreference(Context context, AttributeSet attrs) {
        // This constructor uses 0 as the default style and leaves the row not user-enabled.
        super(context, attrs, 0);
        setLayoutResource(R.layout.addon_checkbox_pref_theme);

        userEnabled = false;
        setLayoutResource(R.layout.addon_checkbox_pref_theme);
    }

    public ThemeCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, boolean userEnabled) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.addon_checkbox_pref_theme);

        // A user-enabled row gets the same description colour as the ad-free case, whatever
        // isAdFree returns.
        this.userEnabled = userEnabled;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        checkBox = (CheckBox) holder.findViewById(R.id.addon_checkbox);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        titleView = (TextView) holder.findViewById(R.id.addon_title);
        titleView.setOnClickListener(new TitleClickListener(this));


        // This listener is set on the preference itself, not on a view, so each bind replaces the
        // previous one.
        setOnPreferenceClickListener(new AddonLoadListener(this));

        imageView = (ImageView) holder.findViewById(R.id.addon_image);
        imageView.setOnTouchListener(new ImageTouchListener(this));

        descriptionView = (TextView) holder.findViewById(R.id.addon_description);

        // Without an add-on, the row keeps its layout's default text and image, and no key is
        // assigned.
        if (addon != null && checkBox != null) {
            // Keying by add-on id makes getPersistedBoolean read a separate stored value for each
            // add-on.
            setKey(((ThemeAddonData) addon).id.toString());
            titleView.setText(((ThemeAddonData) addon).name);
            final String description = ((ThemeAddonData) addon).description.toString();
            descriptionView.setText(description);
            if (userEnabled) {
                descriptionView.setTextColor(Color.parseColor("#FF2FBD00"));
            } else {
                getContext();
                // Two description colours are used: rows that are not user-enabled and not ad-free
                // get the second one, and all other rows share the first.
                if (!VelneNor.isAdFree()) {
                    descriptionView.setTextColor(Color.parseColor("#FFCD0C19"));
                } else {
                    descriptionView.setTextColor(Color.parseColor("#FF2FBD00"));
                }
            }

            if (addon instanceof ImageAttachment) {
                ImageAttachment attachment = (ImageAttachment) addon;
                File imageFile = attachment.getImageFile();
                if (imageFile != null) {
                    // The model and its set flag are assigned directly, and both disk and memory
                    // caches are skipped, so a file changed at the same path is reloaded on every
                    // bind.
                    ImageRequest request = ImageLoader.from(getContext()).newRequest();
                    request.model = imageFile;
                    request.isModelSet = true;

                    request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                } else {
                    int imageId = attachment.imageResId;
                    // Any failure loading by resource id is swallowed, so the row still binds and
                    // only the preview stays unset.
                    try {
                        ImageLoader.from(getContext()).load(imageId).into(imageView);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
            // The touch listener is always attached, but image clicks reach onClick only for
            // add-ons that report themselves clickable.
            if (addon instanceof ClickableAddon && ((ClickableAddon) addon).isClickable()) {
                imageView.setOnClickListener(this);
            }

            // The fallback is the add-on's own isChecked if it is checkable, otherwise
            // checkedState. A stored value overrides both whenever the preference is persistent.
            boolean checked = checkedState;
            if (addon instanceof CheckableAddon) {
                checked = ((CheckableAddon) addon).isChecked();
            }
            checkBox.setChecked(getPersistedBoolean(checked));
        }
    }

    public void setAddon(Addon addon) {
        this.addon = addon;
    }

    public void setInstallListener(AddonInstallListener installListener) {
        this.installListener = installListener;
        // With persistence off, getPersistedBoolean returns its fallback, so the checkbox follows
        // the add-on or checkedState instead of storage.
        setPersistent(false);
    }

    public Addon getAddon() {
        return addon;
    }

    public ImageView getIconView() {
        return imageView;
    }

    public boolean isUserEnabled() {
        return userEnabled;
    }

    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the first bind there is no checkbox, so checkedState is left unchanged.
        if (checkBox != null) {
            checkedState = isChecked;
            checkBox.setChecked(isChecked);
            checkBox.invalidate();
        }
    }

    @Override
    @TargetApi(15)
    public void onClick(View view) {
        if (view.getId() == R.id.addon_image) {
            // callOnClick runs only the attached CheckBoxClickListener, without toggling the box
            // itself.
            checkBox.callOnClick();
        }
    }
}
