// Stand-in for the Play Billing library internals (the billing client), not the real library.
package D0;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;

import billing.StoreClient;

import com.google.android.gms.internal.play_billing.C0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The billing client under the names the activity uses. a: the connection state (0 disconnected,
 * 1 connecting, 2 connected, 3 closed), b: the library version, e: the context, h: the service
 * connection, l: acknowledging is supported, p: product details are supported. The stand-in's
 * store is reachable, so the client is connected from the start.
 */
public final class b_2 extends StoreClient {

    public int a = 2;
    public String b;
    public Context e;
    public ServiceConnection h;
    public boolean l = true;
    public boolean p;

    public b_2(r1.j_2 pendingPurchasesParams, Context context, StoreClient.Listener listener) {
        super(context, pendingPurchasesParams, listener);
        b = libraryVersion;
        e = context;
        p = productDetailsSupported;
    }

    @Override
    public boolean isReady() {
        return a == 2;
    }

    public boolean a() {
        return isReady();
    }

    public Handler b() {
        return handler;
    }

    /** The result of the current connection. */
    public e_2 d() {
        return isReady() ? r_2.i : r_2.j;
    }

    public Future e(Callable task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        return submit(task, timeoutMillis, onTimeout, timeoutHandler);
    }

    public void f(C0_2 record) {
        logFailure(record);
    }

    public void g(C0_2 record) {
        Log.d("BillingClient", "Success: " + record);
    }
}
