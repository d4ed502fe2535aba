/*
 * Shows a list of id-and-name entries as single-text rows and reports a tapped entry through
 * ScreenClickListener. Each row keeps its data object in the view tag. The adapter itself is the
 * one click listener for all rows and reads the entry back from the tapped view.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class JobTypeAdapter extends RecyclerView.Adapter<JobTypeAdapter.ViewHolder> implements View.OnClickListener {

	private ArrayList<IdAndNameData> mDates;

	private Context mContext;

	public interface ScreenClickListener {
		void onItemClick(View view, IdAndNameData data);
	}

	private ScreenClickListener mClick;

	private String mTerm;
	public JobTypeAdapter(ArrayList<IdAndNameData> datas, Context context) {
		this.mDates = datas;
		this.mContext = context;
	}

	public void setmClick(ScreenClickListener mClick) {
		this.mClick = mClick;
	}

	@Override
	public JobTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_screen, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.mText.setText(mDates.get(position).getName());
		// The tag is overwritten on each bind, so a recycled row reports its current entry.
		holder.itemView.setTag(mDates.get(position));
		holder.itemView.setOnClickListener(this);

	}

	@Override
	public int getItemCount() {
		return mDates.size();
	}

	@Override
	public void onClick(View v) {
		if(mClick!=null){
			// Taps are ignored until a listener is set with setmClick.
			mClick.onItemClick(v, (IdAndNameData)v.getTag());
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView mText;

		public ViewHolder(View itemView) {
			super(itemView);
			mText = (TextView) itemView.findViewById(R.id.tv_type);
		}
	}

	/**
	 * Replaces the list and redraws every row.
	 */
	public void notifyDataSetChange(ArrayList<IdAndNameData> datas) {
		mDates = datas;
		notifyDataSetChanged();
	}
}
