// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import billing.ProductInfo;

/**
 * One product of a purchase flow, with the offer chosen.
 */
public final class d_2 {
    public final ProductInfo product;
    public final String offerToken;

    public d_2(ProductInfo product, String offerToken) {
        this.product = product;
        this.offerToken = offerToken;
    }
}
