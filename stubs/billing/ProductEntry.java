// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

/**
 * One product asked for in a product details query.
 */
public final class ProductEntry {
    public final String productId;
    public final String productType;

    public ProductEntry(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
