/*
 * Handles purchasing for the app. It builds and connects the billing client and builds the upgrade
 * bottom sheet, whose monthly and lifetime buttons start a purchase flow. launchMonthly and
 * launchLifetime need the matching product loaded first; when it is missing they set
 * pendingPurchase and reconnect instead. Purchase results reach onPurchasesUpdated, which passes
 * each purchase to handlePurchase; a completed purchase sets purchased, closes the sheet and is
 * acknowledged if needed. queryProducts runs a query for a product type and reports each failure
 * to its own BillingListener.
 */
package app.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import base.BaseActivity;

import billing.BillingStatus;
import billing.OfferDetails;
import billing.ProductInfo;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import hearingaid.app.FeaturesListView;
import hearingaid.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.SingleItemList;

public final class UpgradeDialog {
    /**
     * Chosen in the constructor from the overrides-testing meta-data flag and connected there;
     * every billing call in this class goes through it.
     */
    public final f1.a_2 billingClient;
    /**
     * Set when a launch finds its product not loaded and reconnects; each launch clears it first.
     */
    public boolean pendingPurchase = false;
    public final BaseActivity activity;
    public final Context context;
    public BottomSheetDialog dialog = null;
    /**
     * Set by handlePurchase when a purchase in state 1 arrives; nothing here clears it.
     */
    public boolean purchased = false;
    /**
     * Stays null until set elsewhere; each launch checks it before building flow parameters.
     */
    public ProductInfo monthlyProduct = null;
    public ProductInfo lifetimeProduct = null;
    public View dialogView = null;

