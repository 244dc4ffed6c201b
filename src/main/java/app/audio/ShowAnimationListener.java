/*
 * Starts the given animation on the lifetime button inside the given view when a dialog is shown;
 * DismissClearListener stops it again on dismiss.
 */
package app.audio;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;

import hearingaid.app.R;

public final class ShowAnimationListener implements DialogInterface.OnShowListener {
    public final Animation animation;
    public final View view;

    public ShowAnimationListener(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.view.findViewById(R.id.button_lifetime).startAnimation(this.animation);
    }
}
