/*
 * Plays the item the PlayCalculator settles on when a RecyclerView stops scrolling, and keeps
 * calling the calculator during scrolls while an item is active. The provider choice and callback
 * wiring follow AutoPlayIdleDispatcher. Here, however, the position field remembers the last
 * active position seen at an idle pass, and that is what holders receive on resume and pause. play
 * resumes the holder first, then preloads only through the next holder's onPreLoad.
 * onCalculatorIdle lets callers either pause the edge items or rerun selection from scratch.
 */
package com.solvevio.common.auto;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.melbezo.rvcalculator.R;

import com.google.android.flexbox.FlexboxLayoutManager;

import unnamed.FlexboxItemPositionProvider;
import unnamed.ItemPositionProvider;
import unnamed.PlayCallback;
import unnamed.PlayParams;
import unnamed.PlayableItem;
import unnamed.LinearItemPositionProvider;
import unnamed.StaggeredItemPositionProvider;
import unnamed.PlayCalculator;

public class AutoPlayScrollDispatcher extends RecyclerView.OnScrollListener {

    private PlayCalculator calculator;
    private ItemPositionProvider itemPositionProvider;
    /**
     * The last active position recorded by onScrollStateChanged; it is -1 until an idle pass finds
     * one.
     */
    private int position = -1;
    private static final String TAG = "AutoDispatcher";

    /**
     * Linear subclasses such as grids get the linear provider; any other manager gives null and
     * leaves the dispatcher inert.
     */
    public static ItemPositionProvider getItemPositionProvider(RecyclerView recyclerView) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            return new LinearItemPositionProvider(recyclerView, (LinearLayoutManager) layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredItemPositionProvider(recyclerView, (StaggeredGridLayoutManager) layoutManager);
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            return new FlexboxItemPositionProvider(recyclerView, (FlexboxLayoutManager) layoutManager);
        }
        return null;
    }

    public AutoPlayScrollDispatcher(@NonNull RecyclerView view) {

        ItemPositionProvider itemPositionProvider = getItemPositionProvider(view);

        if (itemPositionProvider != null) {

            this.itemPositionProvider = itemPositionProvider;

            this.applyScrollCalculator(view, this.itemPositionProvider);


        }
    }

    private void applyScrollCalculator(RecyclerView view, ItemPositionProvider provider) {
        calculator = new PlayCalculator(new PlayCallback() {
            @Override
            public boolean canPlay(int position) {

                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                return holder instanceof PlayableItem;
            }

            @Override
            public boolean play(int position, View itemView, PlayParams calculatorParams) {

                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                // The holder resumes with the recorded position, not the calculator's. Its return
                // value is ignored, so play reports true whenever a PlayableItem was resumed
                // without an exception.
                try {
                    if (holder instanceof PlayableItem) {
                        ((PlayableItem) holder).onResumePlay(AutoPlayScrollDispatcher.this.position);
                    } else {
                        return false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }

                // Preloading happens only after a successful resume, targets only the next holder,
                // and is skipped when the current item is the last.
                int nextPosition = position + 1;
                RecyclerView.Adapter adapter = view.getAdapter();

                if (adapter != null && nextPosition < adapter.getItemCount()) {

                    RecyclerView.ViewHolder itemHolder = provider.getViewHolder(nextPosition);
                    preload(nextPosition, itemHolder);
                }

                return true;
            }

            @Override
            public void stop(int position, View itemView) {

                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                pausePlay(holder);
            }
        }, (position, itemView, exposureJson, active) -> {

            try {
                // Exposure goes only to a PlayableItem holder whose child view the provider finds;
                // exceptions are printed and swallowed.
                View visibleView = provider.getChildAt(position);

                if (visibleView != null && view != null) {
                    RecyclerView.ViewHolder holder = view.getChildViewHolder(visibleView);
                    if (holder instanceof PlayableItem) {
                        ((PlayableItem) holder).onExposure(exposureJson, active);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }) {

            @Override
            public View getPlayView(View view) {
                if (view == null) {
                    return null;
                }
                // The play view is the texture_item child when present, otherwise the whole item
                // view.
                View surface = view.findViewById(R.id.texture_item);
                if (surface != null) {
                    return surface;
                }
                return view;
            }
        };
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only this idle path updates position, and only to a non-negative value, so a reset
        // calculator leaves the previous value in place.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (calculator != null) {
                calculator.onScrollIdle(itemPositionProvider);
                if (calculator.getActivePosition() >= 0) {
                    position = calculator.getActivePosition();
                }
            }
        }
    }


    /**
     * Reruns selection without updating position, unlike onScrollStateChanged.
     */
    public void updateScrollStateIDLE() {
        if (calculator != null) {
            calculator.onScrollIdle(itemPositionProvider);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Runs on a zero delta, such as RecyclerView reports after a layout change, or on a move
        // over 10 pixels, and only while an item is active. For dx 0 and dy 5 nothing happens.
        if ((dx == dy && dx == 0) || (Math.abs(dy) > 10 || Math.abs(dx) > 10)) {
            if (calculator != null && calculator.getActivePosition() >= 0) {
                calculator.onScroll(itemPositionProvider, false);
            }
        }
    }

    private void pausePlay(@Nullable RecyclerView.ViewHolder viewHolder) {

        // Holders are paused with the recorded position, the same value they were resumed with.
        try {
            if (viewHolder instanceof PlayableItem) {
                ((PlayableItem) viewHolder).onPausePlay(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resetCalculator() {
        if (calculator != null) {
            calculator.reset();
        }
    }

    /**
     * With deep false, only the first visible holder and the holder at the recorded position are
     * paused, and the calculator keeps its state. With deep true, the calculator is reset and an
     * idle pass chooses again, without touching position.
     */
    public void onCalculatorIdle(boolean deep) {

        if (calculator != null && itemPositionProvider != null) {

            if (!deep) {
                int first = itemPositionProvider.findFirstVisiblePosition();
                RecyclerView.ViewHolder first_holder = itemPositionProvider.getViewHolder(first);
                pausePlay(first_holder);
                RecyclerView.ViewHolder last_holder = itemPositionProvider.getViewHolder(getLastPosition());
                pausePlay(last_holder);
            } else {
                resetCalculator();
                calculator.onScrollIdle(itemPositionProvider);
            }
        }
    }

    /**
     * A negative position is stored as 0, so when nothing was ever recorded, the holder at
     * position 0 is the one paused.
     */
    public int getLastPosition() {
        if (position < 0) {
            position = 0;
        }
        return position;
    }

    private void preload(int position, RecyclerView.ViewHolder viewHolder) {

        try {
            if (viewHolder instanceof PlayableItem) {
                ((PlayableItem) viewHolder).onPreLoad(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
