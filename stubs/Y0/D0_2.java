// Stand-in for the Mobile Ads SDK initialisation listener binder, not the real library.
package Y0;

public final class D0_2 {

    public D0_2(E0_2 settings, int kind) {
    }
}
