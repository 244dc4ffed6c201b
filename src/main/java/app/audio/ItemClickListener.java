package app.audio;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import h.j_2;

import hearingaid.app.R;

import i.o_2;
import i.y_2;

import y0.g0_2;

/**
 * Click handler for one row of an ItemAdapter: action 0 and 1 pick the preset at position, any
 * other value opens the settings menu.
 */
public final class ItemClickListener implements android.view.View.OnClickListener
    {
        public final int action;
        public final g0_2 adapter;
        public final int position;

        public final void onClick(View view)
        {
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
                    // The menu is anchored to the clicked view, so it opens beside the row that
                    // was tapped.
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                    (new j_2(((Context) (popupMenu.a)))).inflate(R.menu.menu_settings, (o_2)popupMenu.b);
                    popupMenu.e = new PresetMenuClickListener(controller, position);
                    y_2 popupHelper = (y_2)popupMenu.d;
                    boolean flag;
                    // Shows the popup if it is not already showing; with no anchor view it cannot
                    // be placed and the click fails.
                    if (popupHelper.b())
                    {
                        flag = true;
                    } else
                    if (popupHelper.f == null)
                    {
                        flag = false;
                    } else
                    {
                        popupHelper.d(0, 0, false, false);
                        flag = true;
                    }
                    if (!flag)
                    {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    } else
                    {
                        return;
                    }
                }
            }
        }

        /**
         * Argument order is adapter, position, action, while the fields are set in a different
         * order.
         */
        public ItemClickListener(g0_2 recycleradapter, int i, int j)
        {
            action = j;
            adapter = recycleradapter;
            position = i;
        }
    }
