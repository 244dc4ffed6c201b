// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.audio.UpgradeDialog;

import billing.BillingCallbacks;
import billing.BillingStatus;
import billing.ProductQuery;
import billing.StoreClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The billing client: it connects at once, knows no products and no purchases, and ends every
 * launched purchase flow unpaid. Answers arrive on the main thread, as the store's would.
 */
public class a_2 extends StoreClient {
    public final h_2 params;
    public final Context context;
    public final UpgradeDialog purchasesListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();
    // Purchase tokens acknowledged through this client
    public final List<String> acknowledgedTokens = new ArrayList<>();
    public boolean connected = false;

    public a_2(h_2 params, Context context, UpgradeDialog purchasesListener) {
        this.params = params;
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    // Connects to the store
    public final void e(BillingCallbacks listener) {
        // Connection is set at once and never drops, unlike the library, which binds to the store
        // service asynchronously and can disconnect.
        connected = true;
        handler.post(() -> listener.onBillingSetupFinished(c0_2.OK));
    }

    // Whether the client is connected
    public final boolean b() {
        return connected;
    }

    // Launches a purchase flow, which the user leaves without paying
    public final void c(Activity activity, f_2 flowParams) {
        handler.post(() -> purchasesListener.onPurchasesUpdated(c0_2.USER_CANCELED, null));
    }

    // Acknowledges a purchase
    public final void a(androidx.emoji2.text.u_2 acknowledgeParams, BillingCallbacks listener) {
        // The listener is never called and the token is only stored, whereas the library reports
        // each acknowledgement to its listener.
        acknowledgedTokens.add(acknowledgeParams.b);
    }

    // Logs a failed call
    public final void t(int reason, int operation, BillingStatus status) {
        Log.w("BillingClient", "operation " + operation + " failed (" + reason + "): " + status.responseCode);
    }

    // Runs task on executor; onTimeout runs on handler if the task is not done in time. Null when
    // the task cannot be scheduled.
    public static Future f(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public final Handler r() {
        return handler;
    }

    public final ExecutorService j() {
        return executor;
    }

    // The result of a call that could not be scheduled
    public final BillingStatus g() {
        return connected ? c0_2.ERROR : c0_2.k;
    }

    @Override
    public final void queryProductDetails(ProductQuery query, BillingCallbacks listener) {
        handler.post(() -> listener.onProductDetailsResponse(c0_2.ITEM_UNAVAILABLE, new ArrayList()));
    }
}
