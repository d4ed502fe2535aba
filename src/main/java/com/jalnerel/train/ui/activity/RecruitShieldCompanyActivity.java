/*
 * Manages the companies the user has blocked: it loads the blocked list from the server and lets
 * the user remove entries. It also has an add mode where typing a name queries matching companies,
 * tapping a suggestion picks its id, and the complete button posts that id to block it. The
 * handlers share state through a few fields: mDatas holds the loaded list, is_add marks add mode,
 * id holds the picked company (-1 for none), and is_input tells the text watcher whether a change
 * came from typing or from picking a suggestion. Each network reply reshapes the screen by
 * toggling view visibility and the bar title.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.ShieldData;
import com.jalnerel.train.model.recruit.ShieldDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ShieldComListAdapter;
import com.jalnerel.train.ui.adapter.ShieldCompanyAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitShieldCompanyActivity extends BaseNetCompatActivity implements View.OnClickListener,
        TextWatcher, ShieldComListAdapter.ItemChoseClickListener, ShieldCompanyAdapter.DeleteClickListener {

    @Bind(R.id.rv_shield)
    RecyclerView mRvShield;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView mRight;
    @Bind(R.id.ll_no_shield)
    LinearLayout mLlNoShield;
    @Bind(R.id.et_shield)
    EditText mEtShield;
    @Bind(R.id.rv_com)
    RecyclerView mRvComList;
    @Bind(R.id.tv_complete)
    TextView mEnsure;

    private ShieldComListAdapter mComListAdapter;
    private ShieldCompanyAdapter mAdapter;
    /**
     * Replaced by each successful blacklist reply and shrunk in place by deleteShield; the back
     * handlers return from add mode to the list only when it holds at least one entry.
     */
    private ArrayList<ShieldData> mDatas;
    /**
     * True while the add panel is shown; decides whether back returns to the list or closes the
     * screen.
     */
    private boolean is_add;
    /**
     * When false, the next text change is treated as the echo of a picked suggestion and skipped
     * once; any other change clears id and runs a lookup.
     */
    private boolean is_input;
    /**
     * Company chosen from the suggestion list; -1, or any value up to 0, means nothing is picked,
     * and the complete button then refuses to submit.
     */
    private int id;
    private InputMethodManager mInputManager;

    @Override
    protected int initLayout() {
        return R.layout.activity_shield_company;
    }

    @Override
    protected void init() {
        is_input = true;
        is_add = false;
        mDatas = new ArrayList<>();
        initView();
        requestData();
    }

    /**
     * Fetches the blocked list with the session token. A non-empty reply shows the list and the
     * add button. An empty one opens the add panel with the field cleared and id reset, so the
     * user can block a first company at once. A failed reply toasts the server's message, and a
     * null reply shows nothing.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        executeRequest(new BaseVolleyRequest<ShieldDataBean>(com.android.volley.Request.Method.GET, HttpURLAPI.buildGetURL("https://www.api-host.example/index-api.php?m=user&a=organization_blacklist", params), ShieldDataBean.class, new Response.Listener<ShieldDataBean>() {

            @Override
            public void onResponse(ShieldDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    mDatas = response.getData();
                    if (mDatas != null && mDatas.size() > 0) {
                        mLlNoShield.setVisibility(View.GONE);
                        mRvShield.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽的公司");
                        mRight.setVisibility(View.VISIBLE);
                        mAdapter.setmDatas(mDatas);
                        is_add = false;
                    } else {
                        mLlNoShield.setVisibility(View.VISIBLE);
                        mRight.setVisibility(View.GONE);
                        mEnsure.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽公司");
                        // Clearing the field while is_input is true passes through
                        // afterTextChanged, which resets id and starts a lookup with an empty
                        // query.
                        mEtShield.setText("");
                        is_add = true;
                        id = -1;
                    }
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }

    /**
     * Queries companies matching q and shows the suggestion list only when the reply succeeds with
     * at least one entry. Otherwise the list is hidden and the server message is toasted if it is
     * non-empty. Each typed change that reaches afterTextChanged sends one such request.
     */
    private void requestComList(String q) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("q", q);
        executeRequest(new BaseVolleyRequest<ShieldDataBean>(com.android.volley.Request.Method.GET, HttpURLAPI.buildGetURL("https://www.api-host.example/index-api.php?m=user&a=organization_query", params), ShieldDataBean.class, new Response.Listener<ShieldDataBean>() {

            @Override
            public void onResponse(ShieldDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess() && response.getData() != null &&
                        response.getData().size() > 0) {
                    mRvComList.setVisibility(View.VISIBLE);
                    mComListAdapter.setmDatas(response.getData());
                } else {
                    mRvComList.setVisibility(View.GONE);
                    if (response != null && !TextUtil.isEmpty(response.getErr_msg())) {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }

    /**
     * Both the blocked list and the empty/add panel start hidden, and the first requestData reply
     * decides which one appears. The activity registers itself as the listener for both adapters,
     * the bar buttons, the field and the complete button, so all taps funnel into onClick,
     * onItemClick and onViewClick.
     */
    private void initView() {
        mAdapter = new ShieldCompanyAdapter(new ArrayList<ShieldData>(), this);
        mAdapter.setmClick(this);
        mRvShield.setAdapter(mAdapter);
        mRvShield.setLayoutManager(new LinearLayoutManager(this));

        mRight.setVisibility(View.GONE);
        mRight.setText("添加");
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mRight.setOnClickListener(this);

        mEtShield.addTextChangedListener(this);
        mEtShield.setOnClickListener(this);

        mComListAdapter = new ShieldComListAdapter(new ArrayList<>(), this);
        mComListAdapter.setmClick(this);
        mRvComList.setAdapter(mComListAdapter);
        mRvComList.setLayoutManager(new LinearLayoutManager(this));
        mRvComList.setVisibility(View.GONE);
        mEnsure.setOnClickListener(this);
        mEnsure.setVisibility(View.VISIBLE);
        mLlNoShield.setVisibility(View.GONE);
        mRvShield.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                // Back from add mode returns to the list only if companies are already blocked.
                // With none blocked, or outside add mode, the screen closes.
                if (is_add && mDatas != null && mDatas.size() > 0) {
                    is_add = false;
                    mLlNoShield.setVisibility(View.GONE);
                    mRvShield.setVisibility(View.VISIBLE);
                    mBarTitle.setText("屏蔽的公司");
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_bar_right:
                // is_input is set before the field is cleared, so the resulting text change is
                // handled as typing rather than as a picked suggestion.
                is_add = true;
                is_input = true;
                mEtShield.setText("");
                mEnsure.setVisibility(View.VISIBLE);
                mLlNoShield.setVisibility(View.VISIBLE);
                mBarTitle.setText("屏蔽公司");
                mRight.setVisibility(View.GONE);
                id = -1;
                break;
            case R.id.et_shield:
                // Tapping the field marks the edits that follow as typed input.
                is_input = true;
                break;
            case R.id.tv_complete:
                // id stays above 0 only after a suggestion was tapped and not edited since. For
                // example, tapping a suggestion with id 12 and pressing complete blocks 12, but
                // typing one more character first resets id to -1 and this branch shows the
                // not-found toast.
                if (id <= 0) {
                    MyToast.showToast("没有该公司");
                } else {
                    // The keyboard and the suggestions are hidden before the request, so the
                    // blocked list is in view when the reply arrives.
                    mInputManager = (InputMethodManager) mEtShield.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    mInputManager.hideSoftInputFromWindow(mEtShield.getWindowToken(), 0);
                    mRvComList.setVisibility(View.GONE);
                    addCom(); //屏蔽新公司
                }
                break;
        }
    }

    /**
     * Posts the picked id to the blacklist endpoint. On success it leaves add mode and reloads
     * through requestData, whose reply shows the list and the add button again; failures only
     * toast.
     */
    private void addCom() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        executeRequest(new BaseVolleyRequest<BaseObject>(com.android.volley.Request.Method.POST, HttpURLAPI.buildGetURL("https://www.api-host.example/index-api.php?m=user&a=organization_blacklist", params), BaseObject.class, new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("屏蔽成功");
                    mBarTitle.setText("屏蔽的公司");
                    is_add = false;
                    mRight.setVisibility(View.GONE);
                    requestData();
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "屏蔽失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tapping a suggestion clears is_input and then writes the suggestion's name, so this call
        // takes the else branch, restores is_input and keeps the picked id. Real typing takes the
        // first branch, drops any earlier pick and looks up the new text.
        String key = mEtShield.getText().toString();
        if (is_input) {
            id = -1;
            mEnsure.setVisibility(View.VISIBLE);
            requestComList(key);
        } else {
            is_input = true;
            mEnsure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, String name, int id) {
        is_input = false;
        mEnsure.setVisibility(View.VISIBLE);
        mEtShield.setText(name);
        // Places the cursor after the inserted name.
        mEtShield.setSelection(mEtShield.getText().toString().length());
        this.id = id;
        mRvComList.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v, int pos) {
        deleteShield(pos);
    }

    /**
     * Sends a DELETE request for the given id. On success the loop removes matching entries from
     * mDatas and tells the adapter which position went. If the list ends up empty, the screen
     * switches to the add panel the same way an empty initial load does.
     */
    private void deleteShield(final int id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        executeRequest(new BaseVolleyRequest<BaseObject>(com.android.volley.Request.Method.DELETE, HttpURLAPI.buildGetURL("https://www.api-host.example/index-api.php?m=user&a=organization_blacklist", params), BaseObject.class, new Response.Listener<BaseObject>() {

            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("取消屏蔽成功");
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getId() == id) {
                            mDatas.remove(i);
                            mAdapter.notifyItemRemoved(i);
                        }
                    }
                    if (mDatas.size() < 1) {
                        mEtShield.setText("");
                        is_add = true;
                        mRight.setVisibility(View.GONE);
                        mRvShield.setVisibility(View.GONE);
                        mLlNoShield.setVisibility(View.VISIBLE);
                        mBarTitle.setText("屏蔽公司");
                        mEnsure.setVisibility(View.VISIBLE);
                        // The activity's id field is named explicitly because the parameter id
                        // shadows it inside this method.
                        RecruitShieldCompanyActivity.this.id = -1;
                    }
                } else if (response != null) {
                    Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }

    @Override
    public void onBackPressed() {
        if (is_add && mDatas != null && mDatas.size() > 0) {
            is_add = false;
            mLlNoShield.setVisibility(View.GONE);
            mRvShield.setVisibility(View.VISIBLE);
            mBarTitle.setText("屏蔽的公司");
            mRight.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
