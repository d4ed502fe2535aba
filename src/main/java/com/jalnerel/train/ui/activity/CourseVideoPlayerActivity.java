/*
 * Plays a course's lessons in one screen: a video area with inflated controls,
 * catalogue/evaluation/brief tabs in portrait, and a slide-in lesson list in landscape. init reads
 * the course record and launch source from the intent, restores saved progress from the local
 * history store, builds the controls and player listeners, then fetches course details. The
 * response decides whether playback is allowed and which lesson index to start from. The tap
 * handlers, the once-a-second refresh runnable, gesture seeking and the completion listener all
 * share currentPlayingPosition, seekBarValue, maxBarValue, isCanPlay and classBriefBean. A
 * connectivity receiver pauses on mobile data and resumes on Wi-Fi, and progress is written back
 * to the history store from onStop and the portrait back press.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.course.ClassBrief;
import com.jalnerel.train.model.course.ClassBriefDataBean;
import com.jalnerel.train.model.course.HisCourseBean;
import com.jalnerel.train.model.course.LessonsData;
import com.jalnerel.train.model.db_.data_manager.HisCourseBeanManager;
import com.jalnerel.train.model.personal.PersonalData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.fragment.player.VideoBriefFragment;
import com.jalnerel.train.ui.fragment.player.VideoCatalogueFragment;
import com.jalnerel.train.ui.fragment.player.VideoEvaluateFragment;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.AnimationController;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.GaussianBlurUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Relies on inherited members such as mContext, mApplication, mHandler, gson, executeRequest,
 * hasDestroyed and the loading-dialog helpers, which are not declared in this class.
 */
