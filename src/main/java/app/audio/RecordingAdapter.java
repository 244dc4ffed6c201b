/*
 * Binds a list of recording file names to rows. Each row shows the name, a duration from
 * RecordingNames.formatDuration, and the last-modified date of the file in the app's files
 * directory. The selectionMode flag switches every bound row between a checkbox and the share,
 * delete and play buttons. Per-row listeners are created at bind time and capture the row
 * position.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import hearingaid.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import recycler.RecyclerAdapterBase;
import recycler.RecyclerHolderBase;
import util.RecordingNames;

public final class RecordingAdapter extends RecyclerAdapterBase {
    public final Context context;
    /**
     * These playback fields start null, and nothing in this class assigns them.
     */
    public Handler handler = null;
    public final RecordingListener listener;
    public MediaPlayer mediaPlayer = null;
    public final List<RecordingItem> recordings;
    public Runnable progressRunnable = null;
    /**
     * A change takes effect for each row the next time that row is bound.
     */
    public boolean selectionMode = false;

    public RecordingAdapter(Context context, List list, RecordingListener recordingListener) {
        this.context = context;
        this.recordings = list;
        this.listener = recordingListener;
    }

    @Override // recycler.RecyclerAdapterBase
    public final int getItemCount() {
        return this.recordings.size();
    }

    @Override // recycler.RecyclerAdapterBase
    public final void onBindViewHolder(RecyclerHolderBase recyclerHolderBase, int i) {
        RecordingViewHolder recordingViewHolder = (RecordingViewHolder) recyclerHolderBase;
        List<RecordingItem> list = this.recordings;
        recordingViewHolder.titleView.setText(list.get(i).fileName);
        recordingViewHolder.durationView.setText(RecordingNames.formatDuration(this.context, list.get(i).fileName));
        // fileName is resolved relative to getFilesDir. If the file is missing, lastModified
        // returns 0 and the row shows the epoch date.
        File file = new File(this.context.getFilesDir(), list.get(i).fileName);
        // Shows the abbreviated month, day and year in the default locale, converted to uppercase.
        recordingViewHolder.dateView.setText(new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date(file.lastModified())).toUpperCase());
        // A fresh listener is made on every bind, so a recycled holder never keeps the position of
        // its previous row.
        recordingViewHolder.checkBox.setOnCheckedChangeListener(new RecordingCheckListener(this, i));
        if (this.selectionMode) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            recordingViewHolder.shareButton.setVisibility(8);
            recordingViewHolder.deleteButton.setVisibility(8);
            recordingViewHolder.playButton.setVisibility(8);
            recordingViewHolder.checkBox.setVisibility(0);
            // The player layout is hidden only in selection mode. The else branch never shows it
            // again, so it keeps whatever visibility it last had.
            recordingViewHolder.layoutPlayer.setVisibility(8);
        } else {
            recordingViewHolder.shareButton.setVisibility(0);
            recordingViewHolder.deleteButton.setVisibility(0);
            recordingViewHolder.playButton.setVisibility(0);
            recordingViewHolder.checkBox.setVisibility(8);
        }
        recordingViewHolder.playButton.setOnClickListener(new PlayClickListener(this, recordingViewHolder, i));
        // The third argument, 0 for share and 1 for delete, tells the shared listener class which
        // action to perform.
        recordingViewHolder.shareButton.setOnClickListener(new RecordingActionListener(this, i, 0));
        recordingViewHolder.deleteButton.setOnClickListener(new RecordingActionListener(this, i, 1));
    }

    @Override // recycler.RecyclerAdapterBase
    public final RecyclerHolderBase onCreateViewHolder(RecyclerView recyclerView) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new RecordingViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_recording, recyclerView, false));
    }
}
