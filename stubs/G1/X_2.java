// Stand-in for the consent SDK consent information, not the real library.
package G1;

/**
 * c: lock, d: a request was made, b: the consent manager. Ads may be requested once a consent
 * request has completed; this stand-in requires no consent form.
 */
public final class X_2 {

    public final Object c = new Object();
    public boolean d;
    public c b;
    public boolean updated;

    public X_2(c consentManager) {
        b = consentManager;
    }

    /** Whether ads may be requested. */
    public boolean a() {
        synchronized (c) {
            return updated;
        }
    }
}
