package visual;

import android.content.Context;
import android.view.View;

import base.BaseActivity;

import hearingaid.app.R;

/**
 * Holds the main screen's waveform view, hidden until a session is playing, and the Visualizer
 * that feeds it.
 */
public final class VisualizerController {
    public final Context context;
    public final Object host;
    /**
     * Null until a Visualizer is attached.
     */
    public Object visualizer = null;

    public VisualizerController(Context context, BaseActivity activity) {
        this.context = context;
        View view = activity.findViewById(R.id.visualizerView);
        // GONE rather than INVISIBLE, so the hidden view takes no room in the layout.
        view.setVisibility(View.GONE);
        this.host = view;
    }
}
