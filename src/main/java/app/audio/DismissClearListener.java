/*
 * Stops the animation on the lifetime button inside the given view when a dialog is dismissed,
 * undoing what ShowAnimationListener starts on show.
 */
package app.audio;

import android.content.DialogInterface;
import android.view.View;

import hearingaid.app.R;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final View anchorView;

    public DismissClearListener(View view) {
        this.anchorView = view;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.anchorView.findViewById(R.id.button_lifetime).clearAnimation();
    }
}
