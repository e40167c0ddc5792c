package app.expression;

import android.util.Log;

import fraction.calculator.school.fractions.ActivityCalculator;

/**
 * Handles callbacks from the full-screen ad being presented.
 */
public final class AdFullScreenCallback extends S0.q_2 {

    /**
     * Called when the ad is clicked.
     */
    @Override
    public final void a() {
        Log.d("Main Activity", "Ad was clicked.");
    }

    @Override
    public final void b() {
        // Called when fullscreen content is dismissed.
        Log.d("Main Activity", "Ad dismissed fullscreen content.");
        // Clearing the shared static field means code checking interstitialAd sees no ad until
        // another one loads.
        ActivityCalculator.interstitialAd = null;
    }


    @Override
    public final void d() {
        // Called when fullscreen content failed to show.
        Log.e("Main Activity", "Ad failed to show fullscreen content.");
        // The failed ad is dropped the same way as a dismissed one.
        ActivityCalculator.interstitialAd = null;

    }

    @Override
    public final void e() {
        // Called when an impression is recorded for an ad.
        Log.d("Main Activity", "Ad recorded an impression.");

    }

    @Override
    public final void g() {
        // Called when fullscreen content is shown.
        Log.d("Main Activity", "Ad showed fullscreen content.");
    }

}
