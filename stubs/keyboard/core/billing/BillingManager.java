/*
 * Stand-in for the Play Billing client wrapper (the BillingManager of the billing samples). There
 * is no store here: it connects at once (responseCode 0, -1 once destroyed), answers product
 * queries from its catalogue, which is empty unless a caller adds to it, and answers every
 * purchase flow "not bought" (USER_CANCELED, no purchases).
 */
package keyboard.core.billing;

import android.content.Context;

import app.billing.client.api.ProductDetails;
import app.billing.client.api.ProductDetailsListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    public static final int USER_CANCELED = 1;

    /** Told of the purchases the store reports: a response code and the purchases owned. */
    public interface BillingUpdatesListener {
        void onPurchasesUpdated(int responseCode, List<ProductDetails> purchases);
    }

    public final BillingUpdatesListener listener;
    public final List<ProductDetails> catalogue = new ArrayList<>();
    public int responseCode = -1;

    public BillingManager(Context context, BillingUpdatesListener listener) {
        this.listener = listener;
        responseCode = 0;
    }

    public void launchPurchaseFlow(String sku, String skuType) {
        listener.onPurchasesUpdated(USER_CANCELED, new ArrayList<ProductDetails>());
    }

    public void querySkuDetails(String skuType, List<String> skus, ProductDetailsListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : catalogue) {
            if (skus.contains(details.json.optString("productId"))
                    && skuType.equals(details.json.optString("type", skuType))) {
                found.add(details);
            }
        }
        detailsListener.onProductDetails(responseCode, found);
    }

    public void destroy() {
        responseCode = -1;
    }
}
