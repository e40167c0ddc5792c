// Stand-in for the consent SDK component lookup and consent manager, not the real library.
package G1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * l: the lookup of the consent information (S_2), h: the executor that runs consent requests
 * (posts them to the main thread). The stand-in keeps no consent between starts.
 */
public final class c {

    /** Told the consent form's answer; null means no error. */
    public interface FormListener {
        void answered(D0.e_2 formError);
    }

    public Object l;
    public Object h;

    private c() {
        l = new S_2(this);
        h = (Executor) request -> new Handler(Looper.getMainLooper()).post(request);
    }

    public static c b(Context context) {
        return new c();
    }

    /**
     * Shows the consent form if the consent information requires one, then tells the listener.
     * This stand-in has no form and never requires one, so the answer is no error.
     */
    public void a(Activity activity, FormListener listener) {
        listener.answered(null);
    }
}
