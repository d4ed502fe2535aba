// Stand-in for the video list library: a row that can be made the active one (e.g. to autoplay).
package com.waynell.videolist.visibility.items;

import android.view.View;

public interface ListItem {
    void setActive(View view, int position);

    void deactivate(View view, int position);
}
