// Stand-in for the Mobile Ads SDK full-screen callback holder, not the real library.
package Y0;

public final class s_2 {

    public final S0.q_2 a;

    public s_2(S0.q_2 callback) {
        a = callback;
    }
}
