// Stand-in for the Play Billing library internals (a product of a product-details query), not the real library.
package D0;

/**
 * a: the product id, b: the product type.
 */
public final class j_2 {

    public final String a;
    public final String b;

    public j_2(i_2 builder) {
        a = builder.f;
        b = builder.g;
    }
}
