/*
 * Lists the result of a failed question. Position 0 is a header with the question body as HTML;
 * positions 1 to n show the n options read-only, with the submitted ones marked wrong; position
 * n+1 is a footer with an optional comment and a link to the lesson holding the answer. All state
 * comes from the NoPass given to notifyDataSetChange, and the list stays empty until that call.
 * Taps on the lesson link are forwarded to the OnClickListener set by setmClick.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.Lesson;
import com.jalnerel.train.model.personal.NoPass;
import com.jalnerel.train.model.personal.Options;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ErrorAnalyzeAdapter extends RecyclerView.Adapter<ErrorAnalyzeAdapter.ViewHolder> {

    /**
     * One holder type serves all three layouts. Views a layout lacks come back null from
     * findViewById, so each bind branch touches only the views of its own type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRl;
        private WebView mWeb;
        private ImageView mIv;
        private TextView mOption;
        private TextView mError;
        private TextView mTv;
        private TextView mType;
        private TextView mRight;

        public ViewHolder(View itemView) {
            super(itemView);
            mWeb = itemView.findViewById(R.id.web_question);
            mError = itemView.findViewById(R.id.tv_error_analyze_content);
            mIv = itemView.findViewById(R.id.iv_option);
            mOption = itemView.findViewById(R.id.tv_option);
            mRl = itemView.findViewById(R.id.rl_option);
            mTv = itemView.findViewById(R.id.tv);
            mType = itemView.findViewById(R.id.tv_type);
            mRight = itemView.findViewById(R.id.tv_right);
        }
    }

    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;

    private ArrayList<Options> mDatas = new ArrayList<>();
    private NoPass mNoPass;
    private Context mContext;
    private OnClickListener mClick;
    /**
     * Indexes into mDatas of the options that were submitted, compared against position minus one.
     */
    private ArrayList<Integer> submit_answer = new ArrayList<>();

    public void setmClick(OnClickListener click) {
        mClick = click;
    }

    public ErrorAnalyzeAdapter(Context context){
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_options_header,parent,false));
        else if (viewType == ITEM_NORMAL)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_options,parent,false));
        else
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_error_analyze_footer,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_HEADER){
            // The type label in the shared header layout is not used in this list.
            holder.mType.setVisibility(View.GONE);
            holder.mWeb.loadDataWithBaseURL(null,mNoPass.getBody(),"text/html","utf-8",null);
            holder.mWeb.getSettings().setJavaScriptEnabled(true);
            holder.mWeb.setWebChromeClient(new WebChromeClient());
        }else if (holder.getItemViewType() == ITEM_FOOTER){
            if (mNoPass != null){
                // The comment line shows only when NoPass has non-empty comment text; otherwise it
                // is hidden so a recycled footer shows nothing stale.
                if (!TextUtil.isEmpty(mNoPass.getComment())) {
                    holder.mRight.setText(mNoPass.getComment());
                    holder.mRight.setVisibility(View.VISIBLE);
                }else {
                    holder.mRight.setVisibility(View.GONE);
                }
            }else {
                holder.mRight.setVisibility(View.GONE);
            }
            final Lesson lesson = mNoPass.getLesson();
            // A null lesson or a lesson id of 0 hides both the prompt and the lesson link.
            if (lesson != null && lesson.getId() != 0){
                holder.mTv.setVisibility(View.VISIBLE);
                holder.mError.setVisibility(View.VISIBLE);
                // One is added only for display: a stored number of 0 shows as 第1课, while the
                // click still passes the raw 0 along with the course id.
                final int number = lesson.getNumber() + 1;
                holder.mError.setText("正确答案请查看《" + lesson.getTitle() + "》第" + number + "课");
                holder.mError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null){
                            mClick.onClickListener(v,lesson.getCourse_id(),lesson.getNumber());
                        }
                    }
                });
            }else {
                holder.mTv.setVisibility(View.GONE);
                holder.mError.setVisibility(View.GONE);
            }
        }
        else {
            // Option rows start at position 1, so position 3 reads mDatas index 2 and is marked
            // wrong if submit_answer contains 2.
            final Options data = mDatas.get(position - 1);
            holder.mOption.setText(data.getText());
            // Option rows are made unclickable, so this list is for display only.
            holder.itemView.setClickable(false);
            holder.mOption.setClickable(false);
            if (submit_answer.contains(position-1)){
                holder.mOption.setTextColor(Color.parseColor("#FF5F5F"));
                holder.mIv.setVisibility(View.VISIBLE);
                holder.mIv.setImageResource(R.drawable.wrong_ic);
                holder.mRl.setBackgroundResource(R.drawable.shape_option_red);
            }else {
                holder.mIv.setVisibility(View.GONE);
                holder.mOption.setTextColor(Color.parseColor("#9B9B9B"));
                holder.mRl.setBackgroundResource(R.drawable.shape_exam_options);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_HEADER;
        // The footer index follows the current option count, so it moves when notifyDataSetChange
        // swaps in a list of another size.
        if (position == mDatas.size()+1)
            return ITEM_FOOTER;
        return ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // With no options, the header and footer are dropped too; otherwise n options give n+2
        // rows, so 3 options yield 5 with the footer at position 4.
        if(mDatas.size() == 0)
            return 0;
        return mDatas.size() + 2;
    }

    /**
     * Takes the options and submitted indexes from noPass, then rebinds every row; noPass is
     * dereferenced at once, so it must be non-null.
     */
    public void notifyDataSetChange(NoPass noPass){
        mNoPass = noPass;
        mDatas = mNoPass.getOptions();
        submit_answer = mNoPass.getSubmit_answer();
        notifyDataSetChanged();
    }

    public interface OnClickListener{
        /**
         * Receives the tapped view, the lesson's course id and its stored number, without the one
         * added for display.
         */
        void onClickListener(View view,int course_id,int number);
    }
}
