// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package androidx.appcompat.widget;

import billing.ProductEntry;
import billing.ProductInfo;

/**
 * Builder of a flow's product (kind 5: h the product, i the offer token, built by c()) or of a
 * queried product (kind 6: h the product id, i the product type, built by d()).
 */
public final class b0_2 {
    public final int kind;
    public Object h = null;
    public String i = null;

    public b0_2(int kind, Object unused) {
        this.kind = kind;
    }

    /**
     * There are no null checks, unlike the library's builders, which throw when the product
     * details, id or type is unset.
     */
    public final f1.d_2 c() {
        return new f1.d_2((ProductInfo) h, i);
    }

    public final ProductEntry d() {
        return new ProductEntry((String) h, i);
    }
}
