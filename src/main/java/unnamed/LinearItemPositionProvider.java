package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemPositionProvider extends ItemPositionProvider {
    private final LinearLayoutManager layoutManager;

    public LinearItemPositionProvider(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super(recyclerView);
        this.layoutManager = layoutManager;
    }

    @Override
    public int findFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int findLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public boolean isVertical() {
        return layoutManager.getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    public View getChildAt(int position) {
        return layoutManager.findViewByPosition(position);
    }
}
