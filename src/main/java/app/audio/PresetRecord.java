/*
 * Copies one audio_settings row into immutable fields, looking each column up by name.
 * getColumnIndexOrThrow makes a query result that lacks any of the eleven columns fail with
 * IllegalArgumentException instead of giving a default.
 */
package app.audio;

import android.database.Cursor;

/**
 * One row of audio_settings: a saved setup of microphone, boost, balance, noise reduction, preset
 * and five band levels.
 */
public final class PresetRecord {
    public final String title;
    public final int microphonePosition;
    public final int loudnessGain;
    public final int balance;
    public final int noiseReductionStrength;
    public final int presetPosition;
    public final int[] bandLevels;

    /**
     * The cursor must already sit on a row; the constructor reads it without moving.
     */
    public PresetRecord(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        microphonePosition = cursor.getInt(cursor.getColumnIndexOrThrow("microphone_position"));
        loudnessGain = cursor.getInt(cursor.getColumnIndexOrThrow("loudness_gain"));
        balance = cursor.getInt(cursor.getColumnIndexOrThrow("balance"));
        noiseReductionStrength = cursor.getInt(cursor.getColumnIndexOrThrow("noise_reduction_strength"));
        presetPosition = cursor.getInt(cursor.getColumnIndexOrThrow("preset_position"));
        // Always five entries in band order, index 0 holding first_band_level;
        // PresetMenuClickListener gives entry i to the bar whose view id is i.
        bandLevels = new int[]{
                cursor.getInt(cursor.getColumnIndexOrThrow("first_band_level")),
                cursor.getInt(cursor.getColumnIndexOrThrow("second_band_level")),
                cursor.getInt(cursor.getColumnIndexOrThrow("third_band_level")),
                cursor.getInt(cursor.getColumnIndexOrThrow("fourth_band_level")),
                cursor.getInt(cursor.getColumnIndexOrThrow("fifth_band_level"))};
    }
}
