package keyboard.core.keyboards.tabs;

import app.billing.client.api.ProductDetails;

import com.velnenor.keyboards.b.PurchaseActivity;

import keyboard.core.billing.BillingManager;
import support.util.ScreenUtils;

import java.util.List;

/**
 * Keeps PurchaseActivity.isPremium in step with the purchases the billing client reports: an OK
 * answer makes the app premium only when it holds "icons_product"; any answer brings back the
 * main screen with the matching premium view.
 */
public class PurchaseHelper {
    public final BillingManager.BillingUpdatesListener updatesListener;

    public PurchaseHelper(final PurchaseActivity activity, final boolean isTestMode) {
        updatesListener = new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<ProductDetails> purchases) {
                if (responseCode == 0) {
                    boolean owned = false;
                    for (ProductDetails purchase : purchases) {
                        owned |= "icons_product".equals(purchase.json.optString("productId"));
                    }
                    PurchaseActivity.isPremium = owned;
                }
                if (isTestMode) {
                    ScreenUtils.log("purchases updated: " + responseCode + ", premium " + PurchaseActivity.isPremium);
                }
                activity.updatePremiumViews();
                activity.showWaitScreen(false);
            }
        };
    }
}
