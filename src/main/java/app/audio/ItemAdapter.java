/*
 * Binds a RecyclerView list in one of two modes fixed at construction: preset rows or settings
 * rows. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder styles
 * each row from its item's selected flag. It also attaches ItemClickListener objects that carry
 * the row position and an action code. Those listeners reach the controller through this adapter,
 * so the controller field is the route from a tap to selecting a preset or opening the settings
 * menu. The items list must hold PresetItem objects in preset mode and SettingsItem objects
 * otherwise, since each bind casts to that type.
 */
package app.audio;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import hearingaid.app.R;

import java.util.List;

import compat.ThemeColors;

import recycler.RecyclerAdapterBase;
import recycler.RecyclerHolderBase;

public final class ItemAdapter extends RecyclerAdapterBase
{
    // 0 lists presets, any other value lists settings
    public final int type;
    public final Context context;
    public final List items;
    /**
     * Held as the observer type but set from an EqualizerController, which ItemClickListener casts
     * back to before calling it.
     */
    public final EqualizerObserver controller;

    public ItemAdapter(Context context, List items, EqualizerController controller, int type)
    {
        this.type = type;
        this.context = context;
        this.items = items;
        this.controller = controller;
    }

    public final int getItemCount()
    {
        return items.size();
    }

    public final void onBindViewHolder(RecyclerHolderBase holder, int position)
    {
        switch (type)
        {
            case 0:
            {
                PresetViewHolder2 presetViewHolder2 = (PresetViewHolder2)holder;
                presetViewHolder2.name.setText(((PresetItem)items.get(position)).title);
                int i;
                // Selected rows show the check icon (0 is View.VISIBLE), and others hide it (8 is
                // View.GONE) so it takes no space.
                if (((PresetItem)items.get(position)).selected)
                {
                    i = 0;
                } else
                {
                    i = 8;
                }
                presetViewHolder2.icon.setVisibility(i);
                if (((PresetItem)items.get(position)).selected)
                {
                    i = R.drawable.bg_microphone_selected;
                } else
                {
                    i = R.drawable.bg_microphone_unselected;
                }
                presetViewHolder2.layout.setBackgroundResource(i);
                presetViewHolder2.icon.setImageResource(R.mipmap.ic_done);
                // Icon and name share one tint: brandColor when selected, white otherwise.
                presetViewHolder2.icon.setColorFilter(ThemeColors.getColor(context, ((PresetItem)items.get(position)).selected ? R.color.brandColor : android.R.color.white));
                presetViewHolder2.name.setTextColor(ThemeColors.getColor(context, ((PresetItem)items.get(position)).selected ? R.color.brandColor : android.R.color.white));
                // The position is fixed at bind time. Tapping the name sends action 0 and tapping
                // the icon sends action 1, and ItemClickListener treats both as selecting this
                // preset.
                presetViewHolder2.name.setOnClickListener(new ItemClickListener(this, position, 0));
                presetViewHolder2.icon.setOnClickListener(new ItemClickListener(this, position, 1));
                return;
            }
            default:
            {
                SettingsViewHolder settingsViewHolder = (SettingsViewHolder)holder;
                settingsViewHolder.name.setText(((SettingsItem)items.get(position)).title);
                settingsViewHolder.name.setTextColor(ThemeColors.getColor(context, ((SettingsItem)items.get(position)).selected ? R.color.brandColor : android.R.color.white));
                int i;
                if (((SettingsItem)items.get(position)).selected)
                {
                    i = 0;
                } else
                {
                    i = 8;
                }
                settingsViewHolder.icon.setVisibility(i);
                if (((SettingsItem)items.get(position)).selected)
                {
                    i = R.drawable.bg_microphone_selected;
                } else
                {
                    i = R.drawable.bg_microphone_unselected;
                }
                settingsViewHolder.layout.setBackgroundResource(i);
                // Action 2 opens the settings popup menu for this row, and only the name is made
                // clickable here.
                settingsViewHolder.name.setOnClickListener(new ItemClickListener(this, position, 2));
                return;
            }
        }
    }

    public final RecyclerHolderBase onCreateViewHolder(RecyclerView recyclerview)
    {
        switch (type)
        {
            case 0:
                return new PresetViewHolder2(this, LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.item_preset, recyclerview, false));
            default:
                return new SettingsViewHolder(this, LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.item_settings, recyclerview, false));
        }
    }
}
