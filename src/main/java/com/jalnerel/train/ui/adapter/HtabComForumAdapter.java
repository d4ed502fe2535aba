/*
 * Fills a plain list with forum entries, each showing an avatar and a title, reusing row views
 * through a holder stored in the view tag. Entries whose display_status is 1 are drawn at full
 * opacity with a pressable background and pass their id to the listener on tap; any other status
 * fades the row to 0.2 alpha on a white background and makes it unclickable.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.business.ForumList;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HtabComForumAdapter extends BaseAdapter {
    private ArrayList<ForumList> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Receives taps on enabled rows; while it is null, taps do nothing.
     */
    private OnItemClickListener mClick;
    public void setmClick(OnItemClickListener mClick){
        this.mClick = mClick;
    }
    public HtabComForumAdapter(ArrayList<ForumList> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A new row is inflated and its holder saved as the tag only when no view is offered for
        // reuse; a reused view brings its holder back through getTag.
        if(view == null){
            view = mInflater.inflate(R.layout.list_item_htab_com_forum,viewGroup,false);
            mHolder = new ViewHolder();
            mHolder.mName = (TextView) view.findViewById(R.id.tv_name);
            mHolder.mPhoto = (PersonalCircleImageView) view.findViewById(R.id.iv_photo);
            mHolder.mRlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }
        final ForumList data = mDatas.get(i);
        if (data != null){
            if (!TextUtil.isEmpty(data.getThumbnail())) {
                Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).fit().into(mHolder.mPhoto);
            } else {
                // With no thumbnail, any pending load for this reused view is cancelled so an
                // earlier entry's image cannot appear over the placeholder.
                Picasso.with(mContext).cancelRequest(mHolder.mPhoto);
                mHolder.mPhoto.setImageResource(R.drawable.loading_img_s);
            }
            mHolder.mName.setText(data.getTitle());
            // Only status 1 enables the row; alpha, background and clickability are all set in
            // both branches because the view may be reused from a row in the other state.
            if (data.getDisplay_status() == 1){
                mHolder.mRlContent.setClickable(true);
                mHolder.mRlContent.setAlpha(1f);
                mHolder.mRlContent.setBackgroundResource(R.drawable.selector_btn_back);
                mHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null){
                            // Only the entry id is passed on, not the entry itself.
                            mClick.onItemClick(view,data.getId());
                        }
                    }
                });
            }else {
                mHolder.mRlContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mHolder.mRlContent.setAlpha(0.2f);
                mHolder.mRlContent.setClickable(false);
            }

        }
        return view;
    }

    private final class ViewHolder{
        private TextView mName;
        private PersonalCircleImageView mPhoto;
        private RelativeLayout mRlContent;
    }
    /**
     * Callback for taps on enabled forum rows, given the tapped view and the forum id.
     */
    public interface OnItemClickListener{
        void onItemClick(View itemview, int id);
    }
}
