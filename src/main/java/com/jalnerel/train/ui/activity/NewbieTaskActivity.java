/*
 * Shows the signed-in user's newbie task list in a RecyclerView and routes taps on its rows. init
 * builds the list and adapter once with an empty list. onResume then fetches the list from the
 * server on every return to the foreground, hands it to the adapter and keeps a share link from
 * the same response. A row tap either opens that link in a web view or, for one row, fetches
 * authentication info and opens the real-name screen with it.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.AuthInfoResult;
import com.jalnerel.train.model.newbie.NewbieDataBean;
import com.jalnerel.train.model.newbie.NewbieItem;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.NewbieTaskAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewbieTaskActivity extends BaseNetCompatActivity implements NewbieTaskAdapter.OnNewbieItemClickListener {

	@Bind(R.id.tv_bar_title)
	TextView mTitle;

    @Bind(R.id.rv_task)
    RecyclerView mRvTask;

    /**
     * Starts empty in init and is replaced wholesale, not appended to, when a task list arrives.
     */
    private ArrayList<NewbieItem> mDatas;

    private NewbieTaskAdapter mAdapter;

	/**
	 * Share link from the latest task response; it stays null until the first successful load, so
	 * an earlier tap puts null into the web view intent.
	 */
	private String share_url;

    @Override
    protected int initLayout() {
	    return R.layout.activity_newbie_task;
    }

    @Override
    protected void init() {
	    mDatas = new ArrayList<NewbieItem>();
	    initView();
    }

    @Override
	protected void onResume() {
	    super.onResume();
		// Runs on every resume, so the list is reloaded after coming back from the web view or the
		// authentication screen.
		requestData();
	}

	@Nullable
	@OnClick({R.id.iv_bar_back})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.iv_bar_back:
				finish();
				break;
		}
	}

    private void initView() {
        mTitle.setText("新手任务");
	    mAdapter = new NewbieTaskAdapter(mContext,mDatas);
	    mRvTask.setLayoutManager(new LinearLayoutManager(mContext));
	    mRvTask.setAdapter(mAdapter);
	    // The activity registers itself so that row taps reach onItemClick.
	    mAdapter.setmClick(this);
    }

    private void requestData() {
        Map<String,String> map = new HashMap<String,String>();
        map.put("token",mApplication.getToken());
        showLoadingDialog();
        // The token goes into the query string here as well as into the params map passed to
        // setParams.
        String url = "https://www.train-api.example/v2/user/task/list?token="+mApplication.getToken();
        executeRequest(new BaseVolleyRequest<NewbieDataBean>(Request.Method.GET, url, NewbieDataBean.class, new Response.Listener<NewbieDataBean>() {
            @Override
            public void onResponse(NewbieDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    if(response.getData()!= null){
						share_url = response.getData().getRedpack_share_self();
	                    // A null list leaves the adapter showing whatever it had, while the share
	                    // link is still updated.
	                    if((response.getData().getList())!= null){
		                    mDatas = response.getData().getList();
		                    mAdapter.setmDatas(mDatas);
	                    }
                    }
                } else  if (response != null){
                    MyToast.showToast(response.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(map));
    }

	@Override
	public void onItemClick(View view, int position) {
		// Position 2 starts the authentication lookup; positions 0, 1 and 3 open the share page
		// with the position passed as type_key; positions above 3 do nothing. For example,
		// position 4 passes the outer test but is not 2, so nothing happens.
		if (position > 1 && position != 3) {
			if (position == 2) {
				getAuth();
			}
		} else {
			Intent mIntent = new Intent(mContext, CommonWebViewActivity.class);
			mIntent.putExtra("show_url_key", share_url);
			mIntent.putExtra("is_share_key",1);
			mIntent.putExtra("share_type_key",3);
			mIntent.putExtra("type_key",position);
			startActivity(mIntent);
		}
	}

	private void getAuth() {
		Map<String,String> map = new HashMap<>();
		map.put("token",mApplication.getToken());
		String url = HttpURLAPI.buildGetURL("https://www.train-api.example/index-api.php?m=User&a=authentication", map);
		BaseVolleyRequest<AuthInfoResult> request = new BaseVolleyRequest<AuthInfoResult>(url, AuthInfoResult.class, new Response.Listener<AuthInfoResult>() {
			@Override
			public void onResponse(AuthInfoResult result) {
				dismissLoadingDialog();
				if(result != null){
					if(result.isReturnSuccess()){
						Intent intent = new Intent(mContext,RealNameAuthenticationActivity.class);
						intent.putExtra("AuthInfoResultKey",result.data);
						startActivity(intent);
					}else{
						MyToast.showToast(result.err_msg);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissLoadingDialog();
				MyToast.showToast("网络异常");
			}
		});
		executeRequest(request);
	}
}
