// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * The billing client's product details query.
 */
public abstract class StoreClient {
    public abstract void queryProductDetails(ProductQuery query, BillingCallbacks listener);
}
