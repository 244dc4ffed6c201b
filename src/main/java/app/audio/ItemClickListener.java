/*
 * Handles a tap on a preset or settings row built by ItemAdapter, using the action code and
 * position fixed when the row was bound. Codes 0 and 1 select the preset at that position through
 * the adapter's controller. Any other code opens the settings popup menu anchored to the tapped
 * view, and its item clicks go to a PresetMenuClickListener for the same position.
 */
package app.audio;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import hearingaid.app.R;

import recycler.RecyclerAdapterBase;

public final class ItemClickListener implements android.view.View.OnClickListener
    {
        public final int action;
        public final RecyclerAdapterBase adapter;
        public final int position;

        public final void onClick(View view)
        {
            // The adapter must be an ItemAdapter whose controller is an EqualizerController, or
            // the casts in every branch throw.
            switch (action)
            {
                case 0:
                    ((EqualizerController)((ItemAdapter)adapter).controller).selectPreset(position);
                    return;
                case 1:
                    ((EqualizerController)((ItemAdapter)adapter).controller).selectPreset(position);
                    return;
                default:
                {
                    // Settings row: show the settings popup menu anchored to the clicked view
                    EqualizerController controller = (EqualizerController)((ItemAdapter)adapter).controller;
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_settings, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PresetMenuClickListener(controller, position));
                    popupMenu.show();
                    return;
                }
            }
        }

        public ItemClickListener(RecyclerAdapterBase recycleradapter, int i, int j)
        {
            action = j;
            adapter = recycleradapter;
            position = i;
        }
    }
