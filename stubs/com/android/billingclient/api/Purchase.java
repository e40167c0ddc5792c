// Stand-in for the Play Billing library internals (a purchase), not the real library.
package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * c: the purchase's data (purchaseState, acknowledged, purchaseToken). The stand-in never makes
 * one; only test code adds one to billing.StoreClient.heldPurchases.
 */
public final class Purchase {

    public final JSONObject c;

    public Purchase(JSONObject c) {
        this.c = c;
    }
}
