/*
 * Shows forum topic tags in a two-column grid, lets the user toggle them, and posts the chosen
 * ones back to the server. init creates an empty local list, builds the grid, then fetches the
 * tags with a GET, and a successful response hands the returned list to both the local field and
 * the adapter. Adapter clicks either flip one entry's selected flag or, on submit, collect the
 * entries whose flag is 1 and POST them as JSON. Every exit sets RESULT_OK with a boolean
 * 'success' extra that is true only after a successful POST.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.FirstForumAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumFirstActivity extends BaseNetCompatActivity implements FirstForumAdapter.OnItemClickListener{
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rv_forum_first)
    RecyclerView mRvForum;
    /**
     * Selection state that the toggle and submit paths read by index; it is replaced by the list
     * from the last successful GET.
     */
    private ArrayList<IdAndNameData> data;

    private FirstForumAdapter mAdapter;
    public static final String START_TAG = "ofid";
    @Override
    public void init() {
        data = new ArrayList<>();
        initView();
        getTopicType();
    }

    private void initView() {
        mAdapter = new FirstForumAdapter(new ArrayList<>(), this, 200);
        mRvForum.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first and last positions span both columns and all others take one. For
                // example, 6 items lay out as one full-width row, two rows of pairs, then one
                // full-width row.
                if (position == 0 || position == mAdapter.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRvForum.setLayoutManager(manager);
        mTitle.setText("选择标签");
        mAdapter.setmClick(this);
    }

    private void getTopicType() {
        Map<String, String> map = new HashMap<>();
        // The token goes into the URL query and is also set as a request parameter.
        map.put("token", mApplication.getToken());
        String url = "https://www.forum-api.example/v2/forum/topic?token=" + mApplication.getToken();
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean baseObject) {
                        //关闭对话框
                        dismissLoadingDialog();
                        // A null body shows nothing, and a failed return code shows the server's
                        // error text. A success with null data keeps the current list and adapter
                        // items.
                        if (baseObject != null && baseObject.isReturnSuccess()) {
                            if(baseObject.getData() != null) {
                                data = baseObject.getData();
                                mAdapter.setmDatas(baseObject.getData());
                            }
                        } else if (baseObject != null) {
                            Toast.makeText(mContext, baseObject.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

        });
        request.setParams(map);
        executeRequest(request);
    }

    /**
     * Called by the binder's debounced listener, which exists only when the layout has the back
     * button.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view) {
        if(view.getId() == R.id.iv_bar_back){
            finishActivity();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_first_forum;
    }

    /**
     * Only the selected entries are sent, wrapped in a DegreeDataBean and serialised with gson as
     * the POST body.
     */
    private void update(final ArrayList<IdAndNameData> list) {
        Map<String, ArrayList<IdAndNameData>> map = new HashMap<>();
        map.put("data", list);
        DegreeDataBean dataBean = new DegreeDataBean();
        dataBean.setData(list);
        String url = "https://www.forum-api.example/v2/forum/topic?token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObject) {
                        //关闭对话框
                        dismissLoadingDialog();
                        // Only a successful reply closes the screen with success true. On a failed
                        // reply the screen stays open so the user can submit again.
                        if (baseObject != null && baseObject.isReturnSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (baseObject != null) {
                            Toast.makeText(mContext, baseObject.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }

        });
        String json = gson.toJson(dataBean);
        request.setRequestBody(json);
        executeRequest(request);
    }

    @Override
    public void onItemClcik(View view, int position, String mData, boolean isShowClose, int delectIndex, boolean isSubmit) {
        if (isSubmit) {
            ArrayList<IdAndNameData> mlist = new ArrayList<>();
            // For example, flags [1,0,1] put entries 0 and 2 into mlist and post them. All zeros,
            // or an empty list, shows the at-least-one toast instead.
            for(int i=0;i<data.size();i++){
                if(data.get(i).getSelected() == 1){
                    mlist.add(data.get(i));
                }
            }
            if (mlist.size() > 0) {
                update(mlist);
            } else {
                MyToast.showToast("请至少选择一项哦");
            }
        } else {
            // delectIndex must be a valid index into data, which stays empty until the GET
            // succeeds.
            IdAndNameData idAndNameData = data.get(delectIndex);
            idAndNameData.setSelected(isShowClose ? 1 : 0);
            data.set(delectIndex,idAndNameData);
        }

    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through finishActivity, so the caller gets an explicit result
        // instead of the default cancelled one.
        finishActivity();
    }

    /**
     * The result code is RESULT_OK even here, so callers must read the 'success' extra to tell a
     * cancel from a save.
     */
    private void finishActivity(){
        Intent intent = new Intent();
        intent.putExtra("success", false);
        setResult(RESULT_OK, intent);
        finish();
    }
}
