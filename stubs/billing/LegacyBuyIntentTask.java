// Stand-in for the Play Billing library internals (the store's purchase request without extra parameters), not the real library.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store to buy a product. The stand-in's store answers that nothing was bought: the
 * user cancelled (response code 1). It never makes a purchase.
 */
public final class LegacyBuyIntentTask implements Callable<Bundle> {

    private final String productId;
    private final String productType;

    public LegacyBuyIntentTask(StoreClient client, String productId, String productType, int apiVersion) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return BuyIntentTask.cancelled(productId, productType);
    }
}
