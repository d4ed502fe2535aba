/*
 * A configurable alert dialog fragment. Callers store the title, message, button texts, visibility
 * flags and content type through setters, and initView reads them once when the view is created.
 * The content area shows one of three things: a text message, a RecyclerView list from an adapter,
 * or a caller's own view inside a frame. Whichever of setMessage, setAdapter and setmView was
 * called last decides which one appears. Clicks report to an optional listener and then dismiss,
 * although confirm can be set to leave the dialog open.
 */
package com.jalnerel.train.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.adapter.DividerItemDecoration;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.view.MyScrollView;
import com.jalnerel.train.utils.DensityUtils;

public class WarningDialog extends DialogFragment implements View.OnClickListener {
    public static final int LIST_CONTENT = 11;
    public static final int NORMAL_CONTENT = 10;
    public static final int CUSTOM_CONTENT = 12;
    private WarningDialogClickListner mOnClickListener;
    private TextView cancelBtn, confirmBtn, aDlg_hit_title;
    private MyScrollView contentScrollView;
    private String mHitTitle = "";
    private CharSequence mHitMessage = "";
    private SpannableStringBuilder mMsg;
    private String mCancel;
    private String mEnsure;
    private String mHtml;
    private RecyclerView.Adapter mAdapter;
    private boolean hideTitle = false;//隐藏title
    /**
     * Defaults to 0, which matches no constant. It therefore takes the default branch and shows
     * the text, just like NORMAL_CONTENT.
     */
    private int mContent;//内容类型
    private String mListMsg = "";//list内容
    private RecyclerView mRcv;
    /**
     * When true, hides the cancel button. mHintConfirm does the same for the confirm button.
     */
    private boolean mHidden;
    private boolean mHintConfirm;
    private boolean confirmEnable = true;
    private View mView;
    private View ll_btn;
    private FrameLayout mFl;
    private boolean isUpdateCancel = true;

