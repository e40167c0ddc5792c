// Stand-in for the Mobile Ads SDK boolean settings, not the real library.
package com.google.android.gms.internal.ads;

public final class s8 {

    /** Both off, so the SDK initialises on the calling thread. */
    public static s8 a = new s8(false), b = new s8(false);

    private final boolean value;

    public s8(boolean value) {
        this.value = value;
    }

    public Object r() {
        return Boolean.valueOf(value);
    }
}
