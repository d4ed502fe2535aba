/*
 * Shows a list of Paper entries as exam rows, with one extra footer row after them that renders an
 * HTML remark. getItemCount and getItemViewType together put the footer at index mDatas.size(),
 * and only when the list is non-empty. For each row, onBindViewHolder works out the status text,
 * icon and start button state from the paper's pass state, its remaining count and whether it is
 * online. notifyDataSetChange swaps the data, remark, header position and label flag together and
 * then redraws everything. A tap on the start button passes the row's Paper to the registered
 * listener.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.Paper;
import com.jalnerel.train.utils.StringUtils;

import java.util.ArrayList;

/**
 * 竞赛列表适配器
 */
public class RankExamAdapter extends RecyclerView.Adapter<RankExamAdapter.ViewHolder> {

    /**
     * Rows in display order. The footer is not stored here; it takes the index just past the last
     * row.
     */
    private ArrayList<Paper> mDatas;
    private Context mContext;
    private OnStartClickListener mClick;
    /**
     * Holds HTML for the footer. It starts empty, so the footer keeps its layout text until a
     * non-empty remark arrives through notifyDataSetChange.
     */
    private String mRemark;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;
    private FragmentManager mFm;
    /**
     * Controls the group headers. null hides them, 0 shows one header at row 0, and any other
     * value is the row where a second header appears.
     */
    private Integer sort_position = null;
    /**
     * When true, the pass label inside each visible header is hidden.
     */
    private boolean isYatuPlay2Exam = false;

    public void setmClick(OnStartClickListener mClick) {
        this.mClick = mClick;
    }

