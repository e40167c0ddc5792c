// Stand-in for the Play Billing library internals (fixed results of the purchase flow), not the real library.
package billing;

/**
 * Codes: 0 OK, -1 service disconnected, -2 feature not supported, -3 timeout, 5 developer error.
 */
public final class BillingStatuses {

    public static final BillingStatus OK = new BillingStatus(0, "");
    public static final BillingStatus SERVICE_DISCONNECTED = new BillingStatus(-1, "Service connection is disconnected.");
    public static final BillingStatus TIMEOUT = new BillingStatus(-3, "Timeout communicating with service.");
    public static final BillingStatus EXTRA_PARAMS_UNSUPPORTED = new BillingStatus(-2, "Extra params are not supported.");
    public static final BillingStatus MULTI_ITEM_UNSUPPORTED = new BillingStatus(-2, "Multi-item purchases are not supported.");
    public static final BillingStatus OFFER_TOKEN_LIST_UNSUPPORTED = new BillingStatus(-2, "Offer tokens are not supported.");
    public static final BillingStatus PRODUCT_DETAILS_UNSUPPORTED = new BillingStatus(-2, "Product details are not supported.");
    public static final BillingStatus SUBSCRIPTIONS_UNSUPPORTED = new BillingStatus(-2, "Subscriptions are not supported.");
    public static final BillingStatus NOT_INITIALIZED = new BillingStatus(5, "Client is not initialized.");

    private BillingStatuses() {
    }

    public static BillingStatus of(String debugMessage, int responseCode) {
        return new BillingStatus(responseCode, debugMessage);
    }
}
