/*
 * Shows the signed-in user's avatar and nickname together with an enterprise profile: scale,
 * industry, name, address, optional website, description and a grid of company images. init takes
 * the profile from the launching intent when present and otherwise fetches it over the network;
 * either path ends in initUI, which redraws every section. The modify button opens the edit screen
 * with the current profile, and a result flagged as updated replaces the profile and redraws.
 * Leaving the screen always returns RESULT_OK with a flag telling the caller whether any edit
 * happened.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.EnterpriseInfoBean;
import com.jalnerel.train.model.recruit.EnterpriseInfoResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 企业详情页面
 */
public class EnterpriseInfoScanActivity extends BaseNetCompatActivity{
    /**
     * Same extra key for the incoming profile, the one passed to the edit screen and the one read
     * back from its result.
     */
    public static final String ENTERPRISE_INFO_BEAN_KEY = "enterprise_info_bean_key";

    /**
     * Request code that onActivityResult matches to pick out results from the edit screen.
     */
    private static final int REQUEST_CODE_MODIFY_INFO = 3001;

    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.scaleTV)
    TextView scaleTV;
    @Bind(R.id.tradeTV)
    TextView tradeTV;

    @Bind(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;
    @Bind(R.id.addressTV)
    TextView addressTV;
    @Bind(R.id.websiteTV)
    TextView websiteTV;
    @Bind(R.id.websiteLayout)
    View websiteLayout;

    @Bind(R.id.companyIntroduceTV)
    TextView companyIntroduceTV;
    @Bind(R.id.companyImageLayout)
    LinearLineWrapLayout companyImageLayout;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;

    /**
     * Current profile; null until it arrives from the intent, the network or the edit screen.
     */
    EnterpriseInfoBean infoBean;

    /**
     * Set once an edit is reported back and never reset, so onBackPressed tells the caller to
     * reload.
     */
    boolean isUpdate = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_info_layout;
    }

    @Override
    protected void init() {
        infoBean = getIntent().getParcelableExtra(ENTERPRISE_INFO_BEAN_KEY);
        if(!TextUtil.isEmpty(mApplication.getPersonalData().getAvatar())) {
            // Avatar is decoded at 50dp square; the no_photo drawable covers both loading and
            // failure.
            Picasso.with(mContext).load(mApplication.getPersonalData().getAvatar()).resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50)).error(R.drawable.no_photo).placeholder(R.drawable.no_photo).into(avatarIV);
        } else {
            avatarIV.setImageResource(R.drawable.no_photo);
        }
        // String.valueOf shows a null nickname as the text null rather than throwing.
        nameTV.setText(String.valueOf(mApplication.getPersonalData().getNickname()));
        if(infoBean == null) {
            requestData();
        } else {
            initUI(infoBean);
        }
    }

    /**
     * Safe to call again with a new profile: the image grid is emptied first, so redraws do not
     * stack images. A null profile leaves every view as it was, and a null address keeps the
     * previous address text.
     */
    private void initUI(EnterpriseInfoBean infoBean) {
        if(infoBean != null) {
            scaleTV.setText(infoBean.scale_name);
            tradeTV.setText(infoBean.industry_name);

            enterpriseNameTV.setText(infoBean.title);
            if(infoBean.address != null) {
                addressTV.setText(infoBean.address.getDetail());
            }
            if(!TextUtil.isEmpty(infoBean.website)) {
                websiteTV.setText(infoBean.website);
                // The whole website row is hidden rather than showing an empty value.
                websiteLayout.setVisibility(View.VISIBLE);
            } else {
                websiteLayout.setVisibility(View.GONE);
            }
            companyIntroduceTV.setText(infoBean.description);
            companyImageLayout.removeAllViews();
            if(infoBean.images != null && !infoBean.images.isEmpty()) {
                for(String imageUrl : infoBean.images) {
                    View imageLayoutView = mLayoutInflater.inflate(R.layout.activity_enterprise_info_image_view, null);
                    // Each cell is fixed at 70dp square, for example three images give three 70dp
                    // cells wrapped by LinearLineWrapLayout.
                    imageLayoutView.setLayoutParams(new LinearLineWrapLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)));
                    ImageView imageView = (ImageView) imageLayoutView.findViewById(R.id.imageView);
                    if(!TextUtil.isEmpty(imageUrl)) {
                        Picasso.with(mContext).load(imageUrl).resize(DensityUtils.dp2px(mContext,70), DensityUtils.dp2px(mContext, 70)).error(R.drawable.loading_img_s).placeholder(R.drawable.loading_img_s)
                                .into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.loading_img_s);
                    }
                    companyImageLayout.addView(imageLayoutView);
                }
            } else {
                // With no images a single cell is still added but made INVISIBLE, so the grid
                // keeps one cell's height instead of collapsing.
                View imageLayoutView = mLayoutInflater.inflate(R.layout.activity_enterprise_info_image_view, null);
                imageLayoutView.setLayoutParams(new LinearLineWrapLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)));
                ImageView imageView = (ImageView) imageLayoutView.findViewById(R.id.imageView);
                imageView.setImageResource(R.drawable.loading_img_s);
                imageView.setVisibility(View.INVISIBLE);
                companyImageLayout.addView(imageLayoutView);
            }
        }

    }

    private void requestData() {
        // The session token travels as a query parameter; the response is parsed into
        // EnterpriseInfoResult by the base request.
        String url = "https://www.api-host.example/index-api.php?m=Company&a=info&token=" + mApplication.getToken();
        executeRequest(new BaseVolleyRequest<EnterpriseInfoResult>(url, EnterpriseInfoResult.class,
                new Response.Listener<EnterpriseInfoResult>(){

                    @Override
                    public void onResponse(EnterpriseInfoResult result) {
                        // The loading dialog is closed on both the success and the error path.
                        dismissLoadingDialog();
                        // Success needs a non-null result, a success flag and a non-null data
                        // payload; any failure only shows a toast and leaves the screen unfilled.
                        if(result != null && result.isReturnSuccess() && result.data != null ) {
                            infoBean = result.data;
                            initUI(infoBean);
                        } else {
                            MyToast.showToast("获取信息失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        MyToast.showToast("获取信息失败");
                    }
                }));
    }

    @OnClick({R.id.iv_bar_back, R.id.modifyBt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.modifyBt:
                Intent intent = new Intent(mContext, RecruitCreateEnterpriseInfoActivity.class);
                // infoBean can still be null here if the fetch failed, in which case the edit
                // screen gets no profile.
                intent.putExtra(ENTERPRISE_INFO_BEAN_KEY, infoBean);
                intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.MODIFY);
                // The enum extra puts the edit screen in modify mode rather than create mode.
                startActivityForResult(intent, REQUEST_CODE_MODIFY_INFO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_MODIFY_INFO) {
            // A result without the update flag, including a cancelled edit with null data, changes
            // nothing.
            if(data != null && data.getBooleanExtra("is_update_enterprise_info_key", false)) {
                isUpdate = true;

                infoBean = data.getParcelableExtra(ENTERPRISE_INFO_BEAN_KEY);
                initUI(infoBean);
            }
        }
    }

    /**
     * The toolbar back button also ends here, so every way out reports whether the profile was
     * edited.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_update_enterprise_info_key", isUpdate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
