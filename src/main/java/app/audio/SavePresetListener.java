/*
 * Saves the current audio setup as a new named preset. It reads the microphone spinner, the boost,
 * balance and noise reduction bars, the controller's selected preset index and five band seek bars
 * from the host activity. These go into one audio_settings row under the trimmed title, then the
 * controller refreshes and a toast confirms.
 */
package app.audio;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import hearingaid.app.R;

public final class SavePresetListener implements DialogInterface.OnClickListener {
    public final EqualizerController controller;
    public final View dialogView;

    public SavePresetListener(EqualizerController controller, View dialogView) {
        this.controller = controller;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String title = ((EditText) dialogView.findViewById(R.id.inputFolderName)).getText().toString().trim();
        // An empty or whitespace-only title saves nothing; the dialog is dismissed either way.
        if (!title.isEmpty()) {
            EqualizerController controller = this.controller;
            // Each stored value is a widget position or progress, not a converted gain or level.
            int selectedItemPosition = ((Spinner) controller.host.findViewById(R.id.spinner_microphone)).getSelectedItemPosition();
            int loudnessGain = ((SeekBar) controller.host.findViewById(R.id.seekbar_boost)).getProgress();
            int balance = ((SeekBar) controller.host.findViewById(R.id.seekbar_balance)).getProgress();
            int noiseReductionStrength = ((SeekBar) controller.host.findViewById(R.id.seekbar_noise_reduction)).getProgress();
            int presetPosition = controller.presetIndex;
            // Band seek bars use their band index as view id
            int firstBandLevel = ((VerticalSeekBar) controller.host.findViewById(0)).getProgress();
            int secondBandLevel = ((VerticalSeekBar) controller.host.findViewById(1)).getProgress();
            int thirdBandLevel = ((VerticalSeekBar) controller.host.findViewById(2)).getProgress();
            int fourthBandLevel = ((VerticalSeekBar) controller.host.findViewById(3)).getProgress();
            int fifthBandLevel = ((VerticalSeekBar) controller.host.findViewById(4)).getProgress();
            // A new helper is created for each save, and the database is closed in finally.
            SQLiteDatabase db = new AudioSettingsDbHelper(controller.context).getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // Titles are not checked for uniqueness: a repeated title adds another row, and
                // rename or delete by title then affects all of them.
                values.put("title", title);
                values.put("microphone_position", Integer.valueOf(selectedItemPosition));
                values.put("loudness_gain", Integer.valueOf(loudnessGain));
                values.put("balance", Integer.valueOf(balance));
                values.put("noise_reduction_strength", Integer.valueOf(noiseReductionStrength));
                values.put("preset_position", Integer.valueOf(presetPosition));
                values.put("first_band_level", Integer.valueOf(firstBandLevel));
                values.put("second_band_level", Integer.valueOf(secondBandLevel));
                values.put("third_band_level", Integer.valueOf(thirdBandLevel));
                values.put("fourth_band_level", Integer.valueOf(fourthBandLevel));
                values.put("fifth_band_level", Integer.valueOf(fifthBandLevel));
                long insert = db.insert("audio_settings", null, values);
                // insert returns -1 on failure, which is only logged; the transaction is still
                // marked successful and the toast still reports success.
                if (insert == -1) {
                    Log.e("Database", "Error saving data to the database");
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            // refresh replaces the controller's preset list and rebinds its settings list and save
            // button.
            controller.refresh();
            Toast.makeText(controller.context, "Saved successfully.", Toast.LENGTH_LONG).show();
        }
        dialogInterface.dismiss();
    }
}
