// Stand-in for the Play Billing library internals (builds log records of the purchase flow), not the real library.
package billing;

import com.google.android.gms.internal.play_billing.C0_2;

public final class BillingLogs {

    private BillingLogs() {
    }

    public static C0_2 failure(int reason, int operation, BillingStatus status) {
        return new C0_2(reason, operation, status.responseCode, status.debugMessage);
    }
}
