/*
 * Shows the order history by putting an OrdersMainFragment built with TYPE_HIS into the ll_content
 * container, replacing any fragment already there. init calls initView, which sets the toolbar
 * title and commits this transaction.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.needs.OrdersMainFragment;

public class OrdersHistoryActivity extends BaseNetCompatActivity {
    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        setToolbarTitle("历史订单");
        FragmentManager manager = getSupportFragmentManager();
        Fragment fg = new OrdersMainFragment(OrdersMainFragment.TYPE_HIS);
        manager.beginTransaction().replace(R.id.ll_content,fg).commit();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_history;
    }
}
