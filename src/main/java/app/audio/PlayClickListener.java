package app.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import control.SeekBarListener;

import hearingaid.app.R;

import java.io.IOException;

import util.RecordingNames;

/**
 * Toggles playback of one recording through the player shared by the adapter, so only one
 * recording plays at a time.
 */
public final class PlayClickListener implements android.view.View.OnClickListener
{
    public final RecordingAdapter adapter;
    public final RecordingViewHolder viewHolder;
    public final int position;

    public final void onClick(View view)
    {
        // A playing player is stopped and released, and its row reset; a tap on another row then
        // plays that row, and a tap in any other state starts a new player for this row's file.
        if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying())
        {
            // The progress runnable belongs to the row that is playing
            PlayClickListener playing = (PlayClickListener) ((androidx.activity.ActionRunnable) adapter.progressRunnable).target;
            adapter.mediaPlayer.stop();
            playing.viewHolder.playButton.setImageResource(R.mipmap.ic_play);
            playing.viewHolder.layoutPlayer.setVisibility(8);
            if (adapter.handler != null && adapter.progressRunnable != null)
            {
                adapter.handler.removeCallbacks(adapter.progressRunnable);
            }
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
            if (playing.viewHolder != viewHolder)
            {
                onClick(view);
            }
        } else
        {
            String path = adapter.context.getFilesDir().getAbsolutePath() + "/" + ((RecordingItem)adapter.recordings.get(position)).fileName;
            viewHolder.layoutPlayer.setVisibility(0);
            adapter.mediaPlayer = new MediaPlayer();
            try
            {
                adapter.mediaPlayer.setDataSource(path);
                adapter.mediaPlayer.prepare();
            }
            catch (IOException ioexception)
            {
                // A file that cannot be read is released and reported, leaving no player, so the
                // rest of the setup is skipped and the panel stays shown.
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
                Toast.makeText(adapter.context, "Cannot play this recording.", Toast.LENGTH_LONG).show();
            }
            if (adapter.mediaPlayer != null)
            {
                adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                viewHolder.currentDurationView.setText("00:00");
                viewHolder.totalDurationView.setText(RecordingNames.formatDuration(adapter.context, ((RecordingItem)adapter.recordings.get(position)).fileName));
                int i = adapter.mediaPlayer.getDuration();
                // The seek bar range is the duration in milliseconds, so progress can use player
                // positions directly.
                viewHolder.seekBar.setMax(i);
                viewHolder.seekBar.setProgress(0);
                viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
                adapter.progressRunnable = new androidx.activity.ActionRunnable(17, this);
                adapter.handler = new Handler();
                adapter.mediaPlayer.start();
                // Posts the progress update with no delay so the position shows at once.
                adapter.handler.postDelayed(adapter.progressRunnable, 0L);
                viewHolder.playButton.setImageResource(R.mipmap.ic_pause);
            }
        }
    }

    public PlayClickListener(RecordingAdapter recordingadapter, RecordingViewHolder recordingviewholder, int i)
    {
        adapter = recordingadapter;
        viewHolder = recordingviewholder;
        position = i;
    }
}
