// Stand-in for the Play Billing library internals (connection to the billing service), not the real library.
package D0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.StoreClient;

/**
 * Marks the client connected when the service binds and tells the app's listener that setup
 * finished; marks it disconnected when the service goes away.
 */
public final class o_2 implements ServiceConnection {

    private final b_2 client;
    private final StoreClient.Listener listener;

    public o_2(b_2 client, StoreClient.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        listener.onBillingSetup(r_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
