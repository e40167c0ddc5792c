// Stand-in for the Mobile Ads SDK interstitial ad, not the real library.
package d1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ra;

public abstract class a_2 {

    /**
     * Loads an interstitial: the callback gets a loaded stand-in ad on the main thread.
     */
    public static void a(Context context, String adUnitId, S0.d_2 adRequest, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.f(new ra()));
    }

    /**
     * Shows the ad over the activity.
     */
    public abstract void b(Activity activity);
}
