/*
 * Shows one recruitment posting: reads the posting id from the launching Intent, fetches its
 * detail over HTTP, and fills the labels, the company block and a list of the company's other
 * postings. init sets up the views and starts requestData; handlerData fills the screen and keeps
 * the share data the share button reads later. Tapping a listed posting reopens this screen with a
 * flag that hides the list, so only one nested level can open from it. Applying sends the id to a
 * second endpoint and locks the button on success.
 */
package com.jalnerel.train.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseDetailsResult;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseRecruitModel;
import com.jalnerel.train.model.enterprise_recruit.Share;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.EnterpriseRecruitAdapter;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class EnterpriseRecruitDetailsActivity extends BaseNetCompatActivity {

    /**
     * Intent extra marking a screen opened from the other-postings list; it is read in init and
     * set to true only by the item click handler.
     */
    private final static String IS_SECOND_PAGE_KEY = "is_second_page_key";

    EnterpriseRecruitAdapter mAdapter;

    /**
     * Posting id from the Intent, or -1 when the extra is absent; it is sent as a string to both
     * the detail and the apply requests, so -1 goes out as "-1".
     */
    int id;

    boolean isSecondPage = false;

    /**
     * Share data from the last detail response; it stays null until handlerData runs, and the
     * share button shows an error toast while it is null.
     */
    Share shareModel;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.iv_bar_right)
    ImageView iv_bar_right;

    @Bind(R.id.applyNumTV)
    TextView applyNumTV;

    @Bind(R.id.recruitNameLabelTV)
    TextView recruitNameLabelTV;

    @Bind(R.id.recruitNumLabelTV)
    TextView recruitNumLabelTV;

    @Bind(R.id.sexLabelTV)
    TextView sexLabelTV;

    @Bind(R.id.ageLabelTV)
    TextView ageLabelTV;

    @Bind(R.id.areaLabelTV)
    TextView areaLabelTV;

    @Bind(R.id.remarkLabelTV)
    TextView remarkLabelTV;

    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;

    @Bind(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;

    @Bind(R.id.enterpriseScaleTV)
    TextView enterpriseScaleTV;

    @Bind(R.id.enterpriseIntroTV)
    TextView enterpriseIntroTV;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.otherRecruitLayout)
    View otherRecruitLayout;


    @Bind(R.id.applyBtTV)
    TextView applyBtTV;

    /**
     * The adapter and layout manager are attached before requestData runs, so handlerData always
     * binds into an adapter that already exists.
     */
    @Override
    protected void init() {
        id = getIntent().getIntExtra("id", -1);
        isSecondPage = getIntent().getBooleanExtra(IS_SECOND_PAGE_KEY, false);
        tv_bar_title.setText("招募详情");
        iv_bar_right.setImageResource(R.drawable.selector_btn_share_white);
        iv_bar_right.setVisibility(View.VISIBLE);
        // A nested screen hides the whole other-postings block, which also removes the item clicks
        // that would open a further level.
        if (isSecondPage) {
            otherRecruitLayout.setVisibility(View.GONE);
        } else {
            otherRecruitLayout.setVisibility(View.VISIBLE);
        }
        mAdapter = new EnterpriseRecruitAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(50);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opening a listed posting needs a non-empty token; without one the user gets a
                // login prompt toast and nothing opens. Fast repeated taps are dropped next.
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    MyToast.showToast("请先登录");
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, EnterpriseRecruitDetailsActivity.class);
                // The position indexes the adapter's data list directly and the entry is cast to
                // EnterpriseRecruitModel to read its id; the new screen gets the second-page flag
                // so it hides its own list.
                intent.putExtra("id", ((EnterpriseRecruitModel) mAdapter.getDatas().get(position)).id);
                intent.putExtra(IS_SECOND_PAGE_KEY, true);
                startActivity(intent);
            }
        });
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        requestData();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_recruit_details_layout;
    }

    /**
     * Fetches the posting detail for id behind a loading dialog. Only a successful response with
     * non-null data reaches handlerData; null data just closes the dialog and leaves the labels
     * untouched.
     */
    private void requestData() {
        showLoadingDialog();
        final Map<String, String> map = Maps.newHashMap();
        map.put("id", id + "");
        HttpUtils.request(0, "https://api.recruit.example/v_future/v1/company/recruit/detail", map, EnterpriseDetailsResult.class, new RequestCallBack<EnterpriseDetailsResult>() {
            @Override
            public void onSuccess(EnterpriseDetailsResult result) {
                // If the activity was destroyed while waiting, the callback stops before touching
                // any view, so the dialog is not dismissed on this path.
                if (hasDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                if (result.data != null) {
                    handlerData(result.data);
                }
            }

            // A server-side error only closes the dialog with no message, while a request failure
            // also shows a network error toast.
            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String requestUrl) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
    }

    /**
     * Copies the model into the views, keeps the share data and decides the apply button state; it
     * is called only from requestData's success path.
     */
    private void handlerData(EnterpriseRecruitModel model) {
        shareModel = model.share;
        // The count is joined with the suffix before String.valueOf runs, so apply_count 12 gives
        // "12" followed by the suffix text; total is built the same way.
        applyNumTV.setText(String.valueOf(model.apply_count + "人已报名"));
        recruitNameLabelTV.setText(model.title);
        recruitNumLabelTV.setText(String.valueOf(model.total + "人"));
        sexLabelTV.setText(model.sex);
        ageLabelTV.setText(model.age);
        areaLabelTV.setText(model.area);
        remarkLabelTV.setText(model.remark);
        // With no company object, the name, logo, scale, intro and other-postings list all keep
        // their previous contents.
        if (model.company != null) {
            enterpriseNameTV.setText(model.company.title);
            // The logo is loaded at 24 dp square with a fallback drawable; a SimpleTarget is used
            // so the drawable is set on avatarIV in onResourceReady, and a failed load is only
            // logged.
            Glide.with(mContext).load(model.company.thumbnail)
                    .error(R.drawable.no_photo)
                    .placeholder(R.drawable.no_photo)
                    .override(DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            avatarIV.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Timber.d("glide: load failed: e = %s", e != null ? e.getMessage() : null);
                        }
                    });
            enterpriseScaleTV.setText(model.company.size);
            enterpriseIntroTV.setText(model.company.remark);
            mAdapter.bindDatas(model.company.recruits);
        }

        // An applied user (is_apply 1) gets a disabled button reading passed when is_pass is 1,
        // else applied; otherwise it shows the apply text and is enabled only when can_apply is 1,
        // so is_apply 0 with can_apply 0 gives a disabled apply button.
        if (model.is_apply == 1) {
            applyBtTV.setEnabled(false);
            if (model.is_pass == 1) {
                applyBtTV.setText("已通过");
            } else {
                applyBtTV.setText("已报名");
            }
        } else {
            if (model.can_apply == 1) {
                applyBtTV.setEnabled(true);
            } else {
                applyBtTV.setEnabled(false);
            }
            applyBtTV.setText("我要报名");
        }
    }

    /**
     * Shared handler for the three click bindings; a fast repeated click is dropped before the
     * switch, on top of the binder's own debouncing.
     */
    @OnClick({
            R.id.iv_bar_right,
            R.id.iv_bar_back,
            R.id.applyBtTV,
    })
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.applyBtTV:
                applyRequest();
                break;
            case R.id.iv_bar_right:
                // Sharing needs a non-empty link, description and image; title is passed even if
                // empty. Any missing piece, or no share data yet, falls through to the share error
                // toast.
                if (shareModel != null) {
                    String url = shareModel.link;
                    String title = shareModel.title;
                    String desc = shareModel.desc;
                    String image = shareModel.image;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(image)) {
                        ShareActionUtils.requestShared(EnterpriseRecruitDetailsActivity.this, url, title, desc, image);
                        return;
                    }
                }
                MyToast.showToast("分享异常");
                break;
        }
    }

    /**
     * Sends the posting id as recruit_id to the apply endpoint behind a loading dialog; on success
     * the button is locked to the applied state before the result dialog opens.
     */
    private void applyRequest() {
        showLoadingDialog();
        final Map<String, String> map = Maps.newHashMap();
        map.put("recruit_id", id + "");
        HttpUtils.request(1, "https://api.recruit.example/v_future/v1/company/recruit/apply", map, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject result) {
                if (hasDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                applyBtTV.setEnabled(false);
                applyBtTV.setText("已报名");
                // The dialog cannot be cancelled by back or outside taps; its only button has an
                // empty listener, so pressing it just closes the dialog.
                createAlertDialog()
                        .setTitle("报名成功")
                        .setCancelable(false)
                        .setMessage("恭喜您报名成功！如果您被选中，我们的客服将会主动联系你！请耐心等待。")
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onRequestError(String requestUrl) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
    }


}
