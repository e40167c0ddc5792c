// Stand-in for the Play Billing library internals (fixed billing results), not the real library.
package D0;

/**
 * Codes: 0 OK, -1 service disconnected, -2 feature not supported, 3 billing unavailable,
 * 5 developer error. Only i is OK.
 */
public final class r_2 {

    public static final e_2 b = new e_2(-2, "Acknowledging purchases is not supported.");
    public static final e_2 c = new e_2(3, "Billing service unavailable on device.");
    public static final e_2 d = new e_2(5, "Client is already connecting.");
    public static final e_2 e = new e_2(5, "Invalid product type.");
    public static final e_2 g = new e_2(5, "Invalid purchase token.");
    public static final e_2 i = new e_2(0, "");
    public static final e_2 j = new e_2(-1, "Service connection is disconnected.");
    public static final e_2 o = new e_2(-2, "Querying product details is not supported.");

    private r_2() {
    }
}
