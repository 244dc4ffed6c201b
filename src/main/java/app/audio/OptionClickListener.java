/*
 * Routes a click to the owner dialog's monthly purchase launch when kind is 0, and to the lifetime
 * launch for any other kind, so one class serves both buttons.
 */
package app.audio;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final UpgradeDialog owner;

    public OptionClickListener(UpgradeDialog upgradeDialog, int kind) {
        this.kind = kind;
        this.owner = upgradeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UpgradeDialog.launchMonthly(this.owner);
                return;
            default:
                UpgradeDialog.launchLifetime(this.owner);
                return;
        }
    }
}
