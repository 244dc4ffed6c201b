/*
 * Receives billing client callbacks for an upgrade dialog and fills in the dialog's product
 * details. After setup succeeds and the owner is not marked purchased, it calls the owner's
 * queryProducts for both product types. It then starts two product detail queries, and each reply
 * goes to a new listener whose kind picks the branch that handles it. A reply stores the product
 * on the owner, writes the store's localized price into the dialog text, and launches the purchase
 * if the owner has one pending. Purchase updates are handed to the owner one by one.
 */
package app.audio;

import android.widget.TextView;

import billing.BillingCallbacks;
import billing.BillingStatus;
import billing.OfferDetails;
import billing.PricePeriod;
import billing.ProductEntry;
import billing.ProductInfo;
import billing.ProductQuery;
import billing.StoreClient;

import com.android.billingclient.api.Purchase;

import hearingaid.app.R;

import java.util.Iterator;
import java.util.List;

import query.ProductQueryBuilder;
import util.SingleItemList;

public final class BillingListener implements BillingCallbacks {
    // 1 handles the monthly subscription query, any other value the lifetime product
    public final int kind;
    public final UpgradeDialog owner;

    public BillingListener(UpgradeDialog upgradeDialog, int kind) {
        this.kind = kind;
        this.owner = upgradeDialog;
    }

    @Override // billing.BillingCallbacks
    public final void onBillingSetupFinished(BillingStatus status) {
        // Any nonzero response code ends setup handling without starting a query.
        if (status.responseCode != 0) {
            return;
        }
        if (!this.owner.purchased) {
            this.owner.queryProducts("subs");
            this.owner.queryProducts("inapp");
        }
        // purchased is read again after the queryProducts calls, so if those calls set it, the
        // detail queries below are skipped.
        if (this.owner.purchased) {
            return;
        }
        androidx.appcompat.widget.b0_2 monthlyBuilder = new androidx.appcompat.widget.b0_2(6, (Object) null);
        // The monthly product id comes from a string resource and is paired with the subscription
        // type.
        monthlyBuilder.h = this.owner.context.getString(R.string.sku_monthly);
        monthlyBuilder.i = "subs";
        ProductEntry monthlyEntry = monthlyBuilder.d();
        SingleItemList monthlyList = new SingleItemList(monthlyEntry);
        ProductQueryBuilder queryBuilder = new ProductQueryBuilder((androidx.appcompat.widget.a0_2) null);
        queryBuilder.setProductList(monthlyList);
        // Refuses to build the query when no product list is set on the builder.
        if ((com.google.android.gms.internal.play_billing.d0_2) queryBuilder.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQuery monthlyQuery = new ProductQuery(queryBuilder);
        UpgradeDialog upgradeDialog = this.owner;
        // Kind 1 sends this query's reply to the monthly branch of onProductDetailsResponse.
        BillingListener billingListener = new BillingListener(upgradeDialog, 1);
        StoreClient storeClient = upgradeDialog.billingClient;
        storeClient.queryProductDetails(monthlyQuery, billingListener);
        androidx.appcompat.widget.b0_2 lifetimeBuilder = new androidx.appcompat.widget.b0_2(6, (Object) null);
        // The lifetime product id is paired with the one-time purchase type, and its listener
        // below uses kind 2, which reaches the default branch.
        lifetimeBuilder.h = this.owner.context.getString(R.string.sku_lifetime);
        lifetimeBuilder.i = "inapp";
        ProductEntry lifetimeEntry = lifetimeBuilder.d();
        SingleItemList lifetimeList = new SingleItemList(lifetimeEntry);
        ProductQueryBuilder queryBuilder2 = new ProductQueryBuilder((androidx.appcompat.widget.a0_2) null);
        queryBuilder2.setProductList(lifetimeList);
        if ((com.google.android.gms.internal.play_billing.d0_2) queryBuilder2.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        storeClient.queryProductDetails(new ProductQuery(queryBuilder2), new BillingListener(this.owner, 2));
    }

    /**
     * Routes by kind: 1 handles the subscription reply, and any other value handles the lifetime
     * reply.
     */
    public final void onProductDetailsResponse(BillingStatus status, List list) {
        switch (this.kind) {
            case 1:
                if (status.responseCode != 0) {
                    return;
                }
                Iterator it2 = list.iterator();
                // Only the last product in the list is kept; an empty list leaves the owner's
                // earlier value untouched.
                while (it2.hasNext()) {
                    this.owner.monthlyProduct = (ProductInfo) it2.next();
                }
                ProductInfo monthlyProduct = this.owner.monthlyProduct;
                if (monthlyProduct != null) {
                    List offers = monthlyProduct.offers;
                    if (offers != null) {
                        // Only the first offer's pricing phases are examined, and an empty offers
                        // list would throw at get(0).
                        Iterator it3 = ((OfferDetails) offers.get(0)).phases.items.iterator();
                        // The first paid recurring phase gives the price shown in the terms
                        String str = null;
                        while (it3.hasNext()) {
                            PricePeriod pricePeriod = (PricePeriod) it3.next();
                            // For example, a free trial phase with priceMicros 0 is skipped, and a
                            // following phase priced 1990000 micros with period "P1M" supplies the
                            // shown price.
                            if (pricePeriod.priceMicros > 0 && pricePeriod.billingPeriod.contains("P")) {
                                str = pricePeriod.formattedPrice;
                                break;
                            }
                        }
                        ((TextView) this.owner.dialogView.findViewById(R.id.textview_subscription_terms)).setText(this.owner.context.getString(R.string.subscription_terms).replace("$1.99", str));
                    }
                }
                // A purchase requested before details arrived is launched now that the product is
                // known.
                if (this.owner.pendingPurchase) {
                    UpgradeDialog.launchMonthly(this.owner);
                    return;
                }
                return;
            default:
                if (status.responseCode != 0) {
                    return;
                }
                Iterator it4 = list.iterator();
                while (it4.hasNext()) {
                    this.owner.lifetimeProduct = (ProductInfo) it4.next();
                }
                ProductInfo lifetimeProduct = this.owner.lifetimeProduct;
                if (lifetimeProduct != null) {
                    String str2 = lifetimeProduct.getOneTimeOffer().formattedPrice;
                    ((TextView) this.owner.dialogView.findViewById(R.id.button_lifetime)).setText(this.owner.context.getString(R.string.lifetime).replace("$9.99", str2));
                }
                if (this.owner.pendingPurchase) {
                    UpgradeDialog.launchLifetime(this.owner);
                    return;
                }
                return;
        }
    }

    public final void onPurchasesUpdated(BillingStatus status, List list) {
        // Purchases are passed on only for response code 0 and a nonempty list.
        if (status.responseCode == 0 && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                this.owner.handlePurchase((Purchase) it.next());
            }
        }
    }
}
