/*
 * Shows one row per enterprise wallet. An anonymous holder looks up the name and balance text
 * views, then fills them from an EnterpriseModel: the title goes to the name, and the balance is
 * passed through CommonUtils.cent2YuanStr and prefixed with a yuan sign.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseModel;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.CommonUtils;

public class WalletEnterpriseAdapter<ITEM> extends BaseRecyclerViewAdapter {


    public WalletEnterpriseAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        return new BaseViewHolder<ITEM>(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener) {

            TextView nameTV;
            TextView walletBalanceTV;

            @Override
            protected void findView(View itemView) {
                nameTV = (TextView) itemView.findViewById(R.id.nameTV);
                walletBalanceTV = (TextView) itemView.findViewById(R.id.walletBalanceTV);

            }

            // Nothing is bound per view here; all text comes from bindItemData.
            @Override
            public void bindView(View itemView) {

            }

            // Each item must be an EnterpriseModel whatever ITEM is, because the cast is only
            // checked at run time and throws otherwise.
            @Override
            public void bindItemData(ITEM itemData, int position) {
                EnterpriseModel model = (EnterpriseModel) itemData;

                nameTV.setText(model.title);
                walletBalanceTV.setText("￥ " + CommonUtils.cent2YuanStr(model.balance));

            }
        };
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_my_wallet_enterprise;
    }
}
