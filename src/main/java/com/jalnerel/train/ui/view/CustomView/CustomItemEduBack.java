/*
 * Builds a resume row in code rather than from a layout: a padded content block with a bold title
 * and a time on one line, a detail line below it, then a divider. Each constructor that takes a
 * bean stores it and fills the texts, and skips the texts when the bean is null. Times arrive in
 * seconds and are formatted through DateUtils. For an education the detail joins major and degree.
 * A tap reports both bean fields, and the one that does not apply is null.
 */
package com.jalnerel.train.ui.view.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.model.recruit.Educations;
import com.jalnerel.train.model.recruit.Experiences;
import com.jalnerel.train.utils.DateUtils;

/**
 * One row of a resume: an education (type 0: school, years, major and degree) or a work
 * experience (type 1: company, year.month span, job title). A tap on the row reports its bean to
 * the listener. The listener sits on the inner content, so the row itself may be made unclickable.
 */
public class CustomItemEduBack extends LinearLayout {

    /**
     * Any other type, 1 included, formats times with getYearMonth.
     */
    private static final int TYPE_EDU = 0;

    /**
     * At most one of these two is set, by the matching constructor; the other stays null and is
     * passed to the listener as null.
     */
    private Educations mEducations;
    private Experiences mExperiences;
    /**
     * Stays 0, the education format, for the XML constructor, which sets no bean.
     */
    private int mType;

    private TextView mTitle;
    private TextView mTime;
    private TextView mDetail;

    private onItemClickListener mClick;

    /**
     * Leaves all three texts empty.
     */
    public CustomItemEduBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomItemEduBack(Context context, Educations educations, int type) {
        super(context);
        mEducations = educations;
        mType = type;
        initView();
        if (educations != null) {
            mTitle.setText(educations.getSchool_title());
            mTime.setText(getTimeText(educations.getBegin_time(), educations.getEnd_time()));
            mDetail.setText(join(educations.getProfession_title(), educations.getDegree_title()));
        }
    }

    public CustomItemEduBack(Context context, Experiences experiences, int type) {
        super(context);
        mExperiences = experiences;
        mType = type;
        initView();
        if (experiences != null) {
            mTitle.setText(experiences.getCompany());
            mTime.setText(getTimeText(experiences.getBegin_time(), experiences.getEnd_time()));
            mDetail.setText(experiences.getJob_title());
        }
    }

    /**
     * Must run before any text is set, since it creates mTitle, mTime and mDetail.
     */
    private void initView() {
        setOrientation(VERTICAL);
        int padding = dp(15);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setPadding(padding, dp(12), padding, dp(12));
        // mClick is read at tap time, so setmClick may be called after construction.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(CustomItemEduBack.this, mEducations, mExperiences);
                }
            }
        });

        LinearLayout top = new LinearLayout(getContext());
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = createText(15, "#4A4A4A");
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 lets the title take all the space left of the time, which keeps
        // its natural width. A long title is clipped, since createText makes it single-line.
        top.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTime = createText(13, "#9B9B9B");
        top.addView(mTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDetail = createText(13, "#9B9B9B");
        LayoutParams detailParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = dp(6);
        content.addView(mDetail, detailParams);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#D2D2D2"));
        // The 1 is raw pixels, not dp, so the divider is one pixel high on any screen. Its left
        // margin lines it up with the text.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = padding;
        addView(divider, dividerParams);
    }

    /** Times are in seconds; an education shows years, an experience year.month. */
    private String getTimeText(long begin, long end) {
        // A begin of zero or less counts as unset and shows no time, whatever end holds. The *
        // 1000L turns seconds into milliseconds, so begin 1500000000 is passed as 1500000000000.
        if (begin <= 0) {
            return "";
        }
        if (mType == TYPE_EDU) {
            return DateUtils.getOnlyYear(begin * 1000L) + "-" + DateUtils.getOnlyYear(end * 1000L);
        }
        return DateUtils.getYearMonth(begin * 1000L) + "-" + DateUtils.getYearMonth(end * 1000L);
    }

    /**
     * Null or empty parts are dropped: ("Math", "Bachelor") gives "Math | Bachelor", ("",
     * "Bachelor") gives "Bachelor", and two empty parts give "".
     */
    private static String join(String first, String second) {
        if (first == null || first.length() == 0) {
            return second == null ? "" : second;
        }
        if (second == null || second.length() == 0) {
            return first;
        }
        return first + " | " + second;
    }

    private TextView createText(float sp, String color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor(color));
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * Scales by the screen density and truncates; at density 2, dp(15) is 30.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setmClick(onItemClickListener click) {
        this.mClick = click;
    }

    public interface onItemClickListener {
        void onItemClick(View v, Educations educations, Experiences experiences);
    }
}
