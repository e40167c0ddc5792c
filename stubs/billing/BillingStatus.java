// Stand-in for the Play Billing library internals (a billing result of the purchase flow), not the real library.
package billing;

public final class BillingStatus {

    public final int responseCode;
    public final String debugMessage;

    public BillingStatus(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
