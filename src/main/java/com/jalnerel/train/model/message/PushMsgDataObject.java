package com.jalnerel.train.model.message;

import com.jalnerel.train.model.base.BaseObject;

/**
 * Wrapper carrying a single pushed message in data, where MessageMain carries a list.
 */
public class PushMsgDataObject extends BaseObject {

    public PushMsgData data;

}
