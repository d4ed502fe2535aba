// Stand-in for the IM SDK's group (tribe) service (implemented in YWIMCore).
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribeService {

    void unblockTribe(YWTribe tribe, IWxCallback callback);
}
