// Stand-in for the Play Billing library internals (billing log record), not the real library.
package com.google.android.gms.internal.play_billing;

public final class C0_2 {

    public final int reason;
    public final int operation;
    public final int responseCode;
    public final String debugMessage;

    public C0_2(int reason, int operation, int responseCode, String debugMessage) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "operation " + operation + ", reason " + reason + ", code " + responseCode + ": " + debugMessage;
    }
}
