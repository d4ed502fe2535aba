// Stand-in for the IM SDK's chat presenter, handed to the chat UI advice's onStart; the advice takes
// nothing from it.
package com.alibaba.mobileim.kit.chat.presenter;

public class ChattingDetailPresenter {
}
