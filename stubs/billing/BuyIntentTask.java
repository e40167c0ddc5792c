// Stand-in for the Play Billing library internals (the store's purchase request), not the real library.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

import purchase.PurchaseFlowParams;

/**
 * Asks the store to buy a product. The stand-in's store answers that nothing was bought: the
 * user cancelled (response code 1). It never makes a purchase.
 */
public final class BuyIntentTask implements Callable<Bundle> {

    private final String productId;
    private final String productType;

    public BuyIntentTask(StoreClient client, int apiVersion, String productId, String productType,
            PurchaseFlowParams flowParams, Bundle extras) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return cancelled(productId, productType);
    }

    static Bundle cancelled(String productId, String productType) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 1);
        response.putString("DEBUG_MESSAGE", "The purchase of " + productId + " (" + productType + ") was cancelled.");
        return response;
    }
}
