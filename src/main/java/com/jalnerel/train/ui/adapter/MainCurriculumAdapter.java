/*
 * Backs a set of curriculum cells, each showing a name and a square icon loaded through Picasso.
 * Cells reuse their looked-up views through a holder kept in the view tag. A tap hands the cell's
 * entry to the listener registered with setmClick.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.MainCurriculumData;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页课程专区的适配器
 */
public class MainCurriculumAdapter extends BaseAdapter {

	private ArrayList<MainCurriculumData> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Optional, and taps are dropped while it is null.
	 */
	private OnItemClickListener mClick;

	public interface OnItemClickListener {
		void onItemClick(View view, MainCurriculumData data);
	}

	public void setmClick(OnItemClickListener mClick) {
		this.mClick = mClick;
	}

	public MainCurriculumAdapter(ArrayList<MainCurriculumData> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and found only for a new cell, and recycled cells take their holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_main_curriculum, parent, false);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mIv = (ImageView) convertView.findViewById(R.id.iv_curriculum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final MainCurriculumData data = mDatas.get(position);
		// A null entry binds nothing, so the cell keeps whatever name, icon and listener it
		// already had.
		if (data != null) {
			holder.mName.setText(data.getName());
			// The icon is resized to 40dp on each side, converted to pixels for the screen
			// density, with the oval image used as placeholder and on error.
			Picasso.with(mContext).load(data.getIcon()).placeholder(R.drawable.home_img_oval)
					.error(R.drawable.home_img_oval).resize(DensityUtils.dp2px(mContext, 40f), DensityUtils.dp2px
					(mContext, 40f)).into(holder.mIv);
            // The listener is set again on each bind, so a recycled cell reports its current
            // entry.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClick!=null){
                        mClick.onItemClick(v,data);
                    }
                }
            });
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView mName;
		private ImageView mIv;
	}

	public void setmDatas(ArrayList<MainCurriculumData> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}
}
