/*
 * Shows push messages as rows with the detail text, a formatted time, the title and an unread dot,
 * followed by one footer row after the last message. Tapping a row routes by the message type to a
 * forum, order, wallet or news screen. For every type except 1, the tap also marks messages read
 * by setting is_read to 1, saving them through MsgBeanManager and redrawing the changed rows.
 * Positions 0 to size-1 map to list entries and position size is the footer, so the list must not
 * be null.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.ui.activity.CommonWebViewActivity;
import com.jalnerel.train.ui.activity.ForumAllCommentActivity;
import com.jalnerel.train.ui.activity.ForumTopicDetailsActivity;
import com.jalnerel.train.ui.activity.MyWalletActivity;
import com.jalnerel.train.ui.activity.OrdersCompleteActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.activity.ServiceDetailsActivity;
import com.jalnerel.train.utils.DateUtils;

import java.util.ArrayList;

public class SysMsgAdapter extends RecyclerView.Adapter<SysMsgAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<PushMsgData> mDatas;
    /**
     * The footer row carries no data and is never bound; each normal row holds one message.
     */
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL = 1;

    public SysMsgAdapter(ArrayList<PushMsgData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer gets its own layout; since onBindViewHolder skips footers, the ViewHolder
        // fields it looks up are never used for it.
        if (viewType == IS_FOOTER) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_footer_no_back, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_sys_msg, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Skips the footer, whose position equals mDatas.size() and has no entry.
        if (holder.getItemViewType() == IS_NORMAL) {
            final PushMsgData data = mDatas.get(position);
            if (data != null) {
                // The stored date is a numeric string; a non-numeric value makes Long.parseLong
                // throw NumberFormatException while binding.
                String strDate = DateUtils.toSysMsgDate(Long.parseLong(data.getDate()));
                holder.mTitle.setText(data.getDetail());
                holder.mTime.setText(strDate);
                holder.mType.setText(data.getTitle());
                // is_read 0 means unread and shows the dot; any other value hides it, which also
                // clears a dot left on a reused view.
                if (data.getIs_read() == 0) {
                    holder.mCircle.setVisibility(View.VISIBLE);
                } else {
                    holder.mCircle.setVisibility(View.GONE);
                }
                holder.mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //类型type 1:帖子消息,2:订单消息

                        if (data.getType() == 1) {
                            // Type 1 only opens a screen and leaves is_read unchanged, so its dot
                            // stays after the tap.
                            if (data.getComments_id() == 0) {
                                //如果id是零是帖子详情页
                                Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
                                // The whole message goes in as an extra, which compiles only
                                // because PushMsgData is Serializable or Parcelable.
                                intent.putExtra("message", data);
                                mContext.startActivity(intent);
                            } else {
                                //如果不为零则跳转到回复列表
                                Intent intent = new Intent(mContext, ForumAllCommentActivity.class);
                                intent.putExtra("id", data.getPosts_id());
                                intent.putExtra("fid", data.getComments_id());
                                mContext.startActivity(intent);
                            }
                        } else if (data.getType() == 2) {
                            // sub_type picks the screen; values other than 1 to 3 open nothing but
                            // the message is still marked read below.
                            switch (data.sub_type) {
                                case 1:
                                    //subtype=1，跳转到订单详情，my_role=0,跳转到需求详情，
                                    Intent intent = new Intent();
                                    if (data.my_role == 0) {
                                        intent.setClass(mContext, ServiceDetailsActivity.class);
                                        // Both branches pass demand_id, under key id_key for the
                                        // demand screen and key id for the order screen.
                                        intent.putExtra("id_key", data.demand_id);
                                        intent.putExtra("type_key", ServiceDetailsActivity.TYPE_DEMAND);
                                    } else {
                                        intent.setClass(mContext, OrdersDetailsActivity.class);
                                        intent.putExtra("id", data.demand_id);
                                    }
                                    mContext.startActivity(intent);
                                    break;
                                case 2:
                                    //订单完成
                                    Intent intent2 = new Intent(mContext, OrdersCompleteActivity.class);
                                    intent2.putExtra("id", data.demand_id);
                                    intent2.putExtra("role", data.my_role);
                                    mContext.startActivity(intent2);
                                    break;
                                case 3:
                                    Intent intent3 = new Intent(mContext, MyWalletActivity.class);
                                    mContext.startActivity(intent3);
                                    break;
                                default:
                                    break;

                            }
                            // Runs after the switch for every sub_type: the message is marked
                            // read, saved, and only this row is redrawn so its dot disappears.
                            data.is_read = 1;
                            MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(data);
                            notifyItemChanged(position);
                        } else if (data.getType() == 4) {
                          //将该消息改为已读
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("is_share_key", 0);
                            intent.putExtra("type_key", CommonWebViewActivity.TYPE_NEWS);
                            intent.putExtra("post_id", data.news_id);
                            mContext.startActivity(intent);
                            // Every unread message with the same news_id is marked read, not only
                            // the tapped one; for example, if positions 2 and 5 share news_id 7
                            // and both are unread, tapping row 2 saves and redraws both. Matches
                            // that are already read are skipped, so none is saved twice.
                            for (int i = 0;i < mDatas.size();i++){
                                PushMsgData data1 = mDatas.get(i);
                                if (mDatas.get(i).getNews_id() == data.getNews_id() && mDatas.get(i).getIs_read() ==0){
                                    data1.setIs_read(1);
                                    MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(data1);
                                    notifyItemChanged(i);
                                }
                            }
                        } else {
                            // Any other type just marks this message read; set writes the same
                            // object back, then the row is redrawn and the change saved.
                            data.setIs_read(1);
                            mDatas.set(position, data);
                            notifyItemChanged(position);
                            MsgBeanManager.getInstance(mContext).saveAndUpdateMsg(data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows one row.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same as position < size, so only position size itself, the last slot, is the footer.
        if (position <= mDatas.size() - 1) {
            return IS_NORMAL;
        } else {
            return IS_FOOTER;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTime;
        private TextView mType;
        private TextView mTitle;
        private RelativeLayout mRlContent;
        private View mCircle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.tv_time);
            mType = itemView.findViewById(R.id.tv_type);
            mTitle = itemView.findViewById(R.id.tv_content);
            mRlContent = itemView.findViewById(R.id.rl_msg_content);
            mCircle = itemView.findViewById(R.id.v_reply);
        }
    }

    /**
     * Replaces the list and redraws everything, which also moves the footer to the new size.
     */
    public void setmDatas(ArrayList<PushMsgData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }


}
