// Stand-in for the Play Billing library internals (pending-purchases parameters), not the real library.
package r1;

/**
 * The pending-purchases setting the app passes when it builds the client; the stand-in's store
 * has no pending purchases of its own, so it keeps nothing of it.
 */
public final class j_2 {

    public j_2(int kind) {
    }
}
