/*
 * Shows the user's exam score history in a list and lets the user select entries and delete them
 * on the server. Each onResume fetches the list with a GET request, and handleData reorders a
 * successful reply before the adapter is refreshed. The top-bar button toggles an edit mode: a
 * delete bar slides up from the bottom and the adapter shows selection controls. Item clicks and
 * the select-all button keep mSelectCount, select_all and each entry's delate flag in step.
 * Confirming sends the paper_id of every flagged entry in a POST, and the list the server returns
 * replaces mDatas.
 */
package com.jalnerel.train.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.personal.MyAchieveData;
import com.jalnerel.train.model.personal.MyAchieveDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.MyAchievementAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 考试成绩
 */
public class MyAchievementActivity extends BaseNetCompatActivity implements View.OnClickListener{

    private RecyclerView mRcvAchievement;
    private MyAchievementAdapter mAdapter;
    private TextView mTitle;
    private TextView mBarRight;//编辑模式
    private ImageView mBack;
    private RelativeLayout mNoContent;
    private RelativeLayout mNoNet;

    private LinearLayout mLlDelate;//删除布局
    private TextView mEnsure;//确认删除
    private TextView mSelectAll;

    /**
     * True while edit mode is on; onClick reads it to decide whether the top-bar button enters or
     * leaves that mode.
     */
    private boolean mShowDelate;

    /**
     * requestDatas and deleteAchieve replace this with the server's list and pass it to the
     * adapter through notifyDataSetChange.
     */
    private ArrayList<MyAchieveData> mDatas;

    /**
     * Number of entries flagged for deletion; it is shown in the confirm label and decides whether
     * the confirm button is enabled.
     */
    private int mSelectCount = 0;
    /**
     * True when mSelectCount equals the list size, for example 3 of 3; the select-all button reads
     * it to choose between selecting and clearing every entry.
     */
    private boolean select_all;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void init() {
        // Edit mode starts off, so the first tap on the top-bar button enters it.
        mShowDelate = false;
        select_all = false;
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list from the server.
        requestDatas();
    }


    /**
     * 拉取考试成绩数据
     */
    private void requestDatas(){
        // When offline, only the no-network view is shown and no loading dialog opens; tapping
        // that view calls this method again.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);

        HashMap<String,Object> params = new HashMap<>();
        // The token goes into a params map that HttpURLAPI.buildGetURL combines with the base
        // address.
        params.put("token",MyApplication.getApplication().getToken());

        showLoadingDialog();

        executeRequest(new BaseVolleyRequest<MyAchieveDataBean>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.learning-portal.example/index-api.php?m=User&a=test_history&token=",(Map) params),
                MyAchieveDataBean.class, new Response.Listener<MyAchieveDataBean>() {
            @Override
            public void onResponse(MyAchieveDataBean data) {
                dismissLoadingDialog();
                // A null reply only closes the dialog; an unsuccessful reply shows the server's
                // error message.
                if(data !=null && data.isReturnSuccess()){
                    mDatas = data.getData();
                    if(mDatas !=null && mDatas.size() >0){
                        // handleData reorders mDatas in place, and only then is the no-content
                        // view hidden.
                        handleData(mDatas);
                        mNoContent.setVisibility(View.GONE);
                    }else{
                        // With no entries the edit button is hidden, so edit mode cannot be
                        // entered on an empty list.
                        mBarRight.setVisibility(View.GONE);
                        mNoContent.setVisibility(View.VISIBLE);
                    }
                }else if(data !=null){
                    MyToast.showToast(data.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }));
    }

    /**
     * 处理数据 最新发布的放在前面
     */
    private void handleData(ArrayList<MyAchieveData> mDatas) {
        // Entries with organization_id 0 form the first group and all others the second; each
        // group is sorted newest first and the first group goes in front. For example, ids 3 (time
        // 5), 0 (time 1), 0 (time 9) end up as 0/9, 0/1, 3/5.
        ArrayList<MyAchieveData> godData = new ArrayList<>();
        ArrayList<MyAchieveData> ZhangJiaKouData = new ArrayList<>();

        for(int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).getOrganization_id() == 0){
                godData.add(mDatas.get(i));
            }else{
                ZhangJiaKouData.add(mDatas.get(i));
            }
        }

        //一起按时间从大到小排序
        Collections.sort(godData, new Comparator<MyAchieveData>() {
            @Override
            public int compare(MyAchieveData lhs, MyAchieveData rhs) {
                // Returns 1, -1 or 0 from direct comparisons, which gives descending create_time
                // without subtracting the two times.
                return rhs.getCreate_time()>lhs.getCreate_time()? 1 : (rhs.getCreate_time()<lhs.getCreate_time()? -1 : 0);
            }
        });

        Collections.sort(ZhangJiaKouData, new Comparator<MyAchieveData>() {
            @Override
            public int compare(MyAchieveData lhs, MyAchieveData rhs) {
                return rhs.getCreate_time()>lhs.getCreate_time()? 1 : (rhs.getCreate_time()<lhs.getCreate_time()? -1 : 0);
            }
        });

        // When called from onResponse, the parameter is the same list object as the field;
        // clearing it is fine because both groups sit in their own lists.
        mDatas.clear();
        mDatas.addAll(godData);
        mDatas.addAll(ZhangJiaKouData);

        mAdapter.notifyDataSetChange(mDatas,false,false);
    }

