/*
 * Shows one completed order, identified by an id passed in the launching intent. init sets fixed
 * labels and then requests the order detail. On success, handleData fills two comment panels and
 * the order title, and adds one row with the two parties' avatars. The top-bar right button sends
 * a delete request; on success the activity returns RESULT_OK with a "delete" extra and finishes.
 * tv_ensure opens OrdersEvaluateActivity, and any return with its request code reloads the detail.
 * Both network callbacks return early once hasDestroyed() reports true, so no views are touched
 * after the activity is gone.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.Comment;
import com.jalnerel.train.model.orders.DoneData;
import com.jalnerel.train.model.orders.DoneDataBean;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;

public class OrdersCompleteActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.ll_t)
    LinearLayout mLlT;
    @Bind(R.id.tv_t_no)
    TextView mTvNoT;
    @Bind(R.id.rb_reputation_t)
    RatingBar mRbT;
    @Bind(R.id.iv_photo_t)
    PersonalCircleImageView mPhotoT;
    @Bind(R.id.tv_name_t)
    TextView mNameT;
    @Bind(R.id.tv_time_t)
    TextView mTimeT;
    @Bind(R.id.tv_remark_t)
    TextView mRemarkT;
    @Bind(R.id.iv_image_t)
    ImageView mIvT;


    @Bind(R.id.ll_m)
    LinearLayout mLlM;
    @Bind(R.id.tv_m_no)
    TextView mTvNoM;
    @Bind(R.id.rb_reputation_m)
    RatingBar mRbM;
    @Bind(R.id.iv_photo_m)
    PersonalCircleImageView mPhotoM;
    @Bind(R.id.tv_name_m)
    TextView mNameM;
    @Bind(R.id.tv_time_m)
    TextView mTimeM;
    @Bind(R.id.tv_remark_m)
    TextView mRemarkM;
    @Bind(R.id.iv_image_m)
    ImageView mIvM;

    @Bind(R.id.iv_image)
    ImageView mImage;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_type)
    TextView mType;
    @Bind(R.id.tv_count)
    TextView mCount;
    @Bind(R.id.ll_photos)
    LinearLayout mPhotos;
    @Bind(R.id.tv_deadline)
    TextView mDead;
    @Bind(R.id.rl_bottom)
    RelativeLayout mBottom;
    @Bind(R.id.textView)
    TextView mTime;

    /**
     * The order id, 0 when the intent has no ID_KEY extra; it is sent as "id" in the detail
     * request and to the evaluation screen, and as "demand_id" in the delete request.
     */
    private int id;
    /**
     * Callers put the order id under this key; init reads it with getIntExtra.
     */
    public static final String ID_KEY="id";
    /**
     * Callers may put a role under this key; OnClick forwards it to the evaluation screen as
     * "type", with 1 as the default.
     */
    public static final String ROLE_KEY="role";

    @Override
    protected int initLayout() {
        // Every id that the binder looks up as required must exist in this layout, or binding
        // fails.
        return R.layout.activity_orders_complete;
    }

    @Override
    protected void init() {
        id = getIntent().getIntExtra(ID_KEY,0);
        // initView runs before the request, so the labels are set and mBottom stays hidden until
        // the response decides whether to show it.
        initView();
        requestData();
    }

    private void requestData() {
        // The request parameters are strings only, so the int id is turned into text, for example
        // 42 becomes "42".
        HashMap<String,String> params=new HashMap<>();
        params.put("id",""+id);
        HttpUtils.request(0,"https://www.api-host.example/v_future/v1/demand/detail/done",params, DoneDataBean.class,new RequestCallBack<DoneDataBean>() {
            @Override
            public void onSuccess(DoneDataBean obj) {
                // The response can arrive after the activity is destroyed; returning here keeps
                // handleData away from views that are gone.
                if(hasDestroyed()) return;
                // When data is null, nothing changes and the screen keeps the labels from
                // initView.
                if(obj.data!=null){
                    handleData(obj.data);
                }
            }


            @Override
            public void onResponseError(int status, String message) {

            }

            @Override
            public void onRequestError(String msg) {
                // A failed request only shows a toast; nothing retries, and the screen keeps its
                // current contents.
                MyToast.showToast("网络异常");
            }
        });
    }

    private void handleData(final DoneData data) {
        mTime.setText(data.updated_at_alias);
        final Comment comment = data.my_comment;
        final Comment ta_comment=data.ta_comment;
        // One pixel size shared by all four avatar loads below, so each avatar is requested at the
        // same square size.
        final int dp30= DensityUtils.dp2px(mContext,30);
        if(comment!=null&&comment.user!=null){
            mTvNoM.setVisibility(View.GONE);
            mLlM.setVisibility(View.VISIBLE);
            // The panel's rating is the sum of star2, star3 and star4 divided by 3; for example,
            // stars of 5, 4 and 3 give 12 / 3 = 4.
            mRbM.setRating((comment.star2+comment.star3+comment.star4)/3);
            mTimeM.setText(comment.created_at_alias);
            mRemarkM.setText(comment.remark);
            mNameM.setText(comment.user.nickname);
            // A failed avatar load shows no_photo instead.
            Glide.with(mContext).load(comment.user.avatar).error(R.drawable.no_photo).override(dp30,dp30).crossFade().into(mPhotoM);
            // star1 picks the small icon: 1 gives poor, 2 gives medium, and 3 or any other value,
            // such as 0 or 5, gives good.
            switch (comment.star1){
                case 1:
                    mIvM.setImageResource(R.drawable.poor_rating_ic_small);
                    break;
                case 2:
                    mIvM.setImageResource(R.drawable.medium_rating_ic_small);
                    break;
                case 3:
                    mIvM.setImageResource(R.drawable.good_rating_ic_small);
                    break;
                default:
                    mIvM.setImageResource(R.drawable.good_rating_ic_small);
                    break;
            }
            mBottom.setVisibility(View.GONE);
        }else {
            mTvNoM.setVisibility(View.VISIBLE);
            mLlM.setVisibility(View.GONE);
            mBottom.setVisibility(View.VISIBLE);
        }
        // The other party's panel follows the same rules as mine but never changes mBottom, so
        // only my own comment controls the bottom bar.
        if(ta_comment!=null&&ta_comment.user!=null){
            Glide.with(mContext).load(ta_comment.user.avatar).error(R.drawable.no_photo).override(dp30,dp30).crossFade().into(mPhotoT);
            mTvNoT.setVisibility(View.GONE);
            mLlT.setVisibility(View.VISIBLE);
            mRbT.setRating((ta_comment.star2+ta_comment.star3+ta_comment.star4)/3);
            mNameT.setText(ta_comment.user.nickname);
            mTimeT.setText(ta_comment.created_at_alias);
            mRemarkT.setText(ta_comment.remark);
            switch (ta_comment.star1){
                case 1:
                    mIvT.setImageResource(R.drawable.poor_rating_ic_small);
                    break;
                case 2:
                    mIvT.setImageResource(R.drawable.medium_rating_ic_small);
                    break;
                case 3:
                    mIvT.setImageResource(R.drawable.good_rating_ic_small);
                    break;
                default:
                    mIvT.setImageResource(R.drawable.good_rating_ic_small);
                    break;
            }
        }else {
            mTvNoT.setVisibility(View.VISIBLE);
            mLlT.setVisibility(View.GONE);
        }

        mTitle.setText(data.category.title);
        // Clearing the container first keeps exactly one avatar row when the detail reloads after
        // an evaluation.
        mPhotos.removeAllViews();
        // The inflated row holds the two avatars, one for the demand user and one for the service
        // user.
        final View view= LayoutInflater.from(mContext).inflate(R.layout.common_item_orders_complete_content,null);
        PersonalCircleImageView ivSend = (PersonalCircleImageView) view.findViewById(R.id.iv_photo_send);
        PersonalCircleImageView ivReceive = (PersonalCircleImageView) view.findViewById(R.id.iv_photo_receive);
        // When demand_user is null, ivSend keeps whatever image and border the row layout gives
        // it.
        if(data.demand_user!=null){
            Glide.with(mContext).load(data.demand_user.avatar).error(R.drawable.no_photo).override(dp30,dp30).crossFade().into(ivSend);
            // is_com_user equal to 1 selects the first border color; any other value, including 0,
            // selects the second.
            if (data.demand_user.is_com_user == 1) {
                ivSend.setBorderColor(Color.parseColor("#FFEC00"));
            } else {
                ivSend.setBorderColor(Color.parseColor("#FFFFFF"));
            }

        }
        if(data.service_user!=null){
            Glide.with(mContext).load(data.service_user.avatar).error(R.drawable.no_photo).override(dp30,dp30).crossFade().into(ivReceive);
            if (data.service_user.is_com_user == 1) {
                ivReceive.setBorderColor(Color.parseColor("#FFEC00"));
            } else {
                ivReceive.setBorderColor(Color.parseColor("#FFFFFF"));
            }
        }
        mPhotos.addView(view);

    }

    /**
     * Fixed texts that do not depend on the response; the bottom bar starts hidden.
     */
    private void initView() {
        tv_bar_title.setText("已完成");
        tv_bar_right.setText("删除");
        mType.setText("已完成");
        mCount.setText("订单信息");
        mBottom.setVisibility(View.GONE);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.tv_ensure})
    public void OnClick(View v) {
        // One handler serves all three bound ids, so the branch is chosen by the clicked view's
        // id.
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                deleteOrders();
                break;
            case R.id.tv_ensure:
                // The evaluation screen receives the same order id and the caller's role; 1001
                // ties its result back to onActivityResult.
                Intent intent=new Intent(mContext, OrdersEvaluateActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type",getIntent().getIntExtra(ROLE_KEY, 1));//获取传过来的角色类型
                startActivityForResult(intent,1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail reloads for request code 1001 whatever the result code, so cancelling the
        // evaluation also triggers a refresh.
        if(requestCode==1001){
            requestData();
        }
    }
    private void deleteOrders() {
        HashMap<String, String> params = new HashMap<>();
        // The delete endpoint takes the order id under demand_id rather than id.
        params.put("demand_id", "" + id);
        HttpUtils.request(1, "https://www.api-host.example/v_future/v1/user/demand/delete", params, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject obj) {
                // Without this check, setResult and finish could run on an activity that is
                // already destroyed.
                if (hasDestroyed()) return;
                MyToast.showToast("订单已删除");
                Intent intent = new Intent();
                // RESULT_OK with delete set to 1 tells the caller the order is gone before this
                // screen closes.
                intent.putExtra("delete", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRequestError(String msg) {
                // A failed delete only shows a toast, and the screen stays open so the user can
                // try again.
                MyToast.showToast("网络异常");
            }

            @Override
            public void onResponseError(int status, String message) {

            }
        });
    }
}
