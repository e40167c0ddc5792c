package app.expression;

import android.util.Log;

/**
 * The app's own listener. Kind 3: the consent information update failed; the error is logged.
 */
public final class ConsentUpdateFailureListener implements G1.Z_2.FailureListener {

    public final int kind;

    public ConsentUpdateFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void failed(D0.e_2 error) {
        switch (kind) {
            case 3:
                Log.w("ContentValues", error.b + ": " + error.c);
                break;
        }
    }
}
