/*
 * Robolectric tests of PurchaseActivity against its billing client. startWith creates the activity
 * and adds a product to the client's catalogue before it starts and resumes it. The tests cover
 * the upgrade label built from the product price, the screens after a not-bought answer, an owned
 * product turning premium on, and a failing purchase flow. PurchaseActivity.isPremium is static,
 * so tearDown resets it after every test.
 */
package com.velnenor.keyboards.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import app.billing.client.api.ProductDetails;
import app.emoji.picker.PurchaseListener;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.VelneNor;

import keyboard.core.billing.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh controller and activity.
     */
    private ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class);

    @After
    public void tearDown() {
        // Without this reset, a premium state set by one test would carry into later tests in the
        // same process.
        PurchaseActivity.isPremium = false;
    }

    private static ProductDetails product(String price) throws Exception {
        // The price is spliced raw into the JSON, so an empty price gives "price":"", which the
        // empty-price case relies on.
        return new ProductDetails("{\"productId\":\"icons_product\",\"type\":\"inapp\",\"price\":\"" + price + "\"}");
    }

    private PurchaseActivity startWith(ProductDetails details) {
        // Only create runs first, so the product is already in the catalogue when start and resume
        // run.
        PurchaseActivity activity = controller.create().get();
        activity.billingClient.catalogue.add(details);
        controller.start().resume();
        return activity;
    }

    private static int shown(PurchaseActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void upgradeShowsPriceAndStoreAnswersNotBought() throws Exception {
        PurchaseActivity activity = startWith(product("$1.99"));
        Button upgrade = activity.findViewById(R.id.upgrade_button);
        // The expected label is the buy-premium string, a space and the price, e.g. "… $1.99".
        assertEquals(activity.getString(R.string.aa_purchase_buy_premium) + " $1.99", upgrade.getText().toString());
        assertEquals(View.VISIBLE, shown(activity, R.id.not_premium));

        // performClick returns true only if a click listener is attached. After the click, the
        // not-bought answer should leave the main screen up, the wait screen hidden and premium
        // off.
        assertTrue(upgrade.performClick());
        assertFalse(PurchaseActivity.isPremium);
        assertFalse(VelneNor.isAdFree());
        assertEquals(View.VISIBLE, shown(activity, R.id.screen_main));
        assertEquals(View.GONE, shown(activity, R.id.screen_wait));
        assertEquals(View.VISIBLE, shown(activity, R.id.not_premium));
        assertEquals(View.GONE, shown(activity, R.id.already_premium));
    }

    @Test
    public void labelKeptForEmptyPriceOrFailedQuery() throws Exception {
        PurchaseActivity activity = startWith(product(""));
        Button upgrade = activity.findViewById(R.id.upgrade_button);
        String label = activity.getString(R.string.aa_purchase_buy_premium);
        assertEquals(label, upgrade.getText().toString());

        // A response code of 6, which this test treats as a failed query, leaves the label as it
        // was even though a priced product comes with it.
        new PurchaseListener(activity, activity).onProductDetails(6, Collections.singletonList(product("$1.99")));
        assertEquals(label, upgrade.getText().toString());
    }

    @Test
    public void ownedProductMakesPremium() throws Exception {
        PurchaseActivity activity = controller.setup().get();
        // The wait screen is shown first so the test can see the purchase update switch back to
        // the main screen.
        activity.showWaitScreen(true);
        // Code 0 with a product in the list is expected to set premium and ad-free and to show the
        // already-premium view.
        activity.purchaseHelper.updatesListener.onPurchasesUpdated(0, Collections.singletonList(product("$1.99")));
        assertTrue(PurchaseActivity.isPremium);
        assertTrue(VelneNor.isAdFree());
        assertEquals(View.VISIBLE, shown(activity, R.id.already_premium));
        assertEquals(View.GONE, shown(activity, R.id.not_premium));
        assertEquals(View.VISIBLE, shown(activity, R.id.screen_main));
    }

    @Test
    public void failingFlowShowsFeedbackThatCloses() {
        PurchaseActivity activity = controller.setup().get();
        // This replaces the activity's billing client with one whose purchase flow throws. The
        // upgrade click should then show the feedback layout rather than the premium views, and
        // the feedback button should finish the activity.
        activity.billingClient = new BillingManager(activity, activity.purchaseHelper.updatesListener) {
            @Override
            public void launchPurchaseFlow(String sku, String skuType) {
                throw new IllegalStateException("store unavailable");
            }
        };
        activity.findViewById(R.id.upgrade_button).performClick();
        assertTrue(activity.findViewById(R.id.feedback_layout).isShown());
        assertEquals(View.GONE, shown(activity, R.id.not_premium));
        assertFalse(PurchaseActivity.isPremium);

        activity.findViewById(R.id.feedback_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
