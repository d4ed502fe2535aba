/*
 * Shows an exam result as a RecyclerView list: a header with the score and a pass or fail message,
 * one row per wrongly answered question, and a footer with the retake button, the teacher's remark
 * and tips. Nothing is shown until notifyDataSetChange supplies a MyExamResultData; it sets the
 * row list, stores the result and sets is_notify so that getItemCount reports rows. Position 0 is
 * the header, positions 1 to n map to mDatas index position - 1, and position n + 1 is the footer.
 * Row clicks and retake clicks both go to the listener given to setmClick, and a boolean tells
 * them apart.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.MyExamResultData;
import com.jalnerel.train.model.personal.NoPass;
import com.jalnerel.train.utils.StringUtils;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 考试结果
 */
public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder uses them to choose the layout to
     * inflate.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;

    public ArrayList<NoPass> mDatas; //错误题号集合
    /**
     * Stays false until notifyDataSetChange runs, which keeps getItemCount at 0. The footer branch
     * reads data without a null check, so it must not be bound before data is set.
     */
    private boolean is_notify;
    /**
     * Set by notifyDataSetChange. The header branch checks it for null but the footer branch does
     * not.
     */
    public MyExamResultData data;
    public Context mContext;
    private ErrorAnalyzeClickListener mClick;

    public void setmClick(ErrorAnalyzeClickListener click) {
        this.mClick = click;
    }

    /**
     * The list passed here is replaced in notifyDataSetChange, and until then the adapter shows no
     * rows whatever the list holds.
     */
    public ExamResultAdapter(ArrayList<NoPass> datas, Context mContext) {
        mDatas = datas;
        is_notify = false;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One ViewHolder class serves all three layouts. Views missing from a layout leave their
        // fields null, and each field is only used in the bind branch for its own layout.
        if (viewType == ITEM_HEADER) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result_header, parent, false));
        } else if (viewType == ITEM_NORMAL) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_exam_result_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_HEADER) {

            if (data != null) {
                //有错题
                if (data.getNo_pass() != null && data.getNo_pass().size() > 0) {
                    holder.mFalse.setVisibility(View.VISIBLE);
                } else {
                    holder.mFalse.setVisibility(View.GONE);
                }

                holder.mScore.setText(data.getScore() + "");    //分数

                // The correct count is the total minus the number of wrong-question entries; for
                // example, a total of 20 with 3 entries gives 17.
                int yes = data.getTotal() - mDatas.size(); //答对数
                String msg = "答错" + mDatas.size() + "题。";

                String msg1;
                String msg2; //答对题数部分

                if (data.getIs_passed() == 1) {
                    // 通过
                    holder.mIv_success.setBackgroundResource(R.drawable.test_success_img);
                    holder.mScore.setTextColor(Color.parseColor("#22D784"));
                    msg1 = "恭喜您，通过考试！本次您共答" + data.getTotal() + "题，答对";
                    msg2 = yes + "题，";

                } else {
                    //未通过
                    msg1 = "很遗憾，未通过考试！本次您共答" + data.getTotal() + "题，答对";
                    msg2 = yes + "题，";
                    holder.mIv_success.setBackgroundResource(R.drawable.test_failure_img);
                    holder.mScore.setTextColor(Color.parseColor("#9B9B9B"));
                }

                // The message joins three parts: a plain prefix, msg2 with the correct count
                // coloured green, and msg with the wrong count coloured orange. For example, "…答对"
                // + "17题，" + "答错3题。".
                SpannableStringBuilder text1 = new SpannableStringBuilder(msg1);
                SpannableStringBuilder text2 = StringUtils.setSpecifiedTextsColor(msg2, yes + "", Color.parseColor("#0DEC00"));
                SpannableStringBuilder text = StringUtils.setSpecifiedTextsColor(msg, mDatas.size() + "", Color.parseColor("#FF7D12"));

                holder.mMsg.setText(text1.append(text2).append(text));
            }

        } else if (holder.getItemViewType() == ITEM_NORMAL) {
            // Rows start at position 1, so the header offset is subtracted to index mDatas. The
            // listener gets this 0-based index with is_again set to false.
            holder.mErrorNumber.setText("第" + mDatas.get(position - 1).getNumber() + "题");
            final int index = position - 1;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onResultItemClick(v, index, false);
                    }
                }
            });
        } else {
            // getCount is the number of retakes left. When it is zero the button turns grey, stops
            // being clickable and shows that today's chances are used up.
            if (data.getCount() > 0) {
                holder.mReExam.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mReExam.setText("再考一次（" + data.getCount() + "）");
                holder.mReExam.setClickable(true);
            } else {
                holder.mReExam.setBackgroundColor(Color.parseColor("#D2D2D2"));
                holder.mReExam.setText("今日机会已用完");
                holder.mReExam.setClickable(false);
            }

            //有评价
            if (!TextUtil.isEmpty(data.getTeacher_remark()) && data.getIs_org() == 1) {
                holder.mEva.setVisibility(View.VISIBLE);
                holder.mEvaHeader.setVisibility(View.VISIBLE);

                holder.mEva.loadDataWithBaseURL(null, data.getTeacher_remark(), "text/html", "utf-8", null);

                holder.mEva.setWebChromeClient(new WebChromeClient());
                holder.mEva.getSettings().setJavaScriptEnabled(false);
            } else {
                holder.mEva.setVisibility(View.GONE);
                holder.mEvaHeader.setVisibility(View.GONE);
            }

            holder.mReExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is checked again at click time, so a zero count sends no retake
                    // callback even if the button still gets the tap.
                    if (mClick != null && data.getCount() > 0) {
                        // This sends the adapter position of the footer (n + 1), not an mDatas
                        // index, with is_again set to true.
                        mClick.onResultItemClick(v, position, true);
                    }
                }
            });

            // The tips line is hidden when the text is empty.
            if (!TextUtil.isEmpty(data.getTips())) {
                holder.mNotice.setText(data.getTips());
                holder.mNotice.setVisibility(View.VISIBLE);
            } else {
                holder.mNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 wrong questions position 0 is the header, positions 1 to 3 are rows
        // and position 4 is the footer, which gives a count of 5.
        if (position == 0) {
            return ITEM_HEADER;
        } else if (position == mDatas.size() + 1) {
            return ITEM_FOOTER;
        } else {
            return ITEM_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        if (is_notify) {
            // Two extra slots hold the header and the footer.
            return mDatas.size() + 2;
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mErrorNumber;
        private TextView mScore;
        private TextView mMsg;
        private Button mReExam;

        private WebView mEva;
        private TextView mNotice;
        private TextView mEvaHeader;
        private TextView mFalse;
        private ImageView mIv_success;

        public ViewHolder(View view) {
            super(view);
            mErrorNumber = view.findViewById(R.id.tv_result_error);
            mReExam = view.findViewById(R.id.btn_exam_again);
            mScore = view.findViewById(R.id.tv_score);
            mMsg = view.findViewById(R.id.tv_msg);
            mEva = view.findViewById(R.id.wb_eva);
            mNotice = view.findViewById(R.id.tv_notice);
            mEvaHeader = view.findViewById(R.id.tv_eva_header);
            mFalse = view.findViewById(R.id.tv_false);
            mIv_success = view.findViewById(R.id.iv_is_success);
        }
    }

    public void notifyDataSetChange(MyExamResultData data) {
        // A null no_pass list becomes an empty list, so size() calls in binding, type lookup and
        // counting still work. The data is then set and the whole list refreshed.
        this.mDatas = data.getNo_pass() != null ? data.getNo_pass() : new ArrayList<NoPass>();
        this.data = data;
        is_notify = true;
        notifyDataSetChanged();
    }

    /*
    * 点击事件
    * */
    public interface ErrorAnalyzeClickListener {
        /**
         * index is an mDatas index for question rows and the adapter position for the retake
         * button; is_again is true only for the retake button.
         */
        void onResultItemClick(View v, int index, boolean is_again);
    }
}
