package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView adapter: its adapters build their holders from the RecyclerView itself.
 */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<RecyclerHolderBase> {
    /**
     * Subclasses build every row from the list alone, since the view type is never passed on.
     */
    public abstract RecyclerHolderBase onCreateViewHolder(RecyclerView recyclerView);

    @Override
    public final RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because RecyclerView passes itself as the parent.
        return onCreateViewHolder((RecyclerView) parent);
    }
}
