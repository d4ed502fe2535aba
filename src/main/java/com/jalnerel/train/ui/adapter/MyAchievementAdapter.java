/*
 * Lists exam results with section headings and an optional delete-selection mode. The first row
 * always gets a heading, and a second heading marks where rows switch from organization id 0 to a
 * nonzero one. In selection mode each row's checked state is computed from the select-all flag
 * mAll and the set of toggled ids, so it holds across recycling. A tap toggles an id and reports
 * the new state through AchieveItemClickListener. Outside selection mode a tap opens
 * ExamResultActivity for that result.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.MyAchieveData;
import com.jalnerel.train.ui.activity.ExamResultActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class MyAchievementAdapter extends RecyclerView.Adapter<MyAchievementAdapter.ViewHolder> {

	private ArrayList<MyAchieveData> mDatas;
	private Context mContext;
	/**
	 * Chinese numerals from one to twenty, indexed directly by paper number.
	 */
	private String[] mTextArray;
	/**
	 * Whether the delete checkboxes are shown.
	 */
	private boolean mIsShow;
	/**
	 * The select-all baseline: each row's state is this value flipped if its id is in mToggled.
	 */
	private boolean mAll;
	// Ids of rows whose selection differs from mAll.
	private HashSet<Integer> mToggled = new HashSet<>();

	public interface AchieveItemClickListener {
		void onClick(View view, int paper_join_id, boolean isSelected);
	}

	private AchieveItemClickListener mClick;

	public void setmClick(AchieveItemClickListener mClick) {
		this.mClick = mClick;
	}

	public MyAchievementAdapter(ArrayList<MyAchieveData> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
		mTextArray = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四",
				"十五", "十六", "十七", "十八", "十九", "二十" };
		mIsShow = false;
		mAll = false;
	}

	@Override
	public MyAchievementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_my_achievement, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final MyAchieveData data = mDatas.get(position);
		// 添加标示，进行分段展示
		if (position == 0) {
			// 亦知升级考试
			if (data.getOrganization_id() != 0) {
				holder.mSortTitle.setText("车企升级考试");
			} else {
				holder.mSortTitle.setText("亦知升级考试");
			}
			holder.mSortTitle.setVisibility(View.VISIBLE);
		} else {
			// For example, organization ids [0, 0, 5, 5] put headings on positions 0 and 2 only,
			// and a later switch back to 0 gets no heading.
			if (mDatas.get(position).getOrganization_id() != 0 && mDatas.get(position - 1).getOrganization_id() == 0) {
				holder.mSortTitle.setVisibility(View.VISIBLE);
				holder.mSortTitle.setText("车企升级考试");
			} else {
				holder.mSortTitle.setVisibility(View.GONE);
			}
		}

		// 判断是否展示删除按钮的勾选状态
		if (mIsShow) {
			// Selection state is derived from mAll and the row's toggles kept by the adapter, so it
			// survives a rebind.
			holder.mDelate.setVisibility(View.VISIBLE);
			// A row is selected exactly when mAll and its membership differ: with mAll false a
			// toggled id is selected, and with mAll true a toggled id is cleared.
			if (mAll != mToggled.contains(data.getId())) {
				holder.is_select = true;
				holder.mDelate.setImageResource(R.drawable.delate_choose);
			} else {
				holder.is_select = false;
				holder.mDelate.setImageResource(R.drawable.delate_no_choose);
			}
		} else {
			holder.mDelate.setVisibility(View.GONE);
		}

		Picasso.with(mContext).load(data.getGrade_thumbnail()).placeholder(R.drawable.no_photo)
				.error(R.drawable.no_photo).resize(DensityUtils.dp2px(mContext,68f),DensityUtils.dp2px(mContext,68f)).into(holder.mIv);

		// The paper number indexes the numeral table, so 0 shows the first numeral and 19 the
		// twentieth, while 20 or more falls back to the first.
		String ss = data.getPaper_number() < mTextArray.length ? mTextArray[data.getPaper_number()] : "一";
		holder.mExamGrade.setText("第" + ss + "套：" + data.getPaper_title());
		holder.mExamTitle.setText(data.getGrade_title());
		// The creation time is in seconds and is multiplied into milliseconds for formatting.
		holder.mExamTime.setText(DateUtils.myAchievetoDate(data.getCreate_time() * 1000l));
		holder.mScore.setText(data.getScore() + "");

		// The score shows green when is_passed is 1 and red otherwise.
		if (data.getIs_passed() == 1) {
			holder.mScore.setTextColor(Color.parseColor("#00C369"));
		} else {
			holder.mScore.setTextColor(Color.parseColor("#FF5F5F"));
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsShow) {
					// Set.remove returns false when the id was absent, and the id is then added,
					// so each tap flips its membership.
					if (!mToggled.remove(data.getId())) {
						mToggled.add(data.getId());
					}
					if(mClick!=null){
						// Reports the new state, the opposite of the holder flag, before the flag
						// and icon are flipped below.
						mClick.onClick(v,data.getId(),!holder.is_select);
					}
					if (holder.is_select) {
						holder.is_select = false;
						holder.mDelate.setImageResource(R.drawable.delate_no_choose);
					} else {
						holder.is_select = true;
						holder.mDelate.setImageResource(R.drawable.delate_choose);
					}
				} else {
					// Outside selection mode the tap opens the result page for this record and its
					// paper.
					Intent intent = new Intent(mContext, ExamResultActivity.class);
					intent.putExtra("id", data.getId());
					intent.putExtra("paper_id", data.getPaper_id());
					mContext.startActivity(intent);
				}

			}
		});
		// Tapping the checkbox icon toggles selection the same way a row tap does in selection
		// mode.
		holder.mDelate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mToggled.remove(data.getId())) {
					mToggled.add(data.getId());
				}
				if(mClick!=null){
					mClick.onClick(v,data.getId(),!holder.is_select);
				}
				if (holder.is_select) {
					holder.is_select = false;
					holder.mDelate.setImageResource(R.drawable.delate_no_choose);
				} else {
					holder.is_select = true;
					holder.mDelate.setImageResource(R.drawable.delate_choose);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView mSortTitle;
		private TextView mExamTitle;
		private TextView mExamGrade;
		private TextView mExamTime;
		private TextView mScore;
		private PersonalCircleImageView mIv;
		private ImageView mDelate;
		private ImageView mNext;
		private TextView mSuffix;

		/**
		 * Mirrors the checkbox icon currently shown, so the click handlers can flip both together.
		 */
		private boolean is_select;

		public ViewHolder(View itemView) {
			super(itemView);
			mSortTitle = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
			mExamTitle = (TextView) itemView.findViewById(R.id.tv_exam_grade);
			mExamGrade = (TextView) itemView.findViewById(R.id.tv_exam_title);
			mExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
			mScore = (TextView) itemView.findViewById(R.id.tv_score);
			mIv = (PersonalCircleImageView) itemView.findViewById(R.id.iv_exam_grade);
			mDelate = (ImageView) itemView.findViewById(R.id.iv_delate_achieve);
			mNext = (ImageView) itemView.findViewById(R.id.result_next);
			mSuffix = (TextView) itemView.findViewById(R.id.tv_suffix);
			is_select = false;
		}
	}

	/**
	 * Swaps the data and the mode, and clearing mToggled puts every row back to the mAll state.
	 */
	public void notifyDataSetChange(ArrayList<MyAchieveData> data, boolean isShow, boolean isAll) {
		mDatas = data;
		mIsShow = isShow;
		mAll = isAll;
		mToggled.clear();
		notifyDataSetChanged();
	}

	/**
	 * Works like notifyDataSetChange but keeps the current list.
	 */
	public void showDelate(boolean isShow, boolean isAll) {
		mIsShow = isShow;
		mAll = isAll;
		mToggled.clear();
		notifyDataSetChanged();
	}
}
