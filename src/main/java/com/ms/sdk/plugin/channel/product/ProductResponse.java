/*
 * A product as the SDK's server describes it in JSON text; the channel reads its amount.
 */
package com.ms.sdk.plugin.channel.product;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductResponse {
    private String amount;

    public static ProductResponse createFromString(String json) throws JSONException {
        ProductResponse product = new ProductResponse();
        product.amount = new JSONObject(json).getString("amount");
        return product;
    }

    public String getAmount() {
        return amount;
    }
}
