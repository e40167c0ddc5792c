package app.expression;

import android.util.Log;

/**
 * Told by the ads SDK when its initialisation ends; it only logs.
 */
public final class AdsInitializationListener implements Y0.E0_2.InitializationListener {

    @Override
    public final void initialized() {
        Log.d("Fractions", "Ads initialized.");
    }
}
