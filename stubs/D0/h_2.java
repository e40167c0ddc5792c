// Stand-in for the Play Billing library internals (product-details query parameters and their builder), not the real library.
package D0;

/**
 * a: the products asked for (D0.j_2 elements).
 */
public final class h_2 {

    public com.google.android.gms.internal.play_billing.e_2 a;
}
