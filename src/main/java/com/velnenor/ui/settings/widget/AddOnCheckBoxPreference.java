/*
 * A checkbox row bound to one add-on. Each change of its check first goes through the parent's own
 * handling, then, once an add-on has been set, goes to the add-on manager as the add-on's id with
 * the new checked state.
 */
package com.velnenor.ui.settings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.emoji.AddOnManager;
import app.emoji.CheckableAddon;

/** A checkbox row for one keyboard add-on: checking it turns the add-on on through the manager. */
public class AddOnCheckBoxPreference extends ThemeCheckBoxPreference {
    public final AddOnManager addOnManager;

    public AddOnCheckBoxPreference(AddOnManager addOnManager, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, false);
        this.addOnManager = addOnManager;
    }

    public void setAddOn(CheckableAddon addOn) {
        setAddon(addOn);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        // While no add-on has been set, addon is null and check changes reach the parent's
        // handling only, not the manager.
        if (addon != null) addOnManager.setAddOnEnabled(((CheckableAddon) addon).id, isChecked);
    }
}
