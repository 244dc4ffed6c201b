/*
 * Resets a recording row when its playback finishes: the play icon returns, the shared player is
 * released and cleared, the player panel is hidden (8 is View.GONE), and pending progress updates
 * are removed.
 */
package app.audio;

import android.media.MediaPlayer;

import hearingaid.app.R;

public final class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener
{
    public final PlayClickListener holder;

    public final void onCompletion(MediaPlayer player)
    {
        PlayClickListener playclicklistener = holder;
        playclicklistener.viewHolder.playButton.setImageResource(R.mipmap.ic_play);
        // The null check keeps a player that PlayClickListener already released and cleared from
        // being released again.
        if (playclicklistener.adapter.mediaPlayer != null)
        {
            playclicklistener.adapter.mediaPlayer.release();
            playclicklistener.adapter.mediaPlayer = null;
        }
        playclicklistener.viewHolder.layoutPlayer.setVisibility(8);
        if (playclicklistener.adapter.handler != null && playclicklistener.adapter.progressRunnable != null)
        {
            playclicklistener.adapter.handler.removeCallbacks(playclicklistener.adapter.progressRunnable);
        }
    }

    public PlaybackCompletionListener(PlayClickListener playclicklistener)
    {
        holder = playclicklistener;
    }
}
