// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * A billing call's result; response code 0 is OK.
 */
public final class BillingStatus {
    public final int responseCode;

    public BillingStatus(int responseCode) {
        this.responseCode = responseCode;
    }
}
