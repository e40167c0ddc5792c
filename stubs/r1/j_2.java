// Stand-in for the Play Billing library internals (pending-purchases parameters), not the real library.
package r1;

/**
 * a: the pending-purchases setting the app passes when it builds the client.
 */
public final class j_2 {

    public final int a;

    public j_2(int a) {
        this.a = a;
    }
}
