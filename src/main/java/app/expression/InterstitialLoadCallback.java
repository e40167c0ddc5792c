package app.expression;

import Y0.J_2;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.ra;

import fraction.calculator.school.fractions.ActivityCalculator;

public final class InterstitialLoadCallback extends d1.b_2 {
    /**
     * Called when an interstitial ad request succeeded.
     *
     * @param ad the loaded ad
     */
    @Override
    public final void f(Object ad) {
        ActivityCalculator.interstitialAd = (d1.a_2) ad;
        Log.i("Fractions", "onAdLoaded");
        //register for a full screen callback
        d1.a_2 temp = ActivityCalculator.interstitialAd;
        AdFullScreenCallback ad_full_screen_callback = new AdFullScreenCallback();
        ra ad1 = (ra) temp;
        try {
            J_2 adInterface = ad1.c;
            // With a null c, no full-screen callback is registered. Dismissal then won't clear
            // interstitialAd.
            if (adInterface != null) {
                adInterface.O1(new Y0.s_2(ad_full_screen_callback));
            }
        } catch (RemoteException e) {
            // A RemoteException is logged, and the loaded ad stays stored without a callback.
            c1.h_2.i("#007 Could not call remote method.", e);
        }
    }

    /**
     * Called when an interstitial ad failed to load.
     *
     * @param loadAdError the load error
     */
    @Override
    public final void c(S0.h_2 loadAdError) {
        Log.d("SchoolCalc", loadAdError.toString());
        // On a failed load the field is null, so callers see no ad available.
        ActivityCalculator.interstitialAd = null;
    }

}
