// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * A one-time product's price and offer.
 */
public final class OneTimeOffer {
    public final String formattedPrice;
    public final String offerToken;

    public OneTimeOffer(String formattedPrice, String offerToken) {
        this.formattedPrice = formattedPrice;
        this.offerToken = offerToken;
    }
}
