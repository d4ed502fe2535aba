/*
 * Binds forum topics to rows of a RecyclerView and turns taps into activity starts or listener
 * calls. The adapter copies the rows into its own list. setmDatas replaces that list for page 0 or
 * appends a later page, and setDelete or setmPosition remove one row by position. onBindViewHolder
 * fills each row from its ForumItem and loads the avatar and picture thumbnails with Picasso. Taps
 * on the avatar or a thumbnail open the user info or image viewer activity directly, while row and
 * delete taps go to the OnItemClickListener set with setmClick.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.ui.activity.ForumImageViewActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Forum topic rows for my posts, my replies, favourite topics and the forum searches. The type
 * says which list it is; only my posts show a delete button, on the topics the server lets the
 * user delete.
 */
public class ForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The hosts pass 100 for my posts, 200 my replies, 300 favourite topics, 400 and 500 the
     * forum searches.
     */
    public static final int TYPE_MY_ISSUE = 100;

    /**
     * After construction only setmDatas and removeAt change this list, and each follows the change
     * with a notify call so the RecyclerView stays in step.
     */
    private ArrayList<ForumItem> mDatas;
    private Context mContext;
    /**
     * Compared only against TYPE_MY_ISSUE; every other value binds rows the same way.
     */
    private int mType;
    /**
     * May be null; both tap handlers check it before calling.
     */
    private OnItemClickListener mClick;

    /**
     * A null list gives an empty adapter. mContext is used for inflating rows, for Picasso and for
     * starting activities.
     */
    public ForumAdapter(ArrayList<ForumItem> mDatas, Context mContext, int type) {
        // The adapter keeps its own list, so setmDatas can clear it whatever list it is given.
        this.mDatas = new ArrayList<ForumItem>();
        if (mDatas != null) {
            this.mDatas.addAll(mDatas);
        }
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout, and viewType is ignored.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_forum_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ForumItem data = mDatas.get(position);
        // A recycled holder still has the thumbnails of the row it showed before, so the strip is
        // emptied first, even when the item turns out to be null.
        holder.mPicture.removeAllViews();
        if (data == null) {
            return;
        }
        holder.mName.setText(data.getName());
        holder.mTime.setText(data.getCreated_at_alias());
        // type_id 1 is a technical topic.
        if (data.getType_id() == 1) {
            holder.mSkill.setBackgroundResource(R.drawable.shape_is_skill);
        } else {
            holder.mSkill.setBackgroundResource(R.drawable.shape_not_skill);
        }
        holder.mSkill.setText(data.getType_name());
        String carName;
        // Brand and line join with a middle dot, so brand "X" and line "Y" give "X·Y". With no
        // line only the brand shows, and if that is empty too the car label is hidden.
        if (TextUtil.isEmpty(data.getLine_name())) {
            carName = data.getBrand_name();
        } else {
            carName = data.getBrand_name() + "·" + data.getLine_name();
        }
        if (TextUtil.isEmpty(carName)) {
            holder.mCar.setVisibility(View.GONE);
        } else {
            holder.mCar.setText(carName);
            holder.mCar.setVisibility(View.VISIBLE);
        }
        holder.mTitle.setText(data.getTitle());
        holder.mContent.setText(data.getRemark());
        // The + "" turns the counts into strings; an int passed to setText would be read as a
        // string resource id.
        holder.mViews.setText(data.getViews() + "");
        holder.mCount.setText(data.getComments_total() + "");
        if (!TextUtil.isEmpty(data.getAvatar())) {
            Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                    .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(holder.mPhoto);
        } else {
            // With no avatar, any pending Picasso load into this recycled ImageView is cancelled
            // first, so it cannot replace the placeholder later.
            Picasso.with(mContext).cancelRequest(holder.mPhoto);
            holder.mPhoto.setImageResource(R.drawable.no_photo);
        }
        // The listener is set on every bind and captures this row's data, so a recycled holder
        // never opens the earlier row's user. The id extra is left out when the item has no user,
        // while of_id is always sent; both are strings.
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
                if (data.getUser() != null) {
                    intent.putExtra("id", data.getUser().getId() + "");
                }
                intent.putExtra("of_id", data.getOfid() + "");
                mContext.startActivity(intent);
            }
        });

        // Resource type 1 is a picture; every thumbnail opens the viewer with all of them.
        ArrayList<String> images = new ArrayList<String>();
        if (data.getResources() != null) {
            for (Resource resource : data.getResources()) {
                if (resource != null && resource.getType() == 1 && !TextUtil.isEmpty(resource.getUrl())) {
                    images.add(resource.getUrl());
                }
            }
        }
        // A row without pictures keeps the strip empty after the removeAllViews above.
        for (String url : images) {
            addPicture(holder.mPicture, url, images);
        }

        // The button shows only when both hold, and allow_delete must be exactly 1.
        if (mType == TYPE_MY_ISSUE && data.getAllow_delete() == 1) {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mDelete.setText("删除");
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        // getAdapterPosition is read at tap time rather than the bound position,
                        // so the index stays right after rows above were removed. It is
                        // NO_POSITION (-1) while the row is being removed.
                        mClick.onForumItemClick(v, holder.getAdapterPosition(), data, true);
                    }
                }
            });
        } else {
            holder.mDelete.setVisibility(View.GONE);
            // The listener is cleared as well as the view hidden, so a recycled holder cannot
            // report a delete for its earlier item.
            holder.mDelete.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onForumItemClick(v, holder.getAdapterPosition(), data, false);
                }
            }
        });
    }

    /**
     * Adds one centre-cropped thumbnail, 90dp square, with a 5dp right margin to line. Picasso
     * resizes the picture to the same square, so the bitmap it decodes matches the view.
     */
    private void addPicture(LinearLayout line, final String url, final ArrayList<String> images) {
        int width = DensityUtils.dp2px(mContext, 90);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mContext).load(url).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(width, width).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                Bundle b = new Bundle();
                // images is the list this row built in onBindViewHolder, and path marks the
                // thumbnail that was tapped.
                b.putStringArrayList("images", images);
                b.putString("path", url);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = DensityUtils.dp2px(mContext, 5);
        line.addView(image, params);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Page 0 replaces the rows, a later page is appended. A null or empty later page changes
     * nothing.
     */
    public void setmDatas(ArrayList<ForumItem> datas, int page) {
        if (page == 0) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            // A full refresh, since the old and new rows need not line up.
            notifyDataSetChanged();
        } else if (datas != null && datas.size() > 0) {
            // size is read before addAll so the inserted range starts at the old end; 10 rows plus
            // a page of 5 report 5 rows inserted at position 10.
            int size = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(size, datas.size());
        }
    }

    /**
     * Drops the row of a deleted topic.
     */
    public void setDelete(int position) {
        removeAt(position);
    }

    /**
     * Drops the row of a topic that is no longer a favourite.
     */
    public void setmPosition(int position) {
        removeAt(position);
    }

    /**
     * Positions outside 0 to size-1, such as -1 from getAdapterPosition, are ignored.
     * notifyDataSetChanged rebinds every row rather than animating the one removal.
     */
    private void removeAt(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds all rows, for callers that changed the ForumItem objects the list shares with them.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; null stops the tap reports.
     */
    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * Looks up the row views once per holder, so binds do not search the layout again. mViews
     * shows the view count (tv_eyes) and mCount the comment total.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhoto;
        private TextView mName;
        private TextView mSkill;
        private TextView mCar;
        private TextView mTime;
        private TextView mTitle;
        private TextView mContent;
        private LinearLayout mPicture;
        private TextView mViews;
        private TextView mCount;
        private TextView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mSkill = (TextView) itemView.findViewById(R.id.tv_skill);
            mCar = (TextView) itemView.findViewById(R.id.tv_car);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mContent = (TextView) itemView.findViewById(R.id.tv_content);
            mPicture = (LinearLayout) itemView.findViewById(R.id.ll_picture);
            mViews = (TextView) itemView.findViewById(R.id.tv_eyes);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * isDelete is true for a tap on the delete button, false for a tap on the row.
     */
    public interface OnItemClickListener {
        void onForumItemClick(View view, int position, ForumItem item, boolean isDelete);
    }
}
