// Stand-in for the Mobile Ads SDK flag registry, not the real library.
package Y0;

public final class r_2 {

    public static r_2 d = new r_2();

    public final Flags c = new Flags();

    public static final class Flags {

        /** The stand-in keeps every flag off. */
        public Object a(Object key) {
            return Boolean.FALSE;
        }
    }
}
