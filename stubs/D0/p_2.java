// Stand-in for the Play Billing library internals (builds billing log records), not the real library.
package D0;

import com.google.android.gms.internal.play_billing.C0_2;

public final class p_2 {

    private p_2() {
    }

    /** A failed operation, with the reason and the result it gave. */
    public static C0_2 a(int reason, int operation, e_2 result) {
        return new C0_2(reason, operation, result.b, result.c);
    }

    /** A successful operation. */
    public static C0_2 b(int operation) {
        return new C0_2(0, operation, 0, "");
    }
}
