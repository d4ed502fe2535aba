// Stand-in for the IM SDK's profile record, as answered by IYWContactService.fetchUserProfile.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