    public void setmOnClickListener(WarningDialogClickListner listener) {
        this.mOnClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog);
        View dlgView = inflater.inflate(R.layout.dialog_warning,
                container, false);
        getDialog().getWindow().setWindowAnimations(R.style.baby_dialog_animations);
        initView(dlgView);
        return dlgView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For list or custom content, the recycler's height is compared with 240dp converted to
        // pixels. At density 2 the limit is 480px, so a height of 600 stretches the scroll view to
        // 600. WRAP_CONTENT and MATCH_PARENT heights are negative and never exceed the limit.
        if (mContent != NORMAL_CONTENT) {
            int height = mRcv.getLayoutParams().height;
            if (height > DensityUtils.dp2px(getContext(), 240f)) {
                ViewGroup.LayoutParams lp = contentScrollView.getLayoutParams();
                lp.height = height;
                contentScrollView.setLayoutParams(lp);
            }
        }
    }

    private void initView(View v) {
        mFl = (FrameLayout) v.findViewById(R.id.fl_content);
        contentScrollView = (MyScrollView) v.findViewById(R.id.contentScrollView);
        TextView aDlg_hit_text = (TextView) v.findViewById(R.id.tv_warning_message);
        aDlg_hit_title = (TextView) v.findViewById(R.id.tv_warning_title);
        mRcv = (RecyclerView) v.findViewById(R.id.rv_content);
        // The adapter is null unless setAdapter was called. The layout manager is added later, and
        // only in the list branch.
        mRcv.setAdapter(mAdapter);
        ll_btn = v.findViewById(R.id.ll_btn);
        if (mHitTitle != null && !mHitTitle.equals(""))
            aDlg_hit_title.setText(mHitTitle);
        // Later checks overwrite earlier ones. HTML wins over the spannable message, which wins
        // over the plain message.
        if (mHitMessage != null && !mHitMessage.equals(""))
            aDlg_hit_text.setText(mHitMessage);
        if (mMsg != null && !mMsg.equals(""))
            aDlg_hit_text.setText(mMsg);
        if (mHtml != null && !mHtml.equals(""))
            aDlg_hit_text.setText(Html.fromHtml(mHtml));
        // Lets a long message scroll inside its TextView.
        aDlg_hit_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelBtn = (TextView) v.findViewById(R.id.btn_warning_cancel);
        confirmBtn = (TextView) v.findViewById(R.id.btn_warning_commit);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        if (mCancel != null && !mCancel.equals(""))
            cancelBtn.setText(mCancel);
        if (mEnsure != null && !mEnsure.equals(""))
            confirmBtn.setText(mEnsure);
        switch (mContent) {
            case NORMAL_CONTENT:
                mRcv.setVisibility(View.GONE);
                aDlg_hit_text.setVisibility(View.VISIBLE);
                break;
            case LIST_CONTENT:
                // FullyLinearLayoutManager and the divider are added only here, so the list is set
                // up only in list mode.
                mRcv.setLayoutManager(new FullyLinearLayoutManager(getContext()));
                mRcv.addItemDecoration(new DividerItemDecoration(getContext(), 0));
                mRcv.setVisibility(View.VISIBLE);
                aDlg_hit_text.setVisibility(View.GONE);
                break;
            case CUSTOM_CONTENT:
                if (mView != null) {
                    // A view can have only one parent. Detaching it first lets the same custom
                    // view be reused, for example when the dialog is created again.
                    if (mView.getParent() instanceof ViewGroup)
                        ((ViewGroup) mView.getParent()).removeView(mView);
                    mFl.addView(mView);
                    mRcv.setVisibility(View.GONE);
                    aDlg_hit_text.setVisibility(View.GONE);
                }
                break;
            default:
                mRcv.setVisibility(View.GONE);
                aDlg_hit_text.setVisibility(View.VISIBLE);
                break;
        }
        if (mHidden)
            cancelBtn.setVisibility(View.GONE);
        else
            cancelBtn.setVisibility(View.VISIBLE);
        if (mHintConfirm)
            confirmBtn.setVisibility(View.GONE);
        else
            confirmBtn.setVisibility(View.VISIBLE);
        // Applies the stored flag when the view is built. setConfirmBtnEnable also updates a
        // button that already exists.
        confirmBtn.setEnabled(confirmEnable);
        // The whole button row is hidden only when both buttons are hidden.
        if (mHidden && mHintConfirm)
            ll_btn.setVisibility(View.GONE);
        if (hideTitle)
            aDlg_hit_title.setVisibility(View.GONE);
        else
            aDlg_hit_title.setVisibility(View.VISIBLE);
    }

    /**
     * 点确定后，是否dismiss
     */

    public void setIsUpdateCancel(boolean updateCancel) {
        isUpdateCancel = updateCancel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warning_cancel:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(this, WarningDialogClickListner.BTN_CANCLE);
                // Cancel always dismisses. Confirm dismisses only while isUpdateCancel is true.
                dismiss();
                break;
            case R.id.btn_warning_commit:
                if (mOnClickListener != null)
                    mOnClickListener.onClick(this, WarningDialogClickListner.BTN_CONFIRM);
                if (isUpdateCancel)
                    dismiss();
                break;
        }
    }

    public void setTitle(String title) {
        mHitTitle = title;
    }

    public void setMessage(CharSequence msg) {
        mHitMessage = msg;
        // Also switches to NORMAL_CONTENT, which overrides an earlier setAdapter or setmView.
        setContentViewType(NORMAL_CONTENT);
    }

    public void setSpannableMsg(SpannableStringBuilder msg) {
        // Does not change the content type. It only takes effect when the text view is showing.
        mMsg = msg;
    }

    public void setCancelBtn(String cancel) {
        mCancel = cancel;
    }

    public void setmEnsure(String msg) {
        mEnsure = msg;
    }

    public void setHiddenCancelBtn(boolean hidden) {
        mHidden = hidden;
    }

    public void setHiddenConfirmBtn(boolean hintConfirm) {
        mHintConfirm = hintConfirm;
    }

    public void setConfirmBtnEnable(boolean enable) {
        confirmEnable = enable;
        // Before onCreateView the button is null, so only the flag is stored and initView applies
        // it later.
        if (confirmBtn != null)
            confirmBtn.setEnabled(confirmEnable);
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setHideBtLayout(boolean hideBtLayout) {
        // Hiding both buttons also hides the row that holds them, through the check in initView.
        setHiddenCancelBtn(hideBtLayout);
        setHiddenConfirmBtn(hideBtLayout);
    }

    /**
     * BTN_CONFIRM is 1 and BTN_CANCLE is 0. The dialog itself is passed along so a listener can
     * act on it.
     */
    public interface WarningDialogClickListner {
        int BTN_CONFIRM = 1;
        int BTN_CANCLE = 0;

        void onClick(WarningDialog dialog, int what);
    }

    public void setHtml5Msg(String msg) {
        mHtml = msg;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Selects list mode. The adapter is attached in initView, so it must be set before the
        // dialog is shown.
        setContentViewType(LIST_CONTENT);
    }

    public void setmView(View view) {
        mView = view;
        setContentViewType(CUSTOM_CONTENT);
    }

    /**
     * 设置内容类型
     */
    public void setContentViewType(int type) {
        // Read only in initView and onResume, so a change after the view exists is not applied
        // until the view is recreated.
        mContent = type;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            getClass().getDeclaredField("mDismissed").set(this, false);
            getClass().getDeclaredField("mShownByMe").set(this, true);
        } catch (NoSuchFieldException e) {
            // state fields unavailable; show through a plain transaction below
        } catch (IllegalAccessException e) {
            // state fields unavailable; show through a plain transaction below
        }
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw. The cost is that this add can be lost if the
        // state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
