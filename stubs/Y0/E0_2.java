// Stand-in for the Mobile Ads SDK settings singleton, not the real library.
package Y0;

import android.content.Context;

import com.google.android.gms.internal.ads.ab;

import java.util.ArrayList;

/**
 * a: initialising, c: initialised, b: listeners waiting for the end of initialisation,
 * d and e: locks, f: the settings manager (a0_2), g: the request configuration.
 */
public final class E0_2 {

    /** Told when initialisation ends. */
    public interface InitializationListener {
        void initialized();
    }

    private static E0_2 instance;

    public boolean a;
    public Object b = new ArrayList();
    public boolean c;
    public Object d = new Object();
    public Object e = new Object();
    public Object f;
    public Object g = new S0.l_2();

    public static synchronized E0_2 f() {
        if (instance == null) {
            instance = new E0_2();
        }
        return instance;
    }

    /** Whether initialisation has ended. */
    public boolean d() {
        return c;
    }

    /** Creates the settings manager; the stand-in has nothing to configure in it. */
    public void a(Context context) {
        if (f == null) {
            f = new a0_2() {
                @Override
                public void P1(D0_2 listener) {
                }

                @Override
                public void U1(ab adapterCreator) {
                }
            };
        }
    }

    /** Initialises on the calling thread and tells the waiting listeners. */
    public void p(Context context) {
        ArrayList listeners;
        synchronized (d) {
            a = false;
            c = true;
            listeners = new ArrayList((ArrayList) b);
            ((ArrayList) b).clear();
        }
        for (Object listener : listeners) {
            ((InitializationListener) listener).initialized();
        }
    }
}
