package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class FlexboxItemPositionProvider extends ItemPositionProvider {
    private final FlexboxLayoutManager layoutManager;

    public FlexboxItemPositionProvider(RecyclerView recyclerView, FlexboxLayoutManager layoutManager) {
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

    /** Rows laid out along a horizontal main axis scroll vertically. */
    @Override
    public boolean isVertical() {
        return layoutManager.isMainAxisDirectionHorizontal();
    }

    @Override
    public View getChildAt(int position) {
        return layoutManager.findViewByPosition(position);
    }
}
