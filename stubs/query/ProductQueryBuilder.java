// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package query;

import com.google.android.gms.internal.play_billing.d0_2;

/**
 * Builder of a product details query.
 */
public final class ProductQueryBuilder {
    public d0_2 productList = null;

    public ProductQueryBuilder(androidx.appcompat.widget.a0_2 unused) {
    }

    public final void setProductList(d0_2 productList) {
        this.productList = productList;
    }
}
