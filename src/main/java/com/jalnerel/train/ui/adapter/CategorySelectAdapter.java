/*
 * Renders each top-level category as a title above a flexbox of checkbox chips, with one chip per
 * sub-category. The chips work in one of two modes, chosen by categoryType when a row is bound. In
 * SELECT_CATEGORY mode, chips start checked from selectIds and report toggles to selectListener,
 * which can refuse a check. In any other mode, chips act as buttons that open SendNeedsActivity
 * for that sub-category, but only when a login token exists. setCategoryType and
 * setSelectCategoryList must be called before rows are bound to affect them; the listener,
 * sendType and activity are read only when a chip is clicked.
 */
package com.jalnerel.train.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.category.CategoryModelOne;
import com.jalnerel.train.model.category.CategoryModelTwo;
import com.jalnerel.train.ui.activity.CategorySelectActivity;
import com.jalnerel.train.ui.activity.SendNeedsActivity;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.MyToast;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 需求发布分类
 */
public class CategorySelectAdapter extends BaseRecyclerViewAdapter {
    /**
     * Passed to startActivityForResult, so the hosting activity gets this code back with
     * SendNeedsActivity's result.
     */
    public static final int REQUEST_CODE_CATEGORY_SEND = 9101;
    private CategorySelectActivity.MoreCategoryType categoryType;
    /**
     * Holds the ids of chips that start checked; bindItemData only reads it with contains, and
     * toggling a chip does not add to it or remove from it.
     */
    private ArrayList<Integer> selectIds=Lists.newArrayList();
    private Activity mActivity;

    public void setCategoryType(CategorySelectActivity.MoreCategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public CategorySelectAdapter(Activity activity){
        super(activity);

        this.mActivity=activity;
    }

    /**
     * Appends ids without clearing, so calling it twice keeps the earlier ids too; duplicates do
     * no harm because only contains is used.
     */
    public void setSelectCategoryList(ArrayList<CategoryModelTwo> selectList){
        for (CategoryModelTwo categoryModelTwo:selectList){
            selectIds.add(categoryModelTwo.id);
        }
    }

    private OnCategorySelectListener selectListener;

    private SendNeedsActivity.SendType sendType;

    public void setSendType(SendNeedsActivity.SendType sendType) {
        this.sendType = sendType;
    }

    public void setSelectListener(OnCategorySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * checkedCategory returns false to refuse a check, and the chip is then unchecked again; the
     * return value of unCheckedCategory is ignored.
     */
    public interface  OnCategorySelectListener{
        boolean checkedCategory(CategoryModelTwo categoryModelTwo);
        boolean unCheckedCategory(CategoryModelTwo categoryModelTwo);
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // view type 1 is the footer
        if(viewType==ITEM_TYPE_FOOTER){
            return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener,mOnItemLongClickListener);
        }else{
            return new CategoryViewHolder(itemLayoutRootView, this,mOnItemClickListener,mOnItemLongClickListener);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.activity_category_item_view;
    }


     class CategoryViewHolder extends BaseViewHolder{

        @Bind(R.id.categoryNameTV)
        TextView categoryNameTV;

        @Bind(R.id.flexBoxLayout)
        FlexboxLayout flexBoxLayout;


        public CategoryViewHolder(View item, BaseRecyclerViewAdapter adapterSupport, OnItemClickListener OnItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(item, adapterSupport, OnItemClickListener, onItemLongClickListener);
            // The @Bind fields are filled here through the ViewBinder, which is why findView has
            // nothing to do.
            ButterKnife.bind(this, item);
        }

        @Override
        protected void findView(View view) {

        }

        @Override
        public void bindItemData(Object t, int position) {
            // Items must be CategoryModelOne; any other type makes this cast throw.
            final CategoryModelOne categoryModelOne= (CategoryModelOne) t;
            categoryNameTV.setText(categoryModelOne.title);
            List<CategoryModelTwo> categoryModelTwoList=categoryModelOne.subs;

            // Holders are recycled, so the chips from the previously bound category are cleared
            // before new ones are inflated.
            flexBoxLayout.removeAllViews();
            // A category with a null subs list shows only its title.
            if(null!=categoryModelTwoList){
                for(int i=0;i<categoryModelTwoList.size();i++){
                    final CategoryModelTwo categoryModelTwo=categoryModelTwoList.get(i);
                    View childView=View.inflate(CategorySelectAdapter.this.mContext, R.layout.activity_category_item_child_view_checkbox,null);
                    final CheckBox checkBox=(CheckBox) childView.findViewById(R.id.checkBox);
                    checkBox.setText(categoryModelTwo.title);
                    flexBoxLayout.addView(childView);

                    if(categoryType==CategorySelectActivity.MoreCategoryType.SELECT_CATEGORY){
                        checkBox.setBackgroundResource(R.drawable.selector_category_item_drawable_blue);
                        ColorStateList csl=CategorySelectAdapter.this.mContext.getResources().getColorStateList(R.color.selector_more_category_item_color);
                        checkBox.setTextColor(csl);
                        // The initial state is set before the listener is attached, so it does not
                        // fire a callback; each chip is freshly inflated and has no earlier
                        // listener.
                        if(selectIds.contains(categoryModelTwo.id)){
                            checkBox.setChecked(true);
                        }else{
                            checkBox.setChecked(false);
                        }

                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(null!=selectListener){
                                    if(isChecked){
                                        if(!selectListener.checkedCategory(categoryModelTwo)){
                                            // Reverting the check fires onCheckedChanged again
                                            // with isChecked false, so unCheckedCategory is also
                                            // called for the same sub-category.
                                            checkBox.setChecked(!isChecked);
                                        }
                                    }else{
                                        selectListener.unCheckedCategory(categoryModelTwo);
                                    }
                                }
                            }
                        });
                    }else{
                        // Outside select mode, the no-checked drawable and color list are used,
                        // and a click listener replaces the checked-change handling.
                        checkBox.setBackgroundResource(R.drawable.selector_category_item_drawable_blue_no_checked);
                        ColorStateList csl=CategorySelectAdapter.this.mContext.getResources().getColorStateList(R.color.selector_more_category_item_color_no_checked);
                        checkBox.setTextColor(csl);

                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty token shows a login prompt instead of opening
                                // SendNeedsActivity.
                                if(TextUtil.isEmpty(MyApplication.getApplication().getToken())){
                                    MyToast.showToast("请先登录");
                                }else{
                                    Intent intent=new Intent(CategorySelectAdapter.this.mContext, SendNeedsActivity.class);
                                    // The sub-category id and sendType travel to SendNeedsActivity
                                    // under these two extra keys.
                                    intent.putExtra("send_param_category_id_key",categoryModelTwo.id);
                                    intent.putExtra("send_type_key",sendType);

                                    mActivity.startActivityForResult(intent,REQUEST_CODE_CATEGORY_SEND);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
