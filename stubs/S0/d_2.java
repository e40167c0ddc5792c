// Stand-in for the Mobile Ads SDK ad request, not the real library.
package S0;

public final class d_2 {

    public d_2(D1.i_2 builder) {
    }
}
