/*
 * Shows the about screen with version labels and rows for a phone number, a web address, a WeChat
 * account profile and an update check. Every click arrives in onClick, which routes by view id.
 * Phone and web rows go through the static call helper, which asks for confirmation in a
 * WarningDialog before starting a dial or view intent. The update check sends the local
 * versionCode to the server through Volley, shows a loading dialog until either callback runs, and
 * offers the returned download address when the server reports a higher version.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.UpdateVersionResult;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseNetCompatActivity implements
		View.OnClickListener {
	/**
	 * Action codes passed to call: TO_PHONE picks the dial label and tel: intent, TO_WEB the jump
	 * label and http: intent.
	 */
	public static final int TO_PHONE = 0;
	public static final int TO_WEB = 1;
	@Bind(R.id.tv_version_label)
	TextView tv_version_label;
	@Bind(R.id.linkTV)
	TextView linkTV;
	@Bind(R.id.rl_check_update_layout)
	View rl_check_update_layout;

	/**
	 * 头部标题
	 */
	private TextView mTitle;
	/**
	 * 返回按钮
	 */
	private ImageView mBack;
	/**
	 * 客服中心
	 */
	private TextView mPhone;
	/**
	 * 客服中心
	 */
	private RelativeLayout mRlPhone;
	/**
	 * 中国网
	 */
	private RelativeLayout mRlWeb;
	private RelativeLayout mRlEmail;
	/**
	 * 中国网
	 */
	private TextView mWeb;
	/**
	 * 版本号
	 */
	private TextView mVersion;

	@Override
	protected int initLayout() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void init() {
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_bar_title);
		mTitle.setText("关于我们");

		mBack = (ImageView) findViewById(R.id.iv_bar_back);
		mBack.setOnClickListener(this);

		mPhone = (TextView) findViewById(R.id.tv_phone_number);

		mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
		mRlPhone.setOnClickListener(this);

		mRlWeb = (RelativeLayout) findViewById(R.id.rl_web);
		mRlWeb.setOnClickListener(this);
		mRlEmail = (RelativeLayout) findViewById(R.id.rl_email);
		mRlEmail.setOnClickListener(this);

		mWeb = (TextView) findViewById(R.id.tv_web);

		mVersion = (TextView) findViewById(R.id.tv_version);

		// Both version views show the installed versionName with a v prefix, so 1.2.0 becomes
		// v1.2.0.
		tv_version_label.setText("v" + mApplication.getLocalAppInfo().versionName);
		mVersion.setText("v" + mApplication.getLocalAppInfo().versionName);

		rl_check_update_layout.setOnClickListener(this);
		linkTV.setOnClickListener(this);
		findViewById(R.id.rl_weixin).setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_bar_back:
				finish();
				break;
			case R.id.linkTV:
				// The web address for this link is read from the view's tag, not from its visible
				// text.
				call(this, TO_WEB, linkTV.getTag().toString());
				break;
			case R.id.rl_phone:
				call(this, TO_PHONE, mPhone.getText().toString());
				break;
			case R.id. rl_web:
				call(this, TO_WEB, mWeb.getText().toString());
				break;
			case R.id.rl_check_update_layout:
				requestUpdateApp();
				break;
			case R.id.rl_weixin:
				// A request to open the configured official account profile is sent only when
				// WeChat is installed; otherwise a toast reports it missing.
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
				if (api.isWXAppInstalled()) {
					JumpToBizProfile.Req req = new JumpToBizProfile.Req();
					req.toUserName = "YOUR_WECHAT_BIZ_USERNAME";
					req.extMsg = "";
					req.profileType = 0;
					api.sendReq(req);
				}else{
					MyToast.showToast("未微信安装");
				}

				break;
			default:
				break;
		}
	}

	private void requestUpdateApp() {
		final int currentCode = mApplication.getLocalAppInfo().versionCode;
		// The local versionCode goes out as a query parameter, so the server can answer relative
		// to it.
		String url = "https://www.train-api.example/index-api.php?m=System&a=version&version=" + currentCode;
		BaseVolleyRequest<UpdateVersionResult> request = new BaseVolleyRequest<UpdateVersionResult>(url, UpdateVersionResult.class,
				new Response.Listener<UpdateVersionResult>() {

					@Override
					public void onResponse(UpdateVersionResult result) {
						dismissLoadingDialog();
						// A null or unsuccessful result is only logged, with no toast, while
						// success without data counts as already up to date.
						if (result != null && result.isReturnSuccess()) {
							if (result.data != null) {
								final UpdateVersionResult.UpdateVersionEntity data = result.data;
								// Only a strictly higher server code prompts: with local 12, a
								// server version 13 opens the dialog, while 12 or lower shows the
								// latest-version toast.
								if (currentCode < data.version) {
									WarningDialog dialog = createWarnDialog();
									dialog.setTitle("检测到新版本");
									dialog.setMessage(data.remark + "");
									dialog.setmEnsure("马上升级");
									dialog.setCancelBtn("以后再说");
									// A mandatory update hides the cancel button and turns off
									// cancelling, leaving only the upgrade button.
									if (data.must) {
										dialog.setHiddenCancelBtn(true);
										dialog.setCancelable(false);
										dialog.setIsUpdateCancel(false);
									} else {
										dialog.setHiddenCancelBtn(false);
										dialog.setCancelable(true);
										dialog.setIsUpdateCancel(true);
									}
									dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
										@Override
										public void onClick(WarningDialog clickedDialog, int which) {
											switch (which) {
												// 1 = ensure button
												case 1:
													// Rapid repeat taps are ignored; the dialog is not
													// dismissed after opening the download page.
													if (CommonUtils.isFastDoubleClick())
														return;
													Intent intent = new Intent();
													intent.setAction("android.intent.action.VIEW");
													Uri content_url = Uri.parse(data.download);
													intent.setData(content_url);
													startActivity(intent);
													break;
											}
										}
									});
									dialog.show(getSupportFragmentManager(), "update");
								} else {
									MyToast.showToast("当前已是最新版本");
									Timber.d("requestUpdateApp.onErrorResponse: 当前已是最新版本");
								}
							} else {
								MyToast.showToast("当前已是最新版本");
								Timber.d("requestUpdateApp.onErrorResponse: 当前已是最新版本");
							}
						} else Timber.d("解析对象为null");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError e) {
						dismissLoadingDialog();
						Timber.d("requestUpdateApp.onErrorResponse: 网络异常");
						MyToast.showToast("网络异常");
					}
				});
		// The loading dialog goes up before the request runs; the response and error listeners
		// both dismiss it.
		showLoadingDialog();
		executeRequest(request);
	}

	/**
	 * Shows a confirmation dialog with str as its message; action sets the confirm label and, on
	 * confirm, which intent starts. Any action other than TO_PHONE or TO_WEB leaves the label
	 * unset and is treated as web.
	 */
	public static void call(final BaseNetCompatActivity mContext, final int action, final String str) {
		WarningDialog dialog = new WarningDialog();
		dialog.setMessage(str);
		switch (action) {
			case TO_PHONE:
				dialog.setmEnsure("确认拨打");
				break;
			case TO_WEB:
				dialog.setmEnsure("确认跳转");
				break;
		}
		dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
			@Override
			public void onClick(WarningDialog clickedDialog, int which) {
				switch (which) {
					// 0 = cancel button
					case 0:
						clickedDialog.dismiss();
						break;
					// 1 = ensure button
					case 1:
						Intent intent = new Intent();
						// The literal 0 here is TO_PHONE, so the number is dialled directly with
						// ACTION_CALL, for example 400123 becomes tel:400123.
						if (action == 0) {
							intent.setAction("android.intent.action.CALL");
							intent.setData(Uri.parse("tel:" + str));
						} else {
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse("http://" + str));
						}

						mContext.startActivity(intent);
						clickedDialog.dismiss();
						break;

				}
			}
		});
		dialog.show(mContext.getSupportFragmentManager(), "call");
	}
}
