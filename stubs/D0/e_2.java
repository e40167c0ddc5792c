// Stand-in for the Play Billing library internals (a billing result; also the consent form error), not the real library.
package D0;

/**
 * b: the response or error code (0 means OK), c: the debug or error message.
 */
public final class e_2 {

    public final int b;
    public final String c;

    public e_2(int b, String c) {
        this.b = b;
        this.c = c;
    }
}
