/*
 * An untitled two-button dialog fragment that shows a message and a grade. Both texts must be set
 * before the view is created, because initView reads them only once. A blank or null value leaves
 * the layout's own text in place. Each button reports its code to the listener and then dismisses
 * the dialog.
 */
package com.jalnerel.train.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalnerel.train.R;

public class UpGradeDialog extends DialogFragment implements View.OnClickListener {

    private EvaluateClickListener mOnClickListener;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private String grade;
    private String msg;

    public void setmOnClickListener(EvaluateClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is created, which
        // is why it happens first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog);
        View dlgView = inflater.inflate(R.layout.dialog_up_grade,
                container, false);
        getDialog().getWindow().setWindowAnimations(R.style.baby_dialog_animations);
        initView(dlgView);
        return dlgView;
    }

    private void initView(View v) {
        TextView msgTV = (TextView) v.findViewById(R.id.tv_msg);
        TextView gradeTV = (TextView) v.findViewById(R.id.tv_grade);
        // The null and empty checks keep the layout's default text when nothing was supplied.
        if (msg != null && !msg.equals(""))
            msgTV.setText(msg);
        if (grade != null && !grade.equals(""))
            gradeTV.setText(grade);
        cancelBtn = (TextView) v.findViewById(R.id.btn_warning_cancel);
        confirmBtn = (TextView) v.findViewById(R.id.btn_warning_commit);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warning_cancel:
                // The listener is called with no null check, so setmOnClickListener must be called
                // before the dialog can be clicked. The callback runs before dismiss.
                mOnClickListener.onClick(EvaluateClickListener.BTN_CANCEL);
                dismiss();
                break;
            case R.id.btn_warning_commit:
                mOnClickListener.onClick(EvaluateClickListener.BTN_CONFIRM);
                dismiss();
                break;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Button codes given to onClick: BTN_CANCEL is 0 and BTN_CONFIRM is 1.
     */
    public interface EvaluateClickListener {
        int BTN_CANCEL = 0;
        int BTN_CONFIRM = 1;

        void onClick(int what);
    }
}
