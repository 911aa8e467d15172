package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Picks the item of a list that plays: when scrolling stops, the playable item whose play view
 * shows most (at least half of it) becomes active, and the one before is stopped. Every visible
 * item is told about its exposure (how much of it shows) on each pass.
 */
public abstract class PlayCalculator {
    public static final int MIN_VISIBLE_PERCENT = 50;

    public interface ExposureListener {
        void onExposure(int position, View itemView, int visiblePercent, boolean active);
    }

    private final PlayCallback callback;
    private final ExposureListener exposureListener;
    private final PlayParams params = new PlayParams();
    private int activePosition = RecyclerView.NO_POSITION;
    private View activeView;

    public PlayCalculator(PlayCallback callback, ExposureListener exposureListener) {
        this.callback = callback;
        this.exposureListener = exposureListener;
    }

    /** The part of an item view that plays (the video surface), or the item view itself. */
    public abstract View getPlayView(View view);

    public int getActivePosition() {
        return activePosition;
    }

    public void setActive(int position, View view) {
        activePosition = position;
        activeView = view;
    }

    public void reset() {
        activePosition = RecyclerView.NO_POSITION;
        activeView = null;
        params.clear();
    }

    public void onScrollIdle(ItemPositionProvider provider) {
        if (provider == null) {
            return;
        }
        int first = Math.max(0, provider.findFirstVisiblePosition());
        int last = provider.findLastVisiblePosition();
        int best = RecyclerView.NO_POSITION;
        int bestPercent = MIN_VISIBLE_PERCENT - 1;
        for (int i = first; i <= last; i++) {
            View itemView = provider.getChildAt(i);
            if (itemView == null || !callback.canPlay(i)) {
                continue;
            }
            int percent = percentOf(itemView, provider.getViewHolder(i), provider.isVertical());
            if (percent > bestPercent) {
                best = i;
                bestPercent = percent;
            }
        }
        if (best != activePosition) {
            if (activePosition != RecyclerView.NO_POSITION) {
                callback.stop(activePosition, activeView);
            }
            reset();
            if (best != RecyclerView.NO_POSITION) {
                View view = provider.getChildAt(best);
                params.visiblePercent = bestPercent;
                if (callback.play(best, view, params)) {
                    setActive(best, view);
                }
            }
        }
        for (int i = first; i <= last; i++) {
            View itemView = provider.getChildAt(i);
            if (itemView == null || exposureListener == null) {
                continue;
            }
            int percent = percentOf(itemView, provider.getViewHolder(i), provider.isVertical());
            exposureListener.onExposure(i, itemView, percent, i == activePosition);
        }
    }

    /**
     * While the list moves: the active item is stopped once less than half of its play view shows;
     * with pick set, the best visible item is then chosen as on idle.
     */
    public void onScroll(ItemPositionProvider provider, boolean pick) {
        if (provider == null || activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        View itemView = provider.getChildAt(activePosition);
        int percent = itemView == null ? 0 : percentOf(itemView, provider.getViewHolder(activePosition), provider.isVertical());
        if (percent < MIN_VISIBLE_PERCENT) {
            callback.stop(activePosition, activeView);
            reset();
            if (pick) {
                onScrollIdle(provider);
            }
        }
    }

    private int percentOf(View itemView, RecyclerView.ViewHolder holder, boolean vertical) {
        return vertical ? getVerticalVisiblePercent(itemView, holder) : getHorizontalVisiblePercent(itemView, holder);
    }

    /** How much of the play view's height is on screen, 0 to 100. */
    public int getVerticalVisiblePercent(View view, RecyclerView.ViewHolder holder) {
        View play = getPlayView(view);
        if (play == null || play.getHeight() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!play.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.height() * 100 / play.getHeight();
    }

    /** How much of the play view's width is on screen, 0 to 100. */
    public int getHorizontalVisiblePercent(View view, RecyclerView.ViewHolder holder) {
        View play = getPlayView(view);
        if (play == null || play.getWidth() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!play.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.width() * 100 / play.getWidth();
    }
}
