// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import billing.BillingStatus;

/**
 * Results with the library's response codes.
 */
public final class c0_2 {
    public static final BillingStatus OK = new BillingStatus(0);
    public static final BillingStatus USER_CANCELED = new BillingStatus(1);
    public static final BillingStatus ITEM_UNAVAILABLE = new BillingStatus(4);
    public static final BillingStatus f = new BillingStatus(5);
    public static final BillingStatus ERROR = new BillingStatus(6);
    public static final BillingStatus SERVICE_TIMEOUT = new BillingStatus(-3);
    public static final BillingStatus k = new BillingStatus(-1);
}
