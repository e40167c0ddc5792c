// Stand-in for the Play Billing library internals (product builder of a product-details query), not the real library.
package D0;

/**
 * f: the product id, g: the product type.
 */
public final class i_2 {

    public String f;
    public String g;
}
