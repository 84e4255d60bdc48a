/*
 * Stand-in for the Play Billing library's product details (SkuDetails): the store's JSON for one
 * product, read through json.optString("productId" / "price" / "type").
 */
package app.billing.client.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    public final JSONObject json;

    public ProductDetails(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
    }
}
