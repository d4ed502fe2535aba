/*
 * Hosts one HTabCompanyFragment in the recruitEntryFL container, reusing a restored instance by
 * tag. When a result for request code 2011 returns, it asks MainActivity to reload personal data.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabCompanyFragment;

/**
 * 招聘主页
 * */

public class EnterpriseUserActivity extends BaseNetCompatActivity {

    HTabCompanyFragment recruitFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_enterprise_user_layout;
    }

    @Override
    protected void init(){
        // A restored instance is reused and shown; otherwise a fresh instance is added under tag
        // "companyFragment".
        recruitFragment = (HTabCompanyFragment) getSupportFragmentManager().findFragmentByTag("companyFragment");
        if(recruitFragment == null){
            recruitFragment = new HTabCompanyFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment found by tag is already attached, so it is only shown, since adding an
        // attached fragment again makes FragmentTransaction throw.
        if(recruitFragment.isAdded()){
            fragmentTransaction.show(recruitFragment);
        }else {
            fragmentTransaction.add(R.id.recruitEntryFL,recruitFragment,"companyFragment");
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check needs only a non-null fragment field, which init always sets; the result code
        // and returned intent are not examined.
        if (requestCode == 2011){
            if(recruitFragment!=null){
                MainActivity.requestPersonalData((BaseNetCompatActivity)mContext,null);
            }

        }
    }
}
