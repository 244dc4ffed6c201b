/*
 * Opens a dialog holding the dialog_input layout; its save button passes the controller and that
 * view to SavePresetListener, and cancel gets PresetActionListener kind 0.
 */
package d;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import app.audio.EqualizerController;
import app.audio.PresetActionListener;
import app.audio.SavePresetListener;

import hearingaid.app.R;

/**
 * Kind 5, the save button: asks for a name and saves the current setup under it.
 */
public final class SaveButtonListener implements View.OnClickListener {
    /**
     * Stored, but onClick does not read it.
     */
    public final int kind;
    public final EqualizerController controller;

    public SaveButtonListener(int kind, EqualizerController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Inflated with no parent; the same view goes to the dialog and to SavePresetListener, so
        // that listener gets the view that holds the input.
        View dialogView = LayoutInflater.from(controller.host).inflate(R.layout.dialog_input, null);
        new AlertDialog.Builder(controller.host)
                .setTitle(R.string.save)
                .setView(dialogView)
                .setPositiveButton(R.string.save, new SavePresetListener(controller, dialogView))
                .setNegativeButton(android.R.string.cancel, new PresetActionListener(0, null))
                .show();
    }
}
