package app.expression;

import android.util.Log;
import android.widget.Toast;

import callbacks.ListCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.Hy;

import fraction.calculator.school.fractions.ActivityCalculator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BillingHandler implements billing.StoreClient.Listener {

    /**
     * The calculator instance associated with this helper.
     * Used to access application context and the billing client.
     */
    public final ActivityCalculator calculator;

    /**
     * Constructs a BillingHandler instance tied to a specific calculator.
     *
     * @param calculator the ActivityCalculator instance
     */
    public BillingHandler(ActivityCalculator calculator) {
        this.calculator = calculator;
    }

    /**
     * A function  to handle the response when a purchase is acknowledged by the billing library.
     */
    public void showAcknowledged() {
        Log.d("Billing", "Purchase acknowledged");
        Toast.makeText(calculator.activity, "Purchase Acknowledged.", Toast.LENGTH_LONG).show();
    }

    /**
     * Implemented method responds to the resulting status of a billing operation connection
     *
     * @param billingResult the response object (info on the status of the billing process when called) after a connection has been made.
     */
    public void onBillingSetup(D0.e_2 billingResult) {
        //what we do after billing setup is complete
        Log.d("Billing Client", "onBillingSetupFinished is called with response code: " + billingResult.b);
        // 0 means the connection succeeded
        if (billingResult.b == 0) {
            //Connection Successful
            Log.d("Billing Client", "Billing Client Connected");
            //query the details of the in-app product that disables the ads
            D0.h_2 paramsBuilder = new D0.h_2();
            D0.i_2 productBuilder = new D0.i_2();
            // This product id and type must match the in-app product set up in the store for the
            // query to find it.
            productBuilder.f = "disable_adds";
            productBuilder.g = "inapp";
            D0.j_2 product = new D0.j_2(productBuilder);
            Q1.l_2 productList = new Q1.l_2(product);
            // The list built here holds one product, so the check only matters if more products
            // are added.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet<String> productTypes = new HashSet<>();
            Q1.m_2 iterator = productList.l_3();
            while (true) {
                Q1.h_2 productIterator = (Q1.h_2) iterator;
                // The loop ends when the iterator's g flag is set.
                if (productIterator.g) {
                    break;
                }
                D0.j_2 nextProduct = (D0.j_2) productIterator.next();
                if (!"play_pass_subs".equals(nextProduct.b)) {
                    productTypes.add(nextProduct.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = com.google.android.gms.internal.play_billing.e_2.o(productList);
            D0.h_2 params = new D0.h_2();
            params.a = paramsBuilder.a;
            D0.b_2 client = calculator.billingClient;
            ListCallback callback = new ListCallback(this, 13);
            // The two failure branches and the no-dispatch branch all end with an empty list
            // passed to the callback. So the callback always gets a result, even when no query
            // runs.
            ArrayList list;
            if (!client.a()) {
                client.f(D0.p_2.a(2, 7, D0.r_2.j));
                list = new ArrayList<>();
            } else if (!client.p) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                        "Querying product details is not supported.");
                client.f(D0.p_2.a(20, 7, D0.r_2.o));
                list = new ArrayList<>();
            } else {
                // the query was started; the callback receives the result later
                if (client.e(new D0.k_2(client, params, callback, 0), 30000L, new Hy(client, 5, callback), client.b()) != null) {
                    return;
                }
                client.f(D0.p_2.a(25, 7, client.d()));
                list = new ArrayList<>();
            }
            callback.z(list);
        }
        //if there was an error code then
        else {
            Log.d("Billing Client", "an error occurred");
        }
    }

    /**
     * Implemented method to respond to purchase updates
     *
     * @param result    the response object of a purchase  call in the client
     * @param purchases the list of user Purchases
     */
    public void onPurchasesUpdated(D0.e_2 result, List<Purchase> purchases) {
        // 0 means success, 1 means the user canceled
        if (result.b == 0 && purchases != null) {
            // Each purchase is passed on separately. An empty list does nothing.
            for (Purchase purchase : purchases) {
                calculator.handlePurchase(purchase);
            }
        }
        //if not successful then dump message
        else {
            Log.d("Billing:", result.b == 1 ? "User canceled the purchase" : "purchase error with code " + result.b);
        }
    }

    /**
     * Handles the purchases reported together with the given result
     *
     * @param result    the response object of the billing call
     * @param purchases the list of user Purchases
     */
    public void onPurchasesRestored(D0.e_2 result, List<Purchase> purchases) {
        // 0 means success, 1 means the user canceled
        if (result.b == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                calculator.handlePurchase(purchase);
            }
        }
        //if not successful then dump message
        else {
            Log.d("Billing:", result.b == 1 ? "User canceled the purchase" : "purchase error with code " + result.b);
        }
    }


}
