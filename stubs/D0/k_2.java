// Stand-in for the Play Billing library internals (the request sent to the store), not the real library.
package D0;

import billing.ProductInfo;
import billing.StoreClient;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One request to the store, answered on the client's handler. Kind 0: product details for the
 * products in the D0.h_2 parameters. Kind 3: acknowledge the held purchase with the D0.a_2 token.
 * The two-argument form: the purchases the store holds.
 */
public final class k_2 implements Callable {

    /** The app's listener for product details. */
    public interface ProductsListener {
        void z(List products);
    }

    private final b_2 client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public k_2(b_2 client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    public k_2(b_2 client, Object listener) {
        this(client, null, listener, -1);
    }

    @Override
    public Object call() throws JSONException {
        switch (kind) {
            case 0: {
                ArrayList products = new ArrayList();
                for (Object item : ((h_2) params).a) {
                    j_2 product = (j_2) item;
                    products.add(new ProductInfo(new JSONObject().put("productId", product.a).put("type", product.b)));
                }
                client.b().post(() -> ((ProductsListener) listener).z(products));
                break;
            }
            case 3: {
                String token = ((a_2) params).g;
                for (Purchase purchase : StoreClient.heldPurchases) {
                    if (token.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                        purchase.c.put("acknowledged", true);
                    }
                }
                client.b().post(((StoreClient.Listener) listener)::showAcknowledged);
                break;
            }
            default: {
                List<Purchase> purchases = new ArrayList<>(StoreClient.heldPurchases);
                client.b().post(() -> ((StoreClient.Listener) listener).onPurchasesRestored(r_2.i, purchases));
                break;
            }
        }
        return null;
    }
}
