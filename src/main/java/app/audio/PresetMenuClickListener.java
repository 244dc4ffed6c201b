/*
 * The row's PresetRecord is found in the controller's presetList by the position fixed when the
 * listener was built. Apply writes each stored value into the host's widgets: the spinner, three
 * seek bars, the equalizer preset when a session is up, and one vertical bar per band. It then
 * marks only that row selected. Rename and delete each open an AlertDialog whose positive button
 * gets a PresetRef for the same controller and position; cancel gets PresetActionListener kind 2.
 */
package app.audio;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.PopupMenu;

import hearingaid.app.R;

/**
 * The saved setup popup: apply puts the row's values back on the screen's controls, rename and
 * delete ask first.
 */
public final class PresetMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EqualizerController controller;
    public final int position;

    public PresetMenuClickListener(EqualizerController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // position indexes presetList, which k_2.a fills in the same order as the settings rows.
        PresetRecord preset = (PresetRecord) controller.presetList.get(position);
        PresetRef presetRef = new PresetRef(controller, position);
        if (item.getItemId() == R.id.apply) {
            ((Spinner) controller.host.findViewById(R.id.spinner_microphone)).setSelection(preset.microphonePosition);
            ((SeekBar) controller.host.findViewById(R.id.seekbar_boost)).setProgress(preset.loudnessGain);
            ((SeekBar) controller.host.findViewById(R.id.seekbar_balance)).setProgress(preset.balance);
            ((SeekBar) controller.host.findViewById(R.id.seekbar_noise_reduction)).setProgress(preset.noiseReductionStrength);
            // The preset and the bands exist only while a session's equalizer is up
            if (controller.presetItems != null) {
                // The preset index stored with the row goes back to the equalizer preset list.
                controller.selectPreset(preset.presetPosition);
            }
            // Band bars carry their band index as view id, as SessionReceiver sets it; the
            // instanceof check skips an id that finds no VerticalSeekBar, for example when no
            // equalizer bars have been built.
            for (int band = 0; band < preset.bandLevels.length; band++) {
                View seekBar = controller.host.findViewById(band);
                if (seekBar instanceof VerticalSeekBar) {
                    ((VerticalSeekBar) seekBar).setProgress(preset.bandLevels[band]);
                }
            }
            // Only the applied row ends up selected: position 2 of four rows gives false, false,
            // true, false.
            for (int i = 0; i < controller.settingsAdapter.items.size(); i++) {
                ((SettingsItem) controller.settingsAdapter.items.get(i)).selected = i == position;
            }
            controller.settingsAdapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.rename) {
            // Inflated with no parent; the same view goes to the dialog and to
            // RenamePresetListener.
            View dialogView = LayoutInflater.from(controller.host).inflate(R.layout.dialog_input, null);
            new AlertDialog.Builder(controller.host)
                    .setTitle(R.string.rename)
                    .setView(dialogView)
                    .setPositiveButton(R.string.rename, new RenamePresetListener(presetRef, dialogView, preset))
                    .setNegativeButton(android.R.string.cancel, new PresetActionListener(2, null))
                    .show();
        } else {
            // Any item that is neither apply nor rename takes this delete path.
            new AlertDialog.Builder(controller.host)
                    .setTitle(R.string.delete)
                    .setMessage(preset.title)
                    .setPositiveButton(R.string.delete, new PresetActionListener(1, presetRef))
                    .setNegativeButton(android.R.string.cancel, new PresetActionListener(2, null))
                    .show();
        }
        // true marks the click as handled for every item.
        return true;
    }
}