    private void initView() {
        // Starts empty so the adapter has a list before the first reply arrives.
        mDatas = new ArrayList<>();
        mAdapter = new MyAchievementAdapter(mDatas,this);
        // Each toggle reports whether the item is now selected. The count moves by one, the
        // confirm label and button state follow, and the entry whose getId() equals the reported
        // position value gets its delate flag set, which deleteAchieve later reads.
        mAdapter.setmClick(new MyAchievementAdapter.AchieveItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isSelect) {
                if(isSelect){
                    mSelectCount++;
                }else{
                    mSelectCount--;
                }
                if(mSelectCount !=0){
                    // Example: with 3 entries, selecting the third brings mSelectCount to 3, so
                    // select_all becomes true and the label reads 删除(3).
                    if(mSelectCount == mDatas.size()){
                        select_all = true;
                    }else{
                        select_all = false;
                    }
                    mEnsure.setText("删除("+mSelectCount+")");
                    setmEnsure(true);
                }else{
                    // At zero selections the label drops the count and the confirm button is
                    // disabled.
                    select_all = false;
                    mEnsure.setText("删除");
                    setmEnsure(false);
                }
                for(int i=0;i<mDatas.size();i++){
                    if(mDatas.get(i).getId() == position){
                        MyAchieveData data = mDatas.get(i);
                        data.setDelate(isSelect);
                        mDatas.set(i,data);
                    }
                }
            }
        });
        mRcvAchievement = (RecyclerView) findViewById(R.id.rv_my_achievement);
        mRcvAchievement.setAdapter(mAdapter);
        mRcvAchievement.setLayoutManager(new LinearLayoutManager(this));

        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试成绩");

        mBarRight = (TextView) findViewById(R.id.tv_bar_right);
        mBarRight.setText("编辑");
        mBarRight.setOnClickListener(this);

        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);

        mLlDelate = (LinearLayout) findViewById(R.id.ll_delete);
        mEnsure = (TextView) findViewById(R.id.tv_ensure);
        mEnsure.setOnClickListener(this);
        mSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mSelectAll.setOnClickListener(this);

        mNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        mNoNet  = (RelativeLayout) findViewById(R.id.rl_no_network);
        // The no-network view is clickable and retries the fetch through onClick.
        mNoNet.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_no_content)).setText("暂无考试成绩哦！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bar_back://返回
                finish();
                break;
            case R.id.tv_bar_right://编辑
                // Leaving edit mode collapses the delete bar and resets select_all before the
                // adapter hides its controls. Entering calls animation(true) last, which also
                // resets mSelectCount and disables the confirm button, so each session starts with
                // nothing counted.
                if(mShowDelate){
                    animation(false);
                    mBarRight.setText("编辑");
                    select_all = false;
                    mAdapter.showDelate(false,false);
                    mShowDelate=false;
                }else{
                    mBarRight.setText("取消");
                    mAdapter.showDelate(true,false);
                    mShowDelate = true;
                    animation(true);
                }
                break;
            case R.id.tv_ensure: //确认删除
                deleteAchieve();
                break;
            case R.id.tv_select_all://全选
                // Select all sets the count to the list size (4 entries give 删除(4)), flags every
                // entry and tells the adapter to show all as selected. Pressing it again clears
                // the count and every flag.
                if(!select_all){
                    mSelectCount = mDatas.size();
                    mEnsure.setText("删除("+mSelectCount+")");
                    setmEnsure(true);
                    select_all = true;
                    for (int i=0;i<mDatas.size();i++){
                        MyAchieveData data = mDatas.get(i);
                        data.setDelate(true);
                        mDatas.set(i,data);
                    }
                    mAdapter.showDelate(true,true);
                }else{
                    mSelectCount = 0;
                    mEnsure.setText("删除");
                    setmEnsure(false);
                    select_all = false;
                    for (int i=0;i<mDatas.size();i++){
                        MyAchieveData data = mDatas.get(i);
                        data.setDelate(false);
                        mDatas.set(i,data);
                    }
                    mAdapter.showDelate(true,false);
                }
                break;
            case R.id.rl_no_network:
                requestDatas();
                break;
        }
    }

    private void deleteAchieve() {
        Map<String,Object> params = new HashMap<>();
        ArrayList<Integer> list = new ArrayList<>();
        // getDelate returns a Boolean that can be null, so it is null-checked before unboxing;
        // only the paper_id of each flagged entry is collected.
        for(int j=0;j<mDatas.size();j++){
            if(mDatas.get(j).getDelate() != null && mDatas.get(j).getDelate()){
                list.add(mDatas.get(j).getPaper_id());
            }
        }

        // The whole id list travels as one parameter, attached through setParams on the POST
        // request below.
        params.put("paper_id", list);

        showLoadingDialog();
        // Unlike requestDatas, this request appends the token directly to the address string.
        String url = "https://www.learning-portal.example/index-api.php?m=User&a=del_test_history&token="+MyApplication.getApplication().getToken();

        executeRequest(new BaseVolleyRequest<MyAchieveDataBean>(Request.Method.POST,url
                , MyAchieveDataBean.class, new Response.Listener<MyAchieveDataBean>() {
            @Override
            public void onResponse(MyAchieveDataBean data) {
                dismissLoadingDialog();
                if(data !=null && data.isReturnSuccess()){
                    // The server's reply replaces the list, or an empty list if it has no data.
                    // This list skips handleData, so it keeps the server's order.
                    mDatas = data.getData() != null ? data.getData() : new ArrayList<MyAchieveData>();
                    // Collapses the delete bar and leaves edit mode before the adapter is
                    // refreshed.
                    animation(false);
                    select_all = false;
                    mShowDelate=false;
                    mAdapter.notifyDataSetChange(mDatas,false,false);
                    Toast.makeText(getApplicationContext(),"操作成功",Toast.LENGTH_SHORT).show();
                }else if(data!=null){
                    Toast.makeText(getApplicationContext(),data.getErr_msg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(),"操作失败",Toast.LENGTH_SHORT).show();
            }
        }).setParams(params));
    }

    /**
     * 编辑按钮点击出现与消失 动画
     * @param show  true 出现 false 消失
     */
    private void animation(boolean show){
        if(show){
            mLlDelate.setVisibility(View.VISIBLE);
            mBarRight.setText("取消");
            // Scales only the height from 0 to 1 around a pivot at the horizontal centre and
            // bottom edge, so the bar grows upward over 500 ms; setFillAfter keeps the final
            // frame.
            Animation animation = new ScaleAnimation(1.0f,1.0f,0.0f,1.0f,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Once the bar is shown, the list height is cut by 50dp from its height at
                    // that moment. The cast requires the list's parent to be a FrameLayout.
                    int height  = mRcvAchievement.getHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRcvAchievement.getLayoutParams();
                    params.height = height - DensityUtils.dp2px(MyAchievementActivity.this,50);
                    mRcvAchievement.setLayoutParams(params);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Each time the bar is shown, the selection count restarts at zero and the confirm
            // button starts disabled.
            mSelectCount = 0;
            mEnsure.setText("删除");
            setmEnsure(false);
            mLlDelate.startAnimation(animation);
        }else{
            mBarRight.setText("编辑");
            // The reverse scale runs from 1 to 0 over 300 ms with the same pivot; with
            // setFillAfter the bar stays collapsed, while its visibility is left as it was.
            Animation animation = new ScaleAnimation(1.0f,1.0f,1.0f,0.0f,
                    Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRcvAchievement.getLayoutParams();
                    // Restores the full height that was taken away when the bar was shown.
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mRcvAchievement.setLayoutParams(params);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mLlDelate.startAnimation(animation);
        }
    }


    private void setmEnsure(boolean isClick){
        // When enabled, the button gets the red selector background. When disabled, it gets a flat
        // parsed colour and is made unclickable, so taps do nothing while no entry is selected.
        if(isClick){
            mEnsure.setBackgroundResource(R.drawable.selector_btn_red);
            mEnsure.setClickable(true);
        }else{
            mEnsure.setBackgroundColor(Color.parseColor("#D2D2D2"));
            mEnsure.setClickable(false);
        }
    }
}
