// Stand-in for the Play Billing library internals (list iterator), not the real library.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class c implements Iterator {

    private final List list;
    private int index;

    public c(List list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