    public UpgradeDialog(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
        f1.h_2 builder = new f1.h_2(true);
        // This check runs after the fields are assigned, so a null context fails construction
        // before any billing work.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (!builder.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        boolean overridesTesting;
        // Flag 128 is PackageManager.GET_META_DATA; a missing package or an absent meta-data
        // bundle throws, which is logged and treated as false.
        try {
            overridesTesting = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            p1_2.g("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            overridesTesting = false;
        }
        this.billingClient = overridesTesting ? new f1.x_2(builder, context, this) : new f1.a_2(builder, context, this);
        // Connect to the billing service
        this.billingClient.e(new BillingListener(this, 0));
        // Cancellable, so the back key dismisses the sheet and fires the dismiss listener.
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setCancelable(true);
        final View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_upgrade, null);
        this.dialog.setContentView(bottomSheetView);
        this.dialogView = bottomSheetView;
        // Five feature rows, each an icon with a title and subtitle string, feed the features list
        // adapter.
        ArrayList<FeatureItem> featureItems = new ArrayList<FeatureItem>();
        featureItems.add(new FeatureItem(R.drawable.headset_icon, context.getString(R.string.microphone_selection_title), context.getString(R.string.microphone_selection_subtitle)));
        featureItems.add(new FeatureItem(R.drawable.hearing, context.getString(R.string.boost_title), context.getString(R.string.boost_subtitle)));
        featureItems.add(new FeatureItem(R.mipmap.ic_audiotrack, context.getString(R.string.sound_recorder_title), context.getString(R.string.sound_recorder_subtitle)));
        featureItems.add(new FeatureItem(R.drawable.graphic_eq_24px, context.getString(R.string.noise_cancellation_title), context.getString(R.string.noise_cancellation_subtitle)));
        featureItems.add(new FeatureItem(R.drawable.equalizer_settings_icon, context.getString(R.string.sound_equalizer_title), context.getString(R.string.sound_equalizer_subtitle)));
        ((FeaturesListView) bottomSheetView.findViewById(R.id.listview_features)).setAdapter(new d.FeatureListAdapter(context, featureItems));
        ((FeaturesListView) bottomSheetView.findViewById(R.id.listview_features)).setDividerHeight(4);
        // The shared listener is told by its index, 0 here and 1 below, which purchase button
        // fired.
        bottomSheetView.findViewById(R.id.button_monthly).setOnClickListener(new OptionClickListener(this, 0));
        bottomSheetView.findViewById(R.id.button_lifetime).setOnClickListener(new OptionClickListener(this, 1));
        Animation pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse_animation);
        // The sheet view and the loaded pulse animation go to the show listener; the dismiss
        // listener gets the same view.
        this.dialog.setOnShowListener(new ShowAnimationListener(bottomSheetView, pulseAnimation));
        this.dialog.setOnDismissListener(new DismissClearListener(bottomSheetView));
        // Fonts load from assets each time a dialog is built; createFromAsset throws if a file is
        // missing.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sf_pro_rounded_bold.ttf");
        ((TextView) bottomSheetView.findViewById(R.id.textview_upgrade)).setTypeface(typeface);
        Typeface interSemibold = Typeface.createFromAsset(context.getAssets(), "inter_semibold.ttf");
        ((TextView) bottomSheetView.findViewById(R.id.button_monthly)).setTypeface(interSemibold);
        ((TextView) bottomSheetView.findViewById(R.id.button_lifetime)).setTypeface(interSemibold);
        Typeface sfProDisplayRegular = Typeface.createFromAsset(context.getAssets(), "sf_pro_display_regular.ttf");
        ((TextView) bottomSheetView.findViewById(R.id.textview_subscription_terms)).setTypeface(sfProDisplayRegular);
    }

    public static void launchMonthly(UpgradeDialog upgradeDialog) {
        // Cleared on every call, so the flag reflects only the latest attempt.
        upgradeDialog.pendingPurchase = false;
        // Needs both the product and its offer list; otherwise the launch is deferred.
        if (upgradeDialog.monthlyProduct == null || upgradeDialog.monthlyProduct.offers == null) {
            // Product not loaded yet: reconnect and launch once it arrives
            upgradeDialog.pendingPurchase = true;
            upgradeDialog.billingClient.e(new BillingListener(upgradeDialog, 0));
        } else {
            androidx.appcompat.widget.b0_2 paramsBuilder = new androidx.appcompat.widget.b0_2(5, (Object) null);
            paramsBuilder.h = upgradeDialog.monthlyProduct;
            // A one-time offer token, when present, is stored first but is overwritten below by
            // the token of the first offer in the list.
            if (upgradeDialog.monthlyProduct.getOneTimeOffer() != null) {
                upgradeDialog.monthlyProduct.getOneTimeOffer().getClass();
                String str = upgradeDialog.monthlyProduct.getOneTimeOffer().offerToken;
                if (str != null) {
                    paramsBuilder.i = str;
                }
            }
            // offers.get(0) throws on an empty list and an empty token throws
            // IllegalArgumentException, so the flow launches only with the first offer's token.
            String offerToken = ((OfferDetails) upgradeDialog.monthlyProduct.offers.get(0)).offerToken;
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            paramsBuilder.i = offerToken;
            f1.d_2 productParams = paramsBuilder.c();
            int listValue = k3.h_2.b;
            // The single product parameter is wrapped and copied into an ArrayList for the flow
            // parameters.
            SingleItemList productParamsList = new SingleItemList(productParams);
            f1.c_2 flowBuilder = new f1.c_2();
            flowBuilder.j = new ArrayList(productParamsList);
            f1.f_2 flowParams = flowBuilder.b();
            // Launches the purchase flow over the host activity; the outcome goes to the listener
            // the client was built with.
            upgradeDialog.billingClient.c(upgradeDialog.activity, flowParams);
        }
    }

    public static void launchLifetime(UpgradeDialog upgradeDialog) {
        upgradeDialog.pendingPurchase = false;
        // Unlike the monthly path, only the product is checked; no offer list is needed.
        if (upgradeDialog.lifetimeProduct == null) {
            // Product not loaded yet: reconnect and launch once it arrives
            upgradeDialog.pendingPurchase = true;
            upgradeDialog.billingClient.e(new BillingListener(upgradeDialog, 0));
        } else {
            androidx.appcompat.widget.b0_2 paramsBuilder = new androidx.appcompat.widget.b0_2(5, (Object) null);
            paramsBuilder.h = upgradeDialog.lifetimeProduct;
            // The token comes only from the one-time offer; with none, the parameters are built
            // without a token.
            if (upgradeDialog.lifetimeProduct.getOneTimeOffer() != null) {
                upgradeDialog.lifetimeProduct.getOneTimeOffer().getClass();
                String str = upgradeDialog.lifetimeProduct.getOneTimeOffer().offerToken;
                if (str != null) {
                    paramsBuilder.i = str;
                }
            }
            f1.d_2 productParams = paramsBuilder.c();
            int listValue = k3.h_2.b;
            SingleItemList productParamsList = new SingleItemList(productParams);
            f1.c_2 flowBuilder = new f1.c_2();
            flowBuilder.j = new ArrayList(productParamsList);
            f1.f_2 flowParams = flowBuilder.b();
            upgradeDialog.billingClient.c(upgradeDialog.activity, flowParams);
        }
    }

    public final void queryProducts(String str) {
        f1.a_2 client = this.billingClient;
        // A null client makes this a no-op with no callback.
        if (client != null) {
            // Receives every outcome of this call, including the early failures below.
            BillingListener billingListener = new BillingListener(this, 4);
            // When b() returns false, a fixed status is passed to the listener and the query is
            // skipped.
            if (!client.b()) {
                BillingStatus result = f1.c0_2.k;
                client.t(2, 9, result);
                com.google.android.gms.internal.play_billing.a0_2 playBillingValue = com.google.android.gms.internal.play_billing.d0_2.b;
                billingListener.onPurchasesUpdated(result, t0_2.e);
                return;
            }
            // An empty or null product type is rejected the same way, with a different status and
            // a log line.
            if (TextUtils.isEmpty(str)) {
                p1_2.f("BillingClient", "Please provide a valid product type.");
                BillingStatus result = f1.c0_2.f;
                client.t(50, 9, result);
                com.google.android.gms.internal.play_billing.a0_2 playBillingValue = com.google.android.gms.internal.play_billing.d0_2.b;
                billingListener.onPurchasesUpdated(result, t0_2.e);
                return;
            }
            // Runs the query with a 30 second timeout; a null result means it could not be scheduled
            if (f1.a_2.f(new f1.p_2(client, str, billingListener, 1), 30000L, new androidx.appcompat.widget.k_2(client, billingListener, 4), client.r(), client.j()) == null) {
                // When scheduling fails, the client's current status is reported instead.
                BillingStatus result = client.g();
                client.t(25, 9, result);
                com.google.android.gms.internal.play_billing.a0_2 playBillingValue = com.google.android.gms.internal.play_billing.d0_2.b;
                billingListener.onPurchasesUpdated(result, t0_2.e);
            }
        }
    }

    public final void handlePurchase(Purchase purchase) {
        // A missing purchaseState counts as 1, so only an explicit 4 gives state 2, for which this
        // method does nothing.
        int state = 1;
        if (purchase.c.optInt("purchaseState", 1) == 4) {
            state = 2;
        }
        if (state == 1) {
            purchased = true;
            // Dismisses the upgrade sheet only if it is showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            JSONObject jSONObject = purchase.c;
            // A missing acknowledged field counts as acknowledged, so only an explicit false
            // triggers acknowledgement.
            if (!jSONObject.optBoolean("acknowledged", true)) {
                // The token key is tried first, falling back to purchaseToken.
                String purchaseToken = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                androidx.emoji2.text.u_2 ackParams = new androidx.emoji2.text.u_2(2);
                ackParams.b = purchaseToken;
                // Listener 3 receives the acknowledgement result.
                BillingListener billingListener = new BillingListener(this, 3);
                billingClient.a(ackParams, billingListener);
            }
        }
    }

    public final void onPurchasesUpdated(BillingStatus result, List list) {
        // Only response code 0 with a non-null list is processed; any other result is dropped with
        // no callback or log.
        if (result.responseCode != 0 || list == null) {
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            handlePurchase(purchase);
        }
    }
}
