// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import app.audio.BillingListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The purchases query of one product type; the stand-in store holds no purchases.
 */
public final class p_2 implements Callable<Void> {
    public final a_2 client;
    public final String productType;
    public final BillingListener listener;

    public p_2(a_2 client, String productType, BillingListener listener, int kind) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public final Void call() {
        client.r().post(() -> listener.onPurchasesUpdated(c0_2.OK, new ArrayList()));
        return null;
    }
}
