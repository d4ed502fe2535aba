/*
 * Shows a paged list of forum posts with sort tabs and a filter bar for type, brand and series.
 * init reads the forum id and an optional brand from the intent, builds the views and requests the
 * followed topics. If any topics exist, the title is set and page 0 of posts is loaded; otherwise
 * the topic picker opens for a result. requestDatas serves pull-to-refresh, tab and filter changes
 * and scroll-to-end. It shares mPage (the next page, with -1 meaning stop) and the filter ids
 * type_id, brand_id and car_id, where -1 leaves a filter out. screen_type records which filter
 * panel is open so that a picked entry sets the right filter. The item-visibility calculator is
 * told about scrolls, reloads and pauses.
 */
package com.jalnerel.train.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.db_.data_manager.CarDataBeanManager;
import com.jalnerel.train.model.forum.CarDataBean;
import com.jalnerel.train.model.forum.CarTypeData;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.ForumTopicDataBean;
import com.jalnerel.train.model.recruit.DegreeDataBean;
import com.jalnerel.train.model.recruit.IdAndNameData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.ExpandListAdapter;
import com.jalnerel.train.ui.adapter.ForumMainAdapter;
import com.jalnerel.train.ui.adapter.FullyLinearLayoutManager;
import com.jalnerel.train.ui.adapter.OnlyTextAdapter;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.google.common.collect.Lists;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumMainActivity extends BaseNetCompatActivity implements OnlyTextAdapter.ItemChoseClickListener, CustomMyLetterListView.OnTouchingLetterChangedListener, ExpandListAdapter.OnCarSelectClcikListener {
    /**
     * Intent extra key for the forum id. The same key passes ofid on to the topic picker, details
     * and search screens.
     */
    public static final String START_TAG = "ofid";
    /**
     * Request code for the post details screen. Its OK result raises the view count of the row at
     * mPosition.
     */
    public static final int REQUEST_DETAILS = 200;
    @Bind(R.id.tv_bar_title) TextView mTitle;
    @Bind(R.id.rv_forum) RecyclerView mRvForum;
    @Bind(R.id.rl_no_content) RelativeLayout mNoContent;
    @Bind(R.id.rl_no_network) RelativeLayout mNoNet;
    @Bind(R.id.rl_sort_default) RelativeLayout mRlSortDefault;
    @Bind(R.id.ll_filter) LinearLayout mLlFilter;
    @Bind(R.id.tv_by_salary) TextView mBySalary;
    @Bind(R.id.tv_by_experience) TextView mByExperience;
    @Bind(R.id.tv_by_grade) TextView mByGrade;
    @Bind(R.id.rv_screen) RecyclerView mRvScreen;
    @Bind(R.id.ll_screen) LinearLayout mLlScreen;
    @Bind(R.id.sv_screen) ScrollView mSvScreen;
    @Bind(R.id.v_letter) CustomMyLetterListView mLetter;
    @Bind(R.id.el_screen_car) ExpandableListView mListView;
    @Bind(R.id.tv_letter) TextView mTvLetter;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_forum_bottom) LinearLayout mLlBottom;

    /**
     * Adapter position of the last visible row, refreshed on each scroll and compared with the
     * item count to decide when to load the next page.
     */
    int lastVisibleItem;
    ForumMainAdapter mAdapter;

    /**
     * Sent as page_size and also given to the adapter as its page total.
     */
    int mPageSize = 15;
    /**
     * Zero-based number of the next page to fetch. At 0 the response replaces the list, and each
     * non-empty page adds one. NO_LOAD_ANY_MORE blocks scroll loading until something resets it to
     * 0.
     */
    int mPage = 0;
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * Forum id from the intent, -1 when absent. When set, it adds ofid and com=1 to the list query
     * and makes the bottom bar visible.
     */
    private int ofid;
    private ExpandListAdapter mAdapterCar;
    private ArrayList<CarDataBean> carDataBeans;
    private CarDataBeanManager manager;
    /**
     * Runnable posted on mHandler to hide the letter bubble after a delay.
     */
    private OverlayThread overlayThread;
    private static final int REQUEST_FIRST = 100;
    private static final int REQUEST_FORUM = 105;
    /**
     * Position of the post last opened. Later results and requestTopic update the adapter entry at
     * this index.
     */
    int mPosition = -1; //条目位置
    /**
     * Sort order sent as cate: 1 for newest, 2 for hot, 0 for default. The three sort tabs switch
     * it.
     */
    private int type = 1;
    private static final int DEFAULT_SORT = -1;
    private ArrayList<ForumItem> mDatas = Lists.newArrayList();
    private Drawable mDrawUp, mDrawDown;
    private AnimationController animationController = new AnimationController();
    /**
     * These flags record which filter panel is open, so a second tap on the same tab closes it.
     * After a tab opens its panel, only that tab's flag is true.
     */
    private boolean show_salary = false;
    private boolean show_exp = false;
    private boolean show_grade = false;
    /**
     * Panel kinds stored in screen_type. onItemClick uses them to decide which filter a picked
     * entry sets.
     */
    private static final int SCREEN_TYPE = 100;
    private static final int SCREEN_BRAND = 200;
    private static final int SCREEN_CAR = 300;
    private int screen_type = 0;
    /**
     * Filter ids for series (car_id), type (type_id) and brand (brand_id). A value of -1 leaves
     * the matching query parameter out.
     */
    private int car_id = -1;
    private int type_id=-1;
    private int brand_id;
    /**
     * Series of the chosen brand as id/name pairs. It is filled from the preset brand in initView
     * or from onCarClick, and shown by the series panel.
     */
    private ArrayList<IdAndNameData> idAndNameDatas = Lists.newArrayList();
    private OnlyTextAdapter mScreenAdapter;
    public static final String START_CAR_BRAND = "car_brand";
    private static final int REQUEST_ADD_QUESTION = 300;

    @Override
    public void init() {
        // ofid and brand_id must be read before initView, which uses them for the bottom bar and
        // the preset brand. requestTopicList runs last because its success path calls
        // requestDatas, which needs the adapter created in initView.
        type = 1;
        ofid = getIntent().getIntExtra(START_TAG, -1);
        overlayThread = new OverlayThread();
        manager = new CarDataBeanManager(this);
        brand_id=getIntent().getIntExtra(START_CAR_BRAND, -1);
        initView();
        requestTopicList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates which list item is active when the screen comes back. The calculator is
        // null until initView has created it.
        if (mCalculator != null){
            mCalculator.onScrolled(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the calculator its state is lost, so the active item is released while the screen
        // is paused.
        if (mCalculator != null){
            mCalculator.onStateLost();
        }
    }

    private void requestTopicList() {
        // Fetches the topics the user follows, adding ofid only when it is set. A success hands
        // the list to handleTopics. A failed reply toasts its error text, a network error toasts a
        // fixed message, and a null reply only closes the dialog.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        if (ofid!=-1)
            params.put("ofid", ofid+"");
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("https://www.train-api.example/index-api.php?m=Forum&a=topic_follow", params),
                DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean degreeDataBean) {
                dismissLoadingDialog();
                if (degreeDataBean!=null&&degreeDataBean.isReturnSuccess()){
                    handleTopics(degreeDataBean.getData());
                }else if (degreeDataBean!=null){
                    Toast.makeText(mContext,degreeDataBean.getErr_msg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(mContext,"操作失败",Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * True when the last topic reply was empty and the picker was opened because of it.
     * onActivityResult then closes this screen if the picker reports no success.
     */
    private boolean is_first;

    private void handleTopics(ArrayList<IdAndNameData> data) {
        if (data!=null&&data.size()>0){
            is_first=false;
            // The title joins the followed topics with a middle dot. One topic "A" gives "A", two
            // give "A·B", and three or more give "A·B..." with the rest left out.
            switch (data.size()){
                case 1:
                    mTitle.setText(data.get(0).getName());
                    break;
                case 2:
                    mTitle.setText(data.get(0).getName()+"·"+data.get(1).getName());
                    break;
                default:
                    mTitle.setText(data.get(0).getName()+"·"+data.get(1).getName()+"...");
                    break;
            }
            // Posts are loaded only once at least one followed topic exists.
            requestDatas();
        }else{
            // With no followed topics, the user is sent to pick some first.
            is_first=true;
            Intent intent=new Intent(this,ForumFirstActivity.class);
            intent.putExtra(START_TAG,ofid);
            startActivityForResult(intent,REQUEST_FIRST);
        }
    }

    private void requestDatas() {

        // Offline is checked only for a first page. On page 0 the no-network panel shows and the
        // refresh spinner stops. A later page goes ahead and fails through the error listener.
        if (mPage == 0 && !NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            swipeRefreshLayout.setRefreshing(false);
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }

        // A full reload drops the calculator's state so that no old item stays active.
        if(mPage==0&&mCalculator!=null){
            mCalculator.onStateLost();
        }
        mNoNet.setVisibility(View.GONE);
        // Marks the adapter as loading while the request is in flight. Both listeners clear this
        // flag.
        mAdapter.setLoadding(true);
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("cate", type + "");
        map.put("page", mPage + "");
        map.put("page_size", mPageSize + "");
        // With a forum id, the query also carries com=1.
        if (ofid!=-1) {
            map.put("ofid", ofid + "");
            map.put("com", 1+"");
        }
        // Each filter is added only when set, so -1 means no filter on that field.
        if (type_id!=-1)
            map.put("type", type_id+"");
        if (brand_id!=-1)
            map.put("brand", brand_id+"");
        if (car_id!=-1)
            map.put("line", car_id+"");
        String api_url = HttpURLAPI.buildGetURL("https://www.train-api.example/v2/forum", map);
        // A first page shows the blocking dialog and scrolls back to the top. Later pages load
        // behind the list footer.
        if (mPage == 0) {
            showLoadingDialog();
            mRvForum.smoothScrollToPosition(0);
        }
        BaseVolleyRequest<ForumHomeDataBean> request = new BaseVolleyRequest<ForumHomeDataBean>(Request.Method.GET, api_url,
                ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean response) {
                mAdapter.setLoadding(false);
                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (response != null && response.isReturnSuccess()
                        && response.getData() != null) {
                    List<ForumItem> list = response.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        // A non-empty page hides the empty view and lets loading continue.
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        if (mPage == 0) {
                            mAdapter.bindDatas(list);
                            // The 200 ms delay lets the new rows lay out before the calculator
                            // picks the active item.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCalculator!=null){
                                        mCalculator.onScrolled(0);
                                    }
                                }
                            },200);
                        } else {
                            mAdapter.appendDatas2End(list);
                        }
                        // Counts loaded pages. After pages 0 and 1 arrive, mPage is 2, so the next
                        // scroll to the end asks for page 2.
                        mPage += 1;
                    } else {
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page sets NO_LOAD_ANY_MORE and the no-more footer, so the scroll
                        // listener stops asking.
                        if (mPage == 0) {
                            mAdapter.bindDatas(null);
                            handNoData(true);
                        } else {
                            handNoData(false);
                            mPage = NO_LOAD_ANY_MORE; //没有多余数据了 此为防止多次加载
                            mAdapter.setNoAnyMore(true);
                        }
                    }
                } else {
                    // A failed reply, or one with no data, is reported the same way as a network
                    // error.
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mAdapter.setLoadding(false);
                dismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        }).setRequestBody(gson.toJson(map));
        executeRequest(request);
    }

    private void showErrorMsg() {
        // mPage <= 0 covers both the first page and the NO_LOAD_ANY_MORE value -1, and both get
        // the first-load message. Other pages get the load-more message.
        if (mPage <= 0) {
            MyToast.showToast("获取职位失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean isVisible) {
        if (isVisible) {
            mNoContent.setVisibility(View.VISIBLE);
        } else {
            mNoContent.setVisibility(View.GONE);
        }
    }

    private void initView() {
        //判断是否第一次进入
        if (DataSharedPerferences.getInt("first_start_forum",0)==0){
            DataSharedPerferences.setInt("first_start_forum",1);
            showFirstDialog();
        }
        // The bottom bar is shown only when a forum id was given.
        if (ofid!=-1){
            mLlBottom.setVisibility(View.VISIBLE);
        }else{
            mLlBottom.setVisibility(View.GONE);
        }
        // Brands are sorted by their index letter so that groups with the same letter sit
        // together. onTouchingLetterChanged relies on this to jump to the first group of a letter.
        carDataBeans = manager.getCarBrandList();
        Collections.sort(carDataBeans, new Comparator<CarDataBean>() {
            @Override
            public int compare(CarDataBean o1, CarDataBean o2) {
                return o1.word.compareTo(o2.word);
            }
        });
        // The brand list adapter reports brand picks back to onCarClick.
        mAdapterCar = new ExpandListAdapter(carDataBeans, this, SCREEN_TYPE, DEFAULT_SORT);
        mAdapterCar.setmClick(this);
        mListView.setAdapter(mAdapterCar);
        mListView.setGroupIndicator(null);
        mDrawUp = getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = getDrawableResource(R.drawable.pull_down_ic);
        // setCompoundDrawables draws with the drawable's own bounds, so the arrows need bounds set
        // here or they would take no space on the tabs.
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());
        mAdapter = new ForumMainAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize); //设置单页数量
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores a tap that follows the previous one too closely, so a post is not opened
                // twice.
                if (CommonUtils.isFastDoubleClick()){
                    return;
                }
                mPosition = position;
                Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
                intent.putExtra("id", ((ForumItem) mAdapter.getDatas().get(position)).getId());
                // Both the post id and the item itself go to the details screen, along with the
                // forum id.
                intent.putExtra("data",(ForumItem) mAdapter.getDatas().get(position));
                intent.putExtra(START_TAG,ofid);
                startActivityForResult(intent,REQUEST_DETAILS);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The calculator and the list share this layout manager, so the positions the calculator
        // reads match what is on screen.
        mCalculator = new SingleListViewItemActiveCalculator(mAdapter, new RecyclerViewItemPositionGetter(linearLayoutManager, mRvForum));
        mRvForum.setLayoutManager(linearLayoutManager);
        mRvForum.setItemAnimator(new DefaultItemAnimator());
        mRvForum.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRvForum);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollState;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止且已到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.enableLoadMore()
                        && mPage != NO_LOAD_ANY_MORE) {
                    requestDatas();
                }
                // The last state is kept so that onScrolled can pass it to the calculator.
                this.mScrollState = newState;
                // On idle the calculator settles on the active item. This is skipped while the
                // list is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getItemCount() > 0) {
                    mCalculator.onScrollStateIdle();
                }
            }

            // 当滚动时 获取最后可见项条目的position
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on each scroll event; the idle check above reads it.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                mCalculator.onScrolled(mScrollState);
            }
        });
        mScreenAdapter = new OnlyTextAdapter(new ArrayList<IdAndNameData>(), mContext);
        mRvScreen.setAdapter(mScreenAdapter);
        // Picks in the options panel arrive in onItemClick, and letter touches arrive in
        // onTouchingLetterChanged.
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mScreenAdapter.setmClick(this);
        mLetter.setOnTouchingLetterChanged(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 with the current sort and filters, which also
                // clears NO_LOAD_ANY_MORE.
                mPage = 0;
                requestDatas();
            }
        });//onRefresh
        swipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        //添加传入品牌Id
        if (brand_id!=-1){
            for (int i=0;i<carDataBeans.size();i++){
                if (carDataBeans.get(i).id==brand_id){
                    mByExperience.setText(carDataBeans.get(i).car_brand);
                    mByExperience.setClickable(false);
                    mByExperience.setTextColor(Color.parseColor("#D2D2D2"));
                    ArrayList<CarTypeData> carTypeDatas=carDataBeans.get(i).getDatas();
                    if (carTypeDatas!=null){
                        for(int j=0;j<carTypeDatas.size();j++){
                            IdAndNameData data=new IdAndNameData();
                            data.setId(carTypeDatas.get(j).id);
                            data.setName(carTypeDatas.get(j).car_series);
                            idAndNameDatas.add(data);
                        }
                    }
                    break;
                }
            }
        }
    }

    //首次进入弹出警告框
    private void showFirstDialog() {
        // A notice with a single button, built from a custom layout; the button only dismisses it.
        final  WarningDialog dialog=new WarningDialog();
        View view= LayoutInflater.from(mContext).inflate(R.layout.view_forum_first_start,null);
        dialog.setHideTitle(true);
        dialog.setmView(view);
        dialog.setHiddenCancelBtn(true);
        dialog.setConfirmBtnEnable(true);
        dialog.setmEnsure("我知道了");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog _dialog, int requestCode) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(),"first_waring");
    }

    LinearLayoutManager linearLayoutManager;
    private SingleListViewItemActiveCalculator mCalculator;


    @Override
    protected int initLayout() {
        return R.layout.activity_forum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored in every case, so backing out of the topic
        // picker neither reloads nor closes this screen.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_FIRST:
                // A picker success reloads the followed topics and then the list. A reported
                // failure closes this screen only when the picker was opened because no topics
                // were followed.
                if (data!=null){
                    boolean success=data.getBooleanExtra("success",false);
                    if (success){
                        mPage=0;
                        requestTopicList();//请求话题
                    }else if (is_first){
                        finish();
                    }
                }
                break;
            case REQUEST_FORUM:
                // A new post created from the add button is reported to MainActivity.
                MainActivity.executeSendFourmResult(mContext);
                break;
            case REQUEST_DETAILS:
                // Returning from a post adds one view locally. A count of 12 becomes 13, and only
                // that row is redrawn, without a new request.
                int read_time = ((ForumItem) mAdapter.getDatas().get(mPosition)).getViews();
                ((ForumItem) mAdapter.getDatas().get(mPosition)).setViews(++read_time);
                mAdapter.notifyItemChanged(mPosition);//刷新布局 刷新阅读量
                break;
            case REQUEST_ADD_QUESTION:
                // The first_question flag limits the success dialog to the first post. The topics
                // and the list are reloaded from page 0 every time.
                if (DataSharedPerferences.getInt("first_question", 0) == 0) {
                    DataSharedPerferences.setInt("first_question", 1);
                    WarningDialog dialog = new WarningDialog();
                    dialog.setMessage("\u8bdd\u9898\u53d1\u5e03\u6210\u529f\uff0c\u5728\u6211\u7684\u70b9\u51fb\u201c\u6211\u7684\u804a\u5427\u201d\u5373\u53ef\u67e5\u770b\u53d1\u5e03\u7684\u8bdd\u9898\u54e6\uff01");
                    dialog.setHiddenCancelBtn(true);
                    dialog.setConfirmBtnEnable(true);
                    dialog.setmEnsure("\u6211\u77e5\u9053\u4e86");
                    dialog.show(getSupportFragmentManager(), "forum_success");
                }
                mPage = 0;
                requestTopicList();//请求话题
                break;
        }
    }

    private void requestTopic(int id) {
        // Reloads one post by id and writes it into the row at mPosition. A failed reply removes
        // that row instead, and a network error is only logged.
        Map<String, String> map = new HashMap<>();
        map.put("token", mApplication.getToken());
        map.put("id", id + "");
        BaseVolleyRequest<ForumTopicDataBean> request = new BaseVolleyRequest<ForumTopicDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("https://www.train-api.example/v2/forum/post/detail", map),
                ForumTopicDataBean.class, new Response.Listener<ForumTopicDataBean>() {
            @Override
            public void onResponse(ForumTopicDataBean response) {
                if (response != null && response.isReturnSuccess()) {
                    ForumItem item = response.getData();
                    mAdapter.getDatas().set(mPosition, item);
                    mAdapter.notifyItemChanged(mPosition);//刷新布局
                } else {
                    mAdapter.getDatas().remove(mPosition);
                    mAdapter.notifyItemRemoved(mPosition);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("key", "tag");
            }
        }).setParams(map);
        executeRequest(request);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.fl_my, R.id.iv_bar_right, R.id.rb_new, R.id.rb_hot, R.id.rb_default, R.id.tv_bar_title, R.id.iv_filter, R.id.iv_back, R.id.tv_by_salary, R.id.tv_by_experience
            , R.id.tv_by_grade, R.id.ll_screen, R.id.rl_no_network,R.id.rl_question,R.id.iv_add})
    public void OnClick(View view) {
        // One click handler serves all bound views and tells them apart by id.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.fl_my:
                startActivity(new Intent(this,ForumMyTopicActivity.class));
                break;
            // An empty token means the user is not logged in, so the login screen opens instead of
            // the post editor.
            case R.id.iv_add:
                if (TextUtil.isEmpty(mApplication.getToken())){
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else{
                    startActivityForResult(new Intent(mContext,ForumQuestionActivity.class),REQUEST_FORUM);
                }
                break;
            case R.id.iv_bar_right:
                Intent intent=new Intent(this,ForumSearchActivity.class);
                intent.putExtra(START_TAG,ofid);
                startActivity(intent);
                break;
            // Each sort tab sets cate, restarts at page 0 and scrolls to the top.
            case R.id.rb_new:
                type = 1;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.rb_hot:
                type = 2;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.rb_default:
                type = 0;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.tv_bar_title:
                Intent intent1=new Intent(this,ForumFirstActivity.class);
                intent1.putExtra(START_TAG,ofid);
                startActivityForResult(intent1,REQUEST_FIRST);
                break;
            case R.id.iv_filter:
                // Swaps the sort bar out and the filter bar in with 300 ms slides.
                animationController.slideOutLeftX(mRlSortDefault, 300, 0);
                animationController.slideInRightX(mLlFilter, 300, 0);
                break;
            case R.id.iv_back:
                // Leaving the filter bar closes any open panel and resets the tab colours and
                // arrows. The brand tab is reset only when ofid is -1, and the filter ids
                // themselves are kept.
                show_salary = false;
                show_grade = false;
                show_exp = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                if (ofid==-1) {
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                }
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                animationController.slideInLeftX(mRlSortDefault, 300, 0);
                animationController.slideOutRightX(mLlFilter, 300, 0);
                break;
            case R.id.tv_by_salary:
                // A second tap on an open tab closes its panel. Otherwise this tab is highlighted,
                // the others are reset and its panel opens. The brand tab is reset only when ofid
                // is -1.
                if (show_salary) {
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    show_salary = false;
                    mLlScreen.setVisibility(View.GONE);
                } else {
                    mBySalary.setCompoundDrawables(null, null, mDrawUp, null);
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    if (ofid==-1) {
                        mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    }
                    mBySalary.setTextColor(Color.parseColor("#00AEDF"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    screen(SCREEN_TYPE);
                    show_salary = true;
                    show_exp = false;
                    show_grade = false;
                }
                break;
            case R.id.tv_by_experience:
                // Toggles the alphabetical brand list; opening it resets the other two tabs.
                if (show_exp) {
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                    show_exp = false;
                    mListView.setVisibility(View.GONE);
                    mLetter.setVisibility(View.GONE);
                } else {
                    mByExperience.setCompoundDrawables(null, null, mDrawUp, null);
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    mByExperience.setTextColor(Color.parseColor("#00AEDF"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    screen(SCREEN_BRAND);
                    show_salary = false;
                    show_exp = true;
                    show_grade = false;
                }
                break;
            case R.id.tv_by_grade:
                // The series panel needs a brand first, because its entries come from that brand's
                // series.
                if (brand_id!=-1) {
                    if (show_grade) {
                        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                        mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                        show_grade = false;
                        mLlScreen.setVisibility(View.GONE);
                    } else {
                        mByGrade.setCompoundDrawables(null, null, mDrawUp, null);
                        mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                        if (ofid==-1) {
                            mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                            mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        }
                        mByGrade.setTextColor(Color.parseColor("#00AEDF"));
                        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                        screen(SCREEN_CAR);
                        show_salary = false;
                        show_exp = false;
                        show_grade = true;
                    }
                }else{
                    MyToast.showToast("请先选择品牌");
                }
                break;
            case R.id.ll_screen:
                // Tapping the panel area closes it and resets all three tabs without changing any
                // filter.
                show_grade = false;
                show_exp = false;
                show_salary = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                break;
            case R.id.rl_no_network:
                // Retries with the current mPage, so after a failed first load it asks for page 0
                // again.
                requestDatas();
                break;
            case R.id.rl_question:
                Intent intent2 = new Intent(this, ForumQuestionActivity.class);
                intent2.putExtra("ofid", ofid);
                intent2.putExtra("car_brand",brand_id);
                startActivityForResult(intent2, REQUEST_ADD_QUESTION);
                break;
        }
    }

    private void screen(int screen_type) {
        // Opens one filter panel and records its kind. The type panel fetches its options each
        // time it opens. The brand panel shows the local brand list with the letter bar. The
        // series panel shows idAndNameDatas without a request.
        switch (screen_type) {
            case SCREEN_TYPE:
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                mSvScreen.scrollTo(0, 0);
                animationController.slideInUpY(mSvScreen, 300, 0);
                mLlScreen.setVisibility(View.VISIBLE);
                show_salary = true;
                this.screen_type = SCREEN_TYPE;
                // Options for the type panel are fetched with type 0.
                requestScreen(0);
                break;
            case SCREEN_BRAND:
                // Starts the brand list at its first group.
                mListView.setSelectedGroup(0);
                mListView.setVisibility(View.VISIBLE);
                mLetter.setVisibility(View.VISIBLE);
                animationController.slideInUpY(mListView, 300, 0);
                mLlScreen.setVisibility(View.GONE);
                show_exp = true;
                this.screen_type = SCREEN_BRAND;
                break;
            case SCREEN_CAR:
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                mSvScreen.scrollTo(0, 0);
                animationController.slideInUpY(mSvScreen, 300, 0);
                mLlScreen.setVisibility(View.VISIBLE);
                show_grade = true;
                this.screen_type = SCREEN_CAR;
                mScreenAdapter.setmDatas(idAndNameDatas);
                break;
        }
    }

    private void requestScreen(int type) {
        // When offline, the no-network panel shows and no request is made.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }

        mNoNet.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("type", type + "");
        executeRequest(new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.train-api.example/index-api.php?m=Forum&a=home_filter", params), DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean response) {
                        dismissLoadingDialog();
                        if (response != null && response.isReturnSuccess()) {
                            // The returned list replaces the panel's entries; a failed reply
                            // toasts its message instead.
                            mScreenAdapter.setmDatas(response.getData());
                        } else if (response != null) {
                            MyToast.showToast(response.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // A network error shows the no-network panel.
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(params));
    }

    @Override
    public void onItemClick(View view, String data, int id) {
        // Any pick closes the panel and restarts the list at page 0.
        mLlScreen.setVisibility(View.GONE);
        mPage = 0;
        switch (screen_type) {
            case SCREEN_TYPE:
                show_salary = false;
                mLetter.setVisibility(View.GONE);
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                // Picking the "不限" entry puts the tab's default label back, while its id is still
                // stored as the filter.
                mBySalary.setText(data.equals("不限") ? "类型" : data);
                type_id=id;
                break;
            case SCREEN_BRAND:
                show_exp = false;
                if (ofid!=-1) {
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                    mByExperience.setText(data.equals("不限") ? "品牌" : data);
                }
                // A new brand clears the series filter and its label, because the old series
                // belongs to another brand.
                brand_id=id;
                car_id=-1;
                mByGrade.setText("车系");
                mLetter.setVisibility(View.GONE);
                break;
            case SCREEN_CAR:
                show_grade = false;
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mByGrade.setText(data.equals("不限") ? "车系" : data);
                car_id=id;
                mLetter.setVisibility(View.GONE);
                break;
        }
        // Reloads with the new filter and scrolls to the top.
        requestDatas();
        mRvForum.scrollTo(0, 0);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Shows the touched letter and restarts the 1000 ms hide timer. The bubble stays while the
        // finger moves and hides one second after the last change.
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        if (mHandler != null) {
            mHandler.removeCallbacks(overlayThread);
            mHandler.postDelayed(overlayThread, 1000);
        }

        // Jumps to the first brand group whose letter matches; no match leaves the list where it
        // is.
        for (int i = 0; i < carDataBeans.size(); i++) {
            if (carDataBeans.get(i).getWord().equals(s)) {
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    @Override
    public void onCarClick(View view, CarTypeData car, String name, int id, ArrayList<CarTypeData> datas) {
        // Acts only for a brand with at least one series; a null or empty list changes nothing.
        // Otherwise the brand becomes the filter, any series filter is cleared, the series list is
        // rebuilt from this brand and page 0 is loaded.
        if (datas!=null&&datas.size()>0){
            idAndNameDatas.clear();
            show_exp = false;
            mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
            mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
            mByExperience.setText(name.equals("不限") ? "品牌" : name);
            brand_id=id;
            car_id=-1;
            mByGrade.setText("车系");
            mLetter.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mLetter.setVisibility(View.GONE);
            // Each series is copied as an id/name pair for the series panel.
            for(int i=0;i<datas.size();i++){
                IdAndNameData data1=new IdAndNameData();
                data1.setId(datas.get(i).id);
                data1.setName(datas.get(i).car_series);
                idAndNameDatas.add(data1);
            }
            mPage=0;
            requestDatas();
        }
    }


    /**
     * 延时隐藏选中的字母提示
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // The field is null once the views are unbound, so a run posted before teardown then
            // does nothing.
            if (mTvLetter != null) {
                mTvLetter.setVisibility(View.GONE);
            }
        }
    }

}
