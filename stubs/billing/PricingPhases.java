// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

import java.util.List;

/**
 * A subscription offer's pricing phases, in order.
 */
public final class PricingPhases {
    public final List items;

    public PricingPhases(List items) {
        this.items = items;
    }
}
