// Stand-in for the Mobile Ads SDK settings manager interface, not the real library.
package Y0;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ab;

public interface a0_2 {

    void P1(D0_2 listener) throws RemoteException;

    void U1(ab adapterCreator) throws RemoteException;
}
