// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import java.util.List;

/**
 * A purchase flow's parameters.
 */
public final class f_2 {
    public final List products;

    public f_2(List products) {
        this.products = products;
    }
}
