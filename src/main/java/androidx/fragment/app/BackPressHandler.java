package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press callback; kind 1 sends the task to the back instead of finishing the activity, so the
 * hearing aid keeps running.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressHandler(Activity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        // Other kinds still take the press from the activity's default handling and do nothing.
        if (kind == 1) {
            // true lets this work from any activity in the task, not only the root one.
            activity.moveTaskToBack(true);
        }
    }
}
