// Stand-in for the Play Billing library internals (read-only list), not the real library.
package lists;

public final class ReadOnlyList {

    /** Read by the purchase flow; the stand-in gives it no meaning. */
    public static int marker;

    private ReadOnlyList() {
    }
}
