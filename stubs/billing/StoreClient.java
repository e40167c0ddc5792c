// Stand-in for the Play Billing library internals (the billing client's store side), not the real library.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import com.google.android.gms.internal.play_billing.C0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A store that is reachable and supports every feature the purchase flow checks. It holds the
 * user's purchases in heldPurchases: none, unless test code adds one. Answers to the app's
 * listeners are posted to the main looper.
 */
public abstract class StoreClient {

    /** The app's listener for setup, purchase results and query answers. */
    public interface Listener {
        void onBillingSetup(D0.e_2 result);

        void onPurchasesUpdated(D0.e_2 result, List<Purchase> purchases);

        void onPurchasesRestored(D0.e_2 result, List<Purchase> purchases);

        void showAcknowledged();
    }

    /** Holds the app's purchases-updated listener. */
    public static final class Connection {
        public final Listener listener;

        Connection(Listener listener) {
            this.listener = listener;
        }
    }

    /** The purchases the store holds for the user. The stand-in never adds one. */
    public static final List<Purchase> heldPurchases = new ArrayList<>();

    public final Connection connection;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object billingConfig;
    public final String libraryVersion = "stand-in";
    public boolean subscriptionsSupported = true;
    public boolean extraParamsSupported = true;
    public boolean multiItemSupported = true;
    public boolean productDetailsSupported = true;
    public boolean offerTokenListSupported = true;
    public boolean packageNameSupported = true;
    public boolean pendingPurchasesEnabled = true;
    public boolean alternativeBillingEnabled = false;

    protected StoreClient(Context context, Object billingConfig, Listener listener) {
        this.context = context;
        this.billingConfig = billingConfig;
        connection = new Connection(listener);
    }

    public abstract boolean isReady();

    /**
     * Runs the task to the end on the calling thread and returns its completed future, so a
     * caller's get never waits and the timeout is never due.
     */
    public Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        FutureTask future = new FutureTask(task);
        future.run();
        return future;
    }

    /** Tells the app's purchases-updated listener the result of a purchase attempt. */
    public void deliverResult(BillingStatus status) {
        connection.listener.onPurchasesUpdated(new D0.e_2(status.responseCode, status.debugMessage), null);
    }

    public void logFailure(C0_2 record) {
        Log.w("BillingClient", "Failure: " + record);
    }
}
