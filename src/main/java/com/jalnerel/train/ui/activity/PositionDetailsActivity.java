/*
 * Shows one recruitment post fetched by its id, and lets the user favourite or unfavourite it,
 * report it, call its contact numbers or share it. init reads the id from the starting intent and
 * requestData fetches the post; only a successful reply stores data and runs initView to fill the
 * bound views. data, id and is_favorite are shared by the click handlers, and the favourite
 * requests use id and flip is_favorite and data's flag on success. Leaving through the back icon
 * or the back key hands data back to the caller as the activity result, so the caller sees any
 * favourite change.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.ShareConfig;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.model.recruit.JobDetailsDataBean;
import com.jalnerel.train.model.recruit.RecruitItems;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PositionDetailsActivity extends BaseNetCompatActivity
{

	@Bind (R.id.tv_bar_title)
	TextView   mBarTitle;
	@Bind (R.id.tv_title)
	TextView   mTitle;
	@Bind (R.id.tv_time)
	TextView   mTime;
	@Bind (R.id.tv_salary)
	TextView   mSalary;
	@Bind (R.id.tv_company)
	TextView   mCompany;
	@Bind (R.id.tv_location)
	TextView   mLocation;
	@Bind (R.id.tv_name)
	TextView   mName;
	@Bind (R.id.tv_phone_number)
	TextView   mNumber;
	@Bind (R.id.tv_remark)
	TextView   mRemark;
	@Bind (R.id.tv_favorite)
	TextView   mFavorite;
	@Bind (R.id.iv_favorite)
	ImageView mIvFavorite;
	@Bind (R.id.iv_bar_right)
	ImageView mIvRight;

	/**
	 * Null until requestData gets a successful reply; the click handlers that need it check for
	 * null.
	 */
	private RecruitItems data;
	/**
	 * Starts as the intent's "id" extra (0 when absent) and is replaced by the id the server
	 * returns; the favourite requests send this value.
	 */
	private int id=0;
	/**
	 * Mirrors whether the post is favourited; share_bt_layout reads it to choose between adding
	 * and removing the favourite.
	 */
	private boolean is_favorite;

	@Override
	protected int initLayout()
	{
		return R.layout.activity_position_details;
	}

	@Override
	protected void init()
	{
		is_favorite = false;
		id=getIntent().getIntExtra("id",0);
		requestData();
	}

	/**
	 * 获取基础信息数据
	 */
	private void requestData() {
		// id and token go both into the query string and into params.
		Map<String, String> params = new HashMap<>();
		String url;
		params.put("token", mApplication.getToken());
		params.put("id", id + "");
		url = "https://api.service.example/v2/jobs/recruit/get?job_type=1&id=" + id + "&token=" + mApplication.getToken() ;

		showLoadingDialog();
		executeRequest(new BaseVolleyRequest<>(Request.Method.GET, url, JobDetailsDataBean.class,
				new Response.Listener<JobDetailsDataBean>()
				{
					@Override
					public void onResponse(JobDetailsDataBean response)
					{
						dismissLoadingDialog();
						// A null reply only dismisses the dialog. A reply that reports failure
						// shows the server's error message and leaves the views empty.
						if (response != null && response .isReturnSuccess())
						{
							data = response.getData();
							initView();
						}
						else if(response!=null){
							Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
						Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					}
				}).setParams(params));
	}

	/**
	 * 数据显示
	 */
	private void initView() {
		// Runs only after a successful load, so the bar's right icon stays hidden until then.
		mIvRight.setImageResource(R.drawable.more_ic);
		mIvRight.setVisibility(View.VISIBLE);
		mBarTitle.setText("职位详情");
		if (data != null){
			// 赋值
			id=data.getId();
			// update_time_unix is taken as seconds: multiplying by 1000L gives milliseconds,
			// computed as a long. If the formatted date equals DateUtils.getDate() the label reads
			// 今天, if it equals DateUtils.getLastDay() it reads 昨天, and otherwise it shows the date
			// itself.
			String date = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);
			if(DateUtils.getDate().equals(date)){
				mTime.setText("今天");
			}
			else if(DateUtils.getLastDay().equals(date)){
				mTime.setText("昨天");
			}
			else{
				mTime.setText(date);
			}
			mTitle.setText(data.getTitle());
			mLocation.setText(data.getStreet());
			mSalary.setText(data.getSalary_level_title());
			mName.setText(data.getUser_name());
			mCompany.setText(data.getOrganization_title());
			String phone = "";
			// Numbers are joined with a blank line between them, e.g. ["123", "456"] gives
			// "123\n\n456"; a null or empty list leaves the field empty.
			ArrayList<String> phones = data.getPhone();
			if(phones!=null&&phones.size()>0){
				for(int i=0;i<phones.size();i++){
					if(i==0){
						phone+=phones.get(i);
					}
					else{
						phone+="\n\n"+phones.get(i);
					}
				}
			}
			mNumber.setText(phone);
			// Only the value 1 counts as favourited; any other value shows the plain state.
			if(data.getIs_favorite()==1){
				is_favorite=true;
				mFavorite.setText("已收藏");
				mIvFavorite.setImageResource(R.drawable.favorites_btn_s);

			}
			else{
				is_favorite=false;
				mFavorite.setText("收藏");
				mIvFavorite.setImageResource(R.drawable.favorites_btn);
			}
			String remark = data.getRemark();
			// The remark is rendered as HTML markup; null or an empty string shows 无 instead.
			if(remark!=null&&!remark.equals("")){
				mRemark.setText(Html.fromHtml(remark));
			}
			else{
				mRemark.setText("无");
			}

		}
	}

	@Nullable
	@OnClick({ R.id.iv_bar_back,R.id.iv_bar_right,R.id.rl_phone,R.id.share_bt_layout,R.id.tv_share})
	public void OnClick(View view){
		// One handler serves every clickable view, and each case is picked by the clicked view's
		// id.
		switch (view.getId()){
			case R.id.iv_bar_back:
				saveData();
				break;
			case R.id.iv_bar_right:
				// 更多操作
				final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext,EchiPopupWindow.TYPE_TOPIC);
				ArrayList<String> items = new ArrayList<>();
				items.add("举报");
				TextAdapter adapter = new TextAdapter(items, mContext,1);
				adapter.setmClick(new TextAdapter.OnTextClickListener()
				{
					@Override
					public void onTextClick(View view, String item, int pos)
					{
						popupWindow.dismiss();
						if(pos==0){
							//举报
							Intent intent = new Intent(mContext, WorkStateActivity.class);
							intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
							startActivity(intent);
						}
					}
				});
				popupWindow.setmAdapter(adapter);
				popupWindow.setFocusable(true);
				popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				break;
			case R.id.rl_phone:
				// 拨打电话
				if (data == null) {
					break;
				}
				// The dialog lists data's phone numbers. Tapping one starts ACTION_CALL with a
				// tel: URI, which places the call directly rather than opening the dialer. Both
				// dialog buttons are hidden, so the list is the only choice.
				TextAdapter phone_adapter = new TextAdapter(data.getPhone(), mContext,2);
				final WarningDialog dialog = new WarningDialog();
				dialog.setAdapter(phone_adapter);
				dialog.setTitle("拨打电话");
				phone_adapter.setmClick(new TextAdapter.OnTextClickListener()
				{
					@Override
					public void onTextClick(View view, String item, int pos)
					{
						Intent intent =new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + item));
						startActivity(intent);
					}
				});
				dialog.setHiddenCancelBtn(true);
				dialog.setHiddenConfirmBtn(true);
				dialog.show(getSupportFragmentManager(), "call");
				break;
			case R.id.share_bt_layout:
				// Chooses the request from is_favorite. The flag changes only when the server
				// confirms, so after a failed request the next tap sends the same request again.
				if(is_favorite){
					deleteFavorite();
				}
				else{
					addFavorite();
				}
				break;
			case R.id.tv_share:
				if (data != null)
				{

					ShareConfig share_config = data.getShare_config();
					// Without a share config nothing happens. An empty app title or description
					// falls back to a fixed text before the link and image are shared.
					if(share_config!=null){
						String app_title = share_config.getApp_title();
						if(TextUtil.isEmpty(app_title)){
							app_title = "来自 @示例应用 的招聘信息";
						}
						String desc = share_config.getApp_desc();
						if(TextUtil.isEmpty(desc)){
							desc = "来自 @示例应用 的招聘信息";
						}
						ShareActionUtils.requestShared(this,share_config.getLink(),app_title,desc,
							share_config.getApp_img_url());
					}
				}
				else
				{
					MyToast.showToast("不好意思，出错啦~");
				}
				break;
		}
	}

	/**
	 * Does not call the superclass; saveData finishes the activity itself after setting the
	 * result.
	 */
	@Override
	public void onBackPressed()
	{
		saveData();
	}

	/**
	 * 将数据返回,如有修改
	 */
	private void saveData(){
		// Result code -1 is Activity.RESULT_OK; data may still be null if the load failed.
		Intent intent = new Intent();
		intent.putExtra("data",data);
		setResult(-1,intent);
		finish();
	}

	/**
	 * 收藏
	 */
	private void addFavorite()
	{
		Map<String, String> params = new HashMap<>();
		params.put("token", mApplication.getToken());
		params.put("id", id + "");
		params.put("job_type","1");
		String url = "https://api.service.example/v2/jobs/recruit/favorite?token=" + mApplication.getToken() + "&id=" + id + "&job_type=1";
		// POST adds the favourite. On success the flag, label, icon and data's is_favorite change
		// together, so the returned data matches the screen; on a network error only a toast is
		// shown and nothing changes.
		executeRequest(new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class,
				new Response.Listener<BaseObject>() {
					@Override
					public void onResponse(BaseObject response) {
						dismissLoadingDialog();
						if (response != null && response.isReturnSuccess()) {
							is_favorite=true;
							MyToast.showToast("收藏成功");
							mFavorite.setText("已收藏");
							mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
							if (data != null) {
								data.setIs_favorite(1);
							}
						}
						else if(response!=null){
							Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				}).setParams(params));
	}

	/**
	 * 取消收藏
	 */
	private void deleteFavorite()
	{
		Map<String, String> params = new HashMap<>();
		params.put("token", mApplication.getToken());
		params.put("id", id + "");
		params.put("job_type","1");
		String url = "https://api.service.example/v2/jobs/recruit/favorite?token=" + mApplication.getToken() + "&id=" + id + "&job_type=1";
		// Same URL and parameters as addFavorite, with DELETE removing the favourite. On success
		// the flag, label and icon are reset and data's is_favorite becomes 0.
		executeRequest(new BaseVolleyRequest<>(Request.Method.DELETE, url, BaseObject.class,
				new Response.Listener<BaseObject>() {
					@Override
					public void onResponse(BaseObject response) {
						dismissLoadingDialog();
						if (response != null && response .isReturnSuccess()) {
							MyToast.showToast("已取消收藏");
							is_favorite = false;
							mFavorite.setText("收藏");
							mIvFavorite.setImageResource(R.drawable.favorites_btn);
							if (data != null) {
								data.setIs_favorite(0);
							}
						}
						else if(response!=null){
							Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
				}).setParams(params));
	}

	/**
	 * Serializes data to JSON with the shared gson instance, logs it, and writes it to fileName
	 * through writeJsonToDisk.
	 */
	private void saveCachePersonalData(String fileName, PersonalData data)
	{
		String json = gson.toJson(data);
		Timber.d("saveCachePersonalData(): json = %s", json);
		writeJsonToDisk(fileName, json);
	}
}
