/*
 * Stores a row's checkbox state into the activity's recording list, recomputes whether any
 * recording is selected, and asks the activity to rebuild its options menu.
 */
package app.audio;

import android.widget.CompoundButton;

import hearingaid.app.RecordingsActivity;

import java.util.List;

public final class RecordingCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
   public final RecordingAdapter adapter;
   public final int position;

   public final void onCheckedChanged(CompoundButton compoundButton, boolean flag)
   {
       RecordingsActivity activity = (RecordingsActivity)adapter.listener;
       ((RecordingItem)activity.recordings.get(position)).selected = flag;
       // The flag is rebuilt from scratch by scanning up to the first selected item, so an empty
       // list or a list with nothing checked leaves it false.
       activity.hasSelection = false;
       for (RecordingItem recordingItem : (List<RecordingItem>)activity.recordings)
       {
           if (recordingItem.selected)
           {
               activity.hasSelection = true;
               break;
           }
       }
       activity.invalidateOptionsMenu();
   }

    public RecordingCheckListener(RecordingAdapter recordingadapter, int i)
    {
        adapter = recordingadapter;
        position = i;
    }
}
