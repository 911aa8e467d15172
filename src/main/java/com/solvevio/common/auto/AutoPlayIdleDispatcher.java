/*
 * Drives auto-play for a RecyclerView: it picks a position provider from the layout manager and
 * feeds a PlayCalculator that decides which item plays. Scroll events come in through onScrolled
 * and onScrollStateChanged. The calculator calls back into play, stop and the exposure lambda,
 * which reach an item's ViewHolder only when it implements PlayableItem. Starting an item first
 * preloads from the next position, through a PreloadAdapter when the adapter is one and otherwise
 * through the next holder. With an unsupported layout manager both fields stay null and every
 * public method does nothing.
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
import unnamed.PreloadAdapter;
import unnamed.PlayableItem;
import unnamed.LinearItemPositionProvider;
import unnamed.StaggeredItemPositionProvider;
import unnamed.PlayCalculator;

public class AutoPlayIdleDispatcher extends RecyclerView.OnScrollListener {

    private PlayCalculator calculator;
    private ItemPositionProvider itemHolderProvider;

    /**
     * The checks run in this order, so a LinearLayoutManager subclass such as GridLayoutManager
     * gets the linear provider; any other manager yields null.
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

    /**
     * The layout manager is read only once, so a manager set after construction is not picked up.
     * The calculator is built only when a provider exists.
     */
    public AutoPlayIdleDispatcher(@NonNull RecyclerView view) {

        ItemPositionProvider itemPositionProvider = getItemPositionProvider(view);

        if (itemPositionProvider != null) {

            this.itemHolderProvider = itemPositionProvider;

            this.applyScrollCalculator(view, this.itemHolderProvider);
        }
    }

    private void applyScrollCalculator(RecyclerView view, ItemPositionProvider provider) {
        // canPlay is true only when the holder the provider returns for that position implements
        // PlayableItem.
        calculator = new PlayCalculator(new PlayCallback() {
            @Override
            public boolean canPlay(int position) {

                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                return holder instanceof PlayableItem;
            }

            @Override
            public boolean play(int position, View itemView, PlayParams calculatorParams) {

                // Preloading runs before the item is resumed. For position 4 in a list of 10 it
                // starts at 5; for the last item it is skipped, because the next position reaches
                // the item count.
                final int nextPosition = position + 1;
                RecyclerView.Adapter adapter = view.getAdapter();

                if (adapter != null && nextPosition < adapter.getItemCount()) {
                    // A PreloadAdapter takes over preloading entirely: preloadtoAdapter returns
                    // true even when no item met its condition, so the next holder's onPreLoad is
                    // used only for other adapters.
                    if (!preloadtoAdapter(nextPosition, adapter.getItemCount(), adapter)) {
                        RecyclerView.ViewHolder itemHolder = provider.getViewHolder(nextPosition);
                        preloadtoHolder(nextPosition, itemHolder);
                    }
                }

                boolean active = false;
                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                try {
                    if (holder instanceof PlayableItem) {

                        //如果之前处于播放状态
                        if (((PlayableItem) holder).onCheckPlayStatePlay()) {
                            // If the holder reports it is already playing, the params passed in by
                            // the calculator are cleared before resuming.
                            calculatorParams.clear();
                        }
                        // The holder receives the calculator's current active position. Any
                        // exception from these holder calls is printed, and play then reports
                        // false.
                        active = ((PlayableItem) holder).onResumePlay(calculator.getActivePosition());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return active;
            }

            @Override
            public void stop(int position, View itemView) {
                RecyclerView.ViewHolder holder = provider.getViewHolder(position);
                pausePlay(holder);
            }
        }, (position, itemView, exposureJson, active) -> {

            try {
                // Exposure is reported only for a position whose child view the provider finds,
                // and only to a PlayableItem holder; failures are printed and swallowed.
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
                // The play view is the item's texture_item child when it has one, otherwise the
                // whole item view; a null item gives null.
                View surface = view.findViewById(R.id.texture_item);
                if (surface != null) {
                    return surface;
                }
                return view;
            }
        };
    }

    public void reCalculate(boolean deep) {
        reCalculate(deep, false);
    }

    /**
     * With deep false, every visible holder is paused and the calculator is reset without choosing
     * a new item. With deep true, the idle pass runs again, preceded by a reset only when
     * manualCaculate is set.
     */
    public void reCalculate(boolean deep, boolean manualCaculate) {

        if (calculator != null && itemHolderProvider != null) {

            if (!deep) {
                // The clamp makes a negative first position, such as -1, start at 0. If the last
                // position is also negative, the loop does not run.
                int first = Math.max(0, itemHolderProvider.findFirstVisiblePosition());
                int end = itemHolderProvider.findLastVisiblePosition();
                for (int i = first; i <= end; i++) {
                    // 取消所有playing 的状态
                    RecyclerView.ViewHolder viewHolder = itemHolderProvider.getViewHolder(i);
                    pausePlay(viewHolder);
                }

                calculator.reset();
            } else {

                if (manualCaculate) {
                    calculator.reset();
                }

                updateScrollStateIDLE();
            }
        }
    }

    /**
     * Clears the calculator's state without pausing any holder.
     */
    public void resetPosition() {
        if (calculator != null) {
            calculator.reset();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Selection happens only once scrolling settles into SCROLL_STATE_IDLE; dragging and
        // settling states do nothing here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateScrollStateIDLE();
        }
    }


    public void updateScrollStateIDLE() {
        if (calculator != null) {
            calculator.onScrollIdle(itemHolderProvider);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Moves of 10 pixels or less per event are ignored. For dy of 12 with the active item's
        // visible percent at 25 along the provider's scroll axis, 25 is below 30, so the item is
        // paused and the calculator reset. At 30 or more it keeps playing.
        if (Math.abs(dy) > 10 || Math.abs(dx) > 10) {
            if (calculator != null && itemHolderProvider != null) {
                RecyclerView.ViewHolder holder = itemHolderProvider.getViewHolder(calculator.getActivePosition());
                if (holder != null) {
                    View view = holder.itemView;
                    int percent = itemHolderProvider.isVertical() ? calculator.getVerticalVisiblePercent(view, holder) : calculator.getHorizontalVisiblePercent(view, holder);
                    if (percent < 30) {
                        pausePlay(holder);
                        calculator.reset();
                    }
                }
            }
        }
    }

    public void setActive(int position, View view) {
        if (calculator != null) {
            calculator.setActive(position, view);
        }
    }

    /**
     * Pauses the active item but leaves the calculator's active position in place, unlike the
     * scroll path, which also resets it.
     */
    public void setDeactivate() {
        if (calculator == null || itemHolderProvider == null) {
            return;
        }
        RecyclerView.ViewHolder holder = itemHolderProvider.getViewHolder(calculator.getActivePosition());
        pausePlay(holder);
    }

    /**
     * Example: starting at 5 with 10 items, maxUnderItemNum 3 and preloadLength 2, the window is 5
     * to 7, and the loop stops once two items passing itemMeetConditions have been preloaded. With
     * preloadLength 0, only the first index is examined.
     */
    private boolean preloadtoAdapter(int position, int count, RecyclerView.Adapter adapter) {

        if (adapter instanceof PreloadAdapter) {

            PreloadAdapter adapterPreload = (PreloadAdapter) adapter;
            int end = adapterPreload.maxUnderItemNum();
            int preloadRange = adapterPreload.preloadLength();
            int to = Math.min(count, position + end);
            int preloadCount = 0;
            for (int i = position; i < to; i++) {

                if (adapterPreload.itemMeetConditions(i)) {
                    adapterPreload.preload(i);
                    preloadCount++;
                }
                if (preloadCount >= preloadRange) {
                    break;
                }
            }
            return true;
        }
        return false;
    }

    private void preloadtoHolder(int position, RecyclerView.ViewHolder viewHolder) {

        try {
            if (viewHolder instanceof PlayableItem) {
                ((PlayableItem) viewHolder).onPreLoad(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Passes the calculator's active position, which need not be this holder's position. Any
     * exception, including one from a missing calculator, is printed and swallowed.
     */
    private void pausePlay(@Nullable RecyclerView.ViewHolder viewHolder) {

        try {
            if (viewHolder instanceof PlayableItem) {
                ((PlayableItem) viewHolder).onPausePlay(calculator.getActivePosition());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
