/*
 * Receives product details and, for the "icons_product" entry, sets the upgrade button text to the
 * buy-premium string followed by the price.
 */
package app.emoji.picker;

import android.content.Context;
import android.widget.Button;

import app.billing.client.api.ProductDetails;
import app.billing.client.api.ProductDetailsListener;

import com.velnenor.keyboards.b.PurchaseActivity;
import com.menny.android.iconmekeyboard.R;

import java.util.List;

public class PurchaseListener implements ProductDetailsListener {
    public final PurchaseActivity keyboard;
    public final Context context;
    public PurchaseListener(PurchaseActivity purchaseActivity, Context context) {
        this.keyboard = purchaseActivity;
        this.context = context;
    }

    @Override // ProductDetailsListener
    public void onProductDetails(int statusCode, List list) {
        // A nonzero status or a null list leaves the button text unchanged.
        if (statusCode != 0 || list == null) {
                return;
        }
        for (ProductDetails purchase : (List<ProductDetails>) list) {
            // optString returns an empty string for a missing field, so absent fields reach the
            // checks below as empty.
            String productId = purchase.json.optString("productId");
            String price = purchase.json.optString("price");
            if ("icons_product".equals(productId)) {
                String purchase_button_text = this.context.getResources().getString(R.string.aa_purchase_buy_premium);
                try {
                    purchase_button_text = purchase_button_text + " " + price;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // An empty price keeps the button's existing text instead of showing the label
                // without a price.
                if (price.length() > 0) {
                    ((Button) this.keyboard.findViewById(R.id.upgrade_button)).setText(purchase_button_text);
                }
            }
        }
    }
}
