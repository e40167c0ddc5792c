// Stand-in for the Play Billing library internals (one-element list), not the real library.
package Q1;

import java.util.AbstractList;

public class l_2 extends AbstractList {

    private final Object element;

    public l_2(Object element) {
        this.element = element;
    }

    @Override
    public Object get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: 1");
        }
        return element;
    }

    @Override
    public int size() {
        return 1;
    }

    /** An iterator over this list. */
    public m_2 l_3() {
        return new h_2(this);
    }
}
