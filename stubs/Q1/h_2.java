// Stand-in for the Play Billing library internals (list iterator), not the real library.
package Q1;

import java.util.List;

/**
 * g: set once every element has been returned.
 */
public final class h_2 extends m_2 {

    public boolean g;
    private final List list;
    private int index;

    public h_2(List list) {
        this.list = list;
        g = list.isEmpty();
    }

    @Override
    public Object next() {
        Object element = list.get(index++);
        g = index >= list.size();
        return element;
    }
}
