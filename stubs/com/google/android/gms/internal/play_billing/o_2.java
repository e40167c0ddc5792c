// Stand-in for the Play Billing library internals (logger and response reader), not the real library.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/**
 * A store response bundle carries RESPONSE_CODE and DEBUG_MESSAGE.
 */
public final class o_2 {

    private o_2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code; 6 (error) when there is no response or no code in it. */
    public static int a(String tag, Bundle response) {
        if (response == null) {
            e(tag, "Unexpected null bundle received.");
            return 6;
        }
        return response.getInt("RESPONSE_CODE", 6);
    }

    /** The debug message; empty when there is none. */
    public static String c(String tag, Bundle response) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }
}
