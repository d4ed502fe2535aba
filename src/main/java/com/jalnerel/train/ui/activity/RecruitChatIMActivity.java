/*
 * Chat screen with a fixed bar title and a chat RecyclerView taken from the layout. Its three bar
 * images share one onClick, which opens the chat settings, asks for confirmation to exchange phone
 * numbers, or closes the screen.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;

public class RecruitChatIMActivity extends BaseNetCompatActivity {

    /**
     * Filled by RecruitChatIMActivity$$ViewBinder, which also clears both fields in unbind.
     */
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_chat)
    RecyclerView mRvChat;

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mBarTitle.setText("才好人");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_chat_im_layout;
    }

    /**
     * A single handler serves all three images and is dispatched on the view id; the binder
     * attaches it only to images present in the layout.
     */
    @OnClick({R.id.iv_bar_back, R.id.iv_change_phone, R.id.iv_chat_set})
    @Nullable
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_chat_set:
                startActivity(new Intent(this, RecruitChatSetActivity.class));
                break;
            case R.id.iv_change_phone:
                final WarningDialog warningDialog = new WarningDialog();
                warningDialog.setMessage("是否确认要与对方交换电话？");
                warningDialog.setmEnsure("确认");
                warningDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog dialog, int id) {
                        // Both button ids, 0 and 1, close the dialog and do nothing else.
                        switch (id){
                            case 0:
                                warningDialog.dismiss();
                                break;
                            case 1:
                                warningDialog.dismiss();
                                break;
                        }
                    }
                });
                warningDialog.show(getSupportFragmentManager(), "exchange_phone");
                break;
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }
}
