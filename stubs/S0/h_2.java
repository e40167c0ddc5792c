// Stand-in for the Mobile Ads SDK load error, not the real library.
package S0;

/**
 * The error of a failed ad load. The stand-in's loads never fail.
 */
public final class h_2 {
}
