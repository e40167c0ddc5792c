// Stand-in for the Play Billing library internals (product-details-params builder; a billing class under an ads name), not the real library.
package com.google.android.gms.internal.ads;

/**
 * g: the product (billing.ProductInfo), h: the offer token (String).
 */
public final class fk {

    public Object g;
    public Object h;

    /** The argument is not used by the stand-in. */
    public fk(int unused) {
    }
}
