/*
 * Stand-in for the Play Billing library's SkuDetailsResponseListener: the answer to a product
 * query, a response code (0 = OK) and the list of ProductDetails found.
 */
package app.billing.client.api;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetails(int statusCode, List list);
}