public class CourseVideoPlayerActivity extends BaseNetCompatActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to decide whether to
     * refetch course details after login or an exam, retry a favorite after login, or move the
     * highlighted lesson after the article screen returns.
     */
    public static final int REQUEST_CODE_LOGIN_AUTH = 4113;
    public static final int REQUEST_CODE_EXAM = 4114;
    public static final int REQUEST_CODE_LOGIN_ONLY = 4115;
    public static final int REQUEST_CODE_HTML_COURSE = 9001;
    public static final int RESULT_CODE_HTML_COURSE = 9002;
    /**
     * Intent extra keys read in init. Callers put a SkipFrom under the first key and a parcelable
     * HisCourseBean under the second; without the bean, init shows an error dialog and stops.
     */
    public static final String PARAM_KEY_SKIPFROM = "skip_from";
    public static final String PARAM_KEY_HIS_COURSE_BEAN = "hisCourseBean";
    /**
     * Preference flag set by onStop when it paused a running video, so the next onStart resumes
     * playback; onDestroy clears it so a later instance does not auto-resume.
     */
    private static final String IS_LEAVE_KEY = "is_leave_play_temp_key";
    /**
     * Delay in milliseconds before the controller toolbar, and the lock icon when locking, hide
     * themselves after being shown.
     */
    private static final long DEFAULT_TASKS_DELAY_TIME = 5 * 1000;
    private static final long DEFAULT_DELAY_TIME_MILLISECOND = 0;
    /**
     * Duration in milliseconds of the slide animation for the landscape lesson list.
     */
    private static final long DEFAULT_DURATIOM_TIME_MILLISECOND = 240;
    /**
     * Compared against hisCourseBean.type and the details type. Video shows the player area and
     * adds a brief tab; HTML shows the text area, and in portrait a lesson tap opens the article
     * screen.
     */
    public static final int COURSE_TYPE_VIDEO = 1;
    public static final int COURSE_TYPE_HTML = 2;
    public static final int COURSE_TYPE_NOT = -1;
    @Bind(R.id.iv_bar_back)
    View ivBarBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.video_view)
    IjkVideoView mVideoView;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.center_hint_label_tv)
    TextView centerHintLabelTV;
    @Bind(R.id.top_hint_label_tv)
    TextView topHintLabelTv;
    @Bind(R.id.exam_or_login_btn)
    TextView exam_or_login_btn;
    @Bind(R.id.favoriteTV)
    TextView favoriteTV;
    @Bind(R.id.favoriteIV)
    ImageView favoriteIV;
    @Bind(R.id.video_loading_pb)
    ProgressBar videoLoadingPb;
    @Bind(R.id.topFrameLayout)
    FrameLayout topFrameLayout;
    @Bind(R.id.videoToolbarParentFl)
    FrameLayout videoToolbarParentFl;
    @Bind(R.id.lockLayout)
    View lockLayout;
    @Bind(R.id.lockBtIV)
    ImageView lockBtIV;
    @Bind(R.id.video_seekbar_time_hint_tv)
    TextView videoSeekBarTimeHintTv;
    //顶部播放详情
    RelativeLayout videoTopToolbarRL;
    //底部播放栏布局
    RelativeLayout videoBottomToolbarRL;
    //返回按钮
    ImageView videoReturnBtIv;
    //播放暂停按钮
    ImageView videoPlayBtIv;
    //底部播放栏播放时间
    TextView videoPlayTimeTv;
    //进度条
    SeekBar videoPlaySeekbar;
    //画面缩放按钮
    TextView videoToggleAspectRatioBt;
    //全屏模式按钮
    View videoPlayBtFullIV;
    //教学内容区域布局
    @Bind(R.id.teaching_text_area_tv)
    TextView teachingTextAreaTv;
    /**
     * Video and text areas share the top frame; initBottomContentArea shows exactly one of them
     * for video or HTML types, and leaves both as laid out for any other type.
     */
    @Bind(R.id.teaching_video_area_fl)
    FrameLayout teachingVideoAreaFl;
    @Bind(R.id.teaching_text_area_fl)
    LinearLayout teachingTextAreaFl;
    @Bind(R.id.teaching_text_area_left_iv)
    ImageView teachingTextAreaLeftIv;
    //底部Tab及Viewpager
    @Bind(R.id.center_tab_layout)
    TabLayout centerTabLayout;
    @Bind(R.id.center_tab_viewpager)
    ViewPager centerTabViewpager;
    @Bind(R.id.land_right_recyclerview)
    RecyclerView landRightRecyclerView;
    /**
     * Found again in every initToolBar call, because the title view belongs to the inflated
     * controller layout; it stays null when that layout has no such view.
     */
    TextView landVideoTopTitleTV;
    //以下为视频控制布局;
    View videoToolbarLayout;
    /**
     * Default display, used for the landscape player height and for splitting swipe gestures into
     * left-half brightness and right-half volume.
     */
    private Display mDisplay;
    /**
     * Course record from the intent. Its child_course_id, number and child_his_play_ms are
     * overwritten as lessons play, and the record is persisted by saveHisPlayInfo.
     */
    private HisCourseBean hisCourseBean;
    /**
     * Course details from the network. It stays null until a successful response, and the receiver
     * uses that null state to trigger a fetch once connectivity appears.
     */
    private ClassBrief classBriefBean;
    /**
     * Master playback gate. It is cleared by a missing course, no network, a non-zero server error
     * code, an empty lesson list or a failed request, and set again only by a successful response
     * with error code "0".
     */
    boolean isCanPlay = true;
    boolean isFirstPlay = true;
    boolean isAddFavorite = false;
    boolean isExam = false;
    /**
     * While true, the controls stay hidden, only the lock icon appears on touch, and back only
     * re-shows the toolbar instead of leaving.
     */
    boolean isLocked = false;
    private int mMaxVolume;
    /**
     * Chainable view helper, used by the gesture overlays to toggle volume, brightness and seek
     * boxes by id.
     */
    private Query viewQuery;
    private AnimationController animationController = new AnimationController();
    private WarningDialog dialog;

    /**
     * Overwritten in init with the intent extra, which is null if absent; queryHisPlayInfo treats
     * every value except HISTORY, null included, as a launch that must load history.
     */
    private SkipFrom skipFrom = SkipFrom.NORMAL;

    /**
     * Titles and fragments are parallel lists: tab i shows mPagerTitles[i] over fragmentsList[i],
     * so both must be appended together.
     */
    private List<String> mPagerTitles = Lists.newArrayList();
    private List<Fragment> fragmentsList = Lists.newArrayList();

    private VideoBriefFragment videoBriefFragment;
    private VideoCatalogueFragment videoCatalogueFragment;
    private VideoEvaluateFragment videoEvaluateFragment;
    /**
     * True between touch start and stop on the seek bar, so refreshR does not overwrite the thumb
     * position while the user drags.
     */
    private boolean mIsSeekBarDraging;
    /**
     * Playback position in milliseconds, shared by the seek bar, refreshR, gesture seeking,
     * onPrepared's initial seek and history saving. It is reset to 0 when a different lesson is
     * chosen.
     */
    private int seekBarValue = 0;
    /**
     * Video duration in milliseconds, refreshed each second by refreshR through getMaxProgress and
     * used as the seek bar maximum and the total in the time label.
     */
    private int maxBarValue = 0;
    /**
     * Configuration orientation constant, where 1 is portrait and 2 is landscape, recomputed by
     * tryFullScreen on creation and on every configuration change.
     */
    private int videoOrientation;
    private boolean toolBarIsShowing = true;
    /**
     * Index into the lesson list of the current lesson; -1 means none, for example after the last
     * lesson finishes.
     */
    private int currentPlayingPosition = -1;
    private FragmentManager fragmentManager;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the thumbnail target
     * until the bitmap arrives.
     */
    private Target thumbnailTarget;

    /**
     * Layout params for the top video frame. tryFullScreen sets the height, and init and
     * onConfigurationChanged apply them to topFrameLayout.
     */
    LinearLayout.LayoutParams drawerLP = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    @Override
    protected int initLayout() {
        return R.layout.activity_course_video_player_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Timber.d("state: onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.d("state: onRestoreInstanceState");
    }

    /**
     * Runs before super.onCreate so that mDisplay, videoOrientation and drawerLP.height are set
     * before the base class setup and init read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tryFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * In landscape, sets the window full-screen and lets the player take the whole display height.
     * Otherwise it clears full-screen and fixes the player at 210dp, converted to pixels. Also
     * called on every configuration change.
     */
    private void tryFullScreen(Context context){
        mDisplay = getWindowManager().getDefaultDisplay();
        videoOrientation = getResources().getConfiguration().orientation;
        if (videoOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            drawerLP.height = mDisplay.getHeight();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            drawerLP.height = DensityUtils.dp2px(context, 210f);
        }
    }

    @Override
    protected void init() {
        // Clears cached fragments from the support manager before new tab fragments are created
        // below.
        clearAllCacheFragment(getSupportFragmentManager());
        skipFrom = (SkipFrom) getIntent().getSerializableExtra(PARAM_KEY_SKIPFROM);
        hisCourseBean = getIntent().getParcelableExtra(PARAM_KEY_HIS_COURSE_BEAN);
        // When true, the mobile-data prompt before playback and the pause on switching to mobile
        // are both skipped.
        isAllow3GPlay = SettingsActivity.readWifiMode();
        dialog = createWarnDialog();

        // Without a course record nothing else is initialised, including the receiver, so
        // onDestroy must tolerate a null netReceiver. Dialog index 1 is the confirm button, which
        // opens feedback.
        if (null == hisCourseBean) {
            isCanPlay = false;
            dialog.setTitle("温馨提示");
            dialog.setMessage("视频播放错误，请反馈给我们。");
            dialog.setmEnsure("反馈");
            dialog.setCancelBtn("取消");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog mDialog, int index) {
                    if (index == 1) {
                        startActivity(new Intent(mContext, SuggestFeedbackActivity.class));
                    } else {
                        mDialog.dismiss();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "call");
            return;
        }

        // Must run before the details request, because it sets seekBarValue and
        // hisCourseBean.number, which the response uses to pick the starting lesson and offset.
        queryHisPlayInfo();

        viewQuery = new Query(this);
        topFrameLayout.setLayoutParams(drawerLP);
        // Order matters: initToolBar binds the seek bar and play button that initMediaPlayer's
        // listeners and refreshR later update.
        initToolBar();
        initPortraitContent();
        initLandscapeContent();
        initMediaPlayer();
        startRefreshPlayerProgress();

        // Offline, no request is sent. The receiver below calls requestData once a connection
        // reports connected, because classBriefBean is still null.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            requestData();
        } else {
            isCanPlay = false;
            MyToast.showToast("网络未连接");
        }
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive runs soon after registration
        // with the current state. The hasRequestData flag keeps this from duplicating the fetch
        // above.
        netReceiver = new NetReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);

    }

    private void initPortraitContent() {
        initBottomContentArea();
    }

    /**
     * 初始化竖屏底部内容区域
     */
    private void initBottomContentArea() {
        // Also captures the music stream's maximum volume for gesture volume scaling. It then
        // wires swipe and tap gestures on the video area and builds the tab pager.
        fragmentManager = getSupportFragmentManager();
        tvBarTitle.setText("课程详情");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final GestureDetector gestureDetector = new GestureDetector(mContext, new PlayerGestureListener());

        teachingVideoAreaFl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Timber.d("onTouch: MotionEvent = %s", event);
                // The detector consumes down, single tap and double tap. When it does not consume
                // an ACTION_UP, as at the end of a drag, endGesture applies any pending seek and
                // resets the slide baselines.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }
                return false;
            }
        });

        // The catalogue and evaluation tabs are always added first. The brief tab is added third
        // only for video courses, so tab positions depend on the type passed in the intent.
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(fragmentManager);
        mPagerTitles.add("目录");               //视频目录
        videoCatalogueFragment = new VideoCatalogueFragment();
        fragmentsList.add(videoCatalogueFragment);

        mPagerTitles.add("评价");               //视频评价
        videoEvaluateFragment = new VideoEvaluateFragment();
        fragmentsList.add(videoEvaluateFragment);

        if (hisCourseBean.type == COURSE_TYPE_VIDEO) {      //视频
            teachingVideoAreaFl.setVisibility(View.VISIBLE);
            teachingTextAreaFl.setVisibility(View.GONE);

            mPagerTitles.add("简介");           //视频简介
            videoBriefFragment = new VideoBriefFragment();
            fragmentsList.add(videoBriefFragment);
        } else if (hisCourseBean.type == COURSE_TYPE_HTML) {   //图文
            teachingVideoAreaFl.setVisibility(View.GONE);
            teachingTextAreaFl.setVisibility(View.VISIBLE);
        }

        adapter.setTabTitles(mPagerTitles);
        adapter.setFragments(fragmentsList);
        centerTabViewpager.setAdapter(adapter);
        // The limit exceeds the at most three tabs, so every tab fragment stays attached while the
        // user switches tabs.
        centerTabViewpager.setOffscreenPageLimit(5);
        centerTabLayout.setupWithViewPager(centerTabViewpager);
        final int type = hisCourseBean.type;
        // Catalogue taps go through itemClickEvent, the same path as landscape list taps, so both
        // lists behave alike.
        if (videoCatalogueFragment != null) {
            videoCatalogueFragment.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemClickEvent(position);
                }
            });
        }
    }

    /**
     * 初始化横屏右侧列表
     */
    private void initLandscapeContent() {
        // Its data is bound only when the details response arrives. A tap plays the lesson through
        // itemClickEvent and then slides the list away.
        landRightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        landRightRecyclerView.setItemAnimator(new DefaultItemAnimator());
        landAdapter = new LandRecyclerAdapter(mContext);
        landAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClickEvent(position);
                hideRightRecyclerView();
            }
        });
        landRightRecyclerView.setAdapter(landAdapter);
    }

    private void itemClickEvent(int position) {
        // Blocked while playback is disallowed, and the server's alert text is shown instead.
        if (CommonUtils.isFastDoubleClick()) return;
        if (!isCanPlay) {
            showTopHint(classBriefBean.getAlert(), true);
            return;
        }
        // HTML lessons in portrait open the article screen with the tapped index; the highlight is
        // updated when REQUEST_CODE_HTML_COURSE returns.
        if (classBriefBean.getType() == CourseVideoPlayerActivity.COURSE_TYPE_HTML && videoOrientation == 1) {
            Intent intent = new Intent(mContext, ArticleActivity.class);
            intent.putExtra("classBriefBean", classBriefBean);
            intent.putExtra("hisCourseBean", hisCourseBean);
            intent.putExtra("position", position);
            startActivityForResult(intent, REQUEST_CODE_HTML_COURSE);
            return;
        }

        // The inline comments label state 3 as playing and 4 as paused. Tapping the current lesson
        // while playing only shows a toast, and while paused it resumes. Any other case restarts
        // from 0, for example tapping index 2 while index 1 plays zeroes seekBarValue and loads
        // lesson 2.
        if (currentPlayingPosition == position) {
            switch (mVideoView.getCurrentState()) {
                case 3:     // 播放中
                    MyToast.showToast("正在播放此课程");
                    return;
                case 4:     // 已暂停
                    continuePlay();
                    return;
            }
        }
        setPlayingPosition(position, true);
        startPlay(position);
    }

    /**
     * With isForward true, seekBarValue is zeroed so onPrepared seeks to the start. The details
     * response passes false to keep the offset restored from history. The position is mirrored
     * into both the catalogue and landscape lists and scrolled into view.
     */
    private void setPlayingPosition(int position, boolean isForward) {
        if (isForward){
            seekBarValue = 0;
        }
        currentPlayingPosition = position;
        videoCatalogueFragment.getAdapter().setPlayingPosition(position);
        videoCatalogueFragment.scrollToPosition(position);
        landAdapter.setPlayingPosition(position);
        landRightRecyclerView.scrollToPosition(position);
    }

    /**
     * Inflates the portrait or landscape controller to match videoOrientation, replaces any
     * previous controller and re-finds every control view. The play icon is set from the player's
     * current state so it stays right across rotations, and listeners are attached last.
     */
    private void initToolBar() {
        View videoControllerView = null;
        if(videoOrientation == 1){
            Timber.d("initToolBar: isLandscape = %s", "false");
            videoControllerView = getLayoutInflater().inflate(R.layout.activity_course_video_player_controller_view_p, null);
        }else if(videoOrientation == 2){
            Timber.d("initToolBar: isLandscape = %s", "true");
            videoControllerView = getLayoutInflater().inflate(R.layout.activity_course_video_player_controller_view_l, null);
        }
        if (null != videoControllerView) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoToolbarParentFl.removeAllViews();
            videoToolbarParentFl.addView(videoControllerView, params);
            videoToolbarLayout = videoControllerView.findViewById(R.id.toolbar_layout);
            videoTopToolbarRL = (RelativeLayout) videoControllerView.findViewById(R.id.video_top_toolbar_rl);
            videoBottomToolbarRL = (RelativeLayout) videoControllerView.findViewById(R.id.video_bottom_toolbar_rl);
            videoReturnBtIv = (ImageView) videoControllerView.findViewById(R.id.video_return_bt_iv);
            videoPlayBtIv = (ImageView) videoControllerView.findViewById(R.id.video_play_bt_iv);
            if (mVideoView.isPlaying()) {
                videoPlayBtIv.setImageResource(R.drawable.pause_btn);
            } else {
                videoPlayBtIv.setImageResource(R.drawable.play_btn);
            }

            videoPlayTimeTv = (TextView) videoControllerView.findViewById(R.id.video_play_time_tv);
            videoPlaySeekbar = (SeekBar) videoControllerView.findViewById(R.id.video_play_seekbar);
            videoToggleAspectRatioBt = (TextView) videoControllerView.findViewById(R.id.videoToggleAspectRatioBt);
            videoPlayBtFullIV = videoControllerView.findViewById(R.id.video_play_bt_full_iv);
            landVideoTopTitleTV = (TextView) videoControllerView.findViewById(R.id.land_video_top_title_tv);
            // The title is filled only when a lesson is selected and the lesson list is loaded;
            // before the response arrives it stays as inflated.
            if (currentPlayingPosition >= 0 && null != landVideoTopTitleTV && classBriefBean != null &&
                    classBriefBean.getLessons() != null && !classBriefBean.getLessons().isEmpty()) {
                landVideoTopTitleTV.setText(classBriefBean.getLessons().get(currentPlayingPosition).title);
            }
            landVideoListBt = videoControllerView.findViewById(R.id.land_video_list_bt);
            landVideoPrevBt = videoControllerView.findViewById(R.id.land_video_prev_bt_iv);
            landVideoNextBt = videoControllerView.findViewById(R.id.land_video_next_bt_iv);
            landVideoShareBt = videoControllerView.findViewById(R.id.land_video_share_bt_layout);

            initToolbarListener();
        }
    }

    View landVideoListBt;
    View landVideoPrevBt;
    View landVideoNextBt;
    View landVideoShareBt;
    boolean isAllow3GPlay;
    LandRecyclerAdapter landAdapter;

    /**
     * Landscape lesson list. It tracks its own highlighted index, separate from the catalogue
     * adapter, and setPlayingPosition keeps the two in step.
     */
    class LandRecyclerAdapter extends BaseRecyclerViewAdapter {
        int playingPosition = -1;

        /**
         * Redraws every row so the previous highlight is cleared as well as the new one set.
         */
        public void setPlayingPosition(int playingPosition) {
            this.playingPosition = playingPosition;
            notifyDataSetChanged();
        }

        public LandRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // Builds holders from the base adapter's inflated itemLayoutRootView and its click
            // listeners; the layout comes from getItemLayout.
            return new LandAdapterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_video_land_item_view;
        }

        class LandAdapterViewHolder extends BaseViewHolder {
            @Bind(R.id.videoItemName)
            TextView videoItemName;

            public LandAdapterViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void findView(View view) {
                view.setOnClickListener(this);
            }

            /**
             * Labels each row with number plus one, so a lesson numbered 0 reads as lesson 1,
             * followed by the title. It colours the row blue when it is the playing index and grey
             * otherwise.
             */
            @Override
            public void bindItemData(Object data, int position) {
                LessonsData lessonsData = (LessonsData) data;
                String number = "第" + (lessonsData.number + 1) + "课";
                number += "    ";
                number += lessonsData.title;
                videoItemName.setText(number);
                if (playingPosition == position) {
                    videoItemName.setTextColor(Color.parseColor("#00AEDF"));
                } else {
                    videoItemName.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
        }
    }

    /**
     * Re-run after each controller inflation, so the seek bar and all buttons are bound to the
     * current views. Every button shares clickListener. The null checks are needed because
     * findViewById returns null for views the inflated portrait or landscape layout does not
     * contain.
     */
    private void initToolbarListener() {
        initSeekBar();
        ivBarBack.setOnClickListener(clickListener);
        lockBtIV.setOnClickListener(clickListener);
        // While locked, a touch down on the lock layer shows the lock icon (and the toolbar only
        // if unlocked) and consumes the event. Unlocked touches fall through to the views below.
        lockLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isLocked) {
                    Timber.d("onTouch: lockLayout.ACTION_DOWN");
                    showToolBarLayout(true);
                    return isLocked;
                }
                return false;
            }
        });

        if (null != videoFavoriteBt) {
            videoFavoriteBt.setOnClickListener(clickListener);
        }

        if (null != videoReturnBtIv) {
            videoReturnBtIv.setOnClickListener(clickListener);
        }
        if (null != videoPlayBtIv) {
            videoPlayBtIv.setOnClickListener(clickListener);
        }
        if (null != videoToggleAspectRatioBt) {
            videoToggleAspectRatioBt.setOnClickListener(clickListener);
        }
        if (null != videoPlayBtFullIV) {
            videoPlayBtFullIV.setOnClickListener(clickListener);
        }

        if (null != landVideoListBt) {
            landVideoListBt.setOnClickListener(clickListener);
        }
        if (null != landVideoPrevBt) {
            landVideoPrevBt.setOnClickListener(clickListener);
        }
        if (null != landVideoNextBt) {
            landVideoNextBt.setOnClickListener(clickListener);
        }
        if (null != landVideoShareBt) {
            landVideoShareBt.setOnClickListener(clickListener);
        }
        if (null != videoBottomToolbarRL) {
            videoBottomToolbarRL.setOnClickListener(clickListener);
        }
        if (null != videoTopToolbarRL) {
            videoTopToolbarRL.setOnClickListener(clickListener);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are dropped before any branch, which keeps the play toggle and
            // lesson stepping from firing twice.
            if(CommonUtils.isFastDoubleClick()) return;
            switch (v.getId()) {
                case R.id.land_video_list_bt:
                    showRightRecyclerView(true);
                    break;
                case R.id.video_play_bt_iv:
                    if (!isCanPlay) return;
                    if (mVideoView.isPlaying()) {
                        pausePlay();
                    } else {
                        // With no lesson selected, for example after the last lesson ended, play
                        // starts from the first lesson at offset 0.
                        if (currentPlayingPosition < 0) {
                            setPlayingPosition(0, true);
                        }
                        startPlay(currentPlayingPosition);
                    }
                    break;
                case R.id.land_video_prev_bt_iv:
                    if (!isCanPlay) return;
                    if (currentPlayingPosition >= 1) {
                        int tem = currentPlayingPosition - 1;
                        setPlayingPosition(tem, true);
                        startPlay(tem);
                    } else {
                        MyToast.showToast("已经是第一个");
                    }
                    break;
                case R.id.land_video_next_bt_iv:
                    if (!isCanPlay) return;
                    // Works only when a following lesson exists: with 5 lessons, index 3 satisfies
                    // 3 <= 3 and plays index 4, while index 4 shows the last-item toast.
                    if (currentPlayingPosition <= landAdapter.getItemCount() - 2) {
                        int tem = currentPlayingPosition + 1;
                        setPlayingPosition(tem, true);
                        startPlay(tem);
                    } else {
                        MyToast.showToast("已经是最后一个");
                    }
                    break;
                case R.id.videoToggleAspectRatioBt:
                    toggleVideoAspectRatio();
                    break;
                case R.id.iv_bar_back:
                case R.id.video_return_bt_iv:
                    CourseVideoPlayerActivity.this.onBackPressed();
                    break;
                case R.id.video_favorite_bt:
                    if(CommonUtils.isFastDoubleClick()) return;
                    if (isAddFavorite) {
                        requestDeleteData();
                    } else {
                        requestFavoriteCourse();
                    }
                    break;
                case R.id.land_video_share_bt_layout:
                    requestShare();
                    break;
                // Requests landscape; the resulting configuration change rebuilds the controller
                // through onConfigurationChanged.
                case R.id.video_play_bt_full_iv:
                    if (isCanPlay && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        resetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                // Locking hides the toolbar at once and hides the lock icon after the 5-second
                // delay; unlocking swaps the icon and shows the toolbar with auto-hide.
                case R.id.lockBtIV:
                    if (isLocked) {
                        isLocked = false;
                        lockBtIV.setImageResource(R.drawable.vod_player_btn_lock_open);
                        showToolBarLayout(true);
                    } else {
                        isLocked = true;
                        lockBtIV.setImageResource(R.drawable.vod_player_btn_lock);
                        hideToolBarLayout(isLocked);
                    }
                    break;
                case R.id.video_bottom_toolbar_rl:
                    Timber.d("video bottom toolbar onclick.");
                    break;
            }
        }
    };

    /**
     * The player cycles its aspect mode and returns the new index. Indexes 0 to 5 map to button
     * labels, and any other value leaves the label unchanged. Also triggered by double-tapping the
     * video.
     */
    private void toggleVideoAspectRatio() {
        int currentAspectRatio = mVideoView.toggleAspectRatio();
        switch (currentAspectRatio) {
            case 0:
                videoToggleAspectRatioBt.setText("标准");
                break;
            case 1:
                videoToggleAspectRatioBt.setText("裁剪");
                break;
            case 2:
                videoToggleAspectRatioBt.setText("原始");
                break;
            case 3:
                videoToggleAspectRatioBt.setText("全屏");
                break;
            case 4:
                videoToggleAspectRatioBt.setText("16:9");
                break;
            case 5:
                videoToggleAspectRatioBt.setText("4:3");
                break;
            default:
                break;
        }
    }

    private void initSeekBar() {
        //构造进度条
        if (null != videoPlaySeekbar) {
            // The maximum and progress come from the shared fields, so a controller rebuilt after
            // rotation starts at the same position before refreshR next runs.
            videoPlaySeekbar.setMax(maxBarValue);//初始化seekbar的最大值
            Timber.d("initSeekBar: maxBarValue = %s, seekBarValue = %s", maxBarValue, seekBarValue);
            videoPlaySeekbar.setProgress(seekBarValue);//初始化seekbar当前值
            videoPlaySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for programmatic updates too, so seekBarValue always mirrors the bar.
                    // The time hint and label change only during user drags.
                    seekBarValue = progress;
                    if (fromUser) {
                        videoSeekBarTimeHintTv.setText(DateUtils.secToTime(progress / 1000));
                        videoPlayTimeTv.setText(getPlayTimeStr());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mIsSeekBarDraging = true;
                    videoSeekBarTimeHintTv.setText(DateUtils.secToTime(seekBarValue / 1000));
                    videoSeekBarTimeHintTv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mIsSeekBarDraging = false;
                    videoSeekBarTimeHintTv.setVisibility(View.GONE);
                    // A release seeks only when playback is allowed and lessons are loaded, and it
                    // resumes a paused player, so dragging while paused also restarts it.
                    if (isCanPlay && classBriefBean != null &&
                            classBriefBean.getLessons() != null && !classBriefBean.getLessons().isEmpty()) {
                        Timber.d("onStopTrackingTouch: mVideoView.seekTo(%s)", seekBarValue);
                        mVideoView.seekTo(seekBarValue);
                        if (!mVideoView.isPlaying()) {
                            mVideoView.start();
                            videoPlayBtIv.setImageResource(R.drawable.pause_btn);
                        }
                    }
                }
            });
        }
    }

    private void initMediaPlayer() {
        // Advances through the lesson list. With 3 lessons, finishing index 2 gives next index 3,
        // which is >= 3, so playback stops, the highlight clears and the seek bar is disabled.
        // Finishing index 0 starts index 1 from 0 ms.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Timber.d("mediaPlayer: onCompletion");
                int total = classBriefBean.getLessons().size();
                int nextPosition = currentPlayingPosition + 1;
                Timber.d("mediaPlayer: onCompletion nextPosition = %s", nextPosition);
                if (nextPosition >= total) {
                    showTopHint("播放结束，祝您好运。", false);
                    videoPlayBtIv.setImageResource(R.drawable.play_btn);
                    mVideoView.stopPlayback();
                    setPlayingPosition(-1, true);
                    videoPlaySeekbar.setEnabled(false);
                    videoLoadingPb.setVisibility(View.GONE);
                    showToolBarLayout(false);
                } else {
                    setPlayingPosition(nextPosition, true);
                    startPlay(nextPosition);
                }
            }
        });

        // Resets the spinner and play icon, then picks a message by error code. Code -10000
        // retries at once when the network is up; without it, isNetPause is set so a later Wi-Fi
        // connection restarts playback. Returning true reports the error as handled, and the
        // dialog's confirm button retries the current lesson.
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Timber.d("mediaPlayer: onError: what = %s, extra =%s", what, extra);
                videoLoadingPb.setVisibility(View.GONE);
                videoPlayBtIv.setImageResource(R.drawable.play_btn);
                showToolBarLayout(false);

                if (dialog == null) {
                    dialog = createWarnDialog();
                }
                switch (what) {
                    case -10000:
                        if (NetworkUtil.isNetworkAvailable(mContext)) {
                            startPlay(currentPlayingPosition);
                            return true;
                        } else {
                            isNetPause = true;
                            dialog.setMessage("网络异常");
                        }
                        break;
                    case -1010:
                        dialog.setMessage("暂不支持此格式");
                        break;
                    case -1007:
                        dialog.setMessage("解码失败");
                        break;
                    case -1004:
                        dialog.setMessage("网络异常");
                        break;
                    case 1:
                        dialog.setMessage("未知错误");
                        break;
                    default:
                        dialog.setMessage("播放出错");
                        break;
                }
                dialog.setmEnsure("重试");
                dialog.setCancelBtn("取消");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog mDialog, int index) {
                        if (index == 1) {
                            startPlay(currentPlayingPosition);
                        }
                        mDialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "call");
                return true;
            }
        });

        // The log text marks 701 as buffering start and 702 as buffering end; they toggle the
        // loading spinner. Other codes are left to the player.
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Timber.d("mediaPlayer: onInfo: what = %s, extra =%s", what, extra);
                switch (what) {
                    case 701:
                        Timber.d("mediaPlayer: onInfo: 正在缓冲");
                        videoLoadingPb.setVisibility(View.VISIBLE);
                        return true;
                    case 702:
                        Timber.d("mediaPlayer: onInfo: 缓冲结束");
                        videoLoadingPb.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skipped after destruction. Otherwise it seeks to seekBarValue, which is the restored
        // history offset or 0 for a newly chosen lesson, and re-enables the seek bar that
        // startPlay disabled. The toolbar shows with auto-hide in portrait and stays hidden in
        // landscape.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if(hasDestroyed()) return;
                Timber.d("mediaPlayer: onPrepared: VideoView内部开始播放");
                mVideoView.seekTo(seekBarValue);
                Timber.d("mediaPlayer: onPrepared: seekTo = %s", seekBarValue);
                videoPlaySeekbar.setEnabled(true);
                videoLoadingPb.setVisibility(View.GONE);
                if(videoOrientation == Configuration.ORIENTATION_PORTRAIT){
                    showToolBarLayout(true);
                }else {
                    hideToolBarLayout();
                }
                videoPlayBtIv.setImageResource(R.drawable.pause_btn);
            }
        });
    }

    /**
     * Reports 0 when the player is missing or its duration is negative, so the seek bar maximum
     * never goes below zero.
     */
    protected int getMaxProgress() {
        return mVideoView != null && mVideoView.getDuration() >= 0 ? mVideoView.getDuration() : 0;
    }

    /**
     * Guards against duplicate detail requests. It is reset on failure and before launching login
     * or exam screens, so their results can trigger a fresh request.
     */
    boolean hasRequestData = false;

    /**
     * 请求课程详情接口
     */
    private void requestData() {
        // GETs the course details with the course id and login token, then applies them to the
        // screen. Only the first call goes out until hasRequestData is cleared again.
        if (hasRequestData) return;
        hasRequestData = true;
        videoLoadingPb.setVisibility(View.VISIBLE);
        showLoadingDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("id", "" + hisCourseBean.id);
        params.put("token", mApplication.getToken());
        String requestURL = HttpURLAPI.buildGetURL("https://www.course.example/index-api.php?m=Course&a=get", params);
        BaseVolleyRequest<ClassBriefDataBean> request = new BaseVolleyRequest<>(requestURL, ClassBriefDataBean.class,
                new Response.Listener<ClassBriefDataBean>() {
                    @Override
                    public void onResponse(ClassBriefDataBean dataBean) {
                        dismissLoadingDialog();
                        // The server's type replaces the type from the intent, but the tabs and
                        // visible area were already built from the intent value.
                        if (null != dataBean && dataBean.isReturnSuccess()) {
                            classBriefBean = dataBean.getData();
                            hisCourseBean.remark = classBriefBean.getRemark();
                            hisCourseBean.remark_text = classBriefBean.getRemark_text();
                            hisCourseBean.type = classBriefBean.getType();
                            // Any error code other than "0" disables playback and shows the server
                            // alert in the centre. Codes 1002 and 1004 turn the bottom button into
                            // a login button and 1003 into an exam button; any other code hides
                            // the bottom bar. Lessons are still bound below.
                            if (!"0".equals(classBriefBean.getErr_code())) {
                                isCanPlay = false;
                                videoShareBtLayout.setVisibility(View.GONE);
                                videoLoadingPb.setVisibility(View.GONE);
                                centerHintLabelTV.setVisibility(View.VISIBLE);
                                centerHintLabelTV.setText(classBriefBean.getAlert());
                                switch (classBriefBean.getErr_code()) {   //获取视频失败原因
                                    case "1002":
                                    case "1004":
                                        exam_or_login_btn.setText("登录");
                                        exam_or_login_btn.setBackgroundResource(R.drawable.selector_btn_login_blue);
                                        exam_or_login_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(CommonUtils.isFastDoubleClick()) return;
                                                hasRequestData = false;
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                startActivityForResult(intent, REQUEST_CODE_LOGIN_AUTH);
                                            }
                                        });
                                        break;
                                    case "1003":
                                        exam_or_login_btn.setText("马上去考试");
                                        exam_or_login_btn.setBackgroundResource(R.drawable.selector_btn_login_blue);
                                        exam_or_login_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(CommonUtils.isFastDoubleClick()) return;
                                                PersonalData data = mApplication.getPersonalData();
                                                if (null != data && data.getHas_grade_exam() == 0) {
                                                    MyToast.showToast("暂无当前级别的考试");
                                                    return;
                                                }
                                                isExam = true;
                                                hasRequestData = false;
                                                Intent intent = new Intent(mContext, UpGradeTreeActivity.class);
                                                startActivityForResult(intent, REQUEST_CODE_EXAM);
                                            }
                                        });
                                        break;
                                    case "1006":
                                        bottomBtLayout.setVisibility(View.GONE);
                                        break;
                                    default:
                                        bottomBtLayout.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                centerHintLabelTV.setVisibility(View.GONE);
                                isCanPlay = true;
                                videoShareBtLayout.setVisibility(View.VISIBLE);
                                videoShareBtLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestShare();
                                    }
                                });
                                exam_or_login_btn.setText("去考试");
                                // An exam id above 0 enables the exam button. Otherwise the button
                                // is disabled, greyed and hidden.
                                if (classBriefBean.getExam_id() > 0) {
                                    exam_or_login_btn.setBackgroundResource(R.drawable.selector_btn_login_blue);
                                    exam_or_login_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(CommonUtils.isFastDoubleClick()) return;
                                            hasRequestData = false;
                                            Intent intent = new Intent(mContext, RankExamActivity.class);
                                            intent.putExtra("exam_id", classBriefBean.getExam_id());
                                            startActivityForResult(intent, REQUEST_CODE_EXAM);
                                        }
                                    });
                                } else {
                                    exam_or_login_btn.setClickable(false);
                                    exam_or_login_btn.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
                                    exam_or_login_btn.setVisibility(View.GONE);
                                }
                                // Only an is_favorite value of 1 shows the favourited state;
                                // isAddFavorite then routes the favorite button to removal instead
                                // of adding.
                                if (classBriefBean.getIs_favorite() != 1) {   //显示收藏按钮
                                    favoriteIV.setImageResource(R.drawable.collect_btn);
                                    favoriteTV.setText("收藏");
                                    isAddFavorite = false;
                                } else {            //显示已收藏按钮
                                    favoriteIV.setImageResource(R.drawable.collect_btn_s);
                                    favoriteTV.setText("已收藏");
                                    isAddFavorite = true;
                                }
                            }

                            // HTML courses show the remark text beside the thumbnail, which also
                            // becomes a blurred background. Without a thumbnail the placeholder
                            // image is used and the background is left as it is.
                            if (hisCourseBean.type == COURSE_TYPE_HTML) {
                                //设置教学内容文字
                                teachingTextAreaTv.setText(classBriefBean.getRemark_text());

                                //设置教学内容文字背景
                                if (!TextUtil.isEmpty(classBriefBean.getThumbnail())) {
                                    Picasso.with(mContext).load(classBriefBean.getThumbnail()).
                                            resize(DensityUtils.dp2px(mContext, 100), DensityUtils.dp2px(mContext, 100)).
                                            placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).noFade().into(thumbnailTarget = new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            teachingTextAreaLeftIv.setImageBitmap(bitmap);

                                            // The sharp bitmap is shown on the left before being
                                            // replaced by its blurred copy, which is wrapped as
                                            // the text area's background.
                                            GaussianBlurUtils blurUtils = new GaussianBlurUtils();
                                            bitmap = blurUtils.blur(bitmap, 50);
                                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                            // setBackgroundDrawable is used below API 16, where
                                            // setBackground is not available.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                teachingTextAreaFl.setBackgroundDrawable(drawable);
                                            } else {
                                                teachingTextAreaFl.setBackground(drawable);
                                            }
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            Timber.d("onBitmapFailed()");
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            Timber.d("onPrepareLoad()");
                                        }
                                    });
                                } else {
                                    teachingTextAreaLeftIv.setImageResource(R.drawable.loading_img_s);
                                }
                            } else if (videoBriefFragment != null) {
                                videoBriefFragment.changeBrief(classBriefBean.getRemark_text());
                            }
                            videoCatalogueFragment.refreshUI(classBriefBean);
                            videoEvaluateFragment.refreshUI(hisCourseBean.id);
                            videoEvaluateFragment.showEvaluateAreaLayout(isCanPlay);

                            // An empty or missing lesson list disables playback, hides the
                            // evaluation input and stops here. Otherwise the starting index is the
                            // lesson whose number equals hisCourseBean.number. For example,
                            // numbers 0,1,2 with a history number of 1 give index 1, and no match
                            // keeps index 0.
                            List<LessonsData> lessonsDatas = classBriefBean.getLessons();
                            landAdapter.bindDatas(lessonsDatas);
                            if (null == lessonsDatas || lessonsDatas.isEmpty()) {  //判断播放列表数据是否为空
                                isCanPlay = false;
                                videoEvaluateFragment.showEvaluateAreaLayout(isCanPlay);
                                showTopHint("此课程暂时没有内容，请选择其他课程学习。", true);
                                centerHintLabelTV.setVisibility(View.VISIBLE);
                                centerHintLabelTV.setText("此课程暂时没有内容，请选择其他课程学习。");
                                videoLoadingPb.setVisibility(View.GONE);
                                videoPlaySeekbar.setEnabled(false);
                                return;
                            } else {
                                currentPlayingPosition = 0;
                                int length = lessonsDatas.size();
                                for (int i = 0; i < length; i++) {      //查询课程列表 得到此课程列表所对应的position索引
                                    if (lessonsDatas.get(i).number == hisCourseBean.number) {
                                        currentPlayingPosition = i;
                                        break;
                                    }
                                }
                                // Video courses start playing at once, keeping the restored offset
                                // because isForward is false, unless the device is on mobile data
                                // and the setting disallows it; then a non-cancelable prompt asks
                                // first. HTML courses only get the highlight.
                                if (hisCourseBean.type == COURSE_TYPE_VIDEO) {      //播放视频模式
                                    if (!isCanPlay) {
                                        showTopHint(classBriefBean.getAlert(), true);
                                        return;
                                    }

                                    if (NetworkUtil.isMobile(mContext) && !isAllow3GPlay) {
                                        dialog.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
                                        dialog.setCancelBtn("暂停播放");
                                        dialog.setmEnsure("继续播放");
                                        dialog.setCancelable(false);
                                        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                            @Override
                                            public void onClick(WarningDialog mDialog, int index) {
                                                if (index == 1) {
                                                    setPlayingPosition(currentPlayingPosition, false);
                                                    startPlay(currentPlayingPosition);
                                                }
                                                mDialog.dismiss();
                                            }
                                        });
                                        dialog.show(getSupportFragmentManager(), "check_wifi");
                                    } else {
                                        setPlayingPosition(currentPlayingPosition, false);
                                        startPlay(currentPlayingPosition);
                                    }
                                } else {
                                    setPlayingPosition(currentPlayingPosition, false);
                                }
                                centerHintLabelTV.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed or empty response clears hasRequestData so a reconnect or
                            // returning from login can retry.
                            isCanPlay = false;
                            hasRequestData = false;
                            MyToast.showToast("获取课程失败");
                            videoLoadingPb.setVisibility(View.GONE);
                            videoPlaySeekbar.setEnabled(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isCanPlay = false;
                hasRequestData = false;
                dismissLoadingDialog();
                Timber.d("onErrorResponse: %s", "" + volleyError.getLocalizedMessage());
                MyToast.showToast("网络异常");
                videoPlaySeekbar.setEnabled(false);
            }
        });
        executeRequest(request);
    }

    /**
     * Set when playback stops for network reasons: a pause on switching to mobile data, or an
     * error while offline. On Wi-Fi, NetReceiver uses it to resume or restart.
     */
    boolean isNetPause = false;
    Runnable hideRightRvR = new Runnable() {
        @Override
        public void run() {
            hideRightRecyclerView();
        }
    };
    /**
     * Runs every second until the activity is destroyed. The secondary progress is the buffer
     * percentage applied to the previous duration: 40% of 600000 ms gives 240000. Position and
     * time text update only while playing or paused (state 4) and not dragging; in other states
     * the spinner is hidden.
     */
    Runnable refreshR = new Runnable() {
        @Override
        public void run() {
            int per = (int) (mVideoView.getBufferPercentage() / 100.0 * maxBarValue);
            videoPlaySeekbar.setSecondaryProgress(per);
            maxBarValue = getMaxProgress();
            // 播放中或已暂停(状态4)且未拖动进度条时刷新进度
            if ((mVideoView.isPlaying() || mVideoView.getCurrentState() == 4)
                    && !mIsSeekBarDraging) {
                videoPlaySeekbar.setMax(maxBarValue);
                seekBarValue = mVideoView.getCurrentPosition();
                videoPlaySeekbar.setProgress(seekBarValue);
                videoPlayTimeTv.setText(getPlayTimeStr());
            } else {
                videoLoadingPb.setVisibility(View.GONE);
            }
            if (!hasDestroyed()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 请求 取消收藏操作
     */
    private void requestDeleteData() {
        // POSTs a single-element id list with the token in both the query and the body. Success
        // switches the button back to the unfavourited state; a server failure shows its error
        // message.
        Map<String, Object> params = new HashMap<>();
        List<Integer> ids = new ArrayList<>();
        ids.add(hisCourseBean.id);
        params.put("token", mApplication.getToken());
        params.put("id", ids);
        String url = "https://www.course.example/index-api.php?m=Course&a=del_favorite&token=" + mApplication.getToken();
        showLoadingDialog();
        final BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject response) {
                        dismissLoadingDialog();
                        if (null != response && response.isReturnSuccess()) {
                            favoriteIV.setImageResource(R.drawable.collect_btn);
                            favoriteTV.setText("收藏");
                            showTopHint("取消收藏成功！", false);
                            isAddFavorite = false;
                        } else {
                            if (null != response) {
                                showTopHint(response.getErr_msg(), true);
                            } else {
                                showTopHint("取消收藏失败！", true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("取消收藏失败");
            }
        });
        request.setParams(params);
        executeRequest(request);
    }

    /**
     * 请求 收藏课程操作
     */
    private void requestFavoriteCourse() {
        // Without a token, opens login under REQUEST_CODE_LOGIN_ONLY, and a successful login calls
        // this method again. Success marks the course favourited, raises the cached profile's
        // favorite count by one, writes that profile to the disk cache and flags the personal tab
        // for refresh.
        if(TextUtils.isEmpty(mApplication.getToken())){
            startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_CODE_LOGIN_ONLY);
            return;
        }
        if (!isCanPlay) {
            MyToast.showToast("不能收藏此课程");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("token", mApplication.getToken());
        Map<String, String> bodyParams = Maps.newHashMap();
        bodyParams.put("id", "" + hisCourseBean.id);
        final String requestURL = HttpURLAPI.buildGetURL("https://www.course.example/index-api.php?m=Course&a=favorite", params);
        BaseVolleyRequest<BaseObject> baseVolleyRequest = new BaseVolleyRequest<>(Request.Method.POST, requestURL, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObject) {
                        dismissLoadingDialog();
                        if (null != baseObject) {
                            if (baseObject.isReturnSuccess()) {
                                favoriteIV.setImageResource(R.drawable.collect_btn_s);
                                favoriteTV.setText("已收藏");
                                showTopHint("收藏课程成功！", false);
                                isAddFavorite = true;
                                PersonalData personalData = mApplication.getPersonalData();
                                if (null != personalData) {
                                    personalData.setFavorite_count(personalData.getFavorite_count() + 1);
                                    mApplication.setPersonalData(personalData);
                                    saveCachePersonalData(HTabPersonalFragment.buildPersonalDataCacheKey(), personalData);
                                    HTabPersonalFragment.isNeedRefresh = true;
                                }
                            } else {
                                showTopHint(baseObject.getErr_msg(), true);
                            }
                        } else {
                            showTopHint("收藏课程失败！", true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("收藏失败");
            }
        });
        baseVolleyRequest.setParams(bodyParams);
        executeRequest(baseVolleyRequest);
    }

    /**
     * Serialises the profile with the inherited Gson instance and writes it under the given cache
     * key, so other screens can read the updated count.
     */
    private void saveCachePersonalData(String cacheKey, PersonalData personalData) {
        String jsonStr = gson.toJson(personalData);
        Timber.d("saveCachePersonalData(): json = %s", jsonStr);
        writeJsonToDisk(cacheKey, jsonStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a result intent carrying login_success true refetches details; cancelling login
            // leaves the screen unchanged.
            case REQUEST_CODE_LOGIN_AUTH:
                Timber.d("从登录界面返回");
                if (null != data) {
                    boolean isLogin = data.getBooleanExtra("login_success", false);
                    if (isLogin) {
                        if (NetworkUtil.isNetworkAvailable(mContext)) {
                            requestData();
                        } else {
                            MyToast.showToast("网络断开");
                        }
                    }
                }
                break;
            // Details are refetched whatever the result code, since passing an exam can change the
            // server's error code and unlock playback.
            case REQUEST_CODE_EXAM:
                Timber.d("从考试界面返回");
                //重新请求接口刷新页面
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    requestData();
                } else {
                    MyToast.showToast("网络断开");
                }
                break;
            case REQUEST_CODE_HTML_COURSE:
                Timber.d("从HTML教程详情页界面返回");
                if(null != data){
                    int i = data.getIntExtra("html_course_current_position_key", -1);
                    // Accepts only an index inside the lesson list; it records that lesson on
                    // hisCourseBean so history saves it, and highlights it with offset 0.
                    if(i >= 0 && i < classBriefBean.getLessons().size()){
                        hisCourseBean.child_course_id = classBriefBean.getLessons().get(i).id;
                        hisCourseBean.number = classBriefBean.getLessons().get(i).number;
                        setPlayingPosition(i, true);
                    }
                }
                break;
            case REQUEST_CODE_LOGIN_ONLY:
                Timber.d("初级教程收藏跳转登录界面返回");
                if (null != data) {
                    boolean isLogin = data.getBooleanExtra("login_success", false);
                    if (isLogin) {
                        if (NetworkUtil.isNetworkAvailable(mContext)) {
                            requestFavoriteCourse();
                        } else {
                            MyToast.showToast("网络断开");
                        }
                    }
                }
                break;
        }
        // Every result is also forwarded to the share SDK, which needs it to complete share
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Bind(R.id.video_share_bt_layout)
    View videoShareBtLayout;
    @Bind(R.id.video_favorite_bt)
    View videoFavoriteBt;

    /**
     * Shares the course page. The title is the first lesson's title when lessons exist, otherwise
     * the remark text. The content is the remark text or a default line, and the image is the
     * thumbnail or empty.
     */
    private void requestShare() {
        if (null != classBriefBean) {
            String url = "http://www.course.example/index-api.php?m=html&a=course&id=" + hisCourseBean.id;
            String title = "";
            String content = "来自 @示例频道 的视频分享";
            String drawable = "";
            //title
            if(!TextUtils.isEmpty(classBriefBean.getRemark_text())){
                content = classBriefBean.getRemark_text();
                title = content;
            }
            //drawable
            if(!TextUtils.isEmpty(classBriefBean.getThumbnail())){
                drawable = classBriefBean.getThumbnail();
            }
            ShareActionUtils.requestShared(this, url,
                    (classBriefBean.getLessons() != null && !classBriefBean.getLessons().isEmpty()) ?
                            classBriefBean.getLessons().get(0).getTitle() : title, content, drawable);
        } else {
            MyToast.showToast("分享出问题啦~~");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void startPlay(final int position) {
        Timber.d("mediaPlayer: startPlay: position = %s", position);
        // Guard order: a disallowed course shows the alert. An anonymous user may only play grade
        // 1 courses; otherwise it returns with the seek bar left disabled. Lessons must also be
        // loaded before anything is played.
        if(!isCanPlay){
            showTopHint(classBriefBean.getAlert(), false);
            return;
        }
        videoPlaySeekbar.setEnabled(false);
        if (TextUtils.isEmpty(mApplication.getToken()) && hisCourseBean.grade != 1) {   //未登录用户
            Timber.d("未登录,仅允许播放最低等级视频");
            return;
        }
        videoLoadingPb.setVisibility(View.VISIBLE);
        if (classBriefBean == null || classBriefBean.getLessons() == null || classBriefBean.getLessons().isEmpty()) {
            Timber.d("mediaPlayer: startPlay: 数据还未初始化, 无法播放");
            return;
        }
        LessonsData lessonsData = classBriefBean.getLessons().get(position);

        isFirstPlay = false;
        videoPlayBtIv.setImageResource(R.drawable.pause_btn);

        if (null != landVideoTopTitleTV){
            landVideoTopTitleTV.setText(lessonsData.title);
        }

        // Recording the lesson id and number on the course record lets saveHisPlayInfo and a later
        // queryHisPlayInfo resume this lesson.
        hisCourseBean.child_course_id = lessonsData.id;
        hisCourseBean.number = lessonsData.number;
        mVideoView.setVideoPath(lessonsData.url);
        // Playback is asynchronous: onPrepared later seeks to seekBarValue, re-enables the seek
        // bar and hides the spinner.
        mVideoView.start();
    }

    public void continuePlay() {
        Timber.d("continuePlay: 继续播放");
        mVideoView.start();
        videoPlayBtIv.setImageResource(R.drawable.pause_btn);
        // Resuming schedules the toolbar to hide after 5 seconds.
        mHandler.postDelayed(hideToolBarR, DEFAULT_TASKS_DELAY_TIME);
    }

    public void pausePlay() {
        Timber.d("pausePlay: 暂停播放");
        mVideoView.pause();
        // Pausing cancels any pending auto-hide and shows the toolbar with no timer, so the
        // controls stay visible while paused.
        mHandler.removeCallbacks(hideToolBarR);
        videoLoadingPb.setVisibility(View.GONE);
        videoPlayBtIv.setImageResource(R.drawable.play_btn);
        showToolBarLayout(false);
    }

    public void stopPlay() {
        Timber.d("stopPlay: 停止播放");
        // Stops, releases the player and ends background playback. The play button may be null if
        // init returned early, which is why it is checked.
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        videoLoadingPb.setVisibility(View.GONE);
        if (videoPlayBtIv != null) {
            videoPlayBtIv.setImageResource(R.drawable.play_btn);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is handled in place: the window mode and player height are recomputed, the
        // controller is re-inflated for the new orientation and the toolbar is shown with
        // auto-hide.
        super.onConfigurationChanged(newConfig);
        Timber.d("onConfigurationChanged()");
        tryFullScreen(this);
        topFrameLayout.setLayoutParams(drawerLP);
        initToolBar();
        showToolBarLayout(true);
    }

    private void toggleToolBarVisible() {
        if (toolBarIsShowing) {
            hideToolBarLayout();
        } else {
            showToolBarLayout(true);
        }
    }

    private void resetScreenOrientation(int requestOrientation) {
        setRequestedOrientation(requestOrientation);
    }

    private void showRightRecyclerView(boolean autoHide) {
        // Slides in only when not already visible. With autoHide, any earlier hide timer is
        // cancelled and a fresh 5-second one posted. The toolbar is hidden so the two do not
        // overlap.
        if (landRightRecyclerView.getVisibility() != View.VISIBLE) {
            animationController.slideInRightX(landRightRecyclerView, DEFAULT_DURATIOM_TIME_MILLISECOND, 0);
        }
        if (autoHide) {
            mHandler.removeCallbacks(hideRightRvR);
            mHandler.postDelayed(hideRightRvR, 5 * 1000);
        }
        hideToolBarLayout();
    }

    private void hideRightRecyclerView() {
        if (landRightRecyclerView.getVisibility() != View.GONE) {
            animationController.slideOutRightX(landRightRecyclerView, DEFAULT_DURATIOM_TIME_MILLISECOND, 0);
        }
    }

    private void showToolBarLayout(boolean autoHide) {
        // Pending hides are cancelled first so an older timer cannot hide the freshly shown
        // controls. When locked, only the lock icon is shown, and only in landscape.
        mHandler.removeCallbacks(hideToolBarR);
        mHandler.removeCallbacks(hideLockImageR);
        if(!isLocked)
            animationController.show(videoToolbarLayout);
        if(videoOrientation == Configuration.ORIENTATION_LANDSCAPE)
            animationController.show(lockBtIV);
        else
            animationController.hide(lockBtIV);
        toolBarIsShowing = true;
        if (autoHide) {
            mHandler.postDelayed(hideToolBarR, DEFAULT_TASKS_DELAY_TIME);
        }
    }

    /**
     * Shared by continuePlay, showToolBarLayout and pausePlay through post and removeCallbacks, so
     * it must stay a single instance.
     */
    Runnable hideToolBarR = new Runnable() {
        @Override
        public void run() {
            hideToolBarLayout();
        }
    };

    Runnable hideLockImageR = new Runnable() {
        @Override
        public void run() {
            animationController.hide(lockBtIV);
        }
    };

    private void hideToolBarLayout() {
        hideToolBarLayout(false);
    }

    /**
     * When locking, the lock icon stays visible for 5 seconds so the user can see how to unlock;
     * in every other case it hides with the toolbar. toolBarIsShowing drives single-tap toggling.
     */
    private void hideToolBarLayout(boolean lockBtImage) {
        mHandler.removeCallbacks(hideToolBarR);
        animationController.hide(videoToolbarLayout);
        if(lockBtImage) {
            mHandler.postDelayed(hideLockImageR, DEFAULT_TASKS_DELAY_TIME);
        }else {
            animationController.hide(lockBtIV);
        }
        toolBarIsShowing = false;
    }

    /**
     * 顶部提示, isWarning 为 true 时显示红色警告样式, 否则显示绿色成功样式
     */
    private void showTopHint(String hint, boolean isWarning) {
        // Slides the banner in over 1000 ms after a 100 ms delay and schedules the slide out 2500
        // ms later, so a new hint overlaps any previous one.
        topHintLabelTv.setText(hint);
        if (isWarning) {
            topHintLabelTv.setTextColor(getColorResource(R.color.color_red));
            topHintLabelTv.setCompoundDrawables(getDrawableResource(R.drawable.red_remind_ic), null, null, null);
        } else {
            topHintLabelTv.setTextColor(getColorResource(R.color.color_green));
            topHintLabelTv.setCompoundDrawables(getDrawableResource(R.drawable.green_ok_ic), null, null, null);
        }
        animationController.slideInUpY(topHintLabelTv, 1000, 100);
        hideTopHint(2500);
    }

    private void hideTopHint(long delay) {
        animationController.slideOutUpY(topHintLabelTv, 1000, delay);
    }

    /**
     * Both values are milliseconds divided to seconds: a position of 65000 and a duration of
     * 600000 format secToTime(65) over secToTime(600).
     */
    private String getPlayTimeStr() {
        return DateUtils.secToTime(seekBarValue / 1000) + "/" + DateUtils.secToTime(maxBarValue / 1000);
    }

    private void startRefreshPlayerProgress() {
        mHandler.postDelayed(refreshR, 1000);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while locked. With landscape requested, back first closes the lesson
        // list and then returns to portrait. Only otherwise is history saved and exam and favorite
        // flags returned to the caller before finishing.
        if(isLocked){
            showToolBarLayout(true);
            return;
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (landRightRecyclerView.getVisibility() == View.VISIBLE) {
                hideRightRecyclerView();
            } else {
                resetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            saveHisPlayInfo();

            Intent intent = getIntent();
            intent.putExtra("exam", isExam);
            intent.putExtra("favorite", isAddFavorite);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only when onStop paused a running video, then clears the flag so it fires once.
        boolean isLeave = DataSharedPerferences.getBoolean(IS_LEAVE_KEY, false);
        if (isLeave) {
            continuePlay();
            DataSharedPerferences.setBoolean(IS_LEAVE_KEY, false);
        }
    }

    @Override
    protected void onStop() {
        // A running video is paused and flagged for resume. History is saved on every stop, so
        // progress survives the process being killed in the background.
        if (mVideoView.isPlaying()) {
            pausePlay();
            DataSharedPerferences.setBoolean(IS_LEAVE_KEY, true);
        }

        saveHisPlayInfo();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the resume flag and removes every handler callback, stopping refreshR and hide
        // timers, before unregistering the receiver and releasing the player.
        DataSharedPerferences.setBoolean(IS_LEAVE_KEY, false);
        mHandler.removeCallbacksAndMessages(null);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }

        stopPlay();
        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        Timber.d("onRetainCustomNonConfigurationInstance()");
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        Timber.d("getLastCustomNonConfigurationInstance()");
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * Pager adapter whose page count follows the title list, so titles and fragments must be the
     * same length. The setters keep the caller's list references, and null clears the current list
     * instead.
     */
    class TabViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = Lists.newArrayList();
        List<String> tabTitles = Lists.newArrayList();

        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            if (fragments == null) {
                this.fragments.clear();
            } else {
                this.fragments = fragments;
            }
        }

        public void setTabTitles(List<String> tabTitles) {
            if (tabTitles == null) {
                this.tabTitles.clear();
            } else {
                this.tabTitles = tabTitles;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * 查询历史播放课程
     */
    private void queryHisPlayInfo() {
        //非历史记录进来的
        if (skipFrom != SkipFrom.HISTORY) {
            // Unless launched from history, loads the saved record for this course id and copies
            // its lesson id, offset, last time and number onto the passed bean. Negative offsets
            // and numbers are raised to 0, so the first lesson at 0 ms is the fallback.
            HisCourseBean mHisCourseBean = HisCourseBeanManager.getInstance(mContext).queryHisCourse(hisCourseBean.id + "");
            if (null != mHisCourseBean) {
                Timber.d("queryHisPlayInfo: his=%s", mHisCourseBean.toString());
                hisCourseBean.child_course_id = mHisCourseBean.child_course_id;
                hisCourseBean.child_his_play_ms = mHisCourseBean.child_his_play_ms;
                hisCourseBean.last_time = mHisCourseBean.last_time;
                hisCourseBean.number = mHisCourseBean.number;
            }
        }
        seekBarValue = hisCourseBean.child_his_play_ms < 0 ? 0 : hisCourseBean.child_his_play_ms;
        if (hisCourseBean.number < 0) hisCourseBean.number = 0;
    }

    private void saveHisPlayInfo() {
        // Saving only happens while playback is allowed. The player's current millisecond position
        // becomes the stored offset and the current epoch milliseconds become last_time, and the
        // record is inserted or updated by course.
        if (isCanPlay) {
            seekBarValue = mVideoView.getCurrentPosition();
            hisCourseBean.child_his_play_ms = seekBarValue;
            hisCourseBean.last_time = System.currentTimeMillis() + "";
            long rowId = HisCourseBeanManager.getInstance(mContext).saveAndUpdateHisCourse(
                    hisCourseBean);
            Timber.d("saveHisPlayInfo: rowId = %s", rowId);
        }
    }

    /**
     * Per-gesture baselines where -1 means unset. The slide handlers capture brightness and volume
     * once at the start of a gesture, and endGesture resets all three.
     */
    private float brightness = -1;
    private int volume = -1;
    private int newPosition = -1;
    private AudioManager audioManager = null;

    /**
     * Translates touches on the video area: a double tap cycles the aspect ratio, a single tap
     * toggles the toolbar or closes the list, and a drag seeks, or changes volume or brightness.
     */
    class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        // 双击的 第二下Touch down时触发
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Cycles the aspect ratio in the same way as the aspect button.
            Timber.d("PlayerGestureListener.onDoubleTap: MotionEvent = %s", e);
            toggleVideoAspectRatio();
            return true;
        }

        // 在Touch down时触发
        @Override
        public boolean onDown(MotionEvent e) {
            Timber.d("PlayerGestureListener.onDown: MotionEvent = %s", e);
            // Marks the next onScroll as the first of this gesture, so it decides the gesture's
            // mode.
            firstTouch = true;
            return true;
        }

        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Offsets are measured from the gesture's start point, not per event. The first event
            // chooses horizontal seeking or vertical sliding, and a start on the right half of the
            // display means volume, the left half brightness. For example, dragging up 200 px on
            // an 800 px-high view gives percent 0.25.
            Timber.d("PlayerGestureListener.onScroll: e1 = %s, e2 = %s, distanceX = %s, distanceY = %s", e1, e2, distanceX, distanceY);

            float mOldX = e1.getX();
            float y = e1.getY() - e2.getY();
            float x = mOldX - e2.getX();
            if (firstTouch) {
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > mDisplay.getWidth() * 0.5f;
                firstTouch = false;
            }

            if (toSeek) {
                // Negating the start-minus-current offset makes a rightward drag positive, moving
                // forward.
                onProgressSlide(-x / mVideoView.getWidth());
            } else {
                float percent = y / mVideoView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Timber.d("PlayerGestureListener.onSingleTapUp: MotionEvent = %s", e);
            // With the lesson list open, a tap only closes it; otherwise it toggles the toolbar.
            if (landRightRecyclerView.getVisibility() == View.VISIBLE) {
                hideRightRecyclerView();
            } else {
                toggleToolBarVisible();
            }

            return true;
        }
    }

    private void onVolumeSlide(float percent) {
        // Adds the drag fraction of the maximum to the volume captured at gesture start, clamped
        // to 0..max. With a maximum of 15, a baseline of 6 and percent 0.25, the index is 3+6=9,
        // shown as 60%; 0 shows the muted icon and text.
        Timber.d("onVolumeSlide:");
        if (volume == -1) {
            volume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) {
                volume = 0;
            }
        }
        hideToolBarLayout();
        int index = (int) (percent * mMaxVolume) + volume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                index, 0);

        viewQuery.id(R.id.app_video_fastForward_box).gone();
        viewQuery.id(R.id.app_video_brightness_box).gone();
        viewQuery.id(R.id.app_video_volume_box).visible();

        double res = (index * 1.0 / mMaxVolume * 100);
        int value = (int) (res);
        String s = value + "%";
        int imageId = R.drawable.ic_volume_up_white_36dp;
        if (value == 0) {
            s = "关闭";
            imageId = R.drawable.ic_volume_off_white_36dp;
        }
        viewQuery.id(R.id.app_video_volume_icon).image(imageId);
        viewQuery.id(R.id.app_video_volume).text(s).visible();
    }

    private void onBrightnessSlide(float percent) {
        // A negative window brightness means the system default, so the baseline falls back to
        // 0.5. The drag fraction is added and the result clamped to 0.01..1.0, so 0.5 plus 0.25
        // shows 75%.
        Timber.d("onBrightnessSlide:");
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Timber.d("onBrightnessSlide: brightness = %s, percent = %s", brightness, percent);
        viewQuery.id(R.id.app_video_fastForward_box).gone();
        viewQuery.id(R.id.app_video_volume_box).gone();
        viewQuery.id(R.id.app_video_brightness_box).visible();
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        viewQuery.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
        getWindow().setAttributes(lpa);
    }

    private void onProgressSlide(float percent) {
        // The jump is scaled by the smaller of 100000 ms and the remaining time. At 60000 of
        // 600000 ms with percent 0.2, delta is 20000 ms, the target is 80000 and the box shows
        // +20s. The target is clamped to 0..duration and only applied by endGesture.
        Timber.d("onProgressSlide:");
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        int i = 100000;
        int delta = (int) (percent * Math.min(i, (duration - position)));
        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = delta / 1000;
        viewQuery.id(R.id.app_video_volume_box).gone();
        viewQuery.id(R.id.app_video_brightness_box).gone();
        if (showDelta != 0) {
            viewQuery.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
            viewQuery.id(R.id.app_video_fastForward).text(text + "s");
            viewQuery.id(R.id.app_video_fastForward_target).
                    text(DateUtils.sec2Time(newPosition) + "/" + DateUtils.sec2Time(duration));
        }
    }

    /**
     * 滑动结束
     */
    private void endGesture() {
        // Clears the volume and brightness baselines for the next gesture and applies any pending
        // seek target through seekBarValue. The overlay boxes hide 500 ms later, and a newer
        // gesture end restarts that delay.
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            seekBarValue = newPosition;
            mVideoView.seekTo(seekBarValue);
            newPosition = -1;
        }
        mHandler.removeCallbacks(hideBoxR);
        mHandler.postDelayed(hideBoxR, 500);
    }

    private Runnable hideBoxR = new Runnable() {
        @Override
        public void run() {
            viewQuery.id(R.id.app_video_volume_box).gone();
            viewQuery.id(R.id.app_video_brightness_box).gone();
            viewQuery.id(R.id.app_video_fastForward_box).gone();
        }
    };
    NetReceiver netReceiver;

    /**
     * Reacts to connectivity changes. If details are still missing, it fetches them; if the
     * activity is gone or in the background without background play, it ignores the change.
     * Otherwise it applies the mobile or Wi-Fi policy.
     */
    class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("onReceive: action=%s", intent.getAction());
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (classBriefBean == null) {
                    requestData();
                    return;
                }
                if (hasDestroyed()) {
                    Timber.d("onReceive: 当前页面未已关闭");
                    return;
                }
                if (!isAppOnForeground() && !mVideoView.isBackgroundPlayEnabled()) {
                    Timber.d("onReceive: 当前页面未关闭,并且不在前台界面,并且播放器设置不允许后台播放, 网络切换时不处理.");
                    return;
                }
                switch (networkInfo.getType()) {
                    default:
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        Timber.d("onReceive: 您当前正在使用移动网络");
                        // On mobile data, when allowed, it only shows a toast. Otherwise running
                        // playback is paused, flagged as a network pause, and a non-cancelable
                        // prompt offers to continue unless a dialog is already visible.
                        if (isAllow3GPlay) {
                            MyToast.showToast("当前网络为3G");
                            return;
                        }
                        //需要判断播放器状态
                        if (mVideoView.isPlaying()) {
                            isNetPause = true;
                            pausePlay();
                            if (!dialog.isVisible()) {
                                dialog.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
                                dialog.setCancelBtn("暂停播放");
                                dialog.setmEnsure("继续播放");
                                dialog.setCancelable(false);
                                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                    @Override
                                    public void onClick(WarningDialog mDialog, int index) {
                                        if (index == 1) {
                                            continuePlay();
                                        }
                                        mDialog.dismiss();
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "check_wifi");
                            }
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        Timber.d("onReceive: 您当前正在使用WIFI网络");
                        MyToast.showToast("WIFI已连接");

                        // Wi-Fi recovers only playback stopped for network reasons: it closes any
                        // prompt, then resumes a paused player (state 4) or restarts the current
                        // lesson.
                        if (isNetPause) {
                            if (dialog != null && dialog.isVisible()) dialog.dismissAllowingStateLoss();

                            isNetPause = false;

                            //需要判断播放器状态, 4 为暂停
                            if (mVideoView.getCurrentState() == 4) {
                                continuePlay();
                            } else {
                                startPlay(currentPlayingPosition);
                            }
                        }
                        break;
                }
            } else {
                Timber.d("onReceive: 网络断开");
                MyToast.showToast("网络断开");
            }
        }
    }

    /**
     * Small fluent helper. id looks up a view in the activity each time, and each later call acts
     * on that view and does nothing when it was not found or is of the wrong type.
     */
    class Query {
        private final Activity activity;
        private View view;

        public Query(Activity activity) {
            this.activity = activity;
        }

        public Query id(int id) {
            view = activity.findViewById(id);
            return this;
        }

        public Query image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }

        public Query visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Query gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public Query invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Query clicked(View.OnClickListener handler) {
            if (view != null) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Query visibility(int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

        /**
         * Writes width or height into the view's layout params. When dip is set, only positive
         * sizes are converted, so special values such as MATCH_PARENT pass through unchanged.
         */
        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (n > 0 && dip) {
                    n = dip2pixel(activity, n);
                }
                if (width) {
                    lp.width = n;
                } else {
                    lp.height = n;
                }
                view.setLayoutParams(lp);
            }
        }

        public void height(int height, boolean dip) {
            size(false, height, dip);
        }

        public int dip2pixel(Context context, float n) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n,
                    context.getResources().getDisplayMetrics());
        }

        /**
         * Divides by the density scale: at 480 dpi the scale is 3, so 300 px becomes 100 dp.
         */
        public float pixel2dip(Context context, float n) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return n / (metrics.densityDpi / 160f);

        }
    }

    /**
     * Launch source passed under PARAM_KEY_SKIPFROM. Only HISTORY changes behaviour here, by
     * skipping the history lookup because the passed record already carries its progress.
     */
    public enum SkipFrom implements Serializable {
        NORMAL,     //普通
        RECOMMEND,  //推荐
        SEARCH,     //搜索
        HISTORY,    //历史播放
        PERSONAL,   //个人中心
        ERROR_ANALYZE   //错误分析
    }
}
