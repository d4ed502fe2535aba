/*
 * Shows a one-screen picker whose list, title and endpoint come from the RequestType passed in the
 * launching intent. init picks the URL and title, then loads either a plain option list
 * (requestData) or the greeting-phrase list (requestHelloData) into the shared OnlyTextAdapter. A
 * row tap in onItemClick either returns the chosen name and id to the caller, or starts the
 * two-step work-type flow, or sends the chosen greeting with a PUT. A custom greeting typed in
 * TextInputActivity comes back through onActivityResult and goes out through the same submitData
 * call.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.recruit.ChatWordData;
import com.jalnerel.train.model.recruit.ChatWordDataBean;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.OnlyTextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WorkStateActivity extends BaseNetCompatActivity implements
		OnlyTextAdapter.ItemChoseClickListener, View.OnClickListener {
	/**
	 * Intent extra key for the path segment that PAINT_COLOR appends to its URL.
	 */
	public static final String REQUEST_EXPAND_TAG = "request_expand_tag";
	/**
	 * Intent extra key holding the serializable RequestType that drives init and onItemClick.
	 */
	public static final String REQUEST_TAG = "request_type";
	@Bind(R.id.tv_bar_title)
	TextView mBarTitle;
	@Bind(R.id.rv_work_state)
	RecyclerView mRvWorkState;
	@Bind(R.id.tv_bar_right)
	TextView mRight;
	private RequestType type;
	private OnlyTextAdapter mAdapter;
	/**
	 * Starts empty for the adapter, then holds the loaded rows; handleData replaces it with the
	 * response list, which the WORK_TYPE click later searches.
	 */
	private ArrayList<IdAndNameData> mDatas;
	/**
	 * 地址
	 */
	private String url = "";
	/**
	 * 工作级别--状态的改变
	 */
	private int state = 0;
	/**
	 * Result intent kept across clicks so WORK_TYPE can put id and name on the first tap and grade
	 * fields on the second; onItemClick's local intent shadows it for other types.
	 */
	Intent intent = new Intent();
	/**
	 * 请求码 发送文字
	 */
	private static final int REQUEST_TEXT = 100;
	private String id;
	/**
	 * Greeting mode, sent as the mode query parameter by both the greeting GET and the PUT.
	 */
	private int model;

	/**
	 * Each constant with a case in init picks a URL and bar title; a constant without one, such as
	 * PAINT_COLOR_NUM, leaves url empty, so nothing is requested.
	 */
	public enum RequestType {
		/**
		 * 学历
		 */
		EDU_BACK,
		/**
		 * 学历--不限
		 */
		EDU_LIST_UNLIMITED,
		/**
		 * 职位学历--不限
		 */
		POSITION_EDU_LIST_UNLIMITED,
		/**
		 * 工作状态
		 */
		WORK_STATE,
		/**
		 * 薪资待遇
		 */
		SALARY_LEVEL,
		/**
		 * 职位薪资待遇
		 */
		POSITION_SALARY_LEVEL,
		/**
		 * 工种
		 */
		WORK_TYPE,
		/**
		 * 职位工种
		 */
		POSITION_WORK_TYPE,
		/**
		 * 工种级别
		 */
		GRADE_TYPE,
		/**
		 * 工作经验
		 */
		WORK_EXPERICENT,
		/**
		 * 职位工作经验
		 */
		POSITION_WORK_EXPERICENT,
		/**
		 * 公司行业
		 */
		ENTERPRISE_TRADE,
		/**
		 * 公司规模
		 */
		ENTERPRISE_SCALE,
		/**
		 * 油漆品牌和颜色
		 */
		PAINT_BRAND,
		PAINT_COLOR,
		PAINT_COLOR_NUM,
		/**
		 * 举报
		 */
		REPORT,
		/**
		 * 打招呼语
		 */
		WORD
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_work_state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void init() {
		 // Must exist before initView, which hands this list to the adapter constructor.
		 mDatas = new ArrayList<>();
		initView();
		mRight.setVisibility(View.GONE);
		mRight.setText("添加");
		// A missing extra leaves type null, so no URL is set and no request starts.
		type = (RequestType) getIntent().getSerializableExtra(REQUEST_TAG);
		if (type != null) {
			switch (type) {
			case EDU_BACK:
				url = "https://www.api-host.example/v2/app/defined/degrees";
				mBarTitle.setText("学历");
				break;
			case EDU_LIST_UNLIMITED:
				url = "https://www.api-host.example/v2/app/defined/degrees_filter";
				mBarTitle.setText("学历");
				break;
			case POSITION_EDU_LIST_UNLIMITED:
				url = "https://www.api-host.example/v2/app/defined/degrees_filter";
				mBarTitle.setText("学历要求");
				break;
			case WORK_STATE:
				url = "https://www.api-host.example/index-api.php?m=System&a=work_status";
				mBarTitle.setText("工作状态");
				break;
			case SALARY_LEVEL:
				url = "https://www.api-host.example/index-api.php?m=System&a=salary_level";
				mBarTitle.setText("期望薪资");
				break;
			case POSITION_SALARY_LEVEL:
				url = "https://www.api-host.example/index-api.php?m=System&a=salary_level";
				mBarTitle.setText("薪资范围");
				break;
			case WORK_TYPE:
				url = "https://www.api-host.example/index-api.php?m=System&a=job_type";
				mBarTitle.setText("期望工种");
				break;
			case POSITION_WORK_TYPE:
				url = "https://www.api-host.example/index-api.php?m=System&a=job_type";
				mBarTitle.setText("职位工种");
				break;
			case GRADE_TYPE:
				url = "https://www.api-host.example/index-api.php?m=System&a=job_type";
				mBarTitle.setText("工种级别");
				break;
			case WORK_EXPERICENT:
				url = "https://www.api-host.example/index-api.php?m=System&a=experience_levels";
				mBarTitle.setText("工作经验");
				break;
			case POSITION_WORK_EXPERICENT:
				url = "https://www.api-host.example/index-api.php?m=System&a=experience_levels";
				mBarTitle.setText("经验要求");
				break;
			case ENTERPRISE_TRADE:
				url = "https://www.api-host.example/index-api.php?m=System&a=industrys";
				mBarTitle.setText("公司行业");
				break;
			case ENTERPRISE_SCALE:
				url = "https://www.api-host.example/index-api.php?m=System&a=organization_size";
				mBarTitle.setText("公司规模");
				break;
			case PAINT_BRAND:
				// The token goes in as a query parameter for the endpoints that need a signed-in
				// user.
				url = "https://www.api-host.example/v2/grab/lacquer/brands" + "?token="
						+ mApplication.getToken();
				mBarTitle.setText("油漆品牌");
				break;
			case PAINT_COLOR:
				// The extra becomes a path segment before the token query.
				url = "https://www.api-host.example/v2/grab/lacquer/colors/"
						+ getIntent().getStringExtra(REQUEST_EXPAND_TAG)
						+ "?token=" + mApplication.getToken();
				mBarTitle.setText("油漆颜色");
				break;
			case  REPORT:
				url="https://www.api-host.example/v2/app/report/list"+"?token="+mApplication.getToken();
				mBarTitle.setText("举报");
				break;
			case WORD:
				// A missing or zero model becomes 1; for example, an extra of 0 sends mode=1.
				model = getIntent().getIntExtra("model", 1);
				if (model == 0) {
					model = 1;
				}
				id  = getIntent().getStringExtra("id");
				url = "https://www.api-host.example/" + "v2/message/hello/self?token="
						+ mApplication.getToken() + "&mode=" + model ;
				mBarTitle.setText("设置打招呼语");
				// Only the greeting screen shows the add button, which opens TextInputActivity.
				mRight.setVisibility(View.VISIBLE);
				break;
			}
		}

		// WORD always has a URL, so it is split off to the greeting loader; every other type loads
		// only when init set a URL.
		if (!url.equals("") && type != null && type != RequestType.WORD) {
			requestData();
		} else if (type != null && type == RequestType.WORD) {
			requestHelloData();
		}
	}

	private void requestHelloData() {
		showLoadingDialog();
		executeRequest(new BaseVolleyRequest<ChatWordDataBean>(
				Request.Method.GET, url, ChatWordDataBean.class,
				new Response.Listener<ChatWordDataBean>() {
					@Override
					public void onResponse(ChatWordDataBean response) {
						dismissLoadingDialog();
						// A server-reported failure shows its err_msg; a null response only closes
						// the loading dialog.
						if (response != null && response.isReturnSuccess() ) {
							handleChatData(response);
						} else if (response != null) {
							Toast.makeText(getApplicationContext(),
									response.getErr_msg(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
						Toast.makeText(getApplicationContext(), "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}));
	}

	/**
	 * Loads one option list as a DegreeDataBean and passes it to handleData, with the same toast
	 * handling as requestHelloData.
	 */
	private void requestData() {
		showLoadingDialog();
		executeRequest(new BaseVolleyRequest<DegreeDataBean>(
				Request.Method.GET, url, DegreeDataBean.class,
				new Response.Listener<DegreeDataBean>() {
					@Override
					public void onResponse(DegreeDataBean response) {
						dismissLoadingDialog();
						if (response != null && response.isReturnSuccess()) {
							handleData(response);
						} else if (response != null) {
							Toast.makeText(getApplicationContext(),
									response.getErr_msg(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
						Toast.makeText(getApplicationContext(), "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}));
	}

	/**
	 * Appends the preset phrases, then the user's own phrase last, and preselects the own phrase.
	 * For example, three presets plus self give four rows with self's id selected; no self and one
	 * preset selects that preset; nothing at all selects 0.
	 */
	private void handleChatData(ChatWordDataBean response) {
		ChatWordData data = response.getData();
		IdAndNameData self = response.getSelf();
		if (data != null && data.getList() != null) {
			mDatas.addAll(data.getList());
		}
		int selectId = 0;
		if (self != null) {
			mDatas.add(self);
			selectId = self.getId();
		}
		// A single row is always preselected, whether it came from the preset list or is the
		// user's own phrase.
		if (mDatas.size() == 1) {
			selectId = mDatas.get(0).getId();
		}
		mAdapter.setWordDatas(mDatas, selectId);
	}

	/**
	 * Keeps the response list in mDatas so later clicks can find each entry's job titles.
	 */
	private void handleData(DegreeDataBean response) {
		mDatas = response.getData();
		switch (type) {
		case GRADE_TYPE:
			// Shows only the job titles of the work type whose id matches the work_type extra,
			// default 0; with no match the list stays as it was.
			int id = getIntent().getIntExtra("work_type", 0);
			if (mDatas != null && mDatas.size() > 0) {

				for (int i = 0; i < mDatas.size(); i++) {
					if (id == mDatas.get(i).getId()) {
						mAdapter.setmDatas(mDatas.get(i).getJob_titles());
					}
				}
			}
			break;

		default:
			mAdapter.setmDatas(response.getData());
		}

	}

	/**
	 * Wires adapter, click callbacks and layout manager; onItemClick and onClick on this activity
	 * receive all taps.
	 */
	private void initView() {
		mAdapter = new OnlyTextAdapter(mDatas, this);
		mRvWorkState.setAdapter(mAdapter);
		mAdapter.setmClick(this);
		mRvWorkState.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.iv_bar_back).setOnClickListener(this);
		mRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_bar_back:
			this.finish();
			break;
		case R.id.tv_bar_right:
			// The typed text comes back in onActivityResult under REQUEST_TEXT.
			startActivityForResult(new Intent(mContext, TextInputActivity.class), REQUEST_TEXT);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled input or no data does nothing.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TEXT:
				String content = data.getStringExtra("content");
				// Id 0 is passed for newly typed text, while a tapped preset sends its own id.
				submitData(0,content);
				break;
			}
		}
	}

	/**
	 * URL-encodes content as UTF-8, falling back to the raw text if encoding throws, then PUTs
	 * mode, id and name with the token in the query.
	 */
	private void submitData(int id, String content) {
		String name = content;
		if (content != null) {
			try {
				name = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				name = content;
			}
		}
		String url = "https://www.api-host.example/" + "v2/message/hello/self?token="
				+ mApplication.getToken() + "&mode=" + model + "&id=" + id
				+ "&name=" + name;
		executeRequest(new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url,
				BaseObject.class, new Response.Listener<BaseObject>() {
					@Override
					public void onResponse(BaseObject response) {
						dismissLoadingDialog();
						// Success and server-reported failure both toast and close the screen; a
						// network error only toasts and keeps it open.
						if (response != null && response.isReturnSuccess()) {
							MyToast.showToast("设置成功");
							finish();
						} else if (response != null) {
							MyToast.showToast(response.getErr_msg());
							finish();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyToast.showToast("设置失败");
					}
				}));
	}

	/**
	 * Routes a tapped row by type; any type not handled in the switch returns name and id with
	 * RESULT_OK and closes.
	 */
	@Override
	public void onItemClick(View view, String content, int content_id) {
		Timber.d("onItemClick: content = %s, content_id = %s", content,
				content_id);
		Intent intent = null;
		switch (type) {
		case WORK_TYPE:
			// first click picks the work type, second click picks its grade
			if (state == 0) {
				// These extras stay in the shared intent until the grade tap returns it.
				this.intent.putExtra("id", content_id);
				this.intent.putExtra("name", content);
				for (int i = 0; i < mDatas.size(); i++) {

					if (mDatas.get(i).getId() == content_id) {
						// Replaces the list with the chosen type's job titles, so the next tap
						// picks a grade.
						mAdapter.setmDatas(mDatas.get(i).getJob_titles());

					}
				}
				state++;
				mBarTitle.setText("工种级别");
				return;
			}
			// Second tap adds grade and grade_id beside the id and name from the first tap.
			this.intent.putExtra("grade", content);
			this.intent.putExtra("grade_id", content_id);
			setResult(Activity.RESULT_OK, this.intent);
			finish();
			return;
		case REPORT:
			// REPORT closes on a tap without sending any request.
			MyToast.showToast("举报成功");
			finish();
			return;
		case WORD:
			// Sends the tapped preset's id and text as the user's greeting.
			submitData(content_id, content);
			return;
		}

		intent = new Intent();
		intent.putExtra("name", content);
		intent.putExtra("id", content_id);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
