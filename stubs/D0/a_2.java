// Stand-in for the Play Billing library internals (acknowledge-purchase parameters), not the real library.
package D0;

/**
 * g: the token of the purchase to acknowledge.
 */
public final class a_2 {

    public String g;

    /** The argument is not used by the stand-in. */
    public a_2(int unused) {
    }
}
