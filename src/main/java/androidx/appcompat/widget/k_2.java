/*
 * Holds either a list owner or a billing client with its listener; which constructor was used
 * decides whether a() or run() may be called. a() picks its branch by the owner's runtime type.
 * For a RecordingsActivity it turns the plain files of the files directory into rows. For any
 * other owner, which must then be an EqualizerController, it reads every audio_settings row into a
 * parallel pair of lists, records and titles, and gives the titles to a new adapter. run() reports
 * SERVICE_TIMEOUT with an empty purchase list to the listener.
 */
package androidx.appcompat.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.audio.AudioSettingsDbHelper;
import app.audio.BillingListener;
import app.audio.EqualizerController;
import app.audio.ItemAdapter;
import app.audio.PresetRecord;
import app.audio.RecordingAdapter;
import app.audio.RecordingItem;
import app.audio.SettingsItem;

import hearingaid.app.RecordingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * a() loads a list into its screen: the recordings of a RecordingsActivity, or the saved audio
 * setups of an EqualizerController. Built with a billing client, it is the purchases query's
 * timeout, which answers the listener with no purchases.
 */
public final class k_2 implements Runnable {
    public final Object owner;
    public final BillingListener listener;

    public k_2(Object owner) {
        this.owner = owner;
        // The listener is null here, so run() needs an instance built with the billing
        // constructor.
        this.listener = null;
    }

    /**
     * kind is not stored; only the client, as owner, and the listener are kept.
     */
    public k_2(f1.a_2 client, BillingListener listener, int kind) {
        this.owner = client;
        this.listener = listener;
    }

    public final void a() {
        if (owner instanceof RecordingsActivity) {
            RecordingsActivity activity = (RecordingsActivity) owner;
            File[] files = activity.getFilesDir().listFiles(File::isFile);
            // Files compare by path name, and all of them share one directory, so the rows come
            // out in file name order.
            Arrays.sort(files);
            // A fresh list replaces the old one, so calling a() again after deleting files shows
            // only what is left on disk.
            activity.recordings = new ArrayList();
            for (File file : files) {
                activity.recordings.add(new RecordingItem(file.getName()));
            }
            activity.recordingsList.setAdapter(new RecordingAdapter(activity, activity.recordings, activity));
            return;
        }
        EqualizerController controller = (EqualizerController) owner;
        ArrayList titles = new ArrayList();
        // presetList and titles are filled in the same loop, so row i of the settings adapter is
        // presetList.get(i), which PresetMenuClickListener relies on.
        controller.presetList = new ArrayList();
        SQLiteDatabase db = new AudioSettingsDbHelper(controller.context).getReadableDatabase();
        // Rows are ordered by the id column; try-with-resources closes the cursor before the
        // finally block closes the database.
        try (Cursor cursor = db.query("audio_settings", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                PresetRecord record = new PresetRecord(cursor);
                controller.presetList.add(record);
                titles.add(new SettingsItem(record.title));
            }
        } finally {
            db.close();
        }
        // Kind 1 here, where SessionReceiver passes 0 for its list of equalizer presets.
        controller.settingsAdapter = new ItemAdapter(controller.context, titles, controller, 1);
        controller.settingsList.setAdapter(controller.settingsAdapter);
    }

    @Override
    public final void run() {
        listener.onPurchasesUpdated(f1.c0_2.SERVICE_TIMEOUT, new ArrayList());
    }
}
