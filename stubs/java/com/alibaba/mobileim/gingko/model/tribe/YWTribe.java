// Stand-in for the IM SDK's group (tribe); this stand-in makes no groups.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {

    String getTribeName();
}
