/*
 * Loads service categories from the server for one of three modes carried in the launching intent:
 * browsing more categories, filtering with a multi-select capped at six, or picking a category for
 * sending a need. init reads the mode and numeric type, titles the screen, builds the adapter and
 * triggers the first load after 200 ms. Pulling to refresh reloads. The selection list and
 * sub-category count are shared by the adapter's select callbacks, the load callback and
 * onBackPressed, which in filter mode returns the selection and an is_all flag.
 */
package com.jalnerel.train.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.model.category.CategoryModelTwo;
import com.jalnerel.train.model.category.CategoryResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.CategorySelectAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类选择,同时提供选择分类
 */
public class CategorySelectActivity extends BaseNetCompatActivity {

    public static final String MORE_CATEGORY_TYPE_KEY = "more_category_type_key";
    public static final String MORE_CATEGORY_PARAM_TYPE_KEY = "more_category_param_type_key";
    public static final String MORE_CATEGORY_SELECT_RESULT_DATA_KEY = "more_category_select_result_data_key";

    public static final int PARAM_SERVICE = 1;
    public static final int PARAM_NEED = 2;
    public static final int PARAM_SELECT_CATEGORY = 3;
    public static final int PARAM_MORE_CATEGORY = 4;

    public MoreCategoryType categoryType;
    int type;

    //=发送需求
    SendNeedsActivity.SendType sendType;

