// Stand-in for the video list library: where the list's visible rows are.
package com.waynell.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {
    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    /** The laid-out view at the adapter position, or null. */
    View findViewByPosition(int position);
}
