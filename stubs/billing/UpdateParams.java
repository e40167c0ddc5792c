// Stand-in for the Play Billing library internals (subscription-update parameters of a purchase), not the real library.
package billing;

public final class UpdateParams {

    public String oldPurchaseToken;
    public int replacementMode;
    public String externalTransactionId;
}
