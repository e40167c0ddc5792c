// Stand-in for the Play Billing library internals (purchase-flow parameters), not the real library.
package purchase;

import billing.UpdateParams;

import com.google.android.gms.internal.play_billing.e_2;

import java.util.ArrayList;

public final class PurchaseFlowParams {

    public boolean packageNameSet;
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;
    public e_2 productParamsList;
}
