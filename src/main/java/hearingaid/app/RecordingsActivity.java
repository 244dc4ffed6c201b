/*
 * Shows recordings in a vertical RecyclerView that k_2.a fills from the files directory on create
 * and again after each delete. hasSelection starts false and decides whether the delete item
 * appears. Deleting removes each checked file, clears hasSelection, reloads the list and rebuilds
 * the menu.
 */
package hearingaid.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.RecordingAdapter;
import app.audio.RecordingItem;
import app.audio.RecordingListener;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recordings in the files directory; the options menu turns on selection mode and, once
 * a row is checked, deletes the checked recordings.
 */
public class RecordingsActivity extends BaseActivity implements RecordingListener {
    /**
     * k_2.a replaces this list on every load; it holds RecordingItem entries.
     */
    public List recordings = new ArrayList();
    public boolean hasSelection = false;
    public RecyclerView recordingsList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        recordingsList = findViewById(R.id.recordingsRecyclerView);
        // The layout manager is set before k_2.a gives the list its adapter.
        recordingsList.setLayoutManager(new LinearLayoutManager(this));
        new androidx.appcompat.widget.k_2(this).a();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recordings, menu);
        // The menu reads hasSelection only when it is built, so after a change
        // invalidateOptionsMenu is needed, as the delete branch does.
        menu.findItem(R.id.delete_selected).setVisible(hasSelection);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select) {
            RecordingAdapter adapter = (RecordingAdapter) recordingsList.getAdapter();
            adapter.selectionMode = true;
            // Rebinds every row so that each picks up selection mode.
            adapter.notifyDataSetChanged();
            return true;
        }
        // The hasSelection check also stops a delete coming from a menu that has not been rebuilt
        // yet.
        if (item.getItemId() == R.id.delete_selected && hasSelection) {
            for (RecordingItem recording : (List<RecordingItem>) recordings) {
                if (recording.selected) {
                    // A file that fails to delete stays on disk and shows up again after the
                    // reload.
                    new File(getFilesDir(), recording.fileName).delete();
                }
            }
            hasSelection = false;
            // The reload builds a new list and adapter from what is left on disk.
            new androidx.appcompat.widget.k_2(this).a();
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
