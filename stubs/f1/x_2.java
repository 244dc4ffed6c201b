// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import android.content.Context;

import app.audio.UpgradeDialog;

/**
 * The client used when the app's metadata enables billing overrides testing; it answers as a_2.
 */
public final class x_2 extends a_2 {
    public x_2(h_2 params, Context context, UpgradeDialog purchasesListener) {
        super(params, context, purchasesListener);
    }
}
