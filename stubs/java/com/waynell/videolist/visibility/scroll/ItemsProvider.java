// Stand-in for the video list library: gives the calculator the list's rows by adapter position.
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

public interface ItemsProvider {
    /** The row at the position, or null when it has none laid out. */
    ListItem getListItem(int position);

    int listItemSize();
}
