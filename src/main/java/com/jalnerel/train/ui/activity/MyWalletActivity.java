/*
 * Shows a two-tab wallet screen: a personal wallet page built from the wallet data in the launch
 * intent, and an enterprise wallet list loaded from the server. init sets up the title bar and
 * sends the right-hand "change password" action to MyPayPwdSettingActivity in modify mode. It then
 * builds both pages with their titles and gives both lists to a pager adapter that the tab bar
 * follows. Tapping a company in the list opens MyBillActivity for it.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseModel;
import com.jalnerel.train.model.wallet.EnterpriseWalletResult;
import com.jalnerel.train.ui.adapter.TabLayoutViewPagerAdapter;
import com.jalnerel.train.ui.adapter.WalletEnterpriseAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.WalletSelfFragment;
import com.jalnerel.train.ui.fragment.base.CommonItemCallBack;
import com.jalnerel.train.ui.fragment.base.CommonListFragment;
import com.jalnerel.train.ui.fragment.base.CommonListListener;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Description：    我的钱包界面
 */
public class MyWalletActivity extends BaseNetCompatActivity {

    /**
     * The same key reads the intent extra and writes the fragment argument, so the launcher and
     * WalletSelfFragment must both use it.
     */
    public static final String WALLET_DATA_KEY = "wallet_data_key";      //钱包 Bundle 传输 key
    @Bind(R.id.iv_bar_back)
    View iv_bar_back;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;

    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    TabLayoutViewPagerAdapter mViewPagerAdapter;

    /**
     * Titles and fragments are added in pairs, each title just before its fragment, so index i of
     * one list goes with index i of the other.
     */
    private List<Fragment> mFragmentList = Lists.newArrayList();
    private List<String> mPagerTitles = Lists.newArrayList();

    @Override
    protected int initLayout() {
        return R.layout.activity_my_wallet_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("亦知钱包");
        tv_bar_right.setText("修改密码");
        tv_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyPayPwdSettingActivity.class);
                // Modify mode makes the password screen show the old-password row and the
                // forgot-password link.
                intent.putExtra("type", MyPayPwdSettingActivity.PWD_TYPE_MODIFY);
                startActivity(intent);
            }
        });
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mPagerTitles.add("我的钱包");
        final WalletSelfFragment fragment = new WalletSelfFragment();
        Bundle bundle = new Bundle();
        // getParcelableExtra returns null when the intent has no such extra, and that null is then
        // passed on as the fragment argument.
        bundle.putParcelable(WALLET_DATA_KEY,getIntent().getParcelableExtra(WALLET_DATA_KEY));
        fragment.setArguments(bundle);
        mFragmentList.add(fragment);


        mPagerTitles.add("企业钱包");
        // The list fragment is set up with its adapter, the result class used to parse responses,
        // the company wallet URL and the enterprise flag before it is added.
        final CommonListFragment<EnterpriseWalletResult, EnterpriseModel, ?> listFragment = new CommonListFragment<>();
        listFragment.setAdapter(new WalletEnterpriseAdapter<EnterpriseModel>(mContext));
        listFragment.setClazz(EnterpriseWalletResult.class);
        listFragment.setUrl("https://www.train.example/v_future/v1/user/account/company");
        listFragment.setEnterprise_wallet_tag(true);
        listFragment.setListener(new CommonListListener<EnterpriseWalletResult, EnterpriseModel>() {
            @Override
            public void onResult(EnterpriseWalletResult result, CommonItemCallBack<EnterpriseModel> callback) {
                // A response with null data shows the fragment's error message instead of a list.
                if (result.data != null) {
                    callback.execute(result.data);
                } else
                    listFragment.showErrorMsg();
            }

            @Override
            public void onItemClick(View view, EnterpriseModel item) {
                Intent intent = new Intent(mContext, MyBillActivity.class);
                // The numeric id is turned into a string by concatenating it with an empty string.
                intent.putExtra("company_id", "" + item.id);
                startActivity(intent);
            }
        });
        mFragmentList.add(listFragment);

        //设置ViewPage适配器和TabLayout
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.setFragments(mFragmentList);
        mViewPagerAdapter.setTabTitles(mPagerTitles);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The limit of 3 is above the two pages, so both fragments stay created when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        // This must come after setAdapter, because the tab bar builds its tabs from the adapter's
        // page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
