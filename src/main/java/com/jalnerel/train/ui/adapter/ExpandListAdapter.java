/*
 * Feeds an ExpandableListView with car brands as groups and each brand's series as children, with
 * brands shown under initial-letter headings. A group's letter heading is visible only when its
 * letter differs from the previous group's letter, so same-letter brands must be next to each
 * other. mType sets the click behaviour. In TYPE_FORUM_MAIN mode a group tap reports the brand,
 * its id and its series list, and getChildView returns null. In any other mode, tapping a child
 * reports the chosen series and its brand. Observers are not kept, so this adapter never tells the
 * list that data changed.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.CarDataBean;
import com.jalnerel.train.model.forum.CarTypeData;

import java.util.ArrayList;

/**
 * 车辆品牌筛选器
 */
public class ExpandListAdapter implements ExpandableListAdapter {

    /**
     * Values for mType. Any value other than TYPE_FORUM_MAIN gets the child-row behaviour.
     */
    public static final int TYPE_FORUM_MAIN = 100;
    public static final int TYOE_QUESTION = 200;

    private Context mContext;
    private ArrayList<CarDataBean> mDatas;
    private int mPosition;
    private int mType;
    private OnCarSelectClcikListener mClick;

    public void setmClick(OnCarSelectClcikListener mClick) {
        this.mClick = mClick;
    }

    public ExpandListAdapter(ArrayList<CarDataBean> datas, Context context,int type,int position) {
        this.mDatas = datas;
        this.mContext = context;
        this.mPosition = position;
        this.mType = type;

        // A position of -1 means no group was given.
        if (mPosition != -1) {
            onGroupExpanded(mPosition);
        }
    }


    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A brand with a null series list counts as having no children.
        return mDatas.get(groupPosition).getDatas() == null ? 0 : mDatas.get(groupPosition).getDatas().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All group, child and combined ids are 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call inflates a new row without a parent.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_car, null);
        TextView name = view.findViewById(R.id.tv_car_name);
        TextView word = view.findViewById(R.id.tv_word);
        final CarDataBean data = mDatas.get(groupPosition);
        if (data != null) {
            word.setText(data.getWord());
            name.setText(data.car_brand);

            // For example, with groups whose letters are A, A, B, the heading is shown at 0,
            // hidden at 1 and shown at 2. Position 0 has no previous group, so its heading is
            // always shown.
            if (groupPosition !=0 ) {
                CarDataBean bean = mDatas.get(groupPosition -1);
                //首字母相同
                if (data.getWord().equals(bean.getWord())) {
                    word.setVisibility(View.GONE);
                } else {
                    word.setVisibility(View.VISIBLE);
                }
            } else {
                word.setVisibility(View.VISIBLE);
            }

            // 主界面和Item点击不一样
            if (mType == TYPE_FORUM_MAIN) {
                // Only in main mode does the group row get its own click listener. The callback
                // gets a null series, the brand name and id, and the brand's full series list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onCarClick(v,null,data.car_brand,data.id,data.datas);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (mType == TYPE_FORUM_MAIN) {
            // In main mode no child view is built.
            return null;
        }

        // This is a final copy so the click listener can look up the brand name when it is
        // clicked.
        final int groupPostion = groupPosition;
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_car_models, null);
        TextView car = view.findViewById(R.id.tv_car_model);
        final CarTypeData model = mDatas.get(groupPosition).getDatas().get(childPosition);
        if (model != null) {
            car.setText(model.car_series);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        // A child tap sends the chosen series and its brand, with id 0 and a null
                        // list. A non-null data argument is what marks a child tap in the
                        // callback.
                        mClick.onCarClick(v, model, mDatas.get(groupPostion).car_brand, 0, null);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list. They react only through the click
        // listeners set in getChildView.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // This reports non-empty even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /*
    * 点击事件
    * */
    public interface OnCarSelectClcikListener {
        void onCarClick(View v, CarTypeData data , String car_brand, int id,ArrayList<CarTypeData> datas);
    }
}
