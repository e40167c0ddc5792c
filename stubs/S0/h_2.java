// Stand-in for the Mobile Ads SDK load error, not the real library.
package S0;

public final class h_2 {

    public final int code;
    public final String message;

    public h_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
