// Stand-in for the Mobile Ads SDK ad request builder, not the real library.
package D1;

public final class i_2 {

    public i_2(int kind) {
    }
}
