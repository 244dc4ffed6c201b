// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * A subscription offer: its token and its pricing phases.
 */
public final class OfferDetails {
    public final String offerToken;
    public final PricingPhases phases;

    public OfferDetails(String offerToken, PricingPhases phases) {
        this.offerToken = offerToken;
        this.phases = phases;
    }
}
