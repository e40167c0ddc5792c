// Stand-in for the Play Billing library internals (product details), not the real library.
package billing;

import org.json.JSONObject;

/**
 * Details of one product, read from its JSON (productId, type). A one-time product ("inapp") has
 * a one-time offer; the stand-in has no subscription offers, details token or document id.
 */
public final class ProductInfo {

    /** The one-time offer of a product. */
    public static final class OneTimeOffer {
        public final String offerToken;

        OneTimeOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String detailsToken = "";
    public final String serializedDocId = null;
    public final Object subscriptionOffers = null;
    private final OneTimeOffer oneTimeOffer;

    public ProductInfo(JSONObject json) {
        this.json = json;
        productId = json.optString("productId");
        productType = json.optString("type");
        oneTimeOffer = "inapp".equals(productType) ? new OneTimeOffer(json.optString("offerToken")) : null;
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
