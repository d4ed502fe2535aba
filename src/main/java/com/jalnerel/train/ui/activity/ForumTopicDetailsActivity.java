/*
 * Shows one forum topic with its paged list of answers, and lets the user sort, share, report,
 * favorite, answer, praise, pick a best answer and play voice clips. init works out the topic id
 * from the intent, then fetches the topic detail and the first answer page as two independent
 * requests. Network callbacks write shared fields (data, mPage, is_refresh, mPosition) that the
 * scroll listener and click handlers then read. Results from the add-answer and all-comments
 * screens return through onActivityResult. Only one MediaPlayer is kept, in player, and it is
 * released on pause, on completion or before the next clip starts.
 */
package com.jalnerel.train.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.R;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.db_.data_manager.MsgBeanManager;
import com.jalnerel.train.model.forum.CommentDataBean;
import com.jalnerel.train.model.forum.ForumDetailsDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.ForumTopicDataBean;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.model.forum.Subs;
import com.jalnerel.train.model.message.PushMsgData;
import com.jalnerel.train.model.orders.ShareConfig;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.TextAdapter;
import com.jalnerel.train.ui.adapter.TopicDetailsAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.view.dialog.EchiPopupWindow;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.umeng.ShareActionUtils;
import com.jalnerel.train.utils.DataSharedPerferences;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumTopicDetailsActivity extends BaseNetCompatActivity implements TopicDetailsAdapter.OnViewClickListener {
    public final static String START_TAG = "ofid";
    /**
     * Stored in mPage once a page comes back empty. The scroll listener checks mPage against -1
     * and stops paging.
     */
    private static final int NO_DATA_MORE = -1;
    /**
     * Request codes that onActivityResult uses to tell the add-answer screen apart from the
     * comment-thread screen.
     */
    private static final int REQUEST_ADD_ANSWER = 100;
    private static final int REQUEST_MORE = 200;
    /**
     * Zero-based page index sent with the answers request. handleListData advances it after each
     * non-empty page, and a sort change or a new answer resets it to 0.
     */
    private int mPage;
    private int id;
    /**
     * Sort order sent as the order query value. The menu toggles it between 0 and 1.
     */
    private int order_type = 1;
    MediaPlayer player;
    private TopicDetailsAdapter mAdapter;
    /**
     * True while an answers request is in flight, so the scroll listener does not start a second
     * one.
     */
    private boolean is_refresh = false;
    /**
     * Topic detail. It is null until the intent or requestData supplies it. The favorite state,
     * share config and back result are all read from it.
     */
    private ForumItem data;
    private ArrayList<PushMsgData> pushMsgDatas;
    boolean is_play = false;
    /**
     * Adapter position whose voice clip is playing, or -1 when none is playing. It is paired with
     * is_play.
     */
    int playingPosition = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_topic_details;
    }

    @Bind(R.id.common_top_bar_layout)
    View common_top_bar_layout;
    /**
     * Refreshed on every scroll and compared with the item count when scrolling stops.
     */
    private int lastVisibleItem;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_answer)
    RecyclerView mRvAnswer;
    //话题标题
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_favorite)
    TextView mFavorite;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavorite;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;
    private ArrayList<Subs> mDatas;
    /**
     * Position of the row whose comment thread was opened, or -1. requestFidData writes the
     * refreshed comment back to this row.
     */
    private int mPosition;
    /**
     * -1 means no ofid. In that case each request leaves the ofid parameter out.
     */
    private int ofid;

    @Override
    protected void init() {
        pushMsgDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        // Reset before any request so paging starts at the first page.
        mPosition = -1;
        mPage = 0;
        // initView runs before any request because the callbacks use mAdapter and mNoNet.
        initView();

        // A ForumItem in the "data" extra takes priority over the plain extras. Without it, id
        // falls back to "id" (default 0) and ofid falls back to "ofid" (default -1).
        data = getIntent().getParcelableExtra("data");
        id = data != null ? data.getId() : getIntent().getIntExtra("id", 0);
        ofid = data != null ? data.getOfid() : getIntent().getIntExtra("ofid", -1);
        PushMsgData message = getIntent().getParcelableExtra("message");
        // A push message overrides id with its posts id. Both branches then request the topic
        // detail with the resulting id.
        if (message != null) {
            id = message.getPosts_id();
            requestData();
        } else {
            requestData();
        }
        // Comes after the message override so the answers are fetched for the same topic id.
        requestAnswer();

        // Loads every stored message for the phone number saved in preferences, from offset 0 up
        // to Integer.MAX_VALUE entries.
        pushMsgDatas = (ArrayList<PushMsgData>) MsgBeanManager.getInstance(this).getHisMsgList(0, Integer.MAX_VALUE, DataSharedPerferences.getString("user_phone", ""));
        if (pushMsgDatas != null && pushMsgDatas.size() > 0) {
            for (int i = 0; i < pushMsgDatas.size(); i++) {
                // Only unread type 1 messages for this topic are changed. For example, a message
                // with posts_id equal to id, is_read 0 and type 1 is saved back with is_read 1.
                if (pushMsgDatas.get(i).getPosts_id() == id && pushMsgDatas.get(i).getIs_read() == 0 && pushMsgDatas.get(i).getType() == 1) {
                    PushMsgData temp = pushMsgDatas.get(i);
                    temp.setIs_read(1);
                    MsgBeanManager.getInstance(this).saveAndUpdateMsg(temp);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches one answer page. When offline it shows the no-network view and returns, leaving
     * mPage and is_refresh untouched.
     */
    private void requestAnswer() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        is_refresh = true;
        mNoNet.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        // Token, topic id, page and order all travel in the query string, so the params map stays
        // empty.
        String url = "https://www.forum-service.example/v2/forum/comments?token=" + mApplication.getToken() + "&posts_id=" + id + "&page=" + mPage + "&order=" + order_type;
        // The loading dialog appears only for the first page, so appending later pages happens
        // without it.
        if (mPage == 0) {
            showLoadingDialog();
        }
        BaseVolleyRequest request = new BaseVolleyRequest<ForumDetailsDataBean>(Request.Method.GET, url, ForumDetailsDataBean.class, new Response.Listener<ForumDetailsDataBean>() {
            @Override
            public void onResponse(ForumDetailsDataBean response) {
                dismissLoadingDialog();
                is_refresh = false;
                // On a failure response mPage is unchanged, so the next scroll to the end asks for
                // the same page again.
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                //返回数据为分页的list
                handleListData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag on error lets a later scroll retry the request.
                is_refresh = false;
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * The adapter gets the page number before it is advanced, paired with the topic. For example,
     * the first response arrives with mPage 0, and a non-empty list then moves mPage to 1. An
     * empty or null list sets mPage to -1, which ends paging. With no data object in the response,
     * only the header is refreshed.
     */
    private void handleListData(ForumDetailsDataBean response) {
        if (response.getData() != null) {
            mDatas = response.getData().getList();
            mAdapter.setmDatas(mDatas, mPage, data);
            if (mDatas == null || mDatas.size() < 1) {
                mPage = NO_DATA_MORE;
            } else {
                mPage++;
            }
        } else {
            mAdapter.setHeader(data);
        }
    }


    /**
     * Draws the header and the favorite label and icon from data: is_favorite 0 shows "收藏", and
     * any other value shows "已收藏". With no topic loaded yet, it requests the detail again.
     */
    private void handleData() {
        if (data != null) {
            mAdapter.setHeader(data);
            if (data.getIs_favorite() == 0) {
                mFavorite.setText("收藏");
                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn);
            } else {
                mFavorite.setText("已收藏");
                mIvFavorite.setBackgroundResource(R.drawable.favorites_btn_s);
            }
        } else {
            requestData();
        }
    }

    private void initView() {
        mIvRight.setImageResource(R.drawable.selector_more_ic);
        mIvRight.setVisibility(View.VISIBLE);
        mAdapter = new TopicDetailsAdapter(new ArrayList<Subs>(), ForumTopicDetailsActivity.this);
        mAdapter.setmClick(this);
        mRvAnswer.setAdapter(mAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvAnswer.setLayoutManager(manager);
        mBarTitle.setText("话题详情");
        // Loads the next page when scrolling stops with the last adapter item visible, no request
        // running, and mPage not -1. For example, with 10 items, lastVisibleItem 9 gives 9 + 1 ==
        // 10, which triggers a request.
        mRvAnswer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !is_refresh && mPage != -1) {
                    requestAnswer();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = manager.findLastVisibleItemPosition();
                //视频在滑动的时候暂停
                if (manager.findFirstVisibleItemPosition() > 0) {
                    mAdapter.pausePlay();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry an intent are handled. A new answer reloads the list from
        // page 0. A return from the thread screen reloads the single comment named by "fid"
        // (default 0).
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_ADD_ANSWER:
                    mPage = 0;
                    requestAnswer();
                    break;
                case REQUEST_MORE:
                    int fid = data.getIntExtra("fid", 0);
                    requestFidData(fid);
                    break;
            }
        }
    }

    /**
     * Fetches one comment by id and writes it into the adapter at mPosition, which onViewClick set
     * before opening the thread screen. If mPosition is -1, the result is dropped. The id and
     * token go in the URL, and the map is also set as the request params.
     */
    private void requestFidData(int fid) {
        Map map = new HashMap();
        map.put("token", mApplication.getToken());
        map.put("fid", fid + "");
        String url = "https://www.forum-service.example/v2/forum/comments/one?id=" + fid + "&token=" + mApplication.getToken();
        if (ofid != -1) {
            map.put("ofid", ofid + "");
        }
        BaseVolleyRequest request = new BaseVolleyRequest<CommentDataBean>(Request.Method.GET, url, CommentDataBean.class, new Response.Listener<CommentDataBean>() {
            @Override
            public void onResponse(CommentDataBean response) {
                dismissLoadingDialog();
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                if (mPosition != -1) {
                    mAdapter.setPositionData(mPosition, response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).setParams(map);
        executeRequest(request);
    }


    /**
     * Handles the top-bar and bottom buttons. Besides the listed ids, the switch also has a case
     * for tv_bar_title.
     */
    @OnClick({R.id.iv_bar_back, R.id.iv_bar_right, R.id.share_bt_layout, R.id.tv_answer})
    @Nullable
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.iv_bar_right:
                // The menu rows are matched by position in onTextClick below, so the order sort,
                // share, report must stay as it is. The first label reads "正序" when order_type is
                // 0 and "倒序" otherwise.
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                ArrayList<String> list = new ArrayList<>();
                list.add(order_type == 0 ? "正序" : "倒序");
                list.add("分享");
                list.add("举报");
                TextAdapter textAdapter = new TextAdapter(list, mContext, 1);
                textAdapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View v, String s, int position) {
                        popupWindow.dismiss();
                        switch (position) {
                            case 0:
                                // Flips the order between 0 and 1, resets to page 0 and scrolls to
                                // the top, so the list reloads from its start in the new order.
                                if (order_type == 0) {
                                    order_type = 1;
                                } else {
                                    order_type = 0;
                                }
                                mPage = 0;
                                mRvAnswer.scrollToPosition(0);
                                requestAnswer();
                                break;
                            case 1:
                                // Sharing needs the loaded topic. When the topic has no share
                                // config, nothing happens and no message is shown.
                                if (data != null) {
                                    ShareConfig shareConfig = data.getShare_config();
                                    if (shareConfig != null) {
                                        ShareActionUtils.requestShared(ForumTopicDetailsActivity.this, shareConfig.getLink(), shareConfig.getApp_title(), shareConfig.getApp_desc(), shareConfig.getApp_img_url());
                                    }
                                } else {
                                    MyToast.showToast("数据错误");
                                }
                                break;
                            case 2:
                                //进入举报界面
                                Intent reportIntent = new Intent(mContext, WorkStateActivity.class);
                                reportIntent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(reportIntent);
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(textAdapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.share_bt_layout:
                //收藏或者取消收藏
                if (data != null) {
                    favoriteTopic();
                }
                break;
            //我要回答
            case R.id.tv_answer:
                Intent intent = new Intent(this, ForumAddAnswerActivity.class);
                //话题的id
                intent.putExtra("id", id);
                intent.putExtra("ofid", ofid);
                startActivityForResult(intent, REQUEST_ADD_ANSWER);
                break;
            //返回到顶部
            case R.id.tv_bar_title:
                mRvAnswer.scrollToPosition(0);
                break;
        }
    }

    /**
     * Toggles the favorite: is_favorite 0 sends POST, and anything else sends DELETE. buildGetURL
     * puts the parameters in the URL, and they are also set as request params.
     */
    private void favoriteTopic() {
        Map map = new HashMap();
        map.put("token", mApplication.getToken());
        if (ofid != -1) {
            map.put("ofid", ofid + "");
        }
        int method;
        String msg;
        if (data.getIs_favorite() == 0) {
            method = Request.Method.POST;
            msg = "收藏成功";
        } else {
            method = Request.Method.DELETE;
            msg = "取消收藏成功";
        }
        map.put("posts_id", id + "");
        final String finalMsg = msg;
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(method, HttpURLAPI.buildGetURL("https://www.forum-service.example/index-api.php?m=Forum&a=posts_favorite", map), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                MyToast.showToast(finalMsg);
                // Flips both the UI and data on success, so the next tap sends the opposite
                // method. For example, 0 sends POST, then the screen shows "已收藏" and stores 1.
                // onBackPressed reports this stored value.
                if (data.getIs_favorite() == 0) {
                    mFavorite.setText("已收藏");
                    mIvFavorite.setBackgroundResource(R.drawable.favorites_btn_s);
                    data.setIs_favorite(1);
                } else {
                    mFavorite.setText("收藏");
                    mIvFavorite.setBackgroundResource(R.drawable.favorites_btn);
                    data.setIs_favorite(0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        }).setParams(map);
        executeRequest(request);
    }

    //点赞
    private void praiseComment(int id, final int position) {
        // Sends the comment id, and ofid when set, in a POST URL. Success only shows a toast and
        // leaves the adapter's rows as they are. An error shows the no-network view.
        Map map = new HashMap();
        map.put("token", mApplication.getToken());
        map.put("id", id + "");
        if (ofid != -1) {
            map.put("ofid", ofid + "");
        }
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, HttpURLAPI.buildGetURL("https://www.forum-service.example/index-api.php?m=Forum&a=comments_praise", map), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                MyToast.showToast("点赞成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(map);
        executeRequest(request);
    }


    /**
     * Loads the topic detail into data and lets handleData draw it. When offline it shows the
     * no-network view instead.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);
        Map map = new HashMap();
        if (ofid != -1) {
            map.put("ofid", ofid + "");
        }
        map.put("token", mApplication.getToken());
        map.put("id", id + "");
        String url = "https://www.forum-service.example/v2/forum/post/detail?id=" + id + "&token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<ForumTopicDataBean>(Request.Method.GET, url, ForumTopicDataBean.class, new Response.Listener<ForumTopicDataBean>() {
            @Override
            public void onResponse(ForumTopicDataBean response) {
                dismissLoadingDialog();
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        // A failure response with no data closes the screen, and the error toast
                        // is still shown.
                        if (response.getData() == null) {
                            finish();
                        }
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                // Replaces any topic taken from the intent with the server's copy.
                data = response.getData();
                handleData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(map);
        executeRequest(request);
    }


    @Override
    public void onBackPressed() {
        // Playback stops first. When the topic is loaded, its id and favorite flag go back as an
        // OK result; the flag is true only when is_favorite is 1. Otherwise the screen closes
        // without setting a result.
        mAdapter.stopPlay();
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("id", data.getId());
            intent.putExtra("favorite", data.getIs_favorite() == 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    // type：2 播放语音，2000 点赞，3000 查看更多回复，4000 选为最佳答案
    @Override
    public void onViewClick(View v, int type, int fid, boolean is_praise, final Subs subs, final int position, Resource resource) {
        // Types 2 and 3000 leave the switch by break and so reach playVoice below. Types 2000 and
        // 4000, and any other type, return before it. playVoice ignores a null resource.
        switch (type) {
            case 2:
                break;
            //点赞
            case 2000:
                // Praise is sent only for a comment the adapter reports as not yet praised.
                if (!is_praise) {
                    praiseComment(fid, position);
                }
                return;
            case 3000:
                // Remembered so the comment returned through REQUEST_MORE can replace this row.
                mPosition = position;
                Intent intent = new Intent(this, ForumAllCommentActivity.class);
                intent.putExtra("position", mPosition);
                intent.putExtra("id", this.id);
                intent.putExtra("fid", fid);
                intent.putExtra("subs", subs);
                startActivityForResult(intent, REQUEST_MORE);
                break;
            case 4000:
                final WarningDialog dialog = new WarningDialog();
                dialog.setMessage("是否确认选择该楼层为最佳答案？");
                dialog.setConfirmBtnEnable(true);
                dialog.setmEnsure("确认");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog dialog2, int pos) {
                        // Button 0 cancels and button 1 confirms. Only a confirm marks the comment
                        // as best, using the comment's own id.
                        switch (pos) {
                            //取消
                            case 0:
                                dialog.dismiss();
                                break;
                            //确认
                            case 1:
                                dialog.dismiss();
                                selectBest(subs.getId(), position);
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "select_best");
                return;
            default:
                return;
        }
        playVoice(resource, position);
    }

    /**
     * Marks a comment as best with a GET that carries the id in the URL. On success the adapter
     * marks that position. The loading dialog shown here is dismissed in both callbacks.
     */
    private void selectBest(int id, final int position) {
        Map map = new HashMap();
        map.put("token", mApplication.getToken());
        map.put("id", id + "");
        showLoadingDialog();
        String url = "https://www.forum-service.example/v2/forum/comments/best?token=" + mApplication.getToken() + "&id=" + id;
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.GET, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject response) {
                dismissLoadingDialog();
                if (response == null || !response.isReturnSuccess()) {
                    if (response != null) {
                        MyToast.showToast(response.getErr_msg());
                    }
                    return;
                }
                mAdapter.setBest(position);
                MyToast.showToast("设置成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(map);
        executeRequest(request);
    }

    /**
     * Acts as a toggle keyed by position; the parameter named commentId receives the adapter
     * position from onViewClick. For example, a tap on position 3 sets playingPosition to 3 and
     * is_play to true. A second tap on 3 while it plays stops the clip and resets both values. Any
     * other tap releases the current player before preparing a new one asynchronously from the
     * resource URL.
     */
    private void playVoice(Resource resource, int commentId) {
        if (resource != null) {
            if (playingPosition == commentId && is_play) {
                is_play = false;
                playingPosition = -1;
                releasePlayer();
            } else {
                playingPosition = commentId;
                is_play = true;
                releasePlayer();
                player = new MediaPlayer();
                Uri uri = Uri.parse(resource.getUrl());
                try {
                    player.setDataSource(mContext, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = null;
                    is_play = false;
                    playingPosition = -1;
                    return;
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Only the player still held in the field starts. A player replaced before
                        // its preparation finishes stays silent.
                        if (mp == player) {
                            mp.start();
                        }
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Natural end of the clip: state is cleared so the next tap on the same
                        // position plays it again.
                        is_play = false;
                        playingPosition = -1;
                        releasePlayer();
                    }
                });
                player.prepareAsync();
            }
        }
    }

    /**
     * The field is nulled after release, so repeated calls do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any clip and clears the playback state, so audio does not continue while the
        // screen is paused. The adapter's own playback is paused as well.
        is_play = false;
        playingPosition = -1;
        releasePlayer();
        mAdapter.pausePlay();
    }
}
