// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package billing;

import com.google.android.gms.internal.play_billing.d0_2;

import query.ProductQueryBuilder;

/**
 * A product details query.
 */
public final class ProductQuery {
    public final d0_2 productList;

    public ProductQuery(ProductQueryBuilder builder) {
        this.productList = builder.productList;
    }
}
