/*
 * Lists the user's red packets, fetched from the server each time the screen resumes, and reports
 * on exit whether any packet can still be claimed. requestData checks the network and sends a GET
 * with the token and imei. hasdleData then stores the share settings and passes the list to
 * PacketAdapter. The adapter writes that list into the activity's mDatas, so the rows, the footer
 * count and onBackPressed all read one list. The refresh after the details screen comes from
 * onResume, not onActivityResult.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.orders.PacketList;
import com.jalnerel.train.model.orders.PacketListData;
import com.jalnerel.train.model.orders.PacketListDataBean;
import com.jalnerel.train.model.orders.ShareConfig;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RedPacketActivity extends BaseNetCompatActivity {


    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_packet)
    RecyclerView mRvPacket;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    private PacketAdapter mAdapter;
    /**
     * Starts empty in init and is replaced through the adapter's setmDatas on every successful
     * load.
     */
    private ArrayList<PacketList> mDatas;
    private int lastVisibleItem;
    /**
     * share_url and shareConfig hold values from the last successful response; the share button
     * and the details screen read them.
     */
    private String share_url;
    private ShareConfig shareConfig;
    /**
     * Only onBackPressed reads and adds to this.
     */
    private int count;
    private static final int NO_DATA_ANY_MORE = -1;
    private static final int REQUEST_DETAILS = 100;

    @Override
    protected int initLayout() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void init() {
        count = 0;
        mDatas = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list on first open and whenever the user returns from the
        // details or share screens.
        requestData();
    }

    private void initView() {
        mBarTitle.setText("我的红包");
        mAdapter = new PacketAdapter();
        mRvPacket.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvPacket.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // Sharing needs the URL from a loaded response; before one arrives, or if it is
                // empty, the tap does nothing.
                if (!TextUtils.isEmpty(share_url)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("show_url_key", share_url);
                    intent.putExtra("is_share_key", 1);
                    intent.putExtra("share_type_key", 3);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Status 1 is the claimable state in the rows, so the caller gets "data" true when at
        // least one listed packet can still be claimed.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getStatus() == 1) {
                count++;
            }
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        if (count != 0) {
            intent.putExtra("data", true);


        } else {
            intent.putExtra("data", false);
        }
        finish();


    }

    private void requestData() {
        // Without a network, the no-network view is shown, no request is sent, and the current
        // list stays as it was.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", mApplication.getToken());
            // The token is sent both in the URL query, together with the imei value as
            // device_union_id, and in the request params.
            String url = "https://www.service.example/v2/user/redpack?token=" + mApplication.getToken() + "&device_union_id=" + mApplication.getLocalAppInfo().imei;

            BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET,
                    url,
                    PacketListDataBean.class, new Response.Listener<PacketListDataBean>() {

                @Override
                public void onResponse(PacketListDataBean response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        hasdleData(response.getData());
                    } else if (response != null) {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });

            executeRequest(request.setParams(params));
        }
    }

    private void hasdleData(PacketListData data) {
        // A null payload changes nothing; otherwise the list is replaced even when it is empty,
        // and the empty-state view follows whether it has entries.
        if (data != null) {
            shareConfig = data.getShare_config();
            share_url = data.getShare_self();
            mAdapter.setmDatas(data.getList(), 0);
            if (data.getList() != null && data.getList().size() > 0) {
                mRlNoContent.setVisibility(View.GONE);
            } else {
                mRlNoContent.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    class PacketAdapter extends RecyclerView.Adapter<PacketAdapter.ViewHolder> {

        private static final int IS_FOOTER = 1000;
        private static final int IS_NORMAL = 2000;

        /**
         * Footer positions get the footer layout; onBindViewHolder leaves them unbound by checking
         * the same view type.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == IS_NORMAL) {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_red_packet, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == IS_NORMAL) {

                // Normal positions are always below mDatas.size(), so this lookup stays in range.
                final PacketList data = mDatas.get(position);

                if (data != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    holder.mTitle.setText(data.getAct_name());
                    holder.mType.setText(data.getRemark());
                    // The value is divided by 100 as a double and shown with two decimals; for
                    // example, 1250 becomes "￥12.50".
                    holder.mMoney.setText("￥" + df.format((double) data.getValue() / 100));
                    // Status 1 shows as claimable, 0 as not claimable, and any other value as
                    // already claimed, each with its own background.
                    if (data.getStatus() == 1) {
                        holder.mUse.setText("可领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_can);
                    } else if (data.getStatus() == 0) {
                        holder.mUse.setText("不可领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_cannot);
                    } else {
                        holder.mUse.setText("已领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_already);
                    }

                    holder.mItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, RedPacketDetailsActivity.class);
                            // The row's packet and the share settings are passed to the details
                            // screen, which is started for a result under REQUEST_DETAILS.
                            intent.putExtra("data", data);
                            intent.putExtra("shareConfig", shareConfig);
                            startActivityForResult(intent, REQUEST_DETAILS);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 through size − 1 are rows; the only other position is the extra one
            // added by getItemCount.
            if (position <= mDatas.size() - 1) {
                return IS_NORMAL;
            } else {
                return IS_FOOTER;
            }
        }

        @Override
        public int getItemCount() {
            // A footer is added only at 10 or more entries. For example, 12 packets give 13 items
            // with the footer at position 12, while 9 packets give 9 items and no footer.
            if (mDatas.size() < 10) {
                return mDatas.size();
            } else {
                return mDatas.size() + 1;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout mItem;
            private TextView mTitle;
            private TextView mMoney;
            private TextView mType;
            private TextView mUse;

            public ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                mType = (TextView) itemView.findViewById(R.id.tv_type);
                mUse = (TextView) itemView.findViewById(R.id.tv_useful);
                mItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            }
        }

        /**
         * Replaces the activity's mDatas field itself, turning null into an empty list, and then
         * redraws every row.
         */
        public void setmDatas(ArrayList<PacketList> data, int index) {
            mDatas = data != null ? data : new ArrayList<PacketList>();
            notifyDataSetChanged();
        }
    }
}
