/*
 * Looks up the three views of one saved setup row once, when the holder is made, so binding can
 * reuse them without searching again.
 */
package app.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hearingaid.app.R;

import recycler.RecyclerHolderBase;

/**
 * Holder for one saved setup row of R.layout.item_settings: tick icon, title and background.
 */
public final class SettingsViewHolder extends RecyclerHolderBase {
    public final ImageView icon;
    public final TextView name;
    public final RelativeLayout layout;

    /**
     * The adapter parameter is not kept; only the item view goes to the base holder.
     */
    public SettingsViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iconView);
        name = (TextView) itemView.findViewById(R.id.nameView);
        layout = (RelativeLayout) itemView.findViewById(R.id.presetLayout);
    }
}