    public RankExamAdapter(ArrayList<Paper> mDatas, Context mContext, FragmentManager mFm) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mRemark = "";
        this.mFm = mFm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same ViewHolder class serves both layouts. Only the inflated layout differs between
        // the row and the footer.
        return viewType == ITEM_NORMAL ?
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_rank_exam, parent, false))
                : new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_rank_exam_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_NORMAL) {
            // Visibility is set again on every bind because holders are recycled and may carry the
            // previous row's state.
            if (isYatuPlay2Exam) {
                holder.mIsPassed.setVisibility(View.GONE);
            } else {
                holder.mIsPassed.setVisibility(View.VISIBLE);
            }
            final Paper data = mDatas.get(position);


            // Headers act as group dividers. For example, sort_position 3 shows a "passed" header
            // at row 0 and a "not passed" header at row 3; sort_position 0 shows a single "not
            // passed" header at row 0. Every other row hides its header.
            if (sort_position == null) {
                holder.mSort.setVisibility(View.GONE);
            } else if (sort_position == 0) {
                if (position == 0) {
                    holder.mSort.setVisibility(View.VISIBLE);
                    holder.mIsPassed.setText("未通过");
                } else {
                    holder.mSort.setVisibility(View.GONE);
                }
            } else {
                if (position == 0 || position == sort_position) {
                    holder.mSort.setVisibility(View.VISIBLE);
                    holder.mIsPassed.setText(position == 0 ? "已通过" : "未通过");
                } else {
                    holder.mSort.setVisibility(View.GONE);
                }
            }

            // With no pass state, the row shows the remaining count with only the count digits
            // recoloured. Otherwise it shows the last score, styled according to pass or fail.
            if (data.getIs_passed() == null) {
                SpannableStringBuilder builder = StringUtils.setSpecifiedTextsColor("今日共有" + data.getCount() + "次答题机会", data.getCount() + "",
                        Color.parseColor("#FF7D12"));
                holder.mTimes.setText(builder);
            } else {
                if (data.getIs_passed() == 0) {
                    String string = "上次成绩：" + data.getScore() + "分";
                    SpannableString spannableString = new SpannableString(string);
                    TextAppearanceSpan txtspan = new TextAppearanceSpan(mContext, R.style.exam_title_score_not);
                    // Offset 5 skips the five-character label prefix, so the style covers only the
                    // score and its unit. For a score of 80 the text has 8 characters and the span
                    // covers indices 5 to 8.
                    spannableString.setSpan(txtspan, 5, string.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTimes.setText(spannableString);
                } else {
                    String string = "通关成绩：" + data.getScore() + "分";
                    SpannableString spannableString = new SpannableString(string);
                    TextAppearanceSpan txtspan = new TextAppearanceSpan(mContext, R.style.exam_title_score);
                    spannableString.setSpan(txtspan, 5, string.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTimes.setText(spannableString);
                }
            }

            holder.mTitle.setText(data.getTitle());
            holder.mStart.setClickable(true);
            // The first matching branch wins. A pass with count left gives a retry button, a fail
            // or null state with count left gives an answer button, and a pass with no count gives
            // a grey, disabled retry button.
            if (data.getIs_passed() != null && data.getIs_passed() == 1 && data.getCount() != 0) {
                holder.mStart.setText("再次挑战（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_green_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_exam_start_pass_btn);
                holder.mStart.setClickable(true);
            } else if (data.getIs_passed() != null && data.getIs_passed() == 0 && data.getCount() != 0) {
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mStart.setClickable(true);
            } else if (data.getIs_passed() != null && data.getIs_passed() == 1 && data.getCount() == 0) {
                holder.mStart.setText("再次挑战（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_green_ic);
                holder.mStart.setBackgroundColor(Color.parseColor("#D2D2D2"));
                holder.mStart.setClickable(false);
            } else if (data.getIs_passed() == null) {
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                holder.mStart.setClickable(true);
            } else if (data.getIs_passed() == 0) {
                holder.mStart.setText("立即答题（" + data.getCount() + "）");
                holder.mIv.setImageResource(R.drawable.questions_gary_ic);
                holder.mStart.setBackgroundResource(R.color.color_evaluate_btn);
                holder.mStart.setClickable(false);
            }
            // Offline papers override the text, icon and background chosen above, but keep the
            // clickable state those branches set.
            if (data.getIs_online() == 0) {
                holder.mTimes.setText("线下实操题");
                holder.mStart.setText("实操详情");
                if (data.getIs_passed() != null) {
                    holder.mIv.setImageResource(data.getIs_passed() == 0 ? R.drawable.questions_gary_ic2 : R.drawable.questions_green_ic2);
                    holder.mStart.setBackgroundResource(data.getIs_passed() == 0 ? R.drawable.selector_btn_login_blue : R.drawable.selector_exam_start_pass_btn);
                } else {
                    holder.mIv.setImageResource(R.drawable.questions_gary_ic2);
                    holder.mStart.setBackgroundResource(R.drawable.selector_btn_login_blue);
                }
            } else {
                // Any online paper with no count left ends up grey and disabled, whatever its pass
                // state.
                if (data.getCount() == 0) {
                    holder.mStart.setBackgroundColor(Color.parseColor("#D2D2D2"));
                    holder.mStart.setClickable(false);
                }
            }
            // The listener is attached again on each bind so that it captures this row's Paper.
            // mClick is read at click time, so the listener can be registered after binding.
            holder.mStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onSatrt(v, data);
                    }
                }
            });
        } else {
            // A null or empty remark leaves the footer text as it was.
            if (mRemark != null && !mRemark.equals("")) {
                holder.mNotice1.setText(Html.fromHtml(mRemark));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the single position equal to the list size. Every earlier position is a
        // paper row.
        if (position == mDatas.size()) {
            return ITEM_FOOTER;
        }
        return ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even a lone footer. Otherwise the count is one
        // more than the list size.
        if (mDatas.size() == 0) {
            return 0;
        }
        return mDatas.size() + 1;
    }

    /**
     * Stores the caller's list itself, not a copy, and rebinds every row so that the headers,
     * labels and footer pick up the new settings.
     */
    public void notifyDataSetChange(ArrayList<Paper> datas, String remark, Integer sort_position, boolean isYatuPlay2Exam) {
        mDatas = datas;
        mRemark = remark;
        this.sort_position = sort_position;
        this.isYatuPlay2Exam = isYatuPlay2Exam;
        notifyDataSetChanged();
    }

    /**
     * Looks up every view for both layouts. Views missing from the inflated layout come back null,
     * so footer holders use only mNotice1 and row holders never use it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mTimes;
        private TextView mNotice1;
        private Button mStart;
        private ImageView mIv;
        private LinearLayout mSort;
        private TextView mIsPassed;

        public ViewHolder(View itemView) {
            super(itemView);
            mTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mNotice1 = (TextView) itemView.findViewById(R.id.tv_notice1);
            mStart = (Button) itemView.findViewById(R.id.btn_start_answer);
            mIv = (ImageView) itemView.findViewById(R.id.iv_image);
            mSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIsPassed = (TextView) itemView.findViewById(R.id.tv_is_pass);
        }
    }

    /**
     * Receives the tapped button and the Paper of its row.
     */
    public interface OnStartClickListener {
        public void onSatrt(View view, Paper paper);
    }

}
