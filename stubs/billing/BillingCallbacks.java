// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

import java.util.List;

/**
 * The answers of the billing client: connection, product details and purchases.
 */
public interface BillingCallbacks {
    void onBillingSetupFinished(BillingStatus status);

    void onProductDetailsResponse(BillingStatus status, List list);

    void onPurchasesUpdated(BillingStatus status, List list);
}
