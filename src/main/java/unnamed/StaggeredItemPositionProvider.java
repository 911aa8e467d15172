package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemPositionProvider extends ItemPositionProvider {
    private final StaggeredGridLayoutManager layoutManager;

    public StaggeredItemPositionProvider(RecyclerView recyclerView, StaggeredGridLayoutManager layoutManager) {
        super(recyclerView);
        this.layoutManager = layoutManager;
    }

    /** The smallest first-visible position over all spans. */
    @Override
    public int findFirstVisiblePosition() {
        int min = RecyclerView.NO_POSITION;
        for (int p : layoutManager.findFirstVisibleItemPositions(null)) {
            if (p != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || p < min)) min = p;
        }
        return min;
    }

    /** The largest last-visible position over all spans. */
    @Override
    public int findLastVisiblePosition() {
        int max = RecyclerView.NO_POSITION;
        for (int p : layoutManager.findLastVisibleItemPositions(null)) {
            if (p > max) max = p;
        }
        return max;
    }

    @Override
    public boolean isVertical() {
        return layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
    }

    @Override
    public View getChildAt(int position) {
        return layoutManager.findViewByPosition(position);
    }
}
