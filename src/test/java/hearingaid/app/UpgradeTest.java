/*
 * Robolectric tests of the UpgradeDialog that MainActivity holds as billingClient. They cover its
 * features list and default prices, a purchase tapped before its product details have arrived, and
 * how purchase state decides whether listen starts listening or opens the dialog. Product details
 * and purchase updates are fed in by calling onProductDetailsResponse and onPurchasesUpdated
 * directly with status 0, which BillingStatus treats as OK.
 */
package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.audio.BillingListener;
import app.audio.UpgradeDialog;

import billing.BillingStatus;
import billing.OfferDetails;
import billing.OneTimeOffer;
import billing.PricePeriod;
import billing.PricingPhases;
import billing.ProductInfo;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Reads a label from the dialog's layout, which works whether or not the dialog is showing.
     */
    static String text(UpgradeDialog upgrade, int id) {
        return ((TextView) upgrade.dialogView.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsTheFeaturesAndPulsesTheLifetimeButton() {
        MainActivity activity = Host.launch();
        UpgradeDialog upgrade = activity.billingClient;
        FeaturesListView features = upgrade.dialogView.findViewById(R.id.listview_features);
        // Five features; the one at position 4 is the equalizer.
        assertEquals(5, features.getAdapter().getCount());
        View row = features.getAdapter().getView(4, null, features);
        assertEquals("Sound equalizer", ((TextView) row.findViewById(R.id.featureTitle)).getText().toString());
        assertEquals("Presets, band levels and saved setups", ((TextView) row.findViewById(R.id.featureSubtitle)).getText().toString());
        // These prices show before any product details arrive.
        assertEquals("Lifetime $9.99", text(upgrade, R.id.button_lifetime));
        assertTrue(text(upgrade, R.id.textview_subscription_terms).startsWith("$1.99"));
        TextView lifetime = upgrade.dialogView.findViewById(R.id.button_lifetime);
        assertNotSame(Typeface.DEFAULT, lifetime.getTypeface());

        // Listening while unpaid shows the dialog and animates the lifetime button; dismissing the
        // dialog clears the animation once the looper idles.
        Host.click(activity, R.id.listenButton);
        assertTrue(upgrade.dialog.isShowing());
        assertNotNull(lifetime.getAnimation());
        upgrade.dialog.dismiss();
        Host.idle();
        assertNull(lifetime.getAnimation());
    }

    @Test
    public void aPurchaseBeforeItsProductIsKnownWaitsForTheDetails() {
        MainActivity activity = Host.launch();
        UpgradeDialog upgrade = activity.billingClient;
        assertTrue(upgrade.billingClient.b());
        assertNull(upgrade.monthlyProduct);
        assertNull(upgrade.lifetimeProduct);

        // Neither product is known yet, so the tap is only remembered as pending.
        upgrade.dialogView.findViewById(R.id.button_monthly).performClick();
        Host.idle();
        assertTrue(upgrade.pendingPurchase);
        // A free week, then $2.49 a month (2490000 micros); the terms show the paid phase, not the
        // free one.
        PricingPhases phases = new PricingPhases(List.of(new PricePeriod(0, "P1W", "Free"), new PricePeriod(2490000, "P1M", "$2.49")));
        ProductInfo monthly = new ProductInfo(List.of(new OfferDetails("monthly-offer", phases)), null);
        new BillingListener(upgrade, 1).onProductDetailsResponse(new BillingStatus(0), List.of(monthly));
        assertTrue(text(upgrade, R.id.textview_subscription_terms).startsWith("$2.49 a month"));
        // The details clear the pending flag, but nothing counts as bought until a completed
        // purchase is reported.
        assertFalse(upgrade.pendingPurchase);
        Host.idle();
        assertFalse(upgrade.purchased);

        upgrade.dialogView.findViewById(R.id.button_lifetime).performClick();
        Host.idle();
        assertTrue(upgrade.pendingPurchase);
        // A one-time offer at $12.99 relabels the lifetime button in the same way.
        new BillingListener(upgrade, 2).onProductDetailsResponse(new BillingStatus(0), List.of(new ProductInfo(null, new OneTimeOffer("$12.99", "lifetime-offer"))));
        assertEquals("Lifetime $12.99", text(upgrade, R.id.button_lifetime));
        assertFalse(upgrade.pendingPurchase);
        Host.idle();
        assertFalse(upgrade.purchased);
    }

    @Test
    public void onlyACompletedPurchaseUnlocksListen() throws Exception {
        MainActivity activity = Host.launch();
        Host.grantMicrophone();
        UpgradeDialog upgrade = activity.billingClient;
        // Subscriptions and one-time products are queried once connected, and on each resume while unpaid
        ThreadPoolExecutor queries = (ThreadPoolExecutor) upgrade.billingClient.j();
        // Completed counts are polled because the queries run on that executor: four after
        // connecting, then two more after one pause and resume.
        Host.waitFor(() -> queries.getCompletedTaskCount() == 4);
        Host.controller.pause().resume();
        Host.waitFor(() -> queries.getCompletedTaskCount() == 6);

        // A purchase with state 4 leaves the app unpaid, so listen opens the dialog and sends no
        // intent.
        upgrade.onPurchasesUpdated(new BillingStatus(0), List.of(new Purchase("{\"purchaseState\":4,\"purchaseToken\":\"pending\"}")));
        Host.click(activity, R.id.listenButton);
        assertFalse(upgrade.purchased);
        assertTrue(upgrade.dialog.isShowing());
        assertNull(Host.sent(activity));

        // State 1, not yet acknowledged: the app becomes paid, the dialog closes and the token
        // "paid" ends up in acknowledgedTokens.
        upgrade.onPurchasesUpdated(new BillingStatus(0), List.of(new Purchase("{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"paid\"}")));
        assertTrue(upgrade.purchased);
        assertFalse(upgrade.dialog.isShowing());
        assertEquals(List.of("paid"), ((f1.a_2) upgrade.billingClient).acknowledgedTokens);
        Host.controller.pause().resume();
        // The task count stays at 6, so a resume once paid submits no further query.
        assertEquals(6, queries.getTaskCount());

        Host.click(activity, R.id.listenButton);
        assertEquals("ACTION_START_LISTENING", Host.sent(activity).getAction());
    }
}
