package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.audio.PauseButtonTimer;

import hearingaid.app.MainActivity;

/**
 * Kind 2 follows the microphone spinner: a new position is kept for the next start, and while
 * listening, listening stops and starts again a second later with the new microphone.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final MainActivity activity;

    public ItemSelectedListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting the same position again does nothing, so restoring a preset with the current
        // microphone does not restart listening.
        if (activity.audioInputObj.currentPosition == position) {
            return;
        }
        // Stored before the restart so that it picks up the new microphone.
        activity.audioInputObj.currentPosition = position;
        if (activity.listening) {
            activity.stopListening();
            new PauseButtonTimer(this).start();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
