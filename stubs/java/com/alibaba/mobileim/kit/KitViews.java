// Part of the IM SDK stand-in: what its chat screen and conversation list build alike (sizes in
// dp, the plain title, a contact's shown name, one view put in a row's place, and the list adapter
// whose rows are either an advice's view type or the screen's own row).
package com.alibaba.mobileim.kit;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public final class KitViews {

    private KitViews() {
    }

    public static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's own title bar showing text. */
    public static TextView title(Context context, CharSequence text) {
        TextView title = new TextView(context);
        int padding = dp(context, 12);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setText(text);
        return title;
    }

    /** The contact's show name, else the user id. */
    public static String showName(IYWContact contact, String userId) {
        return contact != null && !TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : userId;
    }

    /** Makes view the only child of container, taking it from the container it was in. */
    public static void showOnly(ViewGroup container, View view) {
        if (container.getChildCount() != 1 || container.getChildAt(0) != view) {
            container.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /** Items whose rows are of the advice's view type when it is below the advice's count, else the screen's own. */
    public abstract static class AdviceAdapter<T> extends BaseAdapter {

        private final int mCustomTypeCount;
        private List<T> mItems = new ArrayList<T>();

        protected AdviceAdapter(int customTypeCount) {
            mCustomTypeCount = Math.max(0, customTypeCount);
        }

        /** The view type the advice gives item. */
        protected abstract int adviceType(T item);

        public void setItems(List<T> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        /** The advice's view type of item, or -1 for the screen's own row. */
        public int customType(T item) {
            int type = adviceType(item);
            return type >= 0 && type < mCustomTypeCount ? type : -1;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return mCustomTypeCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = customType(mItems.get(position));
            return type < 0 ? mCustomTypeCount : type;
        }
    }
}
