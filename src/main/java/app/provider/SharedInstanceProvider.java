/*
 * Hands out a single shared CoreManager, built on the first getManager call and returned unchanged
 * after that.
 */
package app.provider;

import core.CoreManager;

import android.content.Context;

public final class SharedInstanceProvider {

    public static final SharedInstanceProvider INSTANCE = new SharedInstanceProvider();

    public CoreManager manager;

    public static CoreManager getManager(Context context) {
        // Lazily creates one shared CoreManager, guarded by the singleton's lock.
        synchronized (INSTANCE) {
            if (INSTANCE.manager == null) {
                // Prefers the application context so the long-lived manager holds no Activity, and
                // falls back to the given context when it is null.
                Context appCtx = context.getApplicationContext() != null
                        ? context.getApplicationContext() : context;
                INSTANCE.manager = new CoreManager(appCtx, false);
            }
            return INSTANCE.manager;
        }
    }
}
