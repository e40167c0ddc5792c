// Stand-in for the Mobile Ads SDK adapter creator, not the real library.
package com.google.android.gms.internal.ads;

public final class ab {
}
