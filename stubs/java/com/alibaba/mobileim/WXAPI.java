// Stand-in for the IM SDK's global access to contacts of the current user's kit.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.contact.LocalContactService;

public class WXAPI {

    private static final WXAPI INSTANCE = new WXAPI();

    private WXAPI() {
    }

    public static WXAPI getInstance() {
        return INSTANCE;
    }

    public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
        YWIMKit kit = YWAPI.getCurrentKit();
        return kit == null ? null : kit.getContactService().getCrossContactProfileCallback();
    }

    /** This stand-in has no way to register the single-id profile callback, so there is none. */
    public IYWContactProfileCallback getContactProfileCallback() {
        return null;
    }

    /** The contact known on this device for userId, or null. */
    public IYWContact getWXIMContact(String userId) {
        YWIMKit kit = YWAPI.getCurrentKit();
        return kit == null ? null : LocalContactService.findContact(userId, kit.getIMCore().getAppKey());
    }
}
