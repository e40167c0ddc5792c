// Stand-in for the Mobile Ads SDK interstitial interface, not the real library.
package Y0;

import android.os.RemoteException;

public interface J_2 {

    /** Registers the full-screen content callback. */
    void O1(s_2 callback) throws RemoteException;
}
