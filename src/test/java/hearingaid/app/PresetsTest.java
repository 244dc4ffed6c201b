/*
 * Drives the equalizer presets and saved setups through the screen as a user would, and checks the
 * database rows behind them. The test saves two setups, then applies, renames and deletes them
 * through each row's popup menu, and finally saves and applies a microphone choice. Dialogs are
 * answered through the latest AlertDialog, and list rows are laid out first so their holders
 * exist.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.Equalizer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.audio.AudioSettingsDbHelper;
import app.audio.PresetItem;
import app.audio.PresetViewHolder2;
import app.audio.SettingsViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PresetsTest {
    MainActivity activity;

    // The saved rows: title, microphone, boost, balance, noise reduction, preset, five band levels
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = new AudioSettingsDbHelper(activity).getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM audio_settings ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(1));
                // Column 0, the id, is skipped and column 1 is the title, so each row reads as its
                // title followed by space-separated numbers.
                for (int column = 2; column < cursor.getColumnCount(); column++) {
                    row.append(' ').append(cursor.getInt(column));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    // Answers the latest dialog: the name typed (none for a question), then the button
    static void answer(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A question dialog has no input field, so null skips typing.
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.inputFolderName)).setText(name);
        }
        dialog.getButton(button).performClick();
        Host.idle();
    }

    void save(String name) {
        // Save opens a dialog for the name; its positive button stores the setup.
        Host.click(activity, R.id.saveButton);
        answer(name, DialogInterface.BUTTON_POSITIVE);
    }

    int bar(int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    // Opens a saved setup's popup and picks apply (0), rename (1) or delete (2)
    void pick(int position, int item) {
        ((SettingsViewHolder) Host.row(activity.equalizerObj.settingsList, position)).name.performClick();
        Host.idle();
        // The popup's content is a ListView holding the actions.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The item's position doubles as its id.
        menu.performItemClick(null, item, item);
        Host.idle();
    }

    @Test
    public void presetsBandsAndSavedSetups() throws Exception {
        activity = Host.launch();
        // Save reads the band bars, so it stays disabled, and looks it, until a session adds them
        Button saveButton = activity.findViewById(R.id.saveButton);
        assertFalse(saveButton.isEnabled());
        int disabledText = saveButton.getCurrentTextColor();
        Host.listen(activity);
        assertTrue(saveButton.isEnabled());
        assertNotEquals(disabledText, saveButton.getCurrentTextColor());
        Equalizer equalizer = activity.equalizerObj.equalizer;

        // A preset's name or tick selects it, and the bands take its levels
        ((PresetViewHolder2) Host.row(activity.equalizerObj.presetsList, 1)).name.performClick();
        assertEquals(1, equalizer.getCurrentPreset());
        // Band bars use 1500 for level 0, so preset 1 puts band 0 at −200 and band 4 at +200.
        assertEquals(1500 - 200, bar(0));
        assertEquals(1500 + 200, bar(4));
        PresetViewHolder2 jazz = (PresetViewHolder2) Host.row(activity.equalizerObj.presetsList, 2);
        jazz.icon.performClick();
        assertEquals(2, equalizer.getCurrentPreset());
        assertEquals(1500 - 400, bar(0));
        // Tapping the icon selects like tapping the name: the item is marked selected and its name
        // shows in the brand colour.
        assertTrue(((PresetItem) activity.equalizerObj.presetItems.get(2)).selected);
        assertEquals(activity.getColor(R.color.brandColor), ((PresetViewHolder2) Host.row(activity.equalizerObj.presetsList, 2)).name.getCurrentTextColor());
        ((SeekBar) activity.findViewById(3)).setProgress(1800);
        // Progress 1800 less the 1500 offset sets band 3 to 300 in the equalizer.
        assertEquals(300, equalizer.getBandLevel((short) 3));

        // Save: a name stores the setup, an empty one nothing
        int boost = bar(R.id.seekbar_boost);
        save("Quiet room");
        // A name of spaces counts as empty, so only two rows end up saved.
        save("  ");
        ((SeekBar) activity.findViewById(R.id.seekbar_boost)).setProgress(boost + 300);
        ((SeekBar) activity.findViewById(R.id.seekbar_balance)).setProgress(7);
        ((SeekBar) activity.findViewById(R.id.seekbar_noise_reduction)).setProgress(4);
        ((PresetViewHolder2) Host.row(activity.equalizerObj.presetsList, 0)).name.performClick();
        save("Street");
        // The first row keeps preset 2 and the levels on the bars, 1800 on band 3 included; the
        // second has preset 0 with all five bands at 1500, level 0.
        assertEquals(List.of("Quiet room 0 " + boost + " 5 0 2 1100 1300 1500 1800 1900", "Street 0 " + (boost + 300) + " 7 4 0 1500 1500 1500 1500 1500"), rows());
        assertEquals(2, activity.equalizerObj.settingsList.getAdapter().getItemCount());

        // Apply puts the first setup back on the controls
        pick(0, 0);
        // Applying row 0 undoes the later changes: its boost, balance 5, noise reduction 0, preset
        // 2 and stored band levels return, with band 3 at 300 in the equalizer.
        assertEquals(boost, bar(R.id.seekbar_boost));
        assertEquals(5, bar(R.id.seekbar_balance));
        assertEquals(0, bar(R.id.seekbar_noise_reduction));
        assertEquals(2, equalizer.getCurrentPreset());
        assertArrayEquals(new int[]{1100, 1300, 1500, 1800, 1900}, new int[]{bar(0), bar(1), bar(2), bar(3), bar(4)});
        assertEquals(300, equalizer.getBandLevel((short) 3));

        // Rename: a new name replaces the title, an empty one keeps it
        pick(1, 1);
        answer("", DialogInterface.BUTTON_POSITIVE);
        pick(1, 1);
        answer("Busy street", DialogInterface.BUTTON_POSITIVE);
        // The first 11 characters are exactly the new title's length.
        assertEquals("Busy street", rows().get(1).substring(0, 11));
        assertEquals("Busy street", ((SettingsViewHolder) Host.row(activity.equalizerObj.settingsList, 1)).name.getText().toString());

        // Delete asks first: cancel keeps the row, delete removes it
        pick(0, 2);
        answer(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        pick(0, 2);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows().size());
        // The deleted row was Quiet room, so Busy street remains alone and moves to position 0.
        assertTrue(rows().get(0).startsWith("Busy street"));
        assertEquals(1, activity.equalizerObj.settingsList.getAdapter().getItemCount());

        // The microphone comes back too (set while paused, as a new one restarts listening)
        Host.click(activity, R.id.listenButton);
        Spinner microphone = activity.findViewById(R.id.spinner_microphone);
        microphone.setSelection(1);
        save("Headset");
        microphone.setSelection(0);
        // After the delete, the Headset setup sits at position 1, so applying it moves the spinner
        // from 0 back to 1.
        pick(1, 0);
        assertEquals(1, microphone.getSelectedItemPosition());
    }
}
