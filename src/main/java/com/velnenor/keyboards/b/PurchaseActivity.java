/*
 * Runs the upgrade screen. The purchase helper and billing manager are built in onCreate, product
 * details are queried on each resume once the client's response code is 0, and the upgrade button
 * launches the purchase flow behind a wait screen. The static isPremium flag chooses which premium
 * views show, and the billing client is destroyed before the activity is.
 */
package com.velnenor.keyboards.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import support.util.ScreenUtils;

import keyboard.core.billing.BillingManager;
import app.emoji.picker.FinishClickListener;
import keyboard.core.keyboards.tabs.PurchaseHelper;
import app.emoji.picker.PurchaseListener;
import app.logging.AppLog;

import com.velnenor.ui.settings.MainSettingsActivity;
import com.menny.android.iconmekeyboard.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends Activity {
    public PurchaseHelper purchaseHelper;
    public BillingManager billingClient;
    /**
     * Static, so the value is shared across instances; updatePremiumViews reads it.
     */
    public static boolean isPremium;
    public static MainSettingsActivity settingsActivity;

    public void initPurchase(Context context, boolean isTestMode) {
        purchaseHelper = new PurchaseHelper(this, isTestMode);
        // The billing manager reports purchase updates to the helper's updatesListener.
        billingClient = new BillingManager(context, purchaseHelper.updatesListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries run only when both a client exists and its responseCode is exactly 0.
        if (billingClient != null && billingClient.responseCode == 0) {
            queryPurchases(getApplicationContext());
        }
    }

    public void onUpgradeAppButtonClicked(View v) {
        AppLog.logClick();
        // Any responseCode above -1 allows a launch here, a looser check than the one in onResume.
        if (billingClient != null && billingClient.responseCode > -1) {
            showWaitScreen(true);
            try {
                billingClient.launchPurchaseFlow("icons_product", "inapp");
            } catch (Exception e) {
                // Any exception from the launch swaps the screen for the feedback layout.
                showFeedbackButton();
            }
        }
        // Logged on every click, even when no flow was launched.
        ScreenUtils.logEvent("PurchaseClick","PurchaseClick","Purchase");
    }



    /**
     * Reverses the appM string resource, then Base64-decodes it into a String using the platform
     * default charset.
     */
    public static String decodeAppKey(Context context) {
        String reverse_ = context.getResources().getString(R.string.appM);
        StringBuilder stringBuilder = new StringBuilder(reverse_);
        reverse_ = stringBuilder.reverse().toString();
        return new String(Base64.decode(reverse_,Base64.DEFAULT));
    }

    public void showFeedbackButton() {
        // Both premium states are hidden and the feedback layout is shown with a button wired to
        // FinishClickListener.
        findViewById(R.id.feedback_button).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.not_premium).setVisibility(View.GONE);
        findViewById(R.id.already_premium).setVisibility(View.GONE);
        findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
    }

    public void queryPurchases(Context context) {
        if (billingClient == null) return;
        List<String> skuList = new ArrayList<>();
        skuList.add("icons_product");
        // Asks for details of the single in-app product; PurchaseListener gets the result.
        billingClient.querySkuDetails("inapp", skuList, new PurchaseListener(this, context));
    }

    public void showWaitScreen(boolean show) {
        // The main screen and the wait screen are always shown in opposite states.
        findViewById(R.id.screen_main).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.screen_wait).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updatePremiumViews() {
        if (!isPremium) {
            findViewById(R.id.not_premium).setVisibility(View.VISIBLE);
            findViewById(R.id.already_premium).setVisibility(View.GONE);
        } else {
            findViewById(R.id.not_premium).setVisibility(View.GONE);
            findViewById(R.id.already_premium).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.purchase_frame_layout).invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_layout);
        // The helper is always created in test mode from here.
        initPurchase(PurchaseActivity.this, true);
    }

    @Override
    public void onDestroy() {
        // The billing client is released before the activity's own teardown runs.
        if (billingClient != null) {
            billingClient.destroy();
        }
        super.onDestroy();
    }


}
