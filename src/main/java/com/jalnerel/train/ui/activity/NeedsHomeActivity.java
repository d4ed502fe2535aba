/*
 * Sets up the needs home screen: it adds the needs fragment once and wires the publish button to a
 * two-item dialog. The dialog's choice starts the category picker with the matching category param
 * and SendNeedsActivity send type. The picks are indexes into the dialog's item array, so that
 * array's order decides which send type each item gives.
 */
package com.jalnerel.train.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.needs.HTabNeedsParentFragment;

/**
 * 需求首页: the demand list and the recruiting campaigns (HTabNeedsParentFragment, which has its
 * own title tabs and back button), and the entry that publishes a demand or a service.
 */
public class NeedsHomeActivity extends BaseNetCompatActivity {

    /**
     * This tag is how init finds a fragment that the fragment manager already holds.
     */
    private static final String NEEDS_FRAGMENT_TAG = "needsFragment";

    @Override
    protected int initLayout() {
        return R.layout.activity_needs_home_layout;
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change, the fragment manager restores the earlier fragment under
        // this tag. Adding a new one only when none is found keeps a second copy from being
        // stacked in needsContainerFL.
        if (fm.findFragmentByTag(NEEDS_FRAGMENT_TAG) == null) {
            fm.beginTransaction()
                    .add(R.id.needsContainerFL, new HTabNeedsParentFragment(), NEEDS_FRAGMENT_TAG)
                    .commit();
        }

        TextView publishTV = (TextView) findViewById(R.id.publishTV);
        publishTV.setText("发布");
        publishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishDialog();
            }
        });
    }

    private void showPublishDialog() {
        // The item order is fixed: index 0 is the demand entry and index 1 is the service entry.
        createAlertDialog()
                .setItems(new String[]{"发布需求", "发布服务"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 publishes a demand, and any other index (only 1 exists)
                        // publishes a service. For example, tapping "发布服务" gives which 1, which
                        // leads to PARAM_SERVICE with SendType.SERVICES.
                        if (which == 0) {
                            startPublish(CategorySelectActivity.PARAM_NEED, SendNeedsActivity.SendType.NEEDS);
                        } else {
                            startPublish(CategorySelectActivity.PARAM_SERVICE, SendNeedsActivity.SendType.SERVICES);
                        }
                    }
                }).show();
    }

    /**
     * Opens the category list of the demand or service templates; picking a category there opens
     * SendNeedsActivity with the send type.
     */
    private void startPublish(int paramType, SendNeedsActivity.SendType sendType) {
        Intent intent = new Intent(mContext, CategorySelectActivity.class);
        // This category type opens the picker in the mode used for choosing a demand or service
        // template.
        intent.putExtra(CategorySelectActivity.MORE_CATEGORY_TYPE_KEY, CategorySelectActivity.MoreCategoryType.SEND_NEED_SERVICE_CATEGORY);
        intent.putExtra(CategorySelectActivity.MORE_CATEGORY_PARAM_TYPE_KEY, paramType);
        // The send type is stored under SendNeedsActivity's own key, so the same extra name can be
        // read further down the chain.
        intent.putExtra(SendNeedsActivity.SEND_TYPE_KEY, sendType);
        startActivity(intent);
    }
}
