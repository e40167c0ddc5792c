// Stand-in for the Play Billing library internals (one-element list), not the real library.
package lists;

public final class SingletonList extends Q1.l_2 {

    public SingletonList(Object element) {
        super(element);
    }
}
