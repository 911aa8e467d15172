package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The visible adapter positions of a RecyclerView and the holders and views at them, whatever its
 * layout manager.
 */
public abstract class ItemPositionProvider {
    protected final RecyclerView recyclerView;

    protected ItemPositionProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract int findFirstVisiblePosition();

    public abstract int findLastVisiblePosition();

    /** True when the list scrolls up and down. */
    public abstract boolean isVertical();

    /** The item view at an adapter position, or null when it is not laid out. */
    public abstract View getChildAt(int position);

    public RecyclerView.ViewHolder getViewHolder(int position) {
        return position < 0 ? null : recyclerView.findViewHolderForAdapterPosition(position);
    }
}
