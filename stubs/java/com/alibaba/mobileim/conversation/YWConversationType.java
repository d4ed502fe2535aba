// Stand-in for the IM SDK's conversation types; this stand-in makes P2P conversations only.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P,
    Tribe,
    Custom
}
