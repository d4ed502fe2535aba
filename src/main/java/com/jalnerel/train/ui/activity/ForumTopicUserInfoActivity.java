/*
 * Shows a forum user's profile and posts in one RecyclerView whose first item is a profile header.
 * init builds a query suffix from the Intent's id, ali_id and of_id, then loads the profile into
 * mUserInfoData and the first page of posts. Further pages load when scrolling stops on the last
 * item, until an empty page sets the NO_LOAD_ANY_MORE sentinel. The header polls until
 * mUserInfoData arrives, then draws the avatar and album. When self is 1, pictures can be
 * replaced, deleted or added: picked files go to OSS and the resulting addresses are saved to the
 * server.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.actionsheet.ActionSheet;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.BucketCallbackListener;
import com.jalnerel.train.alicloud.OSSCompletedCallbackListener;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.im.advice.IMChattingPageUIAdvice;
import com.jalnerel.train.im.helper.IMUtils;
import com.jalnerel.train.model.TopicUserInfoBean;
import com.jalnerel.train.model.TopicUserInfoData;
import com.jalnerel.train.model.TopicUserInfoForumBadges;
import com.jalnerel.train.model.TopicUserInfoForumDetail;
import com.jalnerel.train.model.TopicUserInfoResult;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.forum.ForumHomeDataBean;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.ForumTopicDataBean;
import com.jalnerel.train.net.HttpURLAPI;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.ui.fragment.HTabPersonalFragment;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.ScreenUtils;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumTopicUserInfoActivity extends BaseNetCompatActivity {
    /**
     * Sentinel stored in mPage when a page after the first comes back empty; the scroll listener
     * checks it and stops requesting pages. Being negative, it also sends showErrorMsg down its
     * first-load branch.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.iv_bar_right)
    ImageView iv_bar_right;
    @Bind(R.id.topicRecyclerView)
    RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    TopicRecyclerAdapter mAdapter;
    /**
     * Add-picture button from the header, found in TopicHeaderViewHolder.findView. Only
     * renderAddIV and setHeaderR change its visibility.
     */
    View addIV;
    /**
     * Adapter position of the last visible item, refreshed on every scroll. When scrolling stops,
     * it is compared with the item count to decide whether to load the next page.
     */
    int lastVisibleItem;
    /**
     * Header row holding the album cells. The avatar cell is inserted at index 0 and every album
     * picture is appended after it, so album entry i is child i+1.
     */
    LinearLayout galleryLayout;
    PersonalCircleImageView avatarIV;
    TextView galleryLabelTV;

    @Bind(R.id.blackTopBarLayout)
    View blackTopBarLayout;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.common_top_bar_layout)
    View common_top_bar_layout;
    /**
     * Next page to request, starting at 0. It increments after each non-empty page and becomes
     * NO_LOAD_ANY_MORE when a later page returns empty.
     */
    private int mPage = 0;
    /**
     * Sent as page_size on every post list request and also given to the adapter as its page
     * total, so both sides agree on 20 items per page.
     */
    int mPageSize = 20;
    /**
     * Query suffix of &key=value pairs built once in init. Every profile and post list request
     * reuses it; it stays empty when the Intent carries none of the three ids.
     */
    StringBuilder paramKV = new StringBuilder("");
    /**
     * True only when page 0 returned no posts; the header reads it to show or hide its empty-state
     * view.
     */
    boolean noDataList = false;
    /**
     * Index of the post last opened through jump2Details. requestTopic replaces or removes the
     * data entry at this index when the details screen returns.
     */
    int lastClickPosition = -1;
    String user_id;
    String ali_id;
    String of_id;
    /**
     * Running sum of every vertical scroll delta, so a value of 0 or less means the list is back
     * at its top.
     */
    int currentScrolledY = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_topic_userinfo_layout;
    }

    @Override
    protected void init() {
        // The OSS bucket settings are requested first so that ossInfoEntity is normally filled
        // before the user uploads any picture.
        requestOSSBucket();
        iv_bar_right.setImageResource(R.drawable.selector_more_ic);

        // The plain top bar starts hidden, and the black bar sits over the header. onScrolled
        // swaps the two as soon as the list has moved down.
        common_top_bar_layout.setVisibility(View.GONE);
        mAdapter = new TopicRecyclerAdapter(mContext, 500);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setHeaderLayoutId(R.layout.activity_forum_topic_userinfo_header_view, true);//头部
        mAdapter.setPageTotal(mPageSize);// 设置每页条数
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position given to the listener is used directly as an index into the
                // adapter's data list. jump2Details stores it for requestTopic.
                ForumItem item = (ForumItem) mAdapter.getDatas().get(position);
                jump2Details(position, item);
            }
        });
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() { // 向上加载更多的监听

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging needs three things at once: the list at rest, the last adapter item
                // visible, and the adapter allowing more. A fling that is still moving therefore
                // never triggers a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem == mAdapter.getItemCount() - 1)
                        && mAdapter.enableLoadMore()) {
                    // After the end was reached, mPage holds the sentinel and no further request
                    // is sent for this screen.
                    if (mPage != NO_LOAD_ANY_MORE) {
                        requestTopicListData(mPage, paramKV.toString());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Timber.d("onScrolled: dx = %s, dy = %s", dx, dy);
                // Example: scrolling down 120 and then up 120 brings the sum back to 0, which
                // hides the plain bar and shows the black one again.
                currentScrolledY += dy;
                if (currentScrolledY > 0) {
                    common_top_bar_layout.setVisibility(View.VISIBLE);
                    blackTopBarLayout.setVisibility(View.GONE);
                } else {
                    common_top_bar_layout.setVisibility(View.GONE);
                    blackTopBarLayout.setVisibility(View.VISIBLE);
                }

                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Each extra may be missing. Only non-empty ones are appended, so id 5 and of_id 9 with no
        // ali_id give "&id=5&of_id=9".
        user_id = getIntent().getStringExtra("id");
        ali_id = getIntent().getStringExtra("ali_id");
        of_id = getIntent().getStringExtra("of_id");
        if (!TextUtil.isEmpty(user_id)) {
            paramKV.append("&id=").append(user_id);
        }

        if (!TextUtil.isEmpty(ali_id)) {
            paramKV.append("&ali_id=").append(ali_id);
        }

        if (!TextUtil.isEmpty(of_id)) {
            paramKV.append("&of_id=").append(of_id);
        }

        // Without any of the three ids, neither the profile nor the posts are requested.
        if (!TextUtil.isEmpty(paramKV.toString())) {
            // The profile and the first post page are requested together without ordering. The
            // header copes with the profile arriving later by reposting its render runnable.
            requestData(paramKV.toString());
            mPage = 0;
            // mPage is reset to 0 before the call, so this request replaces the list through
            // bindDatas rather than appending.
            requestTopicListData(mPage, paramKV.toString());
        }
    }

    /**
     * Requests the "avatar" bucket settings and keeps them in ossInfoEntity, which both upload
     * paths pass to OSSUtils. Both upload paths call this again when an upload reports missing
     * parameters.
     */
    private void requestOSSBucket() {
        OSSUtils.requestOSSBucket("avatar", new BucketCallbackListener() {
            @Override
            public void onSuccess(OSSInfoResult.OSSInfoEntity entity) {
                ossInfoEntity = entity;
            }
        });
    }


    /**
     * 获取详情数据
     */
    private void requestData(String paramStr) {
        // The token is always the first query pair, added as ?token=. paramStr must therefore
        // begin with & to continue the query correctly.
        StringBuilder builder = new StringBuilder("https://www.forum-service.example/v2/forum/user");
        builder.append("?token=").append(mApplication.getToken());
        if (!TextUtil.isEmpty(paramStr)) {
            builder.append(paramStr);
        }
        // A loading dialog covers the profile request; the success and error callbacks both
        // dismiss it.
        showLoadingDialog();
        executeRequest(new BaseVolleyRequest(builder.toString(),
                TopicUserInfoResult.class, new Response.Listener<TopicUserInfoResult>() {
            @Override
            public void onResponse(TopicUserInfoResult result) {
                // Only a successful result carrying data replaces mUserInfoData; the header's
                // render runnable picks it up on its next run. Any other result keeps the old
                // value and shows a failure toast.
                if (result != null && result.isReturnSuccess() && result.data != null) {
                    mUserInfoData = result.data;
                } else {
                    MyToast.showToast("获取数据失败");
                }
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }));
    }

    /**
     * Profile of the shown user, null until requestData succeeds. The header, the chat button, the
     * album cells and the image viewer all read from it.
     */
    TopicUserInfoData mUserInfoData;

    /**
     * 获取列表
     */
    private void requestTopicListData(final int page, String paramStr) {
        // The adapter is marked as loading for the whole request; the success and error callbacks
        // both clear the flag before doing anything else.
        mAdapter.setLoadding(true);
        StringBuilder builder = new StringBuilder("https://www.forum-service.example/v2/forum/user/posts");
        builder.append("?token=").append(mApplication.getToken());
        if (!TextUtil.isEmpty(paramStr)) {
            builder.append(paramStr);
        }
        // Example: page 2 with the default size adds "&page=2&page_size=20" after the token and id
        // pairs.
        builder.append("&page=" + page)
                .append("&page_size=" + mPageSize);
        executeRequest(new BaseVolleyRequest(builder.toString(),
                ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean bean) {
                mAdapter.setLoadding(false);
                if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<ForumItem> list = bean.getData().getList();
                    // An empty page 0 means the user has no posts. An empty later page means the
                    // end was reached, so the sentinel is stored and the adapter is told nothing
                    // more will come.
                    if (list == null || list.isEmpty()) {
                        if (page == 0) {
                            noDataList = true;
                        } else {
                            noDataList = false;
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                        // For an empty page nothing is bound or appended, and mPage is not
                        // advanced.
                        return;
                    } else {
                        noDataList = false;
                        mAdapter.setNoAnyMore(false);
                    }

                    // Page 0 replaces the whole data set, including when an avatar change resets
                    // mPage. Later pages are appended after the existing posts.
                    if (page == 0) {
                        mAdapter.bindDatas(list);
                    } else {
                        mAdapter.appendDatas2End(list);
                    }
                    // mPage counts successfully loaded pages. After pages 0 and 1, the next scroll
                    // asks for page 2.
                    mPage++;
                } else {
                    showErrorMsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTopicListData: volleyError = %s", volleyError.getMessage());
                mAdapter.setLoadding(false);
                showErrorMsg();
            }
        }));
    }

    /**
     * 显示错误信息
     */
    private void showErrorMsg() {
        // mPage is 0 before the first page succeeds and NO_LOAD_ANY_MORE after the end, and both
        // give the first-load message. Any positive value gives the load-more message.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * 详情页跟新帖子数据
     */
    private void requestTopic(int id) {
        // Fetches the current state of one post by id and writes it back into the list at
        // lastClickPosition, so the row reflects changes made on the details screen.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        executeRequest(new BaseVolleyRequest(Request.Method.GET,
                HttpURLAPI.buildGetURL("https://www.forum-service.example/v2/forum/post/detail", params),
                ForumTopicDataBean.class, new Response.Listener<ForumTopicDataBean>() {
            @Override
            public void onResponse(ForumTopicDataBean bean) {
                // A failed or empty response leaves the list entry as it was; the error path only
                // logs.
                if (bean == null || !bean.isReturnSuccess()) {
                    return;
                }
                ForumItem item = bean.getData();
                // A successful response with a post replaces the entry and redraws only that row.
                // A successful response without a post removes the entry and animates its removal.
                if (item != null) {
                    mAdapter.getDatas().set(lastClickPosition, item);
                    mAdapter.notifyItemChanged(lastClickPosition);
                } else {
                    mAdapter.getDatas().remove(lastClickPosition);
                    mAdapter.notifyItemRemoved(lastClickPosition);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTopic: volleyError = %s", volleyError.getMessage());
            }
        }).setParams(params));
    }

    /**
     * Shared handler for both top bars' back and more buttons and the chat button; clicks arrive
     * through the view binder's debouncing listeners.
     */
    @OnClick({R.id.iv_bar_back, R.id.iv_bar_right, R.id.communicationBt,
            R.id.moreBlackIV, R.id.backBlackIV})
    public void onClick(View view) {
        // isFastDoubleClick is checked before the switch, so a tap it rejects has no effect at
        // all.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_top_bar_layout:
                linearLayoutManager.scrollToPosition(0);
                break;
            // The white bar and the black bar each have their own more and back buttons. Each pair
            // does the same thing, because only one bar is shown at a time.
            case R.id.moreBlackIV:
            case R.id.iv_bar_right:
                // Opens WorkStateActivity with its REPORT request type.
                Intent intent = new Intent(mContext, WorkStateActivity.class);
                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                startActivity(intent);
                break;
            case R.id.backBlackIV:
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.communicationBt:
                // Chat needs a loaded profile with a non-empty ali_user_id; otherwise a failure
                // toast is shown and no chat is opened.
                if (mUserInfoData == null || mUserInfoData.user == null
                        || TextUtil.isEmpty(mUserInfoData.user.ali_user_id)) {
                    MyToast.showToast("发起聊天失败");
                    break;
                }
                IMChattingPageUIAdvice.IM_OPEN_TYPE = 3;
                startActivity(IMUtils.getIMKit().getChattingActivityIntent(mUserInfoData.user.ali_user_id,
                        mApplication.getAPP_KEY()));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates one album cell into galleryLayout and returns its image view, whose tag holds
     * imgUrl. useType 0 shows a local path through
     * RealNameAuthenticationActivity.showPic2ImageView; any other value loads the URL with Picasso
     * at 70dp square. An avatar cell goes to index 0 and is kept out of certificatePicPathMap.
     * Every other cell is appended and stored with its path as both key and value, until an upload
     * replaces the value.
     */
    private ImageView addAlbumView(String imgUrl, final int useType, boolean isAvatar) {
        View albumView = View.inflate(mContext, R.layout.activity_forum_topic_userinfo_header_image_view, null);
        final ImageView galleryIV = (ImageView) albumView.findViewById(R.id.galleryIV);
        galleryIV.setTag(imgUrl);
        if (useType == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(imgUrl, galleryIV);
        } else {
            // An empty address shows the loading image instead of starting a Picasso request.
            if (!TextUtil.isEmpty(imgUrl)) {
                Picasso.with(mContext).load(imgUrl).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)).centerCrop().into(galleryIV);
            } else {
                galleryIV.setImageResource(R.drawable.loading_img_s);
            }
        }
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only when self is 1 does a tap open the action sheet; for anyone else's profile
                // it goes straight to the image viewer.
                if (mUserInfoData.self == 1) {
                    // Reset on every tap and set only when Replace is chosen. onActivityResult
                    // creates a new cell instead of replacing one while this is null.
                    replaceImageView = null;
                    setTheme(R.style.ActionSheetStyleiOS7);
                    ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                            .setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
                            .setOtherButtonTitles(isAvatar ? new String[]{"查看大图", "替换"} : new String[]{"查看大图", "替换", "删除"})
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    Timber.d("ActionSheet.onDismiss: isCancel = %s", isCancel);
                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    Timber.d("ActionSheet.onOtherButtonClick: index = %s", index);
                                    switch (index) {
                                        case 0:
                                            startScanBigImage(imgUrl);
                                            break;
                                        case 1:
                                            // v is the inflated cell, and its first child is the
                                            // image view that will show the picked picture.
                                            replaceImageView = (ImageView) ((ViewGroup) v).getChildAt(0);
                                            if (isAvatar) {
                                                // The TRUE tag marks the target as the avatar.
                                                // onActivityResult reads it to choose between
                                                // updating the avatar and updating the album.
                                                replaceImageView.setTag(Boolean.TRUE);
                                            }
                                            ImageSelector selector = ImageSelector.getInstance().setShowCamera(true).setGridColumns(3)
                                                    .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
                                            // 0: single select, 1: multiple select
                                            if (isAvatar) {
                                                selector.setSelectModel(0);
                                            } else {
                                                selector.setSelectModel(1).setMaxCount(1);
                                            }
                                            selector.startSelect(mContext);
                                            break;
                                        case 2:
                                            // The tag still holds the path the cell was created
                                            // with, which stays the map key even after an upload
                                            // changed the value.
                                            Object oldImgUrl = galleryIV.getTag();
                                            certificatePicPathMap.remove(oldImgUrl);
                                            galleryLayout.removeView(albumView);
                                            renderAddIV();
                                            // The +1 counts the avatar, which is not in the map.
                                            // Deleting down to 3 album pictures shows "(4/8)".
                                            int count = certificatePicPathMap.size() + 1;
                                            galleryLabelTV.setText(galleryLabelStr + " (" + count + "/" + 8 + ")");
                                            // The full remaining list is sent to the server;
                                            // updateUserInfoImage drops any value that is still a
                                            // local path.
                                            updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    startScanBigImage(imgUrl);
                }
            }
        });
        if (isAvatar) {
            galleryLayout.addView(albumView, 0);
        } else {
            galleryLayout.addView(albumView);
            certificatePicPathMap.put(imgUrl, imgUrl);
        }
        // Called after every cell is added, so the add button disappears once seven album pictures
        // are stored.
        renderAddIV();
        return galleryIV;
    }

    /**
     * Opens the image viewer at imgUrl. Its list is built from the loaded profile, avatar first
     * and then forum_images, not from the current cells.
     */
    private void startScanBigImage(String imgUrl) {
        ArrayList<String> list = new ArrayList<>();
        TopicUserInfoForumDetail forumDetail = mUserInfoData.user.forum_detail;
        if (forumDetail != null && forumDetail.forum_images != null) {
            list.addAll(forumDetail.forum_images);
        }
        // The avatar is inserted at 0 after the album list is copied, matching the header row's
        // order of avatar followed by album.
        list.add(0, mUserInfoData.user.avatar);
        Intent intent = new Intent(mContext, ForumImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", list);
        bundle.putString("path", imgUrl);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Saves a new avatar address on the user account. On success it updates the cached personal
     * data on disk and sets HTabPersonalFragment.isNeedRefresh so that screen reloads.
     */
    final private void updateUserHeaderImage(final String modifyURL) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("avatar", modifyURL);

        executeRequest(new BaseVolleyRequest(Request.Method.POST,
                HttpURLAPI.buildGetURL("https://www.forum-service.example/index-api.php?m=User&a=info", params), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        dismissLoadingDialog();
                        if (result != null && result.isReturnSuccess()) {
                            // The cache is written and the success toast shown only if personal
                            // data is already loaded. A success without it shows nothing.
                            if (mApplication.getPersonalData() != null) {
                                mApplication.getPersonalData().setAvatar(modifyURL);
                                writeJsonToDisk(HTabPersonalFragment.buildPersonalDataCacheKey(),
                                        gson.toJson(mApplication.getPersonalData()));
                                HTabPersonalFragment.isNeedRefresh = true;
                                MyToast.showToast("保存成功");
                            }
                        } else {
                            // The server's error message is shown when a result came back; a
                            // missing result falls back to a generic failure toast.
                            if (result != null) {
                                MyToast.showToast(result.getErr_msg());
                            } else {
                                MyToast.showToast("修改失败");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("修改失败");
            }
        }).setParams(params));
    }

    private void updateUserInfoImage(List<String> picList) {
        // Only uploaded pictures (server addresses) are saved; a local path is left out.
        List<String> urls = new ArrayList<>();
        for (String pic : picList) {
            // Example: a map value that still holds a local file path, because its upload has not
            // finished, is left out of the request.
            if (pic.startsWith("http")) {
                urls.add(pic);
            }
        }
        String url = "https://www.forum-service.example/v2/forum/user/images-multi" + "?token=" + mApplication.getToken();
        // The whole list is sent each time with PUT as a JSON body built from UploadImageBean. A
        // failure shows the server's message or a generic toast, and nothing is changed locally.
        executeRequest(new BaseVolleyRequest(Request.Method.PUT, url,
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject result) {
                Timber.d("addUserInfoImage: result = " + result);
                if (result == null || !result.isReturnSuccess()) {
                    MyToast.showToast(result != null ? result.getErr_msg() : "修改失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("修改失败");
            }
        }).setRequestBody(gson.toJson(new UploadImageBean(urls))));
    }

    /**
     * JSON wrapper for the album request: gson writes its single data list as an array of
     * addresses.
     */
    class UploadImageBean {
        public List<String> data = Lists.newArrayList();

        public UploadImageBean(String imageUrl) {
            data.add(imageUrl);
        }

        public UploadImageBean(List<String> imageUrls) {
            data.addAll(imageUrls);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: topic details page, 4132: image selector
        switch (requestCode) {
            case 200:
                // The details screen returns the post id; 0 means no id came back, so nothing is
                // reloaded.
                int id = data.getIntExtra("id", 0);
                if (id != 0) {
                    requestTopic(id);
                }
                break;
            case 4132:
                // ActionSheetPicSelectUtils converts the selector result into one of two
                // callbacks, one for a single path and one for a list of paths.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data,
                        new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                            @Override
                            public void callBack(String imagePath, int type) {
                                ImageView innerImageView = null;
                                boolean isAvatar = false;
                                // In replace mode the picked file is shown in the chosen image
                                // view at once. Otherwise a new album cell is created, with the
                                // local path as its tag and map key.
                                if (replaceImageView != null) {
                                    innerImageView = replaceImageView;
                                    isAvatar = Boolean.TRUE.equals(replaceImageView.getTag());
                                    RealNameAuthenticationActivity.showPic2ImageView(imagePath, replaceImageView);
                                } else {
                                    innerImageView = addAlbumView(imagePath, 0, false);
                                }

                                // The upload name combines a label, the current album count and
                                // the local path.
                                String fileName = "公司照片 " + certificatePicPathMap.size() + "\n " + imagePath;
                                boolean finalIsAvatar = isAvatar;
                                ImageView finalInnerImageView = innerImageView;
                                OSSUtils.uploadPic2Alicloud(mContext, imagePath, fileName, ossInfoEntity, new OSSCompletedCallbackListener() {
                                    @Override
                                    public void onSuccess(String uploadObject) {
                                        // An avatar upload updates the account avatar, the
                                        // in-memory profile and the header image, then reloads
                                        // posts from page 0 because list rows draw each post's
                                        // avatar.
                                        if (finalIsAvatar) {
                                            updateUserHeaderImage(uploadObject);
                                            mUserInfoData.user.avatar = uploadObject;
                                            Picasso.with(mContext).load(uploadObject).placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                                                    .resize(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80)).into(avatarIV);
                                            mPage = 0;
                                            requestTopicListData(mPage, paramKV.toString());
                                        } else {
                                            // The cell's tag is the map key. For a replaced album
                                            // cell that is its old address, so the existing entry
                                            // now points at the new upload instead of gaining a
                                            // new one.
                                            certificatePicPathMap.put((String) finalInnerImageView.getTag(), uploadObject);
                                            renderAddIV();
                                            int count = certificatePicPathMap.size() + 1;
                                            galleryLabelTV.setText(galleryLabelStr + " (" + count + "/" + 8 + ")");
                                            updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                        }
                                    }

                                    @Override
                                    public void onParamsNull() {
                                        requestOSSBucket();
                                    }
                                });
                            }

                            @Override
                            public void callBack(List<String> imagePathList, int type) {
                                // Only results tagged with the album selector's request code are
                                // handled here.
                                if (type != 4132) {
                                    return;
                                }
                                for (int i = 0; i < imagePathList.size(); i++) {
                                    String path = imagePathList.get(i);
                                    // Each picked path first becomes a cell showing the local
                                    // file, with its path as both map key and value.
                                    addAlbumView(path, 0, false);
                                }

                                // Uploads run one at a time from a background thread. Each upload
                                // is started through mHandler, and the thread waits on isUploaded
                                // before going to the next map entry.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < certificatePicPathMap.size(); i++) {
                                            // Checked on every entry so the loop stops if the
                                            // activity has been destroyed.
                                            if (hasDestroyed()) {
                                                return;
                                            }
                                            // Gallery child i+1 is the cell for map entry i
                                            // because the avatar cell occupies index 0; its first
                                            // child's tag is the cell's original path.
                                            ImageView inView = (ImageView) ((LinearLayout) galleryLayout.getChildAt(i + 1)).getChildAt(0);
                                            String path = (String) inView.getTag();
                                            // Entries that were not part of this selection keep
                                            // their current values and are skipped.
                                            if (!imagePathList.contains(path)) {
                                                continue;
                                            }

                                            // Cleared before each upload and set to true by both
                                            // callbacks. The wait below therefore ends after
                                            // either a successful upload or missing bucket
                                            // settings.
                                            isUploaded = false;
                                            String fileName = "公司照片 " + (i + 1) + "\n " + path;
                                            // The upload call itself runs on the handler's thread
                                            // 100 ms after being posted.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OSSUtils.uploadPic2Alicloud(mContext, path, fileName, ossInfoEntity, new OSSCompletedCallbackListener() {
                                                        @Override
                                                        public void onSuccess(String uploadObject) {
                                                            certificatePicPathMap.put((String) inView.getTag(), uploadObject);
                                                            isUploaded = true;
                                                        }

                                                        @Override
                                                        public void onParamsNull() {
                                                            requestOSSBucket();
                                                            isUploaded = true;
                                                        }
                                                    });
                                                }
                                            }, 100);

                                            // wait until the current picture has been uploaded
                                            while (!isUploaded && !hasDestroyed()) {

                                            }
                                        }

                                        // The label and the add button are views, so they are
                                        // refreshed through mHandler after the loop. Example: four
                                        // stored pictures show "(5/8)".
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                renderAddIV();
                                                int count = certificatePicPathMap.size() + 1;
                                                galleryLabelTV.setText(galleryLabelStr + " (" + count + "/" + 8 + ")");
                                            }
                                        });
                                        // Sent once after every picked picture has been handled;
                                        // updateUserInfoImage skips any value that is still a
                                        // local path.
                                        updateUserInfoImage(new ArrayList<>(certificatePicPathMap.values()));
                                    }
                                }.start();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 设置适配器
     */
    public class TopicRecyclerAdapter extends BaseRecyclerViewAdapter {
        int mType;
        /**
         * Paths of media views added to the row being bound, shared by all rows of this adapter.
         * Its size is the insert index for the next media view, and bindItemData clears it for
         * each post with resources.
         */
        private Map<String, String> picPathMap = Maps.newHashMap();

        public void setType(int type) {
            mType = type;
        }

        public TopicRecyclerAdapter(Context context, int type) {
            super(context);
            mType = type;
        }

        /**
         * The header view type gets the profile header holder; any other view type reaching this
         * method gets a post row holder built on itemLayoutRootView.
         */
        @Override
        public BaseViewHolder createViewHolder(int viewType) {

            if (viewType == ITEM_TYPE_HEADER) {
                return new TopicHeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            } else return new TopicViewHolder(itemLayoutRootView, this,
                    mOnItemClickListener, mOnItemLongClickListener);
        }

        @Override
        public int getItemLayout() {
            // Post rows use list_item_forum; the header layout was registered separately in init.
            return R.layout.list_item_forum;
        }

        /**
         * Row holder for one ForumItem post. Its fields are filled by ButterKnife in bindView, and
         * bindItemData rebuilds the media strip on every bind.
         */
        class TopicViewHolder extends BaseViewHolder {
            @Bind(R.id.ll_picture)
            LinearLayout mPicture;//图片布局
            @Bind(R.id.tv_name)
            TextView mName; //姓名
            @Bind(R.id.tv_skill)
            TextView tv_skill; // 话题类型
            @Bind(R.id.tv_car)
            TextView mCar;//品牌车系
            @Bind(R.id.tv_title)
            TextView mTitle;//标题
            @Bind(R.id.tv_time)
            TextView mTime;//时间
            @Bind(R.id.tv_content)
            TextView mContent;//内容
            @Bind(R.id.tv_eyes)
            TextView tv_eyes;// 浏览次数
            @Bind(R.id.tv_count)
            TextView mCount; // 评论数量
            @Bind(R.id.iv_photo)
            ImageView mPhoto; //头像

            public TopicViewHolder(View view, BaseRecyclerViewAdapter adapter,
                                   OnItemClickListener onItemClickListener,
                                   OnItemLongClickListener onItemLongClickListener) {
                super(view, adapter, onItemClickListener, onItemLongClickListener);
            }

            @Override
            public void bindView(View view) {
                super.bindView(view);
                // ButterKnife.bind runs after the base bindView and fills this holder's @Bind
                // fields from the row view.
                ButterKnife.bind(this, view);
            }

            /**
             * Field lookup is done by ButterKnife in bindView, so this hook does nothing.
             */
            @Override
            protected void findView(View view) {
            }

            @Override
            public void bindItemData(final Object obj, int position) {
                final ForumItem data = (ForumItem) obj;
                final ArrayList<String> images = new ArrayList<>();
                // The viewer list is built only when the first resource is an image (type 1). It
                // then collects the URL of every resource.
                if (data.getResources() != null && data.getResources().size() > 0 && data.getResources().get(0).getType() == 1) {
                    for (int i = 0; i < data.getResources().size(); i++) {
                        images.add(data.getResources().get(i).getUrl());
                    }
                }
                // A recycled row still holds the previous post's media views, so the strip is
                // emptied before this post's are added.
                mPicture.removeAllViews();
                mTime.setText(data.getCreated_at_alias());
                mName.setText(data.getName());
                // Type 1 topics get the skill background and any other type the normal one; the
                // text is the type name in both cases.
                if (data.getType_id() == 1) {
                    tv_skill.setBackgroundResource(R.drawable.shape_is_skill);
                    tv_skill.setText(data.getType_name());
                } else {
                    tv_skill.setBackgroundResource(R.drawable.shape_not_skill);
                    tv_skill.setText(data.getType_name());
                }
                // Example: brand A with line B shows "A·B", an empty line shows "A", and a null
                // brand with no line leaves the text empty.
                String carLine = null;
                if (data.getLine_name() != null && !data.getLine_name().equals("")) {
                    carLine = data.getBrand_name() + "·" + data.getLine_name();
                } else {
                    carLine = data.getBrand_name();
                }

                if (carLine == null) {
                    carLine = "";
                }

                String forumBadges = data.getName();
                mName.setText(forumBadges);
                mCar.setText(carLine);
                // The car line is hidden when its text is empty or is exactly 【】.
                if (!mCar.getText().toString().equals("【】") && !mCar.getText().toString().equals("")) {
                    mCar.setVisibility(View.VISIBLE);
                } else {
                    mCar.setVisibility(View.GONE);
                }
                mTitle.setText(data.getTitle());
                mContent.setText(data.getRemark());
                tv_eyes.setText(data.getViews() + "");
                mCount.setText(data.getComments_total() + "");

                if (!TextUtil.isEmpty(data.getAvatar())) {
                    Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(mPhoto);
                } else {
                    // cancelRequest stops a Picasso load started for this recycled view from
                    // overwriting the placeholder set next.
                    Picasso.with(mContext).cancelRequest(mPhoto);
                    mPhoto.setImageResource(R.drawable.no_photo);
                }
                // Tapping the avatar opens another instance of this screen for the post's author.
                // id is passed only when the author object exists; of_id is always passed.
                mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
                        if (data.getUser() != null) {
                            intent.putExtra("id", "" + data.getUser().getId());
                        }
                        intent.putExtra("of_id", "" + data.getOfid());
                        mContext.startActivity(intent);
                    }
                });
                // Type 3 gets a wide view from attr1 with a play icon. Type 2 becomes a text line
                // showing attr1 followed by a double quote. Any other type becomes an 80dp
                // thumbnail from its URL.
                if (data.getResources() != null && data.getResources().size() > 0) {
                    picPathMap.clear();
                    for (int i = 0; i < data.getResources().size(); i++) {
                        if (data.getResources().get(i).getType() == 3) {
                            addTopicsView(data, mPicture, data.getResources().get(i).getAttr1(), data.getResources().get(i).getType(), images);
                        } else if (data.getResources().get(i).getType() == 2) {
                            TextView textView = new TextView(mContext);
                            textView.setTextSize(13);
                            textView.setTextColor(Color.parseColor("#4D4D4D"));
                            textView.setText(data.getResources().get(i).getAttr1() + "\"");
                            textView.setBackgroundResource(R.drawable.shape_forum_voice_back);

                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.voice_ic1);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = 20;
                            textView.setLayoutParams(params);
                            textView.setCompoundDrawablePadding(140);
                            mPicture.addView(textView);
                        } else {
                            addTopicsView(data, mPicture, data.getResources().get(i).getUrl(), data.getResources().get(i).getType(), images);
                        }

                    }
                }
            }

            /**
             * Inflates a square media view and inserts it at index picPathMap.size(), so
             * thumbnails sit ahead of any voice lines already added. Type 3 spans the screen width
             * minus 62dp, e.g. 1080 - 186 = 894px at density 3. Tapping a type 1 view opens the
             * image viewer on images; other types open the post details.
             */
            private View addTopicsView(final ForumItem data, LinearLayout layout, final String path, int type, final ArrayList<String> images) {
                View topicView = LayoutInflater.from(mContext).inflate(R.layout.activity_topics_image_view, null);
                ImageView imageView = (ImageView) topicView.findViewById(R.id.iv_topics);
                ImageView iv_play_ic = (ImageView) topicView.findViewById(R.id.iv_play_ic);
                ImageView iv_gif = (ImageView) topicView.findViewById(R.id.iv_gif);
                int widthHeight = 0;
                if (type == 3) {
                    widthHeight = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 62);
                    iv_play_ic.setVisibility(View.VISIBLE);
                } else {
                    widthHeight = DensityUtils.dp2px(mContext, 80);
                    iv_play_ic.setVisibility(View.GONE);
                }

                if (!TextUtil.isEmpty(path)) {
                    Picasso.with(mContext).load(path).resize(widthHeight, widthHeight).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).into(imageView);
                    // A path ending in .gif, in any letter case, shows the gif badge over the
                    // picture.
                    if (path.toLowerCase().endsWith(".gif")) {
                        iv_gif.setVisibility(View.VISIBLE);
                    }
                } else if (type == 3) {
                    imageView.setImageResource(0);
                    imageView.setBackgroundColor(Color.BLACK);
                } else {
                    imageView.setImageResource(R.drawable.loading_img_s);
                }
                topicView.setTag(path);
                if (type == 1) {
                    topicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", images);
                            bundle.putString("path", path);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    topicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's layout position is passed to jump2Details, which stores it
                            // as lastClickPosition.
                            jump2Details(getLayoutPosition(), data);
                        }
                    });
                }

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(widthHeight, widthHeight);
                layout.addView(topicView, picPathMap.size(), params);
                picPathMap.put(path, path);
                return topicView;
            }
        }

        /**
         * 个人信息Header
         */
        class TopicHeaderViewHolder extends BaseRecyclerViewAdapter.CommonHeaderViewHolder {
            @Bind(R.id.topPicLayout)
            View topPicLayout;

            @Bind(R.id.userNameTV)
            TextView userNameTV;
            @Bind(R.id.forumBadgeLayout)
            LinearLayout forumBadgeLayout;
            @Bind(R.id.remarkTV)
            TextView remarkTV;
            @Bind(R.id.levelNumTV)
            TextView levelNumTV;
            @Bind(R.id.levelNameTV)
            TextView levelNameTV;
            @Bind(R.id.levelProgressBar)
            ProgressBar levelProgressBar;
            @Bind(R.id.zanNumTV)
            TextView zanNumTV;

            @Bind(R.id.tieNumTV)
            TextView tieNumTV;
            @Bind(R.id.galleryOutLayout)
            LinearLayout galleryOutLayout;
            @Bind(R.id.topicLabelTV)
            TextView topicLabelTV;
            @Bind(R.id.myTopicNumLabel)
            TextView myTopicNumLabel;
            @Bind(R.id.rl_no_content)
            View noContentLayout;

            public TopicHeaderViewHolder(View itemView, OnItemClickListener itemClickListener,
                                         OnItemLongClickListener itemLongClickListener) {
                super(itemView, itemClickListener, itemLongClickListener);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Stores four header views on the activity rather than on the holder, so addAlbumView,
             * renderAddIV and onActivityResult can reach them.
             */
            @Override
            protected void findView(View headerLayoutRootView) {
                galleryLayout = (LinearLayout) headerLayoutRootView.findViewById(R.id.galleryLayout);
                addIV = headerLayoutRootView.findViewById(R.id.addIV);
                galleryLabelTV = (TextView) headerLayoutRootView.findViewById(R.id.galleryLabelTV);
                avatarIV = (PersonalCircleImageView) headerLayoutRootView.findViewById(R.id.avatarIV);
            }

            @Override
            public void bindItemData(Object itemData, int position) {
                // Each bind only queues setHeaderR, which keeps retrying every 500 ms until the
                // profile has loaded.
                mHandler.post(setHeaderR);
            }

            /**
             * Draws the header from mUserInfoData and reposts itself after 500 ms while that is
             * still null.
             */
            Runnable setHeaderR = new Runnable() {
                @Override
                public void run() {
                    if (mUserInfoData != null) {
                        // When self is 1, the own-profile labels and the add button are shown and
                        // the report icon and bottom bar are hidden; otherwise the reverse.
                        if (mUserInfoData.self == 1) {
                            galleryLabelStr = "我的相册";
                            topicLabelTV.setText("我的话题");
                            iv_bar_right.setVisibility(View.GONE);
                            bottomBtLayout.setVisibility(View.GONE);
                            addIV.setVisibility(View.VISIBLE);
                            tv_bar_title.setText(String.valueOf("我的聊吧"));
                        } else {
                            galleryLabelStr = "TA的相册";
                            topicLabelTV.setText(String.valueOf("TA的话题"));
                            iv_bar_right.setVisibility(View.VISIBLE);
                            bottomBtLayout.setVisibility(View.VISIBLE);
                            addIV.setVisibility(View.GONE);
                            tv_bar_title.setText(String.valueOf("聊吧资料"));
                        }
                        // galleryLabelStr is kept on the activity because the album code later
                        // rebuilds this label with a count appended.
                        galleryLabelTV.setText(galleryLabelStr);


                        TopicUserInfoBean user = mUserInfoData.user;
                        if (user != null) {
                            if (!TextUtil.isEmpty(user.avatar)) {
                                Picasso.with(mContext).load(user.avatar).placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                                        .resize(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80)).into(avatarIV);
                            } else {
                                avatarIV.setImageResource(R.drawable.no_photo);
                            }

                            userNameTV.setText(String.valueOf(user.nickname));

                            // Starts at 1 for the avatar. An avatar plus 3 album pictures gives
                            // "(4/8)".
                            int photoSize = 1;
                            // The row and the map are emptied before cells are re-added, so
                            // binding the header again does not duplicate pictures.
                            galleryLayout.removeAllViews();
                            certificatePicPathMap.clear();
                            // useType 1 loads the avatar by URL; as the avatar cell it goes to
                            // index 0 and stays out of the map.
                            addAlbumView(user.avatar, 1, true);


                            TopicUserInfoForumDetail forumDetail = user.forum_detail;
                            if (forumDetail != null) {
                                List<TopicUserInfoForumBadges> badges = forumDetail.forum_badges;
                                if (badges != null && !badges.isEmpty()) {
                                    forumBadgeLayout.removeAllViews();
                                    int tvHorizontalPadding = DensityUtils.dp2px(mContext, 3);
                                    int tvVerticalPadding = DensityUtils.dp2px(mContext, 1);
                                    for (TopicUserInfoForumBadges badge : badges) {
                                        // A badge of type 1 also supplies the remark text and
                                        // makes remarkTV visible.
                                        if (badge.type == 1) {
                                            remarkTV.setText(badge.remark);
                                            remarkTV.setVisibility(View.VISIBLE);
                                        }
                                        TextView topicTV = new TextView(mContext);
                                        topicTV.setText(badge.tag.text);
                                        topicTV.setTextColor(Color.WHITE);
                                        topicTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                        topicTV.setGravity(Gravity.CENTER);
                                        // The badge colour string is parsed with Color.parseColor,
                                        // which accepts forms such as #RRGGBB.
                                        topicTV.setBackgroundColor(Color.parseColor(badge.tag.color));
                                        topicTV.setPadding(tvHorizontalPadding, tvVerticalPadding, tvHorizontalPadding, tvVerticalPadding);
                                        forumBadgeLayout.addView(topicTV);
                                    }
                                }
                                levelNumTV.setText(forumDetail.score_level);
                                levelNameTV.setText(forumDetail.score_name);
                                // score_percent is read on a 0-100 scale and truncated by the int
                                // cast, so 67.8 shows 67.
                                levelProgressBar.setMax(100);
                                levelProgressBar.setProgress((int) forumDetail.score_percent);
                                tieNumTV.setText(String.valueOf(forumDetail.post_count));
                                zanNumTV.setText(String.valueOf(forumDetail.praise_count));

                                // The topic count sums posts and comments, so 12 posts and 30
                                // comments show 42.
                                myTopicNumLabel.setText(String.valueOf(forumDetail.post_count + forumDetail.comment_count));

                                if (forumDetail.forum_images != null && !forumDetail.forum_images.isEmpty()) {
                                    for (String url : forumDetail.forum_images) {
                                        addAlbumView(url, 1, false);
                                        photoSize++;
                                    }
                                }
                            }
                            if (mUserInfoData.self == 1) {
                                galleryLabelTV.setText(galleryLabelStr + " (" + photoSize + "/" + 8 + ")");
                            }
                        }
                        // Shows the empty-state view when page 0 returned no posts.
                        if (noDataList) {
                            noContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            noContentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mHandler.postDelayed(this, 500);
                    }
                }

                private void test() {

                }
            };

            @OnClick({R.id.myTopicLayout, R.id.addIV})
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.addIV:
                        if (mUserInfoData == null || mUserInfoData.self != 1) {
                            return;
                        }
                        // Seven album pictures plus the avatar make the limit of 8 named in the
                        // toast. With 4 pictures stored, the selector allows 3 more.
                        if (certificatePicPathMap.size() >= 7) {
                            MyToast.showToast("最多添加8张");
                        } else {
                            // select model 1: multiple select
                            ImageSelector.getInstance().setSelectModel(1)
                                    .setShowCamera(true).setGridColumns(3)
                                    .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                                    .setMaxCount(7 - certificatePicPathMap.size()).startSelect(mContext);
                        }
                        break;
                    case R.id.myTopicLayout:
                        if (mUserInfoData == null) {
                            return;
                        }
                        // Opens ForumMyTopicActivity with the loaded user's ali_user_id and id
                        // when present, otherwise with this screen's Intent ids, plus of_id and
                        // whether self is 1.
                        Intent intent = new Intent(mContext, ForumMyTopicActivity.class);
                        if (mUserInfoData != null && mUserInfoData.user != null) {
                            intent.putExtra("ali_id", "" + mUserInfoData.user.ali_user_id);
                            intent.putExtra("id", "" + mUserInfoData.user.id);
                        } else {
                            intent.putExtra("ali_id", "" + ali_id);
                            intent.putExtra("id", "" + user_id);
                        }
                        intent.putExtra("of_id", "" + of_id);
                        intent.putExtra("is_self", mUserInfoData.self == 1);
                        ForumTopicUserInfoActivity.this.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Only acts when self is 1: it hides the add button once 7 album pictures are stored and shows
     * it below that. Other profiles keep the visibility setHeaderR gave them.
     */
    private void renderAddIV() {
        if (mUserInfoData == null || mUserInfoData.self != 1) {
            return;
        }
        if (certificatePicPathMap.size() >= 7) {
            addIV.setVisibility(View.GONE);
        } else {
            addIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Album label prefix set by setHeaderR; it is empty until the header has been drawn once.
     */
    String galleryLabelStr = "";
    /**
     * Image view chosen through Replace, or null when picked pictures should become new cells.
     */
    ImageView replaceImageView;
    /**
     * volatile so the background upload loop sees writes made by the upload callbacks on another
     * thread.
     */
    volatile boolean isUploaded = false;
    private String ossBucketType = "passport";
    /**
     * Bucket settings filled by requestOSSBucket and passed to every OSS upload.
     */
    OSSInfoResult.OSSInfoEntity ossInfoEntity;
    /**
     * Album pictures other than the avatar, keyed by the path each cell was created with. The
     * value becomes the uploaded address once that upload succeeds. Insertion order is kept, so
     * entry i lines up with gallery child i+1.
     */
    private Map<String, String> certificatePicPathMap = Maps.newLinkedHashMap();


    /**
     * Remembers the clicked position and opens the details screen with request code 200.
     * onActivityResult turns its result into a requestTopic call.
     */
    private void jump2Details(int position, ForumItem data) {
        Timber.d("onItemClick: item %s is onClick.", position);
        lastClickPosition = position;
        Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("data", data);
        intent.putExtra("ofid", data.getOfid());
        startActivityForResult(intent, 200);
    }
}
