/*
 * Lists course lessons as "第N课" plus the title, with N starting at 1, and shows the selected row
 * in blue and the rest in grey. A row tap is handled only when a listener is set: it stores the
 * tapped position as the selection, reports that lesson's id, and rebinds all rows so both the old
 * and new rows are recoloured. setmPosition moves the selection from outside in the same way.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.course.LessonsData;

import java.util.ArrayList;

public class ArticalCatalogAdapter extends RecyclerView.Adapter<ArticalCatalogAdapter.ViewHolder>
    implements
    View.OnClickListener {

  private ArrayList<LessonsData> mDatas;
  private Context mContext;
  /**
   * Selected row index; it starts at the int default 0, so the first lesson is highlighted until
   * something changes it.
   */
  private int mPosition;
  public interface CataLogItemClickListener {
    void onItemClick(View view, int data);
  }

  private CataLogItemClickListener mClick;

  public void setmClick(CataLogItemClickListener mClick) {
    this.mClick = mClick;
  }

  public ArticalCatalogAdapter(ArrayList<LessonsData> mDatas, Context mContext) {
    this.mDatas = mDatas;
    this.mContext = mContext;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.list_artical_catalog, parent, false));
  }

  @Override public void onBindViewHolder(ViewHolder holder,
      int position) {
    final LessonsData data = mDatas.get(position);
    // Lesson numbers are 1-based, so position 0 shows as 第1课.
    holder.mTitle.setText("第"+(position + 1)+"课  "+mDatas.get(position).getTitle());
    holder.itemView.setTag(position);
    // The whole list is refreshed rather than two rows because the previously selected index is
    // not kept.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mClick != null){
          mPosition = position;
          mClick.onItemClick(v, data.getId());
          ArticalCatalogAdapter.this.notifyDataSetChanged();
        }
      }
    });
    // Colours are set in both branches so a recycled row does not keep the highlight from another
    // position.
    if (position == mPosition){
      holder.mTitle.setTextColor(Color.parseColor("#00AEDF"));
    }else {
      holder.mTitle.setTextColor(Color.parseColor("#9B9B9B"));
    }
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  @Override public void onClick(View v) {

  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitle;

    public ViewHolder(View itemView) {
      super(itemView);
      mTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }
  }

  /**
   * Changes the highlighted row without reporting a click.
   */
  public void setmPosition(int position){
    this.mPosition = position;
    notifyDataSetChanged();
  }

}
