// Stand-in for the Play Billing library internals (immutable list), not the real library.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class e_2 extends AbstractList {

    private final Object[] items;

    private e_2(Object[] items) {
        this.items = items;
    }

    /** An immutable copy of the collection. */
    public static e_2 o(Collection items) {
        return new e_2(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public c iterator() {
        return new c(this);
    }
}
