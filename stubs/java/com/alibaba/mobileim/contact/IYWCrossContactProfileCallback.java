// Stand-in for the IM SDK's profile callback: the app gives the name and avatar of a user.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {

    /** Must return at once: a known contact, or null. */
    IYWContact onFetchContactInfo(String userId, String appKey);

    /** Told after the contact service has refreshed contact from this callback. */
    void updateContactInfo(Contact contact);

    /** The profile screen of a user, or null for none. */
    Intent onShowProfileActivity(String userId, String appKey);
}
