/*
 * Car series picker. It loads car brands from the local CarDataBeanManager, sorts them by their
 * letter, and shows them in an expandable list indexed by a letter bar. Intent extras decide the
 * list: with a forum id only the given brand is kept; otherwise, with a brand and a non-zero car
 * id, that brand's group is expanded and selected. Tapping a series returns it, tagged with its
 * brand name, to the caller as RESULT_OK data. Touching the letter bar shows the letter in an
 * overlay, jumps to the first matching group and hides the overlay one second after the last
 * touch.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalnerel.train.R;
import com.jalnerel.train.model.db_.data_manager.CarDataBeanManager;
import com.jalnerel.train.model.forum.CarDataBean;
import com.jalnerel.train.model.forum.CarTypeData;
import com.jalnerel.train.ui.adapter.ExpandListAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 帖子选择车系页面
 */
public class ForumSelectCarActivity extends BaseNetCompatActivity
        implements CustomMyLetterListView.OnTouchingLetterChangedListener, ExpandListAdapter.OnCarSelectClcikListener {

    /**
     * Intent extra keys; a missing extra leaves its field at -1.
     */
    public static final String START_CAR_ID = "car_id";
    public static final String START_CAR_BRAND = "car_brand";
    public static final String START_TAG = "ofid";
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;//标题
    @Bind(R.id.tv_letter)
    TextView mTvLetter;
    @Bind(R.id.v_letter)
    CustomMyLetterListView mLetter;
    @Bind(R.id.el_car)
    ExpandableListView mListView;
    private Handler handler = new Handler();
    private OverlayThread overlayThread;
    private int brand_id;//品牌id
    private CarDataBeanManager manager;
    private ArrayList<CarDataBean> mDatas;
    private int ofid;//获取帖子所属id
    /**
     * Index of the brand group to expand; -1 means none.
     */
    private int position;
    private int car_id;//车系id
    private ExpandListAdapter expandListAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_select_car;
    }

    @Override
    protected void init() {
        position = -1;
        brand_id = getIntent().getIntExtra(START_CAR_BRAND, -1);
        ofid = getIntent().getIntExtra(START_TAG, -1);
        car_id = getIntent().getIntExtra(START_CAR_ID, -1);
        manager = new CarDataBeanManager(this);
        mDatas = new ArrayList<>();
        overlayThread = new OverlayThread();
        initView();
    }

    private void initView() {
        mDatas = manager.getCarBrandList();
        // Sorting by word lets onTouchingLetterChanged jump to the first group for a letter, e.g.
        // brands with words "B" and "A" become "A", "B".
        Collections.sort(mDatas, new Comparator<CarDataBean>() {
            @Override
            public int compare(CarDataBean lhs, CarDataBean rhs) {
                return lhs.word.compareTo(rhs.word);
            }
        });
        // If no brand matches brand_id, the full list stays.
        if (ofid != -1) { //话题选择车系只保留当前品牌
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).id == brand_id) {
                    CarDataBean spcarExpandMap = mDatas.get(j);
                    mDatas.clear();
                    mDatas.add(spcarExpandMap);
                    break;
                }
            }
        } else if (brand_id != -1 && car_id != -1 && car_id != 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).id == brand_id) {
                    position = i;
                    break;
                }
            }
        }
        mBarTitle.setText("选择车系");
        mLetter.setOnTouchingLetterChanged(this);
        expandListAdapter = new ExpandListAdapter(mDatas, mContext, 200, position);
        expandListAdapter.setmClick(this);
        mListView.setAdapter(expandListAdapter);
        if (position != -1) {
            mListView.expandGroup(position);
            mListView.setSelectedGroup(position);
        }
        //修改默认箭头样式
        mListView.setGroupIndicator(null);
    }

    @Nullable
    @OnClick(R.id.iv_bar_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onCarClick(View view, CarTypeData carTypeData, String carBrand, int brandId, ArrayList<CarTypeData> cardata) {
        // A null series is ignored and the page stays open.
        if (carTypeData != null) {
            Intent intent = new Intent();
            // The brand name is written into the tapped item itself before it is put into the
            // result intent.
            carTypeData.car_brand = carBrand;
            intent.putExtra("data", carTypeData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // handler is nulled so that onTouchingLetterChanged stops scheduling the overlay after
        // destroy.
        super.onDestroy();
        manager.close();
        manager = null;
        overlayThread = null;
        handler = null;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        // Removing and then re-posting restarts the one-second delay, so the overlay stays visible
        // while letters keep changing.
        if (handler != null) {
            handler.removeCallbacks(overlayThread);
            //延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
        // Jumps to the first group whose word equals the letter; if none matches, the list stays
        // where it is.
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).getWord().equals(s)) {
                mListView.setSelectedGroup(j);//立即定位到组上
                return;
            }
        }
    }

    //设置overlay不可见
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // The bound view field is checked because it can be null by the time this delayed task
            // runs.
            if (mTvLetter != null)
                mTvLetter.setVisibility(View.GONE);
        }
    }
}
