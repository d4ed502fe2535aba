/*
 * Shows one exam question for answering. Position 0 is a header with a single- or multiple-choice
 * label and the stem as HTML; positions 1 to n are the options; position n+1 holds a submit
 * button. Each Options object carries its own selected flag, which taps on an option row flip; in
 * single-choice mode, picking one clears the rest. notifyDataSetChange loads a new question and
 * clears all flags, and the submit button hands the current option list and question id to the
 * SubmitAnswerClickListener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.personal.Options;

import java.util.ArrayList;

public class ExamOptionsAdapter extends RecyclerView.Adapter<ExamOptionsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Shared by the header, option and footer layouts; fields for views a layout lacks are null
     * and are left untouched by that type's bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mRlOption;
        private TextView mOptionTitle;
        private ImageView mIv;
        private WebView mWebView;
        private Button mSubmit;
        private TextView mType;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlOption = itemView.findViewById(R.id.rl_option);
            mOptionTitle = itemView.findViewById(R.id.tv_option);
            mIv = itemView.findViewById(R.id.iv_option);
            mWebView = itemView.findViewById(R.id.web_question);
            mSubmit = itemView.findViewById(R.id.btn_submit);
            mType = itemView.findViewById(R.id.tv_type);
        }
    }

    private ArrayList<Options> mDatas;
    private String mStem;
    private Context mContext;
    private boolean mIs_multiple;
    /**
     * Id of the question shown, passed back on submit; it stays 0 until notifyDataSetChange sets
     * it.
     */
    private int mQuestionId;

    private static final int ITEM_HEADER = 0;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_FOOTER = 2;

    public interface SubmitAnswerClickListener{
        void onItemClick(View view,ArrayList<Options> options,int id);
    }

    private SubmitAnswerClickListener mClick;

    public void setmClick(SubmitAnswerClickListener click) {
        mClick = click;
    }

    /**
     * datas must be non-null, since getItemCount reads its size before any other call.
     */
    public ExamOptionsAdapter(ArrayList<Options> datas, Context context){
        mDatas = datas;
        mContext = context;
        mIs_multiple = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_options_header,parent,false));
        else if (viewType == ITEM_NORMAL)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_options,parent,false));
        else
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_options_footer,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_HEADER){
            String type = "";
            if (mIs_multiple)
                type += "（多选题）";
            else
                type += "（单选题）";
            holder.mType.setText(type);

            holder.mWebView.loadDataWithBaseURL(null,mStem,"text/html","utf-8",null);
            holder.mWebView.setWebChromeClient(new WebChromeClient());
            holder.mWebView.getSettings().setJavaScriptEnabled(true);
            // Color 0 is fully transparent, letting the header's own background show behind the
            // stem.
            holder.mWebView.setBackgroundColor(0);
        }
        else if (holder.getItemViewType() == ITEM_NORMAL){
            final Options data = mDatas.get(position - 1);
            String text = data.getText();
            holder.mOptionTitle.setText(text);
            // Every bind resets the check icon and colours from the option's flag, so a recycled
            // row never keeps another option's look.
            holder.mIv.setVisibility(View.INVISIBLE);
            if (!data.getIs_select()){
                holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options);
                holder.mOptionTitle.setTextColor(Color.parseColor("#9B9B9B"));
                holder.mIv.setVisibility(View.INVISIBLE);
            }else {
                holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options_p);
                holder.mOptionTitle.setTextColor(Color.parseColor("#00AEDF"));
                holder.mIv.setVisibility(View.VISIBLE);
            }

            // Updates this row in place instead of waiting for a rebind. Tapping a selected option
            // clears it in either mode, so a single-choice question can end with nothing chosen.
            holder.mRlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.getIs_select()){
                        data.setIs_select(true);
                        mDatas.set(position - 1,data);
                        holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options_p);
                        holder.mOptionTitle.setTextColor(Color.parseColor("#00AEDF"));
                        holder.mIv.setVisibility(View.VISIBLE);
                        if (!mIs_multiple){
                            // Clears every other option's flag: with 4 options and index 2 tapped,
                            // indexes 0, 1 and 3 are reset.
                            for (int i = 0;i<mDatas.size();i++){
                                if (i != position - 1){
                                    Options options = mDatas.get(i);
                                    options.setIs_select(false);
                                    mDatas.set(i,options);
                                }
                            }
                            // Rebinds positions 1 through n so the cleared rows redraw; the header
                            // at 0 and the footer at n+1 are left alone.
                            notifyItemRangeChanged(1,mDatas.size());
                        }
                    }else {
                        data.setIs_select(false);
                        mDatas.set(position - 1,data);
                        holder.mRlOption.setBackgroundResource(R.drawable.shape_exam_options);
                        holder.mOptionTitle.setTextColor(Color.parseColor("#9B9B9B"));
                        holder.mIv.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else {
            // Submit clicks go to this adapter's onClick rather than to a per-row listener.
            holder.mSubmit.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return ITEM_HEADER;
        // As the list size changes, the footer moves with it: 4 options put it at position 5.
        if (position == mDatas.size()+1)
            return ITEM_FOOTER;
        return ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        // No options means no header or submit button either; otherwise 4 options give 6 rows.
        if (mDatas.size() == 0)
            return 0;
        return mDatas.size()+2;
    }

    @Override
    public void onClick(View v) {
        if (mClick != null){
            mClick.onItemClick(v,mDatas,mQuestionId);
        }
    }

    /**
     * Clears the selected flag on every given option before showing it, which also changes the
     * caller's Options objects. It then swaps in the list, stem, mode and id, and rebinds all
     * rows.
     */
    public void notifyDataSetChange(ArrayList<Options> options,String stem,boolean is_multiple,int id){

        for(int i = 0;i < options.size();i++){
            options.get(i).setIs_select(false);
        }

        mQuestionId = id;
        mDatas = options;
        mStem = stem;
        mIs_multiple = is_multiple;
        notifyDataSetChanged();
    }
}
