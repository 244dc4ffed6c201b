/*
 * Renames a saved preset from a dialog: the trimmed text typed in the dialog replaces the old
 * title in the audio_settings table, then the controller refreshes and a toast confirms.
 */
package app.audio;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import hearingaid.app.R;

public final class RenamePresetListener implements DialogInterface.OnClickListener {
    public final PresetRecord preset;
    public final PresetRef presetRef;
    public final View dialogView;

    public RenamePresetListener(PresetRef presetRef, View dialogView, PresetRecord preset) {
        this.presetRef = presetRef;
        this.dialogView = dialogView;
        this.preset = preset;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String newTitle = ((EditText) dialogView.findViewById(R.id.inputFolderName)).getText().toString().trim();
        // A blank or whitespace-only name skips the database work but still dismisses the dialog.
        if (!newTitle.isEmpty()) {
            PresetRef presetRef = this.presetRef;
            SQLiteOpenHelper dbHelper = new AudioSettingsDbHelper(presetRef.controller.context);
            String oldTitle = preset.title;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("title", newTitle);
                // Every row whose title equals the old title is renamed.
                int rowsUpdated = db.update(
                        "audio_settings",
                        values,
                        "title = ?",
                        new String[]{oldTitle}
                );
                // Zero matches is only logged; the transaction is still committed and the success
                // toast still shows.
                if (rowsUpdated == 0) {
                    Log.e("Database", "No matching rows found for title: " + oldTitle);
                }
                db.setTransactionSuccessful();
            } finally {
                // In finally so the transaction ends and the database closes even if the update
                // throws; the exception then propagates and no refresh or toast happens.
                db.endTransaction();
                db.close();
            }
            presetRef.controller.refresh();
            Toast.makeText(presetRef.controller.context, "Renamed successfully.", Toast.LENGTH_LONG).show();
        }
        dialogInterface.dismiss();
    }
}
