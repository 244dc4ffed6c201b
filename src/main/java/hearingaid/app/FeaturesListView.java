/*
 * A plain ListView subclass with the two-argument constructor, so layout XML can inflate it.
 */
package hearingaid.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The upgrade dialog's list of features.
 */
public final class FeaturesListView extends ListView {
    public FeaturesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
