// Stand-in for the consent SDK consent-information update request, not the real library.
package G1;

import android.app.Activity;

/**
 * Updates the consent information, then tells the success listener. The stand-in has no server:
 * the update always succeeds and no consent form is required.
 */
public final class Z_2 implements Runnable {

    public interface SuccessListener {
        void updated();
    }

    public interface FailureListener {
        void failed(D0.e_2 error);
    }

    private final c consentManager;
    private final SuccessListener onSuccess;

    public Z_2(c consentManager, Activity activity, O1.a_2 params, SuccessListener onSuccess,
            FailureListener onFailure, int kind) {
        this.consentManager = consentManager;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        X_2 consent = (X_2) ((S_2) consentManager.l).a_4();
        synchronized (consent.c) {
            consent.updated = true;
        }
        onSuccess.updated();
    }
}
