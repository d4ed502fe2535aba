/*
 * Lists locally stored push messages for the saved phone number. It shows either order messages
 * (type 2) or all other messages, depending on the message_type extra. onResume reloads the list
 * from MsgBeanManager, and the right bar button deletes the listed messages after confirmation. An
 * ADD_MSG broadcast receiver adds new messages of the matching kind to the top of the list while
 * the activity exists. The empty view and the clear button are toggled so that one of them is
 * visible at a time.
 */
package com.jalnerel.train.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.ui.adapter.SysMsgAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DataSharedPerferences;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseNetCompatActivity {
    @Bind(R.id.rv_sys_msg) RecyclerView mRvMsg;
    @Bind(R.id.iv_bar_back) ImageView  mIvBack;
    @Bind(R.id.tv_bar_right) TextView mRight;
    @Bind(R.id.rl_no_content) RelativeLayout mNoContent;
    @Bind(R.id.tv_bar_title) TextView mBarTitle;
    /**
     * The list that backs the adapter; onResume, the clear action and the receiver all change it
     * and pass it back with setmDatas.
     */
    private ArrayList<PushMsgData> mDatas;
    private SysMsgAdapter mAdapter;
    private MsgBeanManager msgBeanManager;
    private AddMsgReceiver mReceive;
    /**
     * Read once from the intent in init. Any value other than TYPE_ORDERS, including the default
     * 0, behaves as the system inbox.
     */
    private int mType;
    public static final int TYPE_SYS=100;
    public static final int TYPE_ORDERS=200;
    public static final String TYPE_KEY = "message_type";
    @Override
    protected int initLayout() {
        return R.layout.fragment_sys_message;
    }

    @Override
    public void init() {
        mType = getIntent().getIntExtra(TYPE_KEY,0);
        mReceive = new AddMsgReceiver();
        // Registered here and unregistered in onDestroy, so broadcasts are handled even while the
        // activity is paused or stopped.
        registerReceiver(mReceive,new IntentFilter("ADD_MSG"));
        msgBeanManager = MsgBeanManager.getInstance(mContext);
        mDatas = new ArrayList<>();
        // initView must run after mDatas exists, because the adapter is built on that list.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so additions made by the receiver are replaced by
        // what storage holds.
        mDatas.clear();
        // With no token the list is shown empty and storage is not read.
        if (TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            mAdapter.setmDatas(mDatas);
            mNoContent.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);
        } else {
            String phone = DataSharedPerferences.getString("user_phone", "");
            List<PushMsgData> msgList = msgBeanManager.getHisMsgList(0, Integer.MAX_VALUE, phone);
            // type 2 is an order message
            if(mType==TYPE_ORDERS)
            {
                // A null history leaves mDatas empty, because both loops test msgList before using
                // it.
                for(int i=0;msgList!=null&&i<msgList.size();i++)
                {
                    if(msgList.get(i).getType()==2)
                    {
                        mDatas.add(msgList.get(i));
                    }
                }
            }else
            {
                for(int i=0;msgList!=null&&i<msgList.size();i++)
                {
                    if(msgList.get(i).getType()!=2)
                    {
                        mDatas.add(msgList.get(i));
                    }
                }
            }
            mNoContent.setVisibility(mDatas.size() > 0 ? View.GONE : View.VISIBLE);
            mRight.setVisibility(mDatas.size() > 0 ? View.VISIBLE : View.GONE);
            mAdapter.setmDatas(mDatas);
            mRvMsg.scrollTo(0, 0);
        }
        // Sets the final visibility from mDatas in both branches. For example, a signed-out user
        // gets the empty view and no clear button.
        if (mDatas != null && mDatas.size() > 0) {
            mNoContent.setVisibility(View.GONE);
            mRight.setVisibility(View.VISIBLE);
        } else {
            mRight.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        if(mType==TYPE_ORDERS){
            mBarTitle.setText("订单消息");
        }else
        {
            mBarTitle.setText("系统消息");
        }
        mRight.setText("清空");
        // The adapter receives the same list instance that later calls update through setmDatas.
        mAdapter = new SysMsgAdapter(mDatas, mContext);
        mRvMsg.setAdapter(mAdapter);
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right})
    public void OnClick(View view){
        switch (view.getId())
        {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                WarningDialog dialog = new WarningDialog();
                dialog.setMessage("确认清空系统消息？");
                dialog.setmEnsure("确认");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int position) {
                        // Position 0 dismisses the dialog and position 1 clears; other positions
                        // do nothing.
                        switch (position) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                // Collects the ids of only the messages shown here. Clearing the
                                // order inbox therefore leaves system messages in storage, and the
                                // reverse holds as well.
                                List<String> ids = new ArrayList<String>();
                                for (int i = 0; i < mDatas.size(); i++) {
                                    ids.add(mDatas.get(i).getMessage_id() + "");
                                }
                                msgBeanManager.deleteMsgList(ids);
                                mDatas.clear();
                                mAdapter.setmDatas(mDatas);
                                mNoContent.setVisibility(View.VISIBLE);
                                mRight.setVisibility(View.GONE);
                                // Announces the deletion as ADD_MSG with the action "delete"; this
                                // activity's own receiver only logs that case.
                                Intent intent = new Intent();
                                intent.setAction("ADD_MSG");
                                intent.putExtra("action","delete");
                                mContext.sendBroadcast(intent);
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "delete_msg");
                break;
            default:
                break;
        }
    }
    public class AddMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "delete" action is only logged; any other ADD_MSG broadcast is expected to carry a
            // PushMsgData under "message".
            String action = intent.getStringExtra("action");
            if("ADD_MSG".equals(intent.getAction())){
                if(action!=null&&action.equals("delete")){
                    Log.e("删除","delete");
                }else {
                    PushMsgData bean = intent.getParcelableExtra("message");
                    // Only the inbox of the message's kind lists it, as onResume sorts them.
                    if ((bean.getType() == 2) != (mType == TYPE_ORDERS)) {
                        return;
                    }
                    // When a message arrives into an empty list, the empty view is swapped for the
                    // clear button.
                    if (mDatas.size() < 1) {
                        mNoContent.setVisibility(View.GONE);
                        mRight.setVisibility(View.VISIBLE);
                    }
                    // Newest first: the message is inserted at index 0.
                    mDatas.add(0, bean);
                    mAdapter.setmDatas(mDatas);
                }
            }
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registerReceiver call in init, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceive);
    }
}
