// Stand-in for the Play Billing library internals (shared empty list), not the real library.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public final class h_2 {

    /** The empty list. */
    public static final e_2 j = e_2.o(Collections.emptyList());

    private h_2() {
    }
}
