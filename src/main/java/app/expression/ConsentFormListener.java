package app.expression;

import android.util.Log;

import fraction.calculator.school.fractions.ActivityCalculator;

/**
 * Gated only on the consent check, not on whether an error arrived.
 */
public final class ConsentFormListener {

    /**
     * The calculator instance associated with this helper.
     * Used to access the consent information and to start the ads.
     */
    public final ActivityCalculator calculator;

    /**
     * Constructs a ConsentFormListener instance tied to a specific calculator.
     *
     * @param calculator the ActivityCalculator instance
     */
    public ConsentFormListener(ActivityCalculator calculator) {
        this.calculator = calculator;
    }

    /**
     * Called when the consent form is dismissed or was not required.
     * <p>
     * Logs the error details, if any, and initializes the ads when the
     * consent information allows it.
     *
     * @param formError the error details, or null if there is no error.
     */
    public final void formDismissed(D0.e_2 formError) {
        // A null formError means no error, so nothing is logged. Ad setup below still runs.
        if (formError != null) {
            Log.w("ContentValues", formError.b + ": " + formError.c);
        }

        // Ads start whenever consent allows it, even after a logged error.
        if (calculator.consentInformation.a()) {
            calculator.initializeAds();
        }
    }
}