    @Bind(R.id.iv_bar_back)
    View iv_bar_back;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.promptLabelTV)
    View promptLabelTV;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;

    CategorySelectAdapter mAdapter;


    /**
     * Limit enforced in checkedCategory; a seventh pick is refused with a toast.
     */
    public static final int MAX_SELECTED = 6;

    /**
     * Starts empty, is then replaced by the caller's list from the intent, and is returned to the
     * caller in filter mode.
     */
    ArrayList<CategoryModelTwo> selectCategoryList;

    /**
     * Request parameters kept in insertion order; init puts only type into it.
     */
    Map<String, String> paramMap = Maps.newLinkedHashMap();

    //当前对象的所有子类的总数目
    int totalChild = 0;


    @Override
    protected int initLayout() {
        return R.layout.activity_category_layout;
    }

    @Override
    protected void init() {
        selectCategoryList = Lists.newArrayList();

        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        categoryType = (MoreCategoryType) getIntent().getSerializableExtra(MORE_CATEGORY_TYPE_KEY);
        // Sent unchanged as the type request parameter; 0, the default when the extra is absent,
        // stops init early.
        type = getIntent().getIntExtra(MORE_CATEGORY_PARAM_TYPE_KEY, 0);

        // Returning here leaves the list without an adapter or refresh listener.
        if (type == 0) {
            MyToast.showToast("参数异常");
            return;
        }

        paramMap.put("type", type + "");

        selectCategoryList = getIntent().getParcelableArrayListExtra(MORE_CATEGORY_SELECT_RESULT_DATA_KEY);

        // SELECT_CATEGORY also shows the prompt label, and SEND_NEED_SERVICE_CATEGORY also reads
        // the send type. A missing mode shows a dialog that cannot be cancelled and whose button
        // leaves the screen, and init returns without building the list.
        if (categoryType != null) {
            switch (categoryType) {
                case MORE_CATEGORY:
                    tv_bar_title.setText("更多分类");
                    break;
                case SELECT_CATEGORY:
                    tv_bar_title.setText("筛选");
                    promptLabelTV.setVisibility(View.VISIBLE);
                    break;
                case SEND_NEED_SERVICE_CATEGORY:
                    tv_bar_title.setText("选择分类");
                    sendType = (SendNeedsActivity.SendType) getIntent().getSerializableExtra("send_type_key");
                    break;
                default:
                    break;
            }
        } else {
            createAlertDialog()
                    .setTitle("提示")
                    .setMessage("类型错误")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    }).show();
            return;
        }


        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mAdapter = new CategorySelectAdapter(this);
        mAdapter.setCategoryType(categoryType);
        // Only filter mode hands the existing selection to the adapter, and only send-need mode
        // hands it the send type.
        if (categoryType == MoreCategoryType.SELECT_CATEGORY) {
            mAdapter.setSelectCategoryList(selectCategoryList);
        }
        if (categoryType == MoreCategoryType.SEND_NEED_SERVICE_CATEGORY) {
            mAdapter.setSendType(sendType);
        }
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(10);
        mAdapter.setSelectListener(new CategorySelectAdapter.OnCategorySelectListener() {
            @Override
            public boolean checkedCategory(CategoryModelTwo categoryModelTwo) {
                // Returns false with a toast once six are selected; otherwise it records the pick
                // and returns true. Example: with 6 selected, a seventh shows the limit toast and
                // is not added.
                if (selectCategoryList.size() >= MAX_SELECTED) {
                    MyToast.showToast("最多选择" + MAX_SELECTED + "项");
                    return false;
                }
                selectCategoryList.add(categoryModelTwo);
                return true;
            }

            @Override
            public boolean unCheckedCategory(CategoryModelTwo categoryModelTwo) {
                // Matches by id, so an entry with the same id held as a different object is still
                // found and removed at its index.
                int pos = -1;
                for (int i = 0; i < selectCategoryList.size(); i++) {
                    if (selectCategoryList.get(i).id == categoryModelTwo.id) {
                        pos = i;
                        break;
                    }
                }
                selectCategoryList.remove(pos);
                return true;
            }
        });

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        categoryRecyclerView.setAdapter(mAdapter);

        delayedRefresh();
    }

    private void delayedRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        }, 200);
    }


    private void requestData() {
        // With no network it only stops the spinner and shows a toast; nothing is requested.
        if (!NetworkUtil.isNetworkAvailable()) {
            mSwipeRefreshLayout.setRefreshing(false);
            MyToast.showToast("网络异常");
        } else {
            HttpUtils.request(0, "https://www.trainapp.example/v_future/v1/category", paramMap, CategoryResult.class, new RequestCallBack<CategoryResult>() {
                @Override
                public void onSuccess(CategoryResult categoryResult) {
                    // Skips all UI updates once the activity has been destroyed.
                    if (hasDestroyed()) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (categoryResult.data != null) {
                        mAdapter.bindDatas(categoryResult.data);
                        // Recounts from zero on each load, adding the subs size of every non-null
                        // category whose subs list is non-null. Example: categories with 3 subs, 4
                        // subs and null subs give 7.
                        totalChild = 0;
                        for (int i = 0; i < categoryResult.data.size(); i++) {
                            if (categoryResult.data.get(i) == null || categoryResult.data.get(i).subs == null) {
                                continue;
                            }
                            for (int j = 0; j < categoryResult.data.get(i).subs.size(); j++) {
                                totalChild += 1;
                            }
                        }
                    } else {
                        MyToast.showToast("数据异常");
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    // Server error responses only stop the spinner, with no toast.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onRequestError(String errorMsg) {
                    if (hasDestroyed()) {
                        return;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    MyToast.showToast("网络异常");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 9101 with send_success true closes this screen through the base back
        // handling, which skips the filter-mode result below.
        if (requestCode == 9101 && data != null) {
            boolean isSuccess = data.getBooleanExtra("send_success", false);
            if (isSuccess) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In filter mode, back returns RESULT_OK with the selection and is_all, which is true when
        // the selection size equals totalChild (7 of 7 gives true). Other modes use the default
        // back behaviour.
        if (categoryType == MoreCategoryType.SELECT_CATEGORY) {
            android.content.Intent putExtra = new Intent()
                    .putParcelableArrayListExtra(MORE_CATEGORY_SELECT_RESULT_DATA_KEY, selectCategoryList)
                    .putExtra("is_all", selectCategoryList.size() == totalChild);
            setResult(RESULT_OK, putExtra);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Screen modes, passed as a serializable intent extra under MORE_CATEGORY_TYPE_KEY.
     */
    public enum MoreCategoryType {
        MORE_CATEGORY, SELECT_CATEGORY, SEND_NEED_SERVICE_CATEGORY
    }
}
