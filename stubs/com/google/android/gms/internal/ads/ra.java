// Stand-in for the Mobile Ads SDK loaded interstitial, not the real library.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import Y0.J_2;
import Y0.s_2;

/**
 * A loaded interstitial. Its J_2 (c) takes the full-screen callback; showing reports shown, then
 * dismissed, through it.
 */
public final class ra extends d1.a_2 implements J_2 {

    public J_2 c = this;
    private s_2 fullScreenCallback;

    @Override
    public void O1(s_2 callback) {
        fullScreenCallback = callback;
    }

    @Override
    public void b(Activity activity) {
        if (fullScreenCallback != null) {
            fullScreenCallback.a.g();
            fullScreenCallback.a.b();
        }
    }
}
