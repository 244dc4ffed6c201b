// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * One pricing phase: price in micros, ISO 8601 billing period and the price as shown.
 */
public final class PricePeriod {
    public final long priceMicros;
    public final String billingPeriod;
    public final String formattedPrice;

    public PricePeriod(long priceMicros, String billingPeriod, String formattedPrice) {
        this.priceMicros = priceMicros;
        this.billingPeriod = billingPeriod;
        this.formattedPrice = formattedPrice;
    }
}
