/*
 * Runs the share or delete action for one recording row. It reads the file name from the
 * RecordingsActivity list at the position fixed when the listener was built. The adapter's
 * listener must be that activity, since both branches cast to it.
 */
package app.audio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import hearingaid.app.RecordingsActivity;

import java.io.File;

public final class RecordingActionListener implements android.view.View.OnClickListener
{
    // 0 shares the recording, any other value deletes it
    public final int action;
    public final RecordingAdapter adapter;
    public final int position;

    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                RecordingsActivity activity = (RecordingsActivity)adapter.listener;
                File file = new File(activity.getFilesDir(), ((RecordingItem)activity.recordings.get(position)).fileName);
                String s = activity.getPackageName().toString();
                // The FileProvider authority is the package name plus ".provider", so package a.b
                // gives a.b.provider. It must match a registered FileProvider authority, or
                // getUriForFile throws IllegalArgumentException.
                s = (new StringBuilder()).append(s).append(".provider").toString();
                Uri uri = FileProvider.getUriForFile(activity, s, file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("audio/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The app that receives the share is granted read permission on the URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Share Recording"));
                return;
            }
            default:
            {
                RecordingsActivity activity = (RecordingsActivity)adapter.listener;
                String fileName = ((RecordingItem)activity.recordings.get(position)).fileName;
                File file = new File(activity.getFilesDir(), fileName);
                // A file that is already gone is skipped, and the follow-up step on the activity
                // still runs.
                if (file.exists())
                {
                    file.delete();
                }
                (new androidx.appcompat.widget.k_2(activity)).a();
                return;
            }
        }
    }

    public RecordingActionListener(RecordingAdapter recordingadapter, int i, int j)
    {
        action = j;
        adapter = recordingadapter;
        position = i;
    }
}
