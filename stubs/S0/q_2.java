// Stand-in for the Mobile Ads SDK full-screen content callback, not the real library.
package S0;

/**
 * a: clicked, b: dismissed, d: failed to show, e: impression, g: shown.
 */
public abstract class q_2 {

    public void a() {
    }

    public void b() {
    }

    public void d() {
    }

    public void e() {
    }

    public void g() {
    }
}
