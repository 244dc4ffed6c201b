/*
 * Binds FeatureItems to item_feature rows for a ListView, taking each row's icon, title and
 * subtitle from the item at that position.
 */
package d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.FeatureItem;

import hearingaid.app.R;

import java.util.List;

/**
 * Rows of the upgrade dialog's feature list: icon, title and subtitle.
 */
public final class FeatureListAdapter extends ArrayAdapter<FeatureItem> {
    public FeatureListAdapter(Context context, List<FeatureItem> featureItems) {
        super(context, R.layout.item_feature, featureItems);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its three views are filled again; otherwise the layout
        // is inflated against the parent without attaching, since the ListView adds it itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_feature, parent, false);
        FeatureItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.featureIcon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.featureTitle)).setText(item.title);
        ((TextView) view.findViewById(R.id.featureSubtitle)).setText(item.subtitle);
        return view;
    }
}
