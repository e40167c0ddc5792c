// Stand-in for the Play Billing library internals (timeout of a store request; a billing class under an ads name), not the real library.
package com.google.android.gms.internal.ads;

/**
 * Would answer the listener when a store request takes too long. The stand-in's client runs each
 * request to the end before it returns, so no timeout is ever due and this is never run.
 */
public final class Hy implements Runnable {

    public Hy(Object client, int kind, Object listener) {
    }

    @Override
    public void run() {
    }
}
