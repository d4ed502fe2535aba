/*
 * Deprecated fragment base that listens for swipe refreshes and handles Volley errors by
 * dismissing its loading dialog and showing a fixed network-error toast.
 */
package com.jalnerel.train.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.utils.MyToast;

@Deprecated
public abstract class BaseRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Response.ErrorListener
{

	@Override
	@Deprecated
	public void onErrorResponse(VolleyError volleyError)
	{
		dismissLoadingDialog();
		MyToast.showToast("网络异常");
	}
}
