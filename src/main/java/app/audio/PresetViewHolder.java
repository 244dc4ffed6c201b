/*
 * Holds the icon, name and layout views of one preset row, which are looked up once when the
 * holder is created. The name gets a custom font from the adapter context's assets.
 */
package app.audio;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hearingaid.app.R;

import recycler.RecyclerHolderBase;

public final class PresetViewHolder extends RecyclerHolderBase {
    public final ImageView iconView;
    public final TextView nameView;
    public final RelativeLayout presetLayout;

    public PresetViewHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.iconView);
        this.nameView = (TextView) view.findViewById(R.id.nameView);
        this.presetLayout = (RelativeLayout) view.findViewById(R.id.presetLayout);
        // Each holder loads the font file from assets again at construction, rather than sharing
        // one Typeface.
        this.nameView.setTypeface(Typeface.createFromAsset(itemAdapter.context.getAssets(), "bahnschrift.ttf"));
    }
}
