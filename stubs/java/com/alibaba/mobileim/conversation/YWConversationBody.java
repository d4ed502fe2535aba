// Stand-in for the IM SDK's conversation body: who the conversation is with.
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
