// Stand-in for the Play Billing library internals (product-details parameters of a purchase), not the real library.
package billing;

import com.google.android.gms.internal.ads.fk;

public final class ProductParams {

    public final ProductInfo productInfo;
    public final String offerToken;

    public ProductParams(fk builder) {
        productInfo = (ProductInfo) builder.g;
        offerToken = (String) builder.h;
    }
}
