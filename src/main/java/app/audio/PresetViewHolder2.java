/*
 * Finds the check icon, name text and background layout of one preset row for ItemAdapter to fill
 * in. It sets the name's typeface from the bahnschrift.ttf asset through the adapter's context.
 */
package app.audio;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hearingaid.app.R;

import recycler.RecyclerHolderBase;

public final class PresetViewHolder2 extends RecyclerHolderBase
{
    public final ImageView icon;
    public final TextView name;
    public final RelativeLayout layout;

    public PresetViewHolder2(ItemAdapter adapter1, View itemView)
    {
        super(itemView);
        icon = (ImageView)itemView.findViewById(R.id.iconView);
        name = (TextView)itemView.findViewById(R.id.nameView);
        layout = (RelativeLayout)itemView.findViewById(R.id.presetLayout);
        name.setTypeface(Typeface.createFromAsset(adapter1.context.getAssets(), "bahnschrift.ttf"));
    }
}
