package app.audio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import hearingaid.app.RecordingsActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import w.g_2;

/**
 * Share or delete action for one recording row, reading the list held by the activity.
 */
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
                s = (new StringBuilder()).append(s).append(".provider").toString();
                // The authority is the package name plus ".provider"; the file is shared as a
                // content URI instead of a file path.
                g_2 pathstrategy = FileProvider.c(0, activity, s);
                String canonicalPath;
                try
                {
                    canonicalPath = file.getCanonicalPath();
                }
                catch (IOException ioexception)
                {
                    throw new IllegalArgumentException((new StringBuilder()).append("Failed to resolve canonical path for ").append(file).toString());
                }
                // Pick the configured root with the longest path that contains the file
                Map.Entry root = null;
                for (Map.Entry entry : (Set<Map.Entry>)pathstrategy.b.entrySet())
                {
                    String rootPath = ((File)entry.getValue()).getPath();
                    if (g_2.a(canonicalPath, rootPath) && (root == null || rootPath.length() > ((File)root.getValue()).getPath().length()))
                    {
                        root = entry;
                    }
                }
                if (root == null)
                {
                    throw new IllegalArgumentException((new StringBuilder()).append("Failed to find configured root that contains ").append(canonicalPath).toString());
                }
                String rootPath = ((File)root.getValue()).getPath();
                // Skips the separator after the root unless the root already ends in one.
                String relativePath = canonicalPath.substring(!rootPath.endsWith("/") ? rootPath.length() + 1 : rootPath.length());
                // The root name and relative path are encoded apart, keeping slashes in the path
                // as separators.
                String encodedPath = (new StringBuilder()).append(Uri.encode((String)root.getKey())).append("/").append(Uri.encode(relativePath, "/")).toString();
                Uri uri = new Uri.Builder().scheme("content").authority(pathstrategy.a).encodedPath(encodedPath).build();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("audio/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // Flag 1 grants read permission on the URI to the app that receives the share.
                intent.setFlags(1);
                activity.startActivity(Intent.createChooser(intent, "Share Recording"));
                return;
            }
            default:
            {
                RecordingsActivity activity = (RecordingsActivity)adapter.listener;
                String fileName = ((RecordingItem)activity.recordings.get(position)).fileName;
                File file = new File(activity.getFilesDir(), fileName);
                // A missing file is skipped without error; the result of delete is not checked.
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
