/*
 * Opens a version-1 SQLite database file holding one table of saved audio settings, where each row
 * has a title plus integer values for microphone, gain, balance, noise reduction, preset and five
 * band levels.
 */
package app.audio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AudioSettingsDbHelper extends SQLiteOpenHelper {
    public AudioSettingsDbHelper(Context context) {
        super(context, "audio_settings.db", null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        // Because id is AUTOINCREMENT, SQLite never reuses the id of a deleted row for a new one.
        database.execSQL("CREATE TABLE audio_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, microphone_position INTEGER, loudness_gain INTEGER, balance INTEGER, noise_reduction_strength INTEGER, preset_position INTEGER, first_band_level INTEGER, second_band_level INTEGER, third_band_level INTEGER, fourth_band_level INTEGER, fifth_band_level INTEGER);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
