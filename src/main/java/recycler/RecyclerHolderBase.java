package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's name for RecyclerView's view holder.
 */
public class RecyclerHolderBase extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to RecyclerView.ViewHolder; itemView is the row's root view.
     */
    public RecyclerHolderBase(View itemView) {
        super(itemView);
    }
}
