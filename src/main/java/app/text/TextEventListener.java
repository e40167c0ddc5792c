/*
 * Single-method callback that hands an rc value to its implementer.
 */
package app.text;

import com.google.android.gms.internal.ads.rc;

public interface TextEventListener {
    void accept(rc p0);
}
