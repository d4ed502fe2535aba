/*
 * Fills a grid of course cards from a course list, showing at most the first two. Each card shows
 * a title, a grade with a video or article icon, a price for paid courses, a thumbnail, and the
 * owner name for private courses. Tapping a card copies the course fields into a HisCourseBean and
 * opens CourseVideoPlayerActivity with it. A touch listener shows an overlay over the thumbnail
 * while the card is pressed.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.CourseData;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.ui.activity.CourseVideoPlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainClassAdapter extends BaseAdapter {

	private ArrayList<CourseData> mDates;
	private Context mContext;
	private LayoutInflater mInflater;

	public MainClassAdapter(ArrayList<CourseData> datas, Context context) {
		this.mDates = datas;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Caps the grid at two cells: 5 courses give 2, 1 course gives 1, and an empty list gives
		// 0.
		return mDates.size()>2?2:mDates.size();
	}

	@Override
	public Object getItem(int position) {
		return mDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new cell, and a recycled cell reuses
		// the holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_mainclass_gridview, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mGrade = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.mMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.mIv = (ImageView) convertView.findViewById(R.id.iv_home_mainclass);
			holder.mLlPrivate = (LinearLayout) convertView.findViewById(R.id.ll_car_company);
			holder.mCompanyName = (TextView) convertView.findViewById(R.id.tv_name_of_company);
			holder.mAllContent = (LinearLayout) convertView.findViewById(R.id.ll_main);
			holder.mCoverView = convertView.findViewById(R.id.coverView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final CourseData data = mDates.get(position);
		holder.mTitle.setText(data.getTitle());
		holder.mGrade.setText(data.getGrade_title());
        Drawable drawable;
        // Type 1 gets the video icon, and any other type gets the article icon.
        if(data.getType()==1){
            drawable = mContext.getResources().getDrawable(R.drawable.video_ic);
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.article_ic);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to its
        // minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        holder.mGrade.setCompoundDrawables(null,null,drawable,null);

		// The price appears only when is_free is 0, so a price of 99 shows "¥99", and any other
		// value hides the price.
		if (data.getIs_free() == 0) {
			holder.mMoney.setVisibility(View.VISIBLE);
			holder.mMoney.setText("¥" + mDates.get(position).getPrice());
		}else{
			holder.mMoney.setVisibility(View.GONE);
		}

		// The thumbnail is scaled to the image view's measured size and center-cropped, with the
		// loading image used as placeholder and on error.
		Picasso.with(mContext)
			   .load(data.getThumbnail())
			   .placeholder(R.drawable.loading_img_s)
			   .error(R.drawable.loading_img_s)
			   .fit()
			   .centerCrop()
			   .into(holder.mIv);

        holder.mAllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(mContext,CourseVideoPlayerActivity.class);
				HisCourseBean hisCourseBean = new HisCourseBean();
				hisCourseBean.id = data.getId();
				hisCourseBean.type = data.getType();
				hisCourseBean.job_type = data.getJob_type();
				// The grade is kept at 1 or above: a grade of 0 or -3 is sent as 1, and 4 stays 4.
				hisCourseBean.grade = data.getGrade() <= 0 ? 1:data.getGrade();
				hisCourseBean.grade_title = data.getGrade_title();
				hisCourseBean.is_free = data.getIs_free();
				hisCourseBean.price = data.getPrice();
				hisCourseBean.is_private = data.getIs_private();
				hisCourseBean.owner_name = data.getOwner_name();
				hisCourseBean.title = data.getTitle();
				hisCourseBean.thumbnail = data.getThumbnail();
                intent.putExtra("hisCourseBean", hisCourseBean);
				// Tells the player that the course was opened from this recommendation grid.
				intent.putExtra("skip_from",CourseVideoPlayerActivity.SkipFrom.RECOMMEND);
                mContext.startActivity(intent);
            }
        });
		// Final copies let the anonymous touch listener reach this cell's views.
		final ImageView mIv = holder.mIv;
		final View mCoverView = holder.mCoverView;
        holder.mAllContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                 switch (event.getAction()) {
                     case MotionEvent.ACTION_DOWN:// 当手指按下的时候
                         // Sizes the overlay to the thumbnail's current width and height before
                         // showing it, using RelativeLayout params for the overlay's parent.
                         mCoverView.setLayoutParams(new RelativeLayout.LayoutParams(mIv.getWidth(),mIv.getHeight()));
                         mCoverView.setVisibility(View.VISIBLE);
                         break;
                     case MotionEvent.ACTION_UP:
                     case MotionEvent.ACTION_CANCEL:// 当抬起或取消的时候
                         mCoverView.setVisibility(View.GONE);
                         break;
                 }
                 // Returning false leaves the event unconsumed, so the click listener still
                 // receives the tap.
                 return false;
            }
        });
		// The owner row shows only when is_private is 1.
		if(data.getIs_private()==1){
			holder.mLlPrivate.setVisibility(View.VISIBLE);
			holder.mCompanyName.setText(data.getOwner_name());
		}else{
			holder.mLlPrivate.setVisibility(View.GONE);
		}
		return convertView;
	}
    private final class ViewHolder {
		private TextView mTitle;
		private TextView mGrade;
		private TextView mMoney;
		private ImageView mIv;
        private LinearLayout mLlPrivate;
        private TextView mCompanyName;
		private LinearLayout mAllContent;
        private View mCoverView;
	}
	/**
	 * Replaces the course list, and getCount still caps what is shown at two.
	 */
	public void notifyDataSetChange(ArrayList<CourseData> datas) {
		mDates = datas;
		notifyDataSetChanged();
	}
}
