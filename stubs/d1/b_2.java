// Stand-in for the Mobile Ads SDK interstitial load callback, not the real library.
package d1;

public abstract class b_2 {

    /** The ad loaded; the argument is the d1.a_2 ad. */
    public abstract void f(Object ad);

    /** The ad failed to load. */
    public abstract void c(S0.h_2 loadAdError);
}
