// Stand-in for the IM SDK's smiley manager. This stand-in has no smiley set to load, so the
// default smileys are ready at once.
package com.alibaba.mobileim.ui.chat.widget;

import com.alibaba.mobileim.utility.IMUtil;

public final class YWSmilyMgr {

    private YWSmilyMgr() {
    }

    public static void setSmilyInitNotify(final SmilyInitNotify notify) {
        IMUtil.postToMain(new Runnable() {
            @Override
            public void run() {
                notify.onDefaultSmilyInitOk();
            }
        });
    }

    public interface SmilyInitNotify {
        void onDefaultSmilyInitOk();
    }
}
