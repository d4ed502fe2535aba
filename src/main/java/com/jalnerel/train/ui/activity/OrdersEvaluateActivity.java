/*
 * Lets the user rate an order and post the rating. init reads the role and order id from the
 * launching Intent, and initView relabels the three rating headers and the text hint for that
 * role. Tapping confirm checks that one of three grade radio buttons is chosen and that all three
 * star bars are above zero. If so, submitEva sends the grade, the stars and the text in one
 * request. On success the screen shows a toast and closes; a network failure only shows a toast
 * and leaves the form as it is.
 */
package com.jalnerel.train.ui.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.MyToast;

import java.util.HashMap;

public class OrdersEvaluateActivity extends BaseNetCompatActivity {
    /**
     * These are the role values for the TYPE_KEY extra. initView tests only for TYPE_RECEIVE, so
     * any other value, TYPE_SEND included, gets the second set of labels.
     */
    private static final int TYPE_RECEIVE = 1;
    private static final int TYPE_SEND = 2;

    public static final String TYPE_KEY = "type";
    public static final String ID_KEY = "id";

    private int mType;
    private int id;

    @Bind(R.id.et_eva)
    EditText mEva;

    @Bind(R.id.tv_one_header)
    TextView mOneH;
    @Bind(R.id.tv_two_header)
    TextView mTwoH;
    @Bind(R.id.tv_th_header)
    TextView mThH;

    @Bind(R.id.rb_bad)
    RadioButton mRbBad;
    @Bind(R.id.rb_good)
    RadioButton mRbGood;
    @Bind(R.id.rb_normal)
    RadioButton mRbNor;

    @Bind(R.id.rb_one)
    RatingBar mRbOne;
    @Bind(R.id.rb_two)
    RatingBar mRbTwo;
    @Bind(R.id.rb_thr)
    RatingBar mRbThr;

    @Override
    protected void init() {
        // A missing type extra defaults to TYPE_RECEIVE. A missing id defaults to 0, and that 0 is
        // later sent as demand_id.
        mType = getIntent().getIntExtra(TYPE_KEY,TYPE_RECEIVE);
        id = getIntent().getIntExtra(ID_KEY,0);
        initView();
    }

    private void initView() {
        setToolbarTitle("评价");
        if(mType == TYPE_RECEIVE){
            mOneH.setText("商家态度");
            mTwoH.setText("付款速度");
            mThH.setText("诚信指数");
            mEva.setHint("说两句吧！");
        }else{
            mOneH.setText("服务速度");
            mTwoH.setText("服务质量");
            mThH.setText("服务态度");
            mEva.setHint("对方的服务怎么样？说来听听呀！");
        }
    }

    @Nullable
    @OnClick(R.id.tv_ensure)
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.tv_ensure:
                //确认
                if((mRbBad.isChecked() || mRbNor.isChecked() || mRbGood.isChecked())
                    && mRbOne.getRating() != 0
                    && mRbTwo.getRating() != 0
                    && mRbThr.getRating() != 0){
                    // Reached only when a grade is checked and every star bar is non-zero. For
                    // example, grade normal with ratings 4, 0 and 5 fails the check and falls
                    // through to the star toast below.
                    submitEva();
                }else{
                    // The two messages are ordered: a missing grade is reported first even when
                    // star bars are also zero, and the star message shows only when a grade is
                    // already set.
                    if(!mRbBad.isChecked() && !mRbNor.isChecked() && !mRbGood.isChecked()){
                        MyToast.showToast("请选择评价等级");
                    }else{
                        MyToast.showToast("评星不能为0哦");
                    }
                }
                break;
        }
    }

    private void submitEva() {
        HashMap<String,String> params = new HashMap<>();
        params.put("demand_id",id+"");
        params.put("content",mEva.getText().toString());
        // The grade maps to star1 as bad 1, normal 2 and good 3. Normal is the fallback branch,
        // which relies on OnClick having already checked that one of the buttons is set.
        if(mRbBad.isChecked()){
            params.put("star1","1");
        }else if(mRbGood.isChecked()){
            params.put("star1","3");
        }else{
            params.put("star1","2");
        }
        // RatingBar.getRating returns a float, so the stars are sent as text such as 4.0 or 3.5
        // rather than as integers.
        params.put("star2",mRbOne.getRating()+"");
        params.put("star3",mRbTwo.getRating()+"");
        params.put("star4",mRbThr.getRating()+"");
        HttpUtils.request(1, "https://api.service.example/v_future/v1/demand/comment", params, BaseObject.class, new RequestCallBack<BaseObject>() {
            @Override
            public void onSuccess(BaseObject bean) {
                // The response can arrive after the activity is destroyed; returning early avoids
                // toasting from, or finishing, a screen that is already gone.
                if(hasDestroyed()){
                    return;
                }
                MyToast.showToast("评论成功");
                finish();
            }

            @Override
            public void onRequestError(String errorMsg) {
                MyToast.showToast("网络异常");
            }

            @Override
            public void onResponseError(int code, String message) {

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_evaluate;
    }
}
