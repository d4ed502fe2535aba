// Stand-in for the video list library's calculator: keeps at most one row active, the one most
// visible on screen. While the list moves it only deactivates a row that stops being the most
// visible; the new one is activated once scrolling is idle.
package com.waynell.videolist.visibility.calculator;

import android.graphics.Rect;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsPositionGetter;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

public class SingleListViewItemActiveCalculator {

    private static final int SCROLL_STATE_IDLE = 0;

    private final ItemsProvider itemsProvider;
    private final ItemsPositionGetter positionGetter;
    private final Rect rect = new Rect();
    private ListItem activeItem;
    private View activeView;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        this.itemsProvider = itemsProvider;
        this.positionGetter = positionGetter;
    }

    /** Called as the list scrolls, with the list's scroll state (0 = idle). */
    public void onScrolled(int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            onScrollStateIdle();
        } else if (activeItem != null && mostVisiblePosition() != activePosition) {
            deactivateCurrent();
        }
    }

    public void onScrollStateIdle() {
        int position = mostVisiblePosition();
        if (position == activePosition && activeItem != null) {
            return;
        }
        deactivateCurrent();
        ListItem item = position < 0 ? null : itemsProvider.getListItem(position);
        View view = position < 0 ? null : positionGetter.findViewByPosition(position);
        if (item != null && view != null) {
            activeItem = item;
            activeView = view;
            activePosition = position;
            item.setActive(view, position);
        }
    }

    /** The screen is left: the active row stops, and the next scroll picks one again. */
    public void onStateLost() {
        deactivateCurrent();
    }

    private void deactivateCurrent() {
        if (activeItem != null) {
            activeItem.deactivate(activeView, activePosition);
        }
        activeItem = null;
        activeView = null;
        activePosition = -1;
    }

    /** Adapter position of the ListItem row with the largest visible share of its height, or -1. */
    private int mostVisiblePosition() {
        int first = positionGetter.getFirstVisiblePosition();
        int last = Math.min(positionGetter.getLastVisiblePosition(), itemsProvider.listItemSize() - 1);
        int best = -1;
        float bestShare = 0f;
        for (int position = Math.max(first, 0); position <= last; position++) {
            View view = positionGetter.findViewByPosition(position);
            if (view == null || view.getHeight() == 0 || !view.getLocalVisibleRect(rect)
                    || itemsProvider.getListItem(position) == null) {
                continue;
            }
            float share = rect.height() / (float) view.getHeight();
            if (share > bestShare) {
                bestShare = share;
                best = position;
            }
        }
        return best;
    }
}
