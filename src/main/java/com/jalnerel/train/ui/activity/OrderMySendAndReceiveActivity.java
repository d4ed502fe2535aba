/*
 * Hosts OrdersMainFragment for either the orders a user sent or the ones they received, chosen by
 * an int extra, and adds a toolbar menu item that opens order history for signed-in users.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.needs.OrdersMainFragment;
import com.jalnerel.train.utils.MyToast;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrderMySendAndReceiveActivity extends BaseNetCompatActivity {

    /**
     * Intent extra key; its value must be MY_ORDER_TYPE_SEND or MY_ORDER_TYPE_RECEIVE, as any
     * other value shows an error toast and no fragment.
     */
    public static final String MY_ORDER_TYPE_KEY = "MY_ORDER_TYPE_KEY_";

	public static final int MY_ORDER_TYPE_SEND = 1;

	public static final int MY_ORDER_TYPE_RECEIVE = 2;

	int mType;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_my_send_receive_layout;
    }

    @Override
    protected void init() {
        mToolbar.inflateMenu(R.menu.orders_his_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.historyMenu) {
	                if(!TextUtil.isEmpty(mApplication.getToken())){
		                Intent intent = new Intent(mContext, OrdersHistoryActivity.class);
		                startActivity(intent);
	                }else {
		                MyToast.showToast("请先登录");
	                }

                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
	    // A missing extra reads as 0, which falls to the default branch.
	    mType = getIntent().getIntExtra(MY_ORDER_TYPE_KEY,0);
        OrdersMainFragment hfg = new OrdersMainFragment();
		switch (mType){
			case MY_ORDER_TYPE_RECEIVE:{
				setToolbarTitle("我接到的");
				hfg.setType(OrdersMainFragment.TYPE_RECEIVE);
				break;
			}
			case MY_ORDER_TYPE_SEND:{
				setToolbarTitle("我发布的");
				hfg.setType(OrdersMainFragment.TYPE_SEND);
				break;
			}
			default:{
				setToolbarTitle("我的订单");
				MyToast.showToast("页面错误");
				// Returning early skips the fragment transaction, so this method adds no orders
				// fragment.
				return;
			}
		}
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (hfg.isAdded()) {
            fragmentTransaction.show(hfg);
        } else {
            // replace removes any fragment already in recruitEntryFL before adding this one under
            // the tag mContent.
            fragmentTransaction.replace(R.id.recruitEntryFL, hfg, "mContent");
        }
        fragmentTransaction.commit();
    }

}
