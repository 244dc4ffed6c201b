/*
 * Shows font entries in a spinner, restyling each row the base ArrayAdapter builds with large
 * text, a typeface loaded from the asset named by a string resource, white text, and caps set by a
 * boolean resource. The closed spinner and its drop-down list get the same styling. The held
 * ContextHolder's context supplies the strings and resources, while the adapter's own context
 * supplies the assets.
 */
package app.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import core.ContextHolder;

import hearingaid.app.R;

import java.util.ArrayList;

public final class FontSpinnerAdapter extends ArrayAdapter
{
    /**
     * Its context field supplies the typeface name, color and caps setting, and must be a Context
     * or the casts below throw.
     */
    public final ContextHolder host;

    public FontSpinnerAdapter(ContextHolder host, Context context, ArrayList fonts)
    {
        super(context, android.R.layout.simple_spinner_item, fonts);
        this.host = host;
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView tv1 = (TextView)super.getDropDownView(position, convertView, parent);
        // Text appearance is applied first because it sets its own typeface and color, and the
        // calls below then override both.
        tv1.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        tv1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), ((Context) (host.context)).getString(R.string.typeface)));
        tv1.setTextColor(((Context) (host.context)).getResources().getColor(android.R.color.white));
        tv1.setAllCaps(((Context) (host.context)).getResources().getBoolean(R.bool.textAllCaps));
        return tv1;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv1 = (TextView)super.getDropDownView(position, convertView, parent);
        tv1.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        tv1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), ((Context) (host.context)).getString(R.string.typeface)));
        tv1.setTextColor(((Context) (host.context)).getResources().getColor(android.R.color.white));
        tv1.setAllCaps(((Context) (host.context)).getResources().getBoolean(R.bool.textAllCaps));
        return tv1;
    }
}
