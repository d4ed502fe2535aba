/*
 * Lays out a company detail page as one RecyclerView: a header row with an image slider and
 * company info, one row per recruit posting, and a closing footer row. setmDatas stores the
 * Company and its recruit list, then refreshes. getItemCount and getItemViewType map positions so
 * that 0 is the header, 1 to n are postings and n+1 is the footer. onCreateViewHolder inflates one
 * of three layouts by type, while a single ViewHolder class looks up every id. onBindViewHolder
 * fills each kind of row, and initADView builds the header's slides.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.Company;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.ui.activity.RecruitJobDetailsActivity;
import com.jalnerel.train.ui.view.ad.SliderLayout;
import com.jalnerel.train.ui.view.ad.SliderTypes.BaseSliderView;
import com.jalnerel.train.ui.view.ad.SliderTypes.DefaultSliderView;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 企业详情的适配器
 */

public class ComDetailsAdapter extends RecyclerView.Adapter<ComDetailsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Recruit postings shown between header and footer; this stays null until setmDatas receives a
     * company, and while it is null the list is empty.
     */
    private ArrayList<RecruitItems> mDatas;
    /**
     * Company shown in the header; the posting rows read mDatas instead.
     */
    private Company data;

    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;


    public ComDetailsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_HEADER)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_com_details_header, parent, false));
        else if (viewType == ITEM_NORMAL)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit_main, parent, false));
        // Any type other than header or normal, which in practice means ITEM_FOOTER, gets the
        // footer layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The literals 0 and 1 match ITEM_HEADER and ITEM_NORMAL.
        if (holder.getItemViewType() == 0) {

            if (data != null) {

                initADView(holder.mSlider, data.getImages());

                // initADView starts auto cycling whenever images is non-null, so for zero or one
                // image the cycle is stopped afterwards and swiping is turned off. With more
                // images, cycling and swiping are switched back on, which also undoes an earlier
                // stop on a reused header.
                if (data.getImages() != null && data.getImages().size() <= 1) {
                    holder.mSlider.stopAutoCycle();
                    holder.mSlider.getViewPager().setScrollEnabled(false);
                } else {
                    holder.mSlider.startAutoCycle();
                    holder.mSlider.getViewPager().setScrollEnabled(true);
                }

                holder.mName.setText(data.getTitle());
                holder.mSize.setText("公司规模" + data.getSize_level_title());
                holder.mComLocation.setText(data.getAddress().getDetail());
                holder.mRemark.setText(data.getDescription());
            }

        } else if (holder.getItemViewType() == 1) {

            // Position is shifted by one for the header, so position 1 reads mDatas index 0; this
            // local data hides the Company field of the same name.
            final RecruitItems data = mDatas.get(position - 1);

            if (data.getUser_is_auth() == 1)
                holder.mIsCer.setVisibility(View.VISIBLE);
            else
                holder.mIsCer.setVisibility(View.GONE);

            holder.mPositionName.setText(data.getTitle());
            String exp = "";
            // An experience of 0 years shows 不限; any other value N shows as N followed by 年, so 3
            // gives "3年".
            if (data.getExperience_level_year() == 0)
                exp = "不限";
            else
                exp = data.getExperience_level_year() + "年";

            holder.mYears.setText(exp);
            holder.mSalary.setText(data.getSalary_level_title());
            holder.mCompany.setText(data.getOrganization_title());

            // The timestamp is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic before formatting.
            String date = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);

            // The formatted date is compared as a string with DateUtils.getDate() and
            // getLastDay(). A match shows 今天 or 昨天, and otherwise the date itself is shown.
            if (DateUtils.getDate().equals(date)) {
                holder.mCreatTime.setText("今天");
            } else if (DateUtils.getLastDay().equals(date)) {
                holder.mCreatTime.setText("昨天");
            } else {
                holder.mCreatTime.setText(date);
            }

            if (data.getEducation_level_title() == null)
                holder.mDegree.setText("不限");
            else
                holder.mDegree.setText(data.getEducation_level_title());

            holder.mLocation.setText(data.getCity());
            holder.mDirector.setText(data.getUser_name() + " " + data.getUser_job_title());
            holder.mSize.setText(data.getOrganization_size_level_title());

            Picasso.with(mContext)
                    .load(data.getUser_avatar())
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                    .into(holder.mPhoto);


            // A new listener is set on each bind and captures this posting, so a recycled row
            // opens the job it now shows and passes that job's id to RecruitJobDetailsActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RecruitJobDetailsActivity.class);
                    intent.putExtra("id", data.getId());
                    mContext.startActivity(intent);
                }
            });

            // Status 1 hides the mNoUse overlay; every other status shows it.
            if (data.getStatus() == 1)
                holder.mNoUse.setVisibility(View.GONE);
            else
                holder.mNoUse.setVisibility(View.VISIBLE);

        } else {
            // The footer row hides both its progress bar and its text, so it only takes up its
            // layout's space.
            holder.mPro.setVisibility(View.GONE);
            holder.mFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 postings the count is 5: position 0 is the header, 4 equals 3 + 1 and is the
        // footer, and positions 1 to 3 are normal rows.
        if (position == 0)
            return ITEM_HEADER;
        else if (position == mDatas.size() + 1)
            return ITEM_FOOTER;

        return ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the header and footer; with no data the list has no rows at all, not
        // even a header.
        if (mDatas != null)
            return mDatas.size() + 2;
        return 0;
    }


    /**
     * 初始化广告页
     *
     * @param mSlider
     */
    private void initADView(SliderLayout mSlider, final ArrayList<String> images) {

        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);

        if (images != null) {
            // Old slides are cleared first so that rebinding the header does not append the images
            // again; when images is null nothing is removed and the earlier slides stay.
            mSlider.removeAllSliders();
            // LinkedHashMap keeps insertion order, so the slides appear in list order under the
            // keys picture0, picture1 and so on.
            HashMap<String, String> imagesurl = new LinkedHashMap<>();

            if (images.size() > 0) {
                for (int i = 0; i < images.size(); i++)
                    imagesurl.put("picture" + i, images.get(i));
            }

            for (String name : imagesurl.keySet()) {
                //基础部分
                DefaultSliderView sliderView = new DefaultSliderView(mContext);
                // Each slide uses its key as description and its URL as image, and the bundle
                // below carries the same two values as extra and url.
                sliderView.description(name).image(imagesurl.get(name)).setScaleType(BaseSliderView.ScaleType.Fit);
                //bundle部分
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putString("extra", name);
                sliderView.getBundle().putString("url", imagesurl.get(name));
                mSlider.addSlider(sliderView);
            }
            mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mSlider.setDuration(2500);
            mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            mSlider.startAutoCycle();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        //底部信息
        private TextView mFooter;
        private ProgressBar mPro;

        /**
         * 头部条目的视图
         */
        //图片轮播控件
        private SliderLayout mSlider;
        //公司名称
        private TextView mName;
        //地址
        private TextView mComLocation;
        //公司介绍
        private TextView mRemark;


        /**
         * 正常项的视图
         */

        //未被采用 的遮罩图片
        private ImageView mNoUse;
        //是否经过认证
        private TextView mIsCer;
        //发布者头像
        private ImageView mPhoto;
        //职位名称
        private TextView mPositionName;
        //薪水
        private TextView mSalary;

        //地址
        private TextView mLocation;
        //工作年限
        private TextView mYears;
        //学历
        private TextView mDegree;
        //隶属的机构
        private TextView mCompany;
        //负责人名字加职位
        private TextView mDirector;
        //公司规模
        private TextView mSize;
        //创建的时间
        private TextView mCreatTime;

        /**
         * findViewById returns null for ids that are not in the inflated layout, so each holder
         * only has the fields its own layout contains, and onBindViewHolder uses only those for
         * the row's type.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mNoUse = (ImageView) itemView.findViewById(R.id.iv_no_use);
            mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mIsCer = (TextView) itemView.findViewById(R.id.tv_is_cer);
            mPositionName = (TextView) itemView.findViewById(R.id.tv_position_name);
            mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mYears = (TextView) itemView.findViewById(R.id.tv_years);
            mDegree = (TextView) itemView.findViewById(R.id.tv_degree);
            mCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mDirector = (TextView) itemView.findViewById(R.id.tv_name_position);
            mSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCreatTime = (TextView) itemView.findViewById(R.id.tv_time);

            mSlider = (SliderLayout) itemView.findViewById(R.id.slider);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mComLocation = (TextView) itemView.findViewById(R.id.tv_com_location);
            mRemark = (TextView) itemView.findViewById(R.id.tv_remark);

            //底部信息
            mPro = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

    /**
     * A null company is ignored and the current rows stay; otherwise both the header data and the
     * posting list are replaced and the whole list is redrawn.
     */
    public void setmDatas(Company data) {
        if (data != null) {
            this.data = data;
            mDatas = data.getRecruits();
            notifyDataSetChanged();
        }
    }

}
