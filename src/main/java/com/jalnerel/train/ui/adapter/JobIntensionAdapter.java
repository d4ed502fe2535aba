/*
 * Lists job intentions in a RecyclerView with one extra footer row after the last item for adding
 * a new one. Row taps and the footer tap both go to a single onViewClick callback, with a tag that
 * tells them apart. A row tap sends TAG_MODIFY with the row position, and a footer tap sends
 * TAG_ADD with position 0.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.JobIntension;

import java.util.ArrayList;

public class JobIntensionAdapter extends RecyclerView.Adapter<JobIntensionAdapter.ViewHolder> implements
		View.OnClickListener {
	private ArrayList<JobIntension> mDatas;
	private Context mContext;
	/**
	 * View type constants, where the footer is the position right after the last data item.
	 */
	private static final int IS_FOOTER = 0;
	private static final int IS_NORMAL = 1;
	public static final int TAG_ADD = 100;
	public static final int TAG_MODIFY = 101;
	public static final int TAG_ENSURE = 103;

	public interface onViewClick {
		void onClick(View view, int tag, int position);
	}

	private onViewClick mClick;

	public void setmClick(onViewClick mClick) {
		this.mClick = mClick;
	}

	public JobIntensionAdapter(ArrayList<JobIntension> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
	}

	@Override
	public JobIntensionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == IS_FOOTER) {
			return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_job_intension_footer,
					parent, false));
		} else {
			return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_job_intension, parent,
					false));
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (holder.getItemViewType() == IS_FOOTER) {
			// onClick reads this tag back to tell the callback which action fired.
			holder.mRlAdd.setTag(TAG_ADD);
			holder.mRlAdd.setOnClickListener(this);
		} else {
			final JobIntension jobIntension = mDatas.get(position);
			if (jobIntension != null) {
				holder.mTitle.setText(jobIntension.getJob_type_title() + jobIntension.getJob_title());
				holder.mSalary.setText(jobIntension.getSalary_level_title());
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClick != null) {
							// The position is captured at bind time, so the callback gets the
							// index the row had when it was last bound.
							mClick.onClick(v, TAG_MODIFY, position);
						}
					}
				});
				if (jobIntension.getAddress() != null) {
					holder.mLocation.setText(jobIntension.getAddress().getCity());
				} else {
					// Cleared so a recycled holder does not keep a previous row's city.
					holder.mLocation.setText("");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (mClick != null) {
			// Only the footer registers this listener, so the tag is TAG_ADD and the position is
			// passed as 0.
			mClick.onClick(v, (Integer) v.getTag(), 0);
		}
	}

	@Override
	public int getItemCount() {
		// The count is the data count plus one for the footer, and a null list gives no rows at
		// all, not even the footer.
		if (mDatas != null)
			return mDatas.size() + 1;
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, with 3 items positions 0 to 2 are normal and position 3 is the footer.
		if (position <= mDatas.size() - 1) {
			return IS_NORMAL;
		} else{
			return IS_FOOTER;
		}
	}

	/**
	 * Shared by both layouts, and findViewById returns null for any id a layout lacks, so only the
	 * fields for the bound type are used.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView mTitle;
		private TextView mSalary;
		private TextView mLocation;
		private RelativeLayout mRlAdd;

		public ViewHolder(View itemView) {
			super(itemView);
			mTitle = (TextView) itemView.findViewById(R.id.tv_job_name);
			mLocation = (TextView) itemView.findViewById(R.id.tv_location);
			mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
			mRlAdd = (RelativeLayout) itemView.findViewById(R.id.rl_add_edu_back);
		}
	}

	public void setmDatas(ArrayList<JobIntension> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}
}
