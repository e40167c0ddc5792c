// Stand-in for the Mobile Ads SDK logger, not the real library.
package c1;

import android.util.Log;

public final class h_2 {

    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
