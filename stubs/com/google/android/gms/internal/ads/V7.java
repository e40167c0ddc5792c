// Stand-in for the Mobile Ads SDK flag keys, not the real library.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class V7 {

    /** Key of the background-initialisation flag. */
    public static Object ja = "ja";

    /** Loads the flags; the stand-in keeps every flag off. */
    public static void a(Context context) {
    }
}
