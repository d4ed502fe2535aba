/*
 * Adapts bill records to a list on top of BaseRecyclerViewAdapter, which supplies the row layout
 * root view and the click listeners. View type 1 creates the shared footer holder, and any other
 * type creates a bill row holder. A bill row holder binds its views through ButterKnife in its
 * constructor, so its findView hook is left empty. When data is bound, the row shows a BillModel's
 * remark, amount, remaining amount and time.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.BillModel;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.utils.CommonUtils;

import java.text.DecimalFormat;

public class BillAdapter extends BaseRecyclerViewAdapter {

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createViewHolder(int type) {
        // Both holders get the same itemLayoutRootView provided by the base adapter for this type.
        if (type == 1) {
            return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            return new BillViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_wallet_bill;
    }

    class BillViewHolder extends BaseViewHolder {

        @Bind(R.id.remarkTV)
        TextView remarkTV;
        @Bind(R.id.amountTV)
        TextView amountTV;
        @Bind(R.id.amountOverTV)
        TextView amountOverTV;
        @Bind(R.id.timeTV)
        TextView timeTV;

        public BillViewHolder(View itemView, BaseRecyclerViewAdapter adapter, BaseRecyclerViewAdapter.OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, adapter, listener, longClickListener);
            // Binding here fills the @Bind fields before any bindItemData call reads them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void findView(View view) {

        }

        @Override
        public void bindItemData(Object data, int position) {
            // The cast assumes every non-footer item in the data is a BillModel.
            BillModel model = (BillModel) data;
            remarkTV.setText(model.remark);
            DecimalFormat format = new DecimalFormat("0.00");
            // The amount is stored in cents and shown with two decimals: 1234 becomes "12.34" and
            // -50 becomes "-0.50".
            amountTV.setText(format.format(model.amount / 100.0));
            // The remaining amount is converted by CommonUtils.cent2YuanStr instead of the local
            // DecimalFormat.
            amountOverTV.setText(CommonUtils.cent2YuanStr(model.amount_over));
            timeTV.setText(model.time);
        }
    }

}
