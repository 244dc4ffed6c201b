/*
 * Handles dialog button presses for presets, with action picking the behaviour: 1 deletes a saved
 * preset and reloads the controller's data, every other value just dismisses the dialog.
 */
package app.audio;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PresetActionListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Read only for action 1, where it must be a PresetRef; other actions ignore it.
     */
    public final Object target;

    public PresetActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                // Delete the selected preset and reload the list
                PresetRef presetRef = (PresetRef) target;
                SQLiteOpenHelper dbHelper = new AudioSettingsDbHelper(presetRef.controller.context);
                EqualizerController controller = presetRef.controller;
                int presetIndex = presetRef.presetIndex;
                // presetIndex indexes the controller's current presetList, so it must still be in
                // range after any refresh.
                PresetRecord preset = (PresetRecord) controller.presetList.get(presetIndex);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Matches by title, so every row sharing this title is removed.
                db.delete("audio_settings", "title = ?", new String[]{preset.title});
                db.close();
                new androidx.appcompat.widget.k_2(controller).a();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
