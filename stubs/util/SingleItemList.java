// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package util;

import com.google.android.gms.internal.play_billing.d0_2;

/**
 * An immutable list of one item.
 */
public final class SingleItemList extends d0_2 {
    public final Object item;

    public SingleItemList(Object item) {
        this.item = item;
    }

    @Override
    public final Object get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return item;
    }

    @Override
    public final int size() {
        return 1;
    }
}
