// Stand-in for the Mobile Ads SDK request configuration, not the real library.
package S0;

public final class l_2 {
}
