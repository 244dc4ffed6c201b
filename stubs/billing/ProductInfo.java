// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

import java.util.List;

/**
 * A product's details: a subscription's offers, or a one-time product's offer.
 */
public final class ProductInfo {
    public final List offers;
    public final OneTimeOffer oneTimeOffer;

    public ProductInfo(List offers, OneTimeOffer oneTimeOffer) {
        this.offers = offers;
        this.oneTimeOffer = oneTimeOffer;
    }

    public final OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
