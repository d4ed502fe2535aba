/*
 * Shows the comments received by one user in a category, either as a service provider or as a
 * demand publisher, chosen by the intent's type. init reads the intent extras and builds the list,
 * then fires two independent requests: one for the summary in the header row and one for the first
 * page of comments. The header request stores its result in evaHeader and refreshes position 0.
 * The comment request fills or extends the adapter and advances mPage. A scroll listener asks for
 * the next page when a drag starts at the last row, until mPage holds the no-more marker.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.model.orders.Comment;
import com.jalnerel.train.model.orders.CommentsDataBean;
import com.jalnerel.train.model.orders.EvaHeader;
import com.jalnerel.train.model.orders.ReputationHeaderDataBean;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;

public class ServiceReputationActivity extends BaseNetCompatActivity {

    @Bind(R.id.rv_reputation)
    RecyclerView mRvRep;
    @Bind(R.id.tv_no_content)
    TextView mTvNo;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    /**
     * Position of the last visible row, written by onScrolled and read by onScrollStateChanged to
     * decide on paging.
     */
    private int lastVisibleItem;
    /**
     * Next page to request: it starts at 0, goes up by one after each non-empty page, and is set
     * to the no-more marker when a later page comes back empty.
     */
    private int mPage;
    /**
     * Summary for the header row; it is null until the header request succeeds.
     */
    private EvaHeader evaHeader;
    /**
     * Any value other than TYPE_SERVICE is handled as demand in the URLs, the title and the header
     * text.
     */
    private int mType;
    private ReputationAdapter mAdapter;
    private int category_id;
    private int id;


    public static final String TYPE_KEY="type_key";
    public static final String CATEGORY_ID_KEY = "category_id";
    public static final String ID_KEY = "id";

    public static final int TYPE_SERVICE = 0;
    public static final int TYPE_DEMAND = 1;



    @Override
    protected void init() {
        // Missing extras default to 0, so without them the screen queries uid 0, category 0 and
        // the service endpoints.
        category_id = getIntent().getIntExtra(CATEGORY_ID_KEY,0);
        id = getIntent().getIntExtra(ID_KEY,0);
        mType = getIntent().getIntExtra(TYPE_KEY,0);
        // initView must run before the requests, because requestDatas and both callbacks use
        // mAdapter.
        initView();
        requestHeaderData();
        requestDatas();
    }

    private void requestHeaderData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",id+"");
        params.put("category_id",category_id+"");
        String urlPrefix = mType == TYPE_SERVICE ? "https://api.server.example/v_future/v1/service/comment/total" : "https://api.server.example/v_future/v1/demand/comment/total";
        showLoadingDialog();
        HttpUtils.request(0,urlPrefix, params
                , ReputationHeaderDataBean.class, new RequestCallBack<ReputationHeaderDataBean>() {
            @Override
            public void onSuccess(ReputationHeaderDataBean data) {
                if(hasDestroyed()){
                    return;
                }
                dismissLoadingDialog();
                evaHeader = data.data;
                // The header sits at adapter position 0, so only that row is rebound with the new
                // evaHeader.
                mAdapter.notifyItemChanged(0);
            }


            @Override
            public void onResponseError(int errCode, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String errorMsg) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });


    }

    private void requestDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",id+"");
        params.put("page",mPage+"");
        params.put("category_id",category_id + "");
        // The loading flag is set before the request and cleared again in the callbacks below.
        mAdapter.setLoadding(true);
        String urlPrefix = mType == TYPE_SERVICE ? "https://api.server.example/v_future/v1/service/comment" : "https://api.server.example/v_future/v1/demand/comment";

        HttpUtils.request(0,urlPrefix,params,CommentsDataBean.class
                ,new RequestCallBack<CommentsDataBean>(){
                    @Override
                    public void onSuccess(CommentsDataBean data) {
                        if(hasDestroyed()){
                            return;
                        }
                        mAdapter.setLoadding(false);
                        if(data.data != null){
                            // An empty page 0 means there are no comments at all, so the empty
                            // view is shown; an empty later page only ends paging.
                            if(data.data.list == null || data.data.list.isEmpty()){
                                if(mPage == 0){
                                    handNoData(true);
                                }else{
                                    handNoData(false);
                                    mAdapter.setNoAnyMore(true);
                                    // -9999 marks that no further pages exist
                                    mPage = BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE;
                                }
                            }else{
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the adapter's items and later pages are
                                // appended. For example, after pages 0 and 1 each returned items,
                                // mPage is 2 and the next drag asks for page 2.
                                if(mPage == 0){
                                    mAdapter.bindDatas(data.data.list);
                                }else{
                                    mAdapter.appendDatas2End(data.data.list);
                                }
                                mPage ++;
                            }
                        }else{
                            // A response without a data object is reported as a failure, worded by
                            // whether it was the first page.
                            showErrorMsg();
                        }
                    }

                    @Override
                    public void onResponseError(int errCode, String message) {
                        mAdapter.setLoadding(false);
                    }

                    @Override
                    public void onRequestError(String errorMsg) {
                        mAdapter.setLoadding(false);
                        MyToast.showToast("网络异常");
                    }
                });
    }


    private void handNoData(boolean noData) {
        if(noData){
            mNoContent.setVisibility(View.VISIBLE);
        }else{
            mNoContent.setVisibility(View.GONE);
        }
    }


    private void showErrorMsg(){
        // A failure on the first page gets the fetch-failed message; later pages get the
        // load-failed one.
        if(mPage <= 0){
            MyToast.showToast("获取数据失败");
        }else{
            MyToast.showToast("加载失败");
        }
    }


    private void initView() {
        mTvNo.setText("暂无评论");
        if(mType == TYPE_SERVICE){
            setToolbarTitle("服务信誉");
        }else{
            setToolbarTitle("发单信誉");
        }
        final LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new ReputationAdapter(mContext);
        // Registers the header layout with the adapter; requestHeaderData later refreshes position
        // 0 as this header row.
        mAdapter.setHeaderLayoutId(R.layout.list_item_service_reputation_header, true);
        mRvRep.setAdapter(mAdapter);
        mRvRep.setLayoutManager(llm);
        mRvRep.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when all of these hold: a drag starts while the last row is
                // visible, the adapter allows loading more, and mPage is not the no-more marker.
                // For example, with getItemCount() of 12 and lastVisibleItem 11, a drag requests
                // page mPage.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                        lastVisibleItem == mAdapter.getItemCount() - 1 &&
                        mAdapter.enableLoadMore() &&
                        mPage != BaseRecyclerViewAdapter.NO_LOAD_ANY_MORE
                        ) {
                    requestDatas();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so onScrollStateChanged compares against the current
                // bottom row.
                lastVisibleItem = llm.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_service_reputation;
    }

    class ReputationAdapter extends BaseRecyclerViewAdapter{


        ReputationAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_service_reputation;
        }

        /**
         * View type 1 is the footer, 0 is a comment row and any other value is the header; all
         * three wrap the base adapter's itemLayoutRootView.
         */
        @Override
        public BaseViewHolder createViewHolder(int i) {
            if(i == 1){
                return new CommonFooterViewHolder(itemLayoutRootView,mOnItemClickListener,mOnItemLongClickListener);
            }
            if( i== 0){
                return new ReputationViewHolder(itemLayoutRootView,mOnItemClickListener,mOnItemLongClickListener);
            }else{
                return new HeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
        }

        class ReputationViewHolder extends BaseViewHolder<Comment>{

            @Bind(R.id.tv_name)
            TextView mName;
            @Bind(R.id.iv_image)
            ImageView mImage;
            @Bind(R.id.tv_time)
            TextView mTime;
            @Bind(R.id.tv_remark)
            TextView mRemark;
            @Bind(R.id.iv_photo)
            PersonalCircleImageView mPhoto;

            ReputationViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
                // Binding here sets the @Bind fields, which is why findView is left empty.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View rootView) {

            }

            @Override
            public void bindItemData(Comment data, int position) {
                Comment reputation = data;
                // Rows without a comment or without its user are skipped entirely.
                if(reputation == null || reputation.user == null){
                    return;
                }
                // The avatar is requested at 30 dp square, converted to pixels for the current
                // screen density.
                int iconLen = DensityUtils.dp2px(ReputationAdapter.this.mContext, 30.0F);
                mTime.setText(reputation.created_at_alias);
                mRemark.setText(reputation.remark);
                mName.setText(reputation.user.nickname);
                Glide.with(ReputationAdapter.this.mContext)
                        .load(reputation.user.avatar)
                        .error(R.drawable.no_photo)
                        .override(iconLen, iconLen)
                        .crossFade()
                        .into(mPhoto);
                // star1 picks the small icon: 1 is poor, 2 is medium and 3 is good; any other
                // value also shows the good icon.
                switch (reputation.star1){
                    case 1:
                        mImage.setImageResource(R.drawable.poor_rating_ic_small);
                        break;
                    case 2:
                        mImage.setImageResource(R.drawable.medium_rating_ic_small);
                        break;
                    case 3:
                        mImage.setImageResource(R.drawable.good_rating_ic_small);
                        break;
                    default:
                        mImage.setImageResource(R.drawable.good_rating_ic_small);
                        break;
                }
            }
        }

        class HeaderViewHolder extends BaseViewHolder<Object>{

            @Bind(R.id.tv_evaluate_count)
            TextView mEvaCount;
            @Bind(R.id.tv_count)
            TextView mCount;
            @Bind(R.id.tv_good)
            TextView mGood;
            @Bind(R.id.tv_normal)
            TextView mNormal;
            @Bind(R.id.tv_bad)
            TextView mBad;
            @Bind(R.id.rb_reputation)
            RatingBar ratingBar;


            HeaderViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, null, onItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View rootView) {

            }

            @Override
            public void bindItemData(Object data, int position) {
                // While the header request has not succeeded, this returns and the header keeps
                // its layout defaults.
                if(evaHeader == null){
                    return;
                }
                // star1_1, star1_2 and star1_3 fill the bad, normal and good counts, matching the
                // 1/2/3 icon mapping in ReputationViewHolder.
                mBad.setText(evaHeader.star1_1+"");
                mNormal.setText(evaHeader.star1_2+"");
                mGood.setText(evaHeader.star1_3+"");
                // The same total is shown as orders taken for services or orders placed for
                // demands, and again as the comment count.
                if(mType == TYPE_SERVICE){
                    mCount.setText("共接"+evaHeader.total + "单");
                }else{
                    mCount.setText("共发"+evaHeader.total+"单");
                }
                mEvaCount.setText("评价（"+evaHeader.total+"）");
                ratingBar.setRating(evaHeader.star);
            }


        }
    }
}
