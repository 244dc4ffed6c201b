/*
 * Holds the views of one recording row, found by id in the inflated item view. Besides the title,
 * date and duration texts, the checkbox and the share and delete buttons, it exposes the inline
 * player parts. These are the play button, seek bar, current and total duration texts and the
 * player layout, which PlayClickListener and PlaybackCompletionListener show, fill and hide. The
 * adapter is used here only for its context, to load the bahnschrift.ttf typeface for the title.
 */
package app.audio;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import hearingaid.app.R;

import recycler.RecyclerHolderBase;

public final class RecordingViewHolder extends RecyclerHolderBase
{
    public final AppCompatCheckBox checkBox;
    public final TextView currentDurationView;
    public final ImageButton deleteButton;
    public final ImageButton playButton;
    public final ImageButton shareButton;
    public final TextView totalDurationView;
    public final RelativeLayout layoutPlayer;
    public final SeekBar seekBar;
    public final TextView dateView;
    public final TextView durationView;
    public final TextView titleView;

    public RecordingViewHolder(RecordingAdapter adapter, View itemView)
    {
        super(itemView);
        playButton = (ImageButton)itemView.findViewById(R.id.playButton);
        titleView = (TextView)itemView.findViewById(R.id.titleView);
        durationView = (TextView)itemView.findViewById(R.id.durationView);
        currentDurationView = (TextView)itemView.findViewById(R.id.textview_current_duration);
        totalDurationView = (TextView)itemView.findViewById(R.id.textview_total_duration);
        dateView = (TextView)itemView.findViewById(R.id.dateView);
        shareButton = (ImageButton)itemView.findViewById(R.id.shareButton);
        deleteButton = (ImageButton)itemView.findViewById(R.id.deleteButton);
        checkBox = (AppCompatCheckBox)itemView.findViewById(R.id.checkBox);
        seekBar = (SeekBar)itemView.findViewById(R.id.seekBar);
        // layoutPlayer is the panel that PlayClickListener makes visible when playback starts, and
        // that both listeners hide with GONE when playback stops.
        layoutPlayer = (RelativeLayout)itemView.findViewById(R.id.layout_player);
        titleView.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), "bahnschrift.ttf"));
    }
}
