/*
 * Shows one forum comment with its paged replies and lets the user answer with text, a photo or a
 * held-down voice recording. init reads the post, forum and comment ids from the intent and asks
 * the server for the OSS bucket and endpoint. It then loads the replies directly, or first fetches
 * the comment itself when no Subs was passed in. Replies arrive 30 per page: mPage advances on
 * each non-empty page, and an empty page ends paging. Photos and recordings are uploaded to
 * Alibaba Cloud OSS and posted as a reply resource; any successful post resets to page 0 and
 * reloads.
 */
package com.jalnerel.train.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.forum.CommentDataBean;
import com.jalnerel.train.model.forum.ForumDetailsDataBean;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.model.forum.Subs;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.AllCommentAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.DateUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.StringUtils;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumAllCommentActivity extends BaseNetCompatActivity implements TextView.OnEditorActionListener, AllCommentAdapter.OnPraiseClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnTouchListener {

    /**
     * Sentinel value for mPage once a page comes back empty; the scroll listener checks for it
     * before asking for another page.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * Zero-based index of the page the next replies request asks for; it is reset to 0 after a
     * reply is posted.
     */
    private int mPage;
    private AllCommentAdapter mAdapter;
    @Bind(R.id.rv_all_comment)
    RecyclerView mRvComment;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_send)
    TextView mSend;
    @Bind(R.id.tv_record)
    TextView mTvRecord;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.iv_record)
    CheckBox mCbRecord;
    @Bind(R.id.iv_add)
    CheckBox mCbAdd;
    private InputMethodManager mInputManager;
    private Subs subs;
    private int id;
    private int fid;
    /**
     * Passed unchanged to the adapter together with subs; it defaults to 0 when the intent lacks
     * it.
     */
    private int mPosition;
    /**
     * Last visible adapter position, refreshed on every scroll and compared with the item count to
     * tell when the bottom is reached.
     */
    private int lastVisibleItem;
    private ArrayList<Subs> commentList;
    private int ofid;   //论坛id
    private String bucket = "";
    private String endpoint = "";
    MediaPlayer mPlayer;  //播放
    private int mTime = 0;//录音计时
    private final static int REQUEST_PHOTO = 3000;
    private String mRecordPath = "";
    /**
     * True while a replies request is in flight; it stops the scroll listener from firing a second
     * page request before the first one returns.
     */
    private boolean is_refresh = false;
    private Runnable mRunnable;
    public static final String START_TAG = "ofid";
    /**
     * is_play and voice_position track the single voice clip that can play at a time: whether it
     * is playing, and the adapter position it belongs to.
     */
    boolean is_play = false;
    int voice_position = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void init() {
        // Started first so that bucket and endpoint are probably filled in before the user can
        // upload; uploadPic2Alicloud calls this again if they are still empty.
        requestOSSBucket();
        // ofid stays -1 when the intent lacks it, and each request that can send ofid leaves it
        // out in that case.
        ofid = getIntent().getIntExtra(START_TAG, -1);
        mPage = 0;
        mPosition = getIntent().getIntExtra("position", 0);
        id = getIntent().getIntExtra("id", 0);
        fid = getIntent().getIntExtra("fid", 0);
        subs = getIntent().getParcelableExtra("subs");
        commentList = new ArrayList<>();
        // Must run before either request below, because their callbacks use mAdapter, mNoNet and
        // the bound views that are set up there.
        initView();
        // When the intent carries a Subs, the header is already known, so the replies load at
        // once. Otherwise requestFidData fetches the comment by fid first and then loads the
        // replies.
        if (subs != null) {
            requestComments();
        } else {
            requestFidData();
        }

        //从新设置已读消息为已读
        //读取未读消息，匹配后保存为已读，更改状态
        ArrayList<PushMsgData> data = (ArrayList<PushMsgData>) MsgBeanManager.getInstance(this).getHisMsgList(0, Integer.MAX_VALUE, DataSharedPerferences.getString("user_phone", ""));
        getIntent().getIntExtra("posts_id", 0);
        // Marks stored push messages as read when they point at this post id, are still unread and
        // are of type 1, saving each one back through MsgBeanManager.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPosts_id() == this.id && data.get(i).getIs_read() == 0 && data.get(i).getType() == 1) {
                    PushMsgData mData = data.get(i);
                    mData.setIs_read(1);
                    MsgBeanManager.getInstance(this).saveAndUpdateMsg(mData);
                }
            }
        }


        // Recording timer: once startRecord posts it, it reschedules itself every second, so mTime
        // counts whole seconds held. stopRecord and the failure paths remove it from mHandler.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                //每隔1s循环执行run方法
                mTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Loads the single comment identified by fid and fills the header, title and input hint from
     * it, and only then requests the replies. A failed response with no data closes the screen
     * after showing the server message; a network error only hides the loading dialog.
     */
    private void requestFidData() {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("token", mApplication.getToken());
        customParams.put("fid", fid + "");
        // The id and token also go into the query string, while the params map carries token, fid
        // and, when set, ofid.
        String url = "https://www.app-api.example/v2/forum/comments/one?id=" + fid + "&token=" + mApplication.getToken();
        if (ofid != -1) {
            customParams.put("ofid", "" + ofid);
        }
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, url, CommentDataBean.class, new Response.Listener<CommentDataBean>() {
            @Override
            public void onResponse(CommentDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    subs = response.getData();

                    if (subs != null) {
                        mAdapter.setHeader(subs, -1);
                        mBarTitle.setText(subs.getUser().getNickname());
                        mEtComment.setHint("回复" + subs.getUser().getNickname());
                    }
                    requestComments();

                } else {
                    if (response != null) {
                        if (response.getData() == null) {
                            finish();
                        }
                        MyToast.showToast(response.getErr_msg());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        });
        executeRequest(request.setParams(customParams));

    }

    private void initView() {
        mTvRecord.setOnTouchListener(this);
        mCbRecord.setOnCheckedChangeListener(this);
        mCbAdd.setOnCheckedChangeListener(this);
        mInputManager = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtComment.setOnEditorActionListener(this);
        mEtComment.addTextChangedListener(this);
        // The adapter starts with an empty list and rows arrive later through setmDates; subs can
        // still be null here when the comment is fetched by fid.
        mAdapter = new AllCommentAdapter(new ArrayList<Subs>(), this, subs, mPosition);
        if (subs != null) {
            mBarTitle.setText(subs.getUser().getNickname());
            mEtComment.setHint("回复" + subs.getUser().getNickname());
        }
        mRvComment.setAdapter(mAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvComment.setLayoutManager(linearLayoutManager);
        mAdapter.setmClick(this);

        mRvComment.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last item visible, no
                // request is pending and paging has not ended. Example: with 30 items loaded,
                // lastVisibleItem 29 gives 29 + 1 == 30, which triggers page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh) {
                    if (mPage != NO_LOAD_ANY_MORE) {
                        //刷新数据
                        requestComments();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断当前角标
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Fetches one page of replies for mPage. When offline it only shows the no-network view and
     * sends nothing. The loading dialog appears only for page 0, so later pages load quietly at
     * the bottom of the list.
     */
    private void requestComments() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> customParams = new HashMap<>();
            if (ofid != -1) {
                customParams.put("ofid", "" + ofid);
            }
            customParams.put("token", mApplication.getToken());
            customParams.put("posts_id", "" + id);
            customParams.put("fid", "" + fid);
            customParams.put("page", "" + mPage);
            customParams.put("page_size", "30");
            customParams.put("order", "1");
            if (mPage == 0) {
                showLoadingDialog();
            }

            BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, HttpURLAPI.buildGetURL("https://www.app-api.example/v2/forum/comments", customParams), ForumDetailsDataBean.class,
                    new Response.Listener<ForumDetailsDataBean>() {
                        @Override
                        public void onResponse(ForumDetailsDataBean response) {
                            dismissLoadingDialog();
                            // Cleared on both success and error so that the scroll listener can
                            // request again.
                            is_refresh = false;
                            if (response != null && response.isReturnSuccess()) {
                                handleListData(response);
                            } else {
                                if (response != null) {
                                    MyToast.showToast(response.getErr_msg());
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            });
            executeRequest(request.setParams(customParams));
        }
    }


    /**
     * Posts a reply. With a resource it sends that single uploaded picture or voice item instead
     * of text; otherwise it sends the input text. On success it clears the input and reloads from
     * page 0 so the new reply appears.
     */
    private void submitAnswer(Resource resource) {
        // A raw Map, because its values mix strings, an int fid and a list of resources.
        Map customParams = new HashMap<>();
        customParams.put("posts_id", "" + id);
        customParams.put("fid", fid);
        if (resource != null) {
            ArrayList<Resource> reses = new ArrayList<>();
            reses.add(resource);
            customParams.put("resources", reses);
        } else {
            customParams.put("content", mEtComment.getText().toString());
        }
        if (ofid != -1) {
            customParams.put("ofid", "" + ofid);
        }

        String url = "https://www.app-api.example/v2/forum/comments?token=" + mApplication.getToken();

        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess()) {
                    MyToast.showToast("评论成功");
                    mEtComment.setText("");
                    mPage = 0;
                    requestComments();
                } else {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("评论失败");
            }
        });
        executeRequest(request.setParams(customParams));
    }


    /**
     * Hands the page to the adapter together with the page number it belongs to, before mPage
     * moves on. A non-empty page advances mPage by one. An empty or null list sets it to
     * NO_LOAD_ANY_MORE, which ends paging until a successful post resets it to 0.
     */
    private void handleListData(ForumDetailsDataBean response) {
        if (response.getData() != null) {
            commentList = response.getData().getList();
            mAdapter.setmDates(commentList, mPage);
            if (commentList != null && commentList.size() > 0) {
                mPage++;
            } else {
                mPage = NO_LOAD_ANY_MORE;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires for the IME send action or an Enter key event; empty input only shows a toast.
        // Returning true for every action keeps the editor from handling it further.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!mEtComment.getText().toString().equals("")) {
                mInputManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                submitAnswer(null);
            } else {
                Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }


    /**
     * Single click handler for the bar back button, the send button and the album and camera
     * entries. Back stops any voice playback and finishes with the fid result, and send follows
     * the same path as the keyboard send. Album and camera share REQUEST_PHOTO, and
     * onActivityResult tells them apart by whether a data Uri came back.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back,
            R.id.tv_send, R.id.tv_album, R.id.tv_photo})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                releasePlayer();
                savaData();
                break;
            case R.id.tv_send:
                if (!mEtComment.getText().toString().equals("")) {
                    mInputManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                    submitAnswer(null);
                } else {
                    Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_album:
                //调用相册,拿出来，传长传路径

                Intent mIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(mIntent1, REQUEST_PHOTO);
                break;
            case R.id.tv_photo:
                // The camera writes into tempFile through EXTRA_OUTPUT, so the parent directory is
                // created before launching; onActivityResult reads the file back afterwards.
                tempFile = ActionSheetPicSelectUtils.getTempFile(mContext);
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!tempFile.getParentFile().exists())
                    tempFile.getParentFile().mkdirs();
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent2, REQUEST_PHOTO);
                break;
        }
    }

    /**
     * Does not call super, because savaData sets the result and calls finish itself.
     */
    @Override
    public void onBackPressed() {
        savaData();
        releasePlayer();
    }

    /**
     * Returns fid to the caller with RESULT_OK and closes the screen; both back paths go through
     * here.
     */
    private void savaData() {
        Intent intent = new Intent();
        intent.putExtra("fid", fid);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * Sends a praise for the given id. On success it updates subs, the header comment: the first
     * praise sets is_praise to 1 and adds one to the count, while a repeat only shows a notice. A
     * network error shows the no-network view.
     */
    private void praiseComment(int id) {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("token", mApplication.getToken());
        customParams.put("id", "" + id);
        if (ofid != -1) {
            customParams.put("ofid", "" + ofid);
        }
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, HttpURLAPI.buildGetURL("https://www.app-api.example/index-api.php?m=Forum&a=comments_praise", customParams), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject response) {
                        if (response != null && response.isReturnSuccess()) {
                            if (subs.getIs_praise() != 1) {
                                subs.setIs_praise(1);
                                subs.setPraise_count(subs.getPraise_count() + 1);
                                MyToast.showToast("点赞成功");
                            } else {
                                MyToast.showToast("已点过赞哦");
                            }
                        } else {
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        });
        executeRequest(request.setParams(customParams));
    }

    //语音播放器的销毁和初始化
    MediaRecorder mRecorder;

    /**
     * Stops and frees the player and clears is_play. Setting the field to null makes playVoice
     * create a fresh player next time.
     */
    private void releasePlayer() {
        is_play = false;
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * Plays a voice URL asynchronously: start happens in onPrepared once buffering finishes, and
     * completion releases the player so the next tap starts from scratch. An IOException from
     * setDataSource is only logged.
     */
    private void playVoice(String url) {
        is_play = true;
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mPlayer.prepareAsync();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releasePlayer();
                }
            });
        } catch (IOException e) {
            Log.e("error", "播放失败");
        }
    }

    /**
     * b true means a voice item at position was tapped; b false means a praise. Tapping a new
     * position stops whatever is playing and switches to it, and tapping the playing position
     * again stops it. Example: tap 3 plays 3, tap 3 again stops it, tap 5 while 3 plays stops 3
     * and plays 5.
     */
    @Override
    public void onPraise(View view, String url, boolean b, int position) {

        if (b) {
            if (voice_position != position) {
                is_play = false;
                voice_position = position;
                releasePlayer();
            }

            if (!is_play) {
                playVoice(url);
            } else {
                releasePlayer();
            }
        } else {
            // The praise is sent with fid, the id of the comment this screen shows.
            praiseComment(fid);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Keeps the voice and attachment toggles exclusive: checking one unchecks the other, whose
        // own listener call then restores its part of the layout. The voice toggle swaps the text
        // input for the hold-to-talk view and clears any typed text.
        switch (compoundButton.getId()) {

            case R.id.iv_record:
                if (b) {
                    mEtComment.setText("");
                    mCbAdd.setChecked(false);
//                    添加录音框
                    mTvRecord.setVisibility(View.VISIBLE);
                    mEtComment.setVisibility(View.GONE);
                } else {
                    mTvRecord.setVisibility(View.GONE);
                    mEtComment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add:
                if (b) {
                    mCbRecord.setChecked(false);
                    mLlPhoto.setVisibility(View.VISIBLE);
                } else {
                    mLlPhoto.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Swaps the send button and the attachment toggle: empty input shows the toggle and any text
     * shows send, so only one of them is visible at a time.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtil.isEmpty(mEtComment.getText().toString())) {
            mSend.setVisibility(View.GONE);
            mCbAdd.setVisibility(View.VISIBLE);
        } else {
            mSend.setVisibility(View.VISIBLE);
            mCbAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Hold-to-talk: pressing starts a recording, and lifting the finger stops it and uploads it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下
                startRecord();
                break;

            case MotionEvent.ACTION_UP:
                stopRecord();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is no release: the recording is stopped and thrown away.
                mTime = 0;
                stopRecord();
                break;

        }

        //这里要注意返回true,因为onTouch事件是一个连续事件，如果不返回true,则只会执行down,不会执行move与up
        return true;
    }

    /**
     * True when no recording is in progress. startRecord sets it false on a successful start and
     * stopRecord sets it back, so a second press or a stray release does nothing.
     */
    boolean is_complete = true;

    /**
     * Always restores the button look, but stops the recorder only if a recording was started. A
     * clip shorter than one counted second is discarded with a toast; otherwise it is uploaded as
     * type 2. Example: held for 2.5 s, the timer fired twice, so mTime is 2.
     */
    private void stopRecord() {
        mTvRecord.setBackgroundResource(R.drawable.shape_corner);
        mTvRecord.setText("按住 说话");
        if (!is_complete) {
            is_complete = true;
            mHandler.removeCallbacks(mRunnable);
            if (mTime < 1) {
                MyToast.showToast("时长不能小于1秒哦");
                mTime = 0;
                if (mRecorder != null) {
                    try {
                        // stop can throw when too little audio was captured; the exception is
                        // caught so that release and the field reset still happen.
                        mRecorder.stop();
                        mRecorder.release();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mRecorder = null;
            } else {
                if (mRecorder != null) {
                    try {
                        mRecorder.stop();
                        mRecorder.release();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mRecorder = null;
                uploadPic2Alicloud(mRecordPath, 2);
            }
        }

    }

    /**
     * Starts a recording only when the audio permission is granted and no recording is active.
     * Without the permission it shows a toast and asks for it, so the user must press again after
     * granting.
     */
    private void startRecord() {
        int i = 0;
        mTvRecord.setText("松开 发送");
        mTvRecord.setBackgroundResource(R.drawable.shape_corner_p);
        if (getPackageManager().checkPermission("android.permission.RECORD_AUDIO", mApplication.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            i = 1;
        }
        if (i != 0 && is_complete) {
            is_complete = false;
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }
            mTime = 0;
            // The first tick comes one second after the press, so mTime stays 0 for any press
            // shorter than that.
            mHandler.postDelayed(mRunnable, 1000);
            // The file is named from DateUtils.getRecordDate with a .3gp extension, inside the
            // directory StringUtils.getSDPath returns, which is created if it is missing.
            mRecordPath = StringUtils.getSDPath(mContext, 0);
            if (mRecordPath != null) {
                File file = new File(mRecordPath);
                if (!file.exists())
                    file.mkdir();
                mRecordPath = file + "/" + DateUtils.getRecordDate() + ".3gp";
            }
            try {
                // MediaRecorder needs this order: source, then output format, then file and
                // encoder, then prepare before start.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mRecorder.setOutputFile(mRecordPath);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.prepare();
            } catch (IOException e) {
                Log.e("error", "prepare() failed");
                // If prepare fails, the timer and recorder are dropped and is_complete is set back
                // to true so the next press can try again.
                mHandler.removeCallbacks(mRunnable);
                mRecorder.release();
                mRecorder = null;
                is_complete = true;
                return;
            }
            mRecorder.start();
        } else if (i == 0) {
            mHandler.removeCallbacks(mRunnable);
            MyToast.showToast("没有录音权限哦");
            ActivityCompat.requestPermissions(ForumAllCommentActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    /**
     * Resource type codes sent with an upload: photos use 1 and recordings use 2, and only the
     * voice type carries its length in attr1.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VOICE = 2;
    /**
     * Camera output file, set just before the capture intent and cleared once onActivityResult has
     * read it.
     */
    File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes are ignored.
        if (resultCode != -1 || requestCode != REQUEST_PHOTO)
            return;
        String path = "";
        // No data Uri means the camera path, so the file written to tempFile is used. A gallery
        // pick returns a Uri, which FileUtils resolves to a file path.
        if (data == null || data.getData() == null) {
            if (tempFile != null) {
                path = tempFile.getAbsolutePath();
                tempFile = null;
            }
        } else {
            Uri uri = data.getData();
            path = FileUtils.getPath(mContext, uri);
        }
        if (!TextUtils.isEmpty(path)) {
            // Uploads the path that BitmapUtils.smallBitmap$Rotate returns rather than the picked
            // file, then closes the attachment panel.
            String smallPath = BitmapUtils.smallBitmap$Rotate(path);
            uploadPic2Alicloud(smallPath, 1);
            mCbAdd.setChecked(false);
        }

    }

    /**
     * Bucket type sent when asking for the OSS settings and again when building object keys.
     */
    String ossBucketType = "normal";

    /**
     * Fills bucket and endpoint from the server when status is 1; otherwise they stay empty and
     * uploads refuse to start.
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);

        String url = HttpURLAPI.buildGetURL("https://www.app-api.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest volleyRequest = new BaseVolleyRequest(url, this);
        executeRequest(volleyRequest.setListener(new Response.Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult response) {
                dismissLoadingDialog();
                if (response == null) {
                    MyToast.showToast("数据解析异常");
                } else if (response.status == 1) {
                    bucket = response.data.bucket;
                    endpoint = response.data.endpoint;
                } else {
                    MyToast.showToast(response.err_msg);
                }
            }
        }).setClazz(OSSInfoResult.class));
    }

    /**
     * Uploads a file to OSS and, when the put returns status 200, posts a reply whose resource
     * points at the stored object. With no OSS settings yet it asks for them again and reports
     * failure, so the user must retry once they arrive.
     */
    private void uploadPic2Alicloud(String upload_file_path, final int type) {
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传");
        pd.show();

        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);

        final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, objectKey, upload_file_path);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                // Percentage shown in the dialog; for example, 512 of 2048 bytes gives 25. The
                // update is posted to the UI thread because the dialog is a view.
                final int i = (int) (currentSize * 100.0F / totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(i);
                        pd.show();
                    }
                });
            }

        });

        OSS oss = OSSUtils.getOSSClient(mContext, endpoint);
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                VolleyLog.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                pd.cancel();
                // 请求成功
                if (result.getStatusCode() == 200) {
                    // Public address of the stored object: plain http, the bucket as a host prefix
                    // on the endpoint, then the object key.
                    String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    Resource resource = new Resource();
                    resource.setUrl(url);
                    resource.setType(type);
                    if (type == TYPE_VOICE) {
                        // Voice resources carry mTime, the recording length in whole seconds, as a
                        // string in attr1.
                        resource.setAttr1("" + mTime);
                    }
                    submitAnswer(resource);
                } else {
                    MyToast.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                pd.cancel();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "ErrorCode=" + serviceException.getErrorCode());
                    Log.e(TAG, "RequestId=" + serviceException.getRequestId());
                    Log.e(TAG, "HostId=" + serviceException.getHostId());
                    Log.e(TAG, "RawMessage=" + serviceException.getRawMessage());
                }
                // Both kinds of failure end in the same toast, which names the file that failed.
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
            }
        });

    }

}
