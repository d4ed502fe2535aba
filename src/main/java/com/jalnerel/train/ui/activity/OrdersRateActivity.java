/*
 * Shows the progress entries recorded for one demand id. For role 1 it also lets the user attach
 * either up to eight images or a single recorded video with its thumbnail, upload them, and post
 * the resulting URLs as a new entry. init reads the extras and builds the views and adapter, then
 * starts the progress request and the upload-bucket request. Picked or recorded media pass through
 * onActivityResult into addPictureOrVideoView, which adds a preview to mFlex and records the path
 * in uploadeMap. Confirming uploads each pending file into images, and submitRate posts them,
 * resets all media state and reloads the list.
 */
package com.jalnerel.train.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.alicloud.ActionSheetPicSelectUtils;
import com.jalnerel.train.alicloud.BucketCallbackListener;
import com.jalnerel.train.alicloud.OSSCompletedCallbackListener;
import com.jalnerel.train.alicloud.OSSInfoResult;
import com.jalnerel.train.alicloud.OSSUtils;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.model.orders.Attachment;
import com.jalnerel.train.model.orders.RateDataBean;
import com.jalnerel.train.model.orders.RateItem;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;
import com.jalnerel.train.utils.BitmapUtils;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.FileUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import permissions.dispatcher.NeedsPermission;

public class OrdersRateActivity extends BaseNetCompatActivity {
    @Bind(R.id.rv_rate)
    RecyclerView mRv;
    @Bind(R.id.flexBoxLayout)
    com.google.android.flexbox.FlexboxLayout mFlex;
    @Bind(R.id.rl_bottom)
    RelativeLayout mBottom;
    @Bind(R.id.header)
    LinearLayout mHeader;

    //业务id
    private int id;

    /**
     * Keys and values are both the local path of each attached file. Its size drives the
     * eight-item limit and the video-or-images checks, and its keys act as the duplicate guard.
     */
    private Map<String, String> uploadeMap = Maps.newConcurrentMap();
    /**
     * Filled with one Attachment per uploaded file and sent as the data field by submitRate. It is
     * cleared at the start of each confirm and after a successful submit.
     */
    private ArrayList<Attachment> images = Lists.newArrayList();
    private OrdersRateAdapter mAdapter;

    public static final String ID_KEY = "id";

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_rate;
    }

    /**
     * 我的角色
     */
    private int my_role;

    /**
     * my_role must be read before initView, which picks the layout mode from it. initView must
     * also run before requestDatas, because the request's success handler uses mAdapter, which
     * initView creates.
     */
    @Override
    protected void init() {
        my_role = getIntent().getIntExtra("role", 0);
        id = getIntent().getIntExtra(ID_KEY, 0);
        initView();
        requestDatas();
        requestBucket();
    }

    /**
     * Passed as is to every upload call and stays null until requestBucket's callback arrives. An
     * upload's onParamsNull path asks for it again.
     */
    private OSSInfoResult.OSSInfoEntity ossInfoEntity;

    /**
     * Fetches upload settings for the demand bucket; the result is dropped if the activity has
     * already been destroyed.
     */
    private void requestBucket() {
        OSSUtils.requestOSSBucket("demand", new BucketCallbackListener() {
            @Override
            public void onSuccess(OSSInfoResult.OSSInfoEntity entity) {
                if (hasDestroyed()) return;
                ossInfoEntity = entity;
            }
        });
    }

    /**
     * Loads the progress entries for id while the loading dialog is shown, and refills the adapter
     * only when data is non-null. Every outcome hides the dialog except a success that arrives
     * after destruction.
     */
    private void requestDatas() {
        HashMap map = new HashMap<>();
        map.put("demand_id", id + "");
        showLoadingDialog();
        HttpUtils.request(0, "https://www.api-host.example/v_future/v1/demand/progress", map, RateDataBean.class, new RequestCallBack<RateDataBean>() {
            @Override
            public void onSuccess(RateDataBean bean) {
                if (hasDestroyed()) return;
                dismissLoadingDialog();
                if (bean.data != null) {
                    mAdapter.bindDatas(bean.data);
                }
            }

            @Override
            public void onRequestError(String message) {
                MyToast.showToast("网络异常");
                dismissLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String message) {

                dismissLoadingDialog();
            }

        });
    }

    /**
     * Set when a recorded video comes back. While it is true the image button does nothing, and
     * deleting the item or a successful submit clears it.
     */
    private boolean contain_video = false;

    /**
     * Appends the record-video button to mFlex. A click starts recording only while no media is
     * attached, so a video can never be added alongside existing images.
     */
    private void addVideoBtn() {
        View view = inflateView(R.layout.send_item_media_button);
        view.findViewById(R.id.itemBtLayout).setBackgroundResource(R.drawable.selector_add_video_drawable);
        ((TextView) view.findViewById(R.id.itemBtTV)).setText("录制视频");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadeMap.size() == 0) {
                    recordVideo();
                }
            }
        });
        // mediaLp must already exist here; initView builds it before calling addBtn.
        mFlex.addView(view, mediaLp);
    }

    /**
     * Opens the recorder screen, whose result comes back to onActivityResult under REQUEST_VIDEO.
     */
    @NeedsPermission("android.permission.CAMERA")
    void recordVideo() {
        Intent intent = new Intent(mContext, VideoRecordActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO);
    }


    public static final int REQUEST_PIC = 0X190;
    public static final int REQUEST_VIDEO = 0X1F4;

    /**
     * Inserts the add-image button at index 0 of mFlex. A click opens the picker while no video is
     * attached and fewer than eight files are held; at exactly eight it shows a limit message, and
     * with a video attached nothing happens.
     */
    private void addImageBtn() {
        View view = inflateView(R.layout.send_item_media_button);
        view.findViewById(R.id.itemBtLayout).setBackgroundResource(R.drawable.selector_add_image_drawable);
        ((TextView) view.findViewById(R.id.itemBtTV)).setText("添加");
        mFlex.addView(view, 0, mediaLp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!contain_video && uploadeMap.size() < 8) {
                    openPicSelect(REQUEST_PIC);
                } else if (uploadeMap.size() == 8) {
                    MyToast.showToast("最多只可以添加八张图片哦");
                }
            }
        });
    }

    /**
     * With a video attached, image_path holds the thumbnail and video_path the video. Each is
     * replaced by its uploaded URL as its upload finishes, and both return to empty on delete or
     * submit.
     */
    private String image_path = "";
    private String video_path = "";

    /**
     * Returns null and adds nothing when path is already in uploadeMap. A non-empty preview_path
     * marks a video: path is then the thumbnail file and preview_path the video, the type badge is
     * shown, and both are kept in the shared path fields. The ImageView tag holds path so the
     * delete handler can find its map key.
     */
    private ImageView addPictureOrVideoView(final int state, final String path, String preview_path) {
        if (uploadeMap.containsKey(path)) return null;
        final View view = mLayoutInflater.inflate(R.layout.send_item_media, null);
        final ImageView itemResourceIV = (ImageView) view.findViewById(R.id.itemResourceIV);
        if (!TextUtil.isEmpty(preview_path)) {
            view.findViewById(R.id.itemTypeIV).setVisibility(View.VISIBLE);
            image_path = path;
            video_path = preview_path;
            itemResourceIV.setTag(path);
        } else {
            itemResourceIV.setTag(path);
        }

        // A video is only allowed when nothing else is attached, so deleting any item while
        // contain_video is set means deleting the video, and the video state is reset with it.
        view.findViewById(R.id.itemDeleteIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = itemResourceIV.getTag();
                uploadeMap.remove(tag);
                if (contain_video) {
                    contain_video = false;
                    video_path = "";
                    image_path = "";
                }
                mFlex.removeView(view);
            }
        });
        // Every caller in this class passes state 0, so previews go through showPic2ImageView; the
        // Glide branch would load path centre-cropped at 64 dp.
        if (state == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(path, itemResourceIV);
        } else {
            Glide.with(mContext)
                    .load(path)
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .override(DensityUtils.dp2px(mContext, 64), DensityUtils.dp2px(mContext, 64))
                    .crossFade()
                    .centerCrop()
                    .into(itemResourceIV);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80)
                , DensityUtils.dp2px(mContext, 80));
        // The insert index is two before the end. With only the two buttons, [image, video],
        // childCount is 2 and the first preview goes in at index 0. Each later preview lands just
        // before the add-image button.
        mFlex.addView(view, mFlex.getChildCount() - 2, params);
        // The entry is recorded only after the view is added, and the check at the top of this
        // method sees it on the next call with the same path.
        uploadeMap.put(path, path);
        return itemResourceIV;
    }

    /**
     * Built once in initView as an 80 dp square and shared by the buttons and the media items of
     * the history rows.
     */
    FlexboxLayout.LayoutParams mediaLp;

    /**
     * Opens the image selector with the camera option and three columns. The maximum shrinks by
     * the files already held, e.g. 3 attached gives a limit of 5, so the total stays at eight.
     */
    private void openPicSelect(final int requestCode) {
        ImageSelector.getInstance()
                //选择模式
                .setSelectModel(1)
                //是否显示拍照按钮
                .setShowCamera(true)
                //网格列数
                .setGridColumns(3)
                //最大图片数量
                .setMaxCount(8 - uploadeMap.size())
                //设置toolbar颜色
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .startSelect(mContext, requestCode);
    }

    /**
     * Posts demand_id, an empty remark and the collected attachments to the progress endpoint,
     * passing 1 as the first argument where requestDatas passes 0. A failure leaves the
     * attachments and previews in place, and a later confirm rebuilds images from scratch.
     */
    private void submitRate() {
        HashMap map = new HashMap<>();
        map.put("demand_id", id + "");
        map.put("remark", "");
        map.put("data", images);
        HttpUtils.request(1, "https://www.api-host.example/v_future/v1/demand/progress", map, BaseObject.class,
                new RequestCallBack<BaseObject>() {
                    @Override
                    public void onSuccess(BaseObject object) {
                        if (hasDestroyed()) return;
                        MyToast.showToast("上传进度成功");
                        images.clear();
                        image_path = "";
                        video_path = "";
                        contain_video = false;
                        uploadeMap.clear();
                        // removeAllViews also drops both buttons, so addBtn must follow it.
                        mFlex.removeAllViews();
                        addBtn();
                        requestDatas();
                    }

                    @Override
                    public void onRequestError(String message) {
                        MyToast.showToast("网络异常");
                    }

                    @Override
                    public void onResponseError(int code, String message) {

                    }
                });
    }

    private void addBtn() {
        addVideoBtn();
        addImageBtn();
    }

    /**
     * Role 1 shows the header and bottom bar and pads the list bottom by 48 dp, while any other
     * role hides both. The layout params, adapter and buttons are set up for every role.
     */
    private void initView() {
        if (my_role == 1) {
            mHeader.setVisibility(View.VISIBLE);
            mBottom.setVisibility(View.VISIBLE);
            mRv.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 48));
            setToolbarTitle("上传进度");
        } else {
            mBottom.setVisibility(View.GONE);
            mHeader.setVisibility(View.GONE);
            setToolbarTitle("查看进度");
        }
        int bound = DensityUtils.dp2px(mContext, 80);
        mediaLp = new FlexboxLayout.LayoutParams(bound, bound);
        mAdapter = new OrdersRateAdapter(mContext);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        addBtn();
    }


    @Nullable
    @OnClick(R.id.tv_ensure)
    public void OnClick(View view) {
        // Does nothing when no file is attached. images is cleared first so that a retried confirm
        // does not carry attachments from an earlier failed attempt. A video goes through
        // uploadVideo; otherwise every path in uploadeMap is uploaded as an image.
        if (view.getId() == R.id.tv_ensure) {
            if (uploadeMap.size() < 1) return;
            images.clear();
            if (contain_video) {
                uploadVideo("视频");
            } else {
                ArrayList<String> list = Lists.newArrayList();
                list.addAll(uploadeMap.values());
                uploadResource(list, "图片");
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Picker results may come back as a list or as a single
        // path; both are added as previews, and addPictureOrVideoView skips paths already
        // attached.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    //照片选择器返回
                    ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                        @Override
                        public void callBack(List<String> paths, int requestCode) {
                            if (requestCode == REQUEST_PIC) {
                                for (String path : paths) {
                                    addPictureOrVideoView(0, path, null);
                                }
                            }
                        }

                        @Override
                        public void callBack(String path, int requestCode) {
                            addPictureOrVideoView(0, path, null);
                        }
                    });
                    break;
                // The recording's path comes from the result Uri when there is one, else from the
                // path extra. With neither, a failure toast is shown and nothing is attached.
                case REQUEST_VIDEO: {
                    //录制结束后的回调
                    String videoPath;
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        videoPath = FileUtils.getPath(mContext, uri);
                    } else {
                        videoPath = data != null ? data.getStringExtra("path") : null;
                    }
                    if (TextUtil.isEmpty(videoPath)) {
                        Timber.d("onActivityResult: data is null");
                        MyToast.showToast("操作失败");
                        return;
                    }
                    // contain_video is set before the preview is added, so the image button is
                    // blocked from this point on.
                    contain_video = true;
                    Timber.d("onActivityResult: videoPath = " + videoPath);
                    //根据地址获取缩略图
                    completeRecordVideo(videoPath);
                    break;
                }


            }
        }
    }

    /**
     * Takes the file name between the last slash and the last dot and keeps the leading slash,
     * e.g. /x/clip.mp4 gives /clip. It saves a micro-kind video thumbnail as a PNG under the files
     * cache directory, then attaches that file with the video path as preview_path.
     */
    private void completeRecordVideo(String videoPath) {

        int index = videoPath.lastIndexOf('.');
        int index1 = videoPath.lastIndexOf('/');
        String videoName = videoPath.substring(index1, index);
        String directoryParh = DiskLruCacheManager.getDiskCacheDir(mContext, "files").getPath();
        String thumbPath = directoryParh + "/" + videoName + ".png";
        BitmapUtils.saveBitmap2FilePath(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND),
                thumbPath);
        addPictureOrVideoView(0, thumbPath, videoPath);
    }

    /**
     * Uploads each image on the main handler. Submission is triggered once every entry's upload
     * has succeeded, in whatever order they end.
     */
    private void uploadResource(final ArrayList<String> list, String title) {
        // The one-element array lets the later callbacks share and increment the count. The
        // success that brings it to list.size() calls submitRate, e.g. with 3 files the third
        // success submits. onParamsNull only re-requests the bucket: that file is not retried and
        // the count cannot reach the total.
        final int[] uploaded = {0};
        for (int i = 0; i < list.size(); i++) {
            final String s = list.get(i);
            String msg = title + "：\n" + s;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OSSUtils.uploadPic2Alicloud(mContext, s, msg, ossInfoEntity,
                            new OSSCompletedCallbackListener() {
                                @Override
                                public void onSuccess(String url) {
                                    if (hasDestroyed()) return;
                                    Attachment attachment = new Attachment();
                                    attachment.url = url;
                                    attachment.type = 1;
                                    images.add(attachment);
                                    if (++uploaded[0] == list.size()) {
                                        submitRate();
                                    }
                                }

                                @Override
                                public void onParamsNull() {
                                    requestBucket();
                                }
                            });
                }
            });
        }
    }

    /**
     * values[0] is the video and values[1] the thumbnail. If both are already URLs, because an
     * earlier attempt uploaded them but the submit failed, one type 3 Attachment is posted without
     * uploading again.
     */
    private void uploadVideo(String title) {
        if (hasDestroyed()) return;
        final String[] values = {video_path, image_path};
        if (video_path.startsWith("http") && image_path.startsWith("http")) {
            Attachment attachment = new Attachment();
            attachment.url = video_path;
            attachment.attr1 = image_path;
            attachment.type = 3;
            images.add(attachment);
            submitRate();
            return;
        }
        // Only entries still holding a local path are uploaded, and index records which field the
        // returned URL replaces.
        for (int i = 0; i < values.length; i++) {
            String msg = title + "：\n" + values[i];
            if (!values[i].startsWith("http")) {
                int index = i;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OSSUtils.uploadPic2Alicloud(mContext, values[index], msg, ossInfoEntity,
                                new OSSCompletedCallbackListener() {
                                    @Override
                                    public void onSuccess(String url) {
                                        if (hasDestroyed()) return;
                                        if (index == 0) {
                                            video_path = url;
                                        } else {
                                            image_path = url;
                                        }
                                        // Submission waits until both fields are URLs, so
                                        // whichever upload finishes second posts the single type 3
                                        // Attachment. It carries the video URL in url and the
                                        // thumbnail URL in attr1.
                                        if (video_path.startsWith("http") && image_path.startsWith("http")) {
                                            Attachment attachment = new Attachment();
                                            attachment.url = video_path;
                                            attachment.attr1 = image_path;
                                            attachment.type = 3;
                                            images.add(attachment);
                                            submitRate();
                                        }
                                    }

                                    @Override
                                    public void onParamsNull() {
                                        requestBucket();
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * The footer view type gets a CommonFooterViewHolder and every other type an
     * OrdersRateViewHolder, both built on itemLayoutRootView.
     */
    class OrdersRateAdapter extends BaseRecyclerViewAdapter {

        public OrdersRateAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_orders_rate;
        }

        @Override
        public BaseViewHolder createViewHolder(final int viewType) {
            if (viewType == ITEM_TYPE_FOOTER) {
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            } else {
                return new OrdersRateViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
        }

        class OrdersRateViewHolder extends BaseViewHolder {
            @Bind(R.id.tv_time)
            TextView mTime;
            @Bind(R.id.flexBoxLayout)
            com.google.android.flexbox.FlexboxLayout flexboxLayout;

            OrdersRateViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longListener) {
                super(view, listener, longListener);
                ButterKnife.bind(this, view);
            }

            @Override
            protected void findView(View view) {

            }

            /**
             * Sets the entry's time, then returns before clearing the strip when data is null or
             * empty. Type 1 URLs are gathered first so that a tapped image opens the preview with
             * all of this entry's images. Type 3 items show the badge, load attr1 as the thumbnail
             * and play url when tapped. Other types display url and ignore taps.
             */
            @Override
            public void bindItemData(Object obj, int position) {
                RateItem rateItem = (RateItem) obj;
                if (rateItem == null) return;
                mTime.setText(rateItem.created_at_alias);
                if (rateItem.data == null || rateItem.data.size() < 1) return;
                flexboxLayout.removeAllViews();
                ArrayList<String> images = Lists.newArrayList();
                for (Attachment attachment : rateItem.data) {
                    if (attachment.type == 1) {
                        images.add(attachment.url);
                    }
                }
                for (final Attachment attachment : rateItem.data) {
                    View view = OrdersRateActivity.this.mLayoutInflater.inflate(R.layout.send_item_media, null);
                    ImageView itemResourceIV = (ImageView) view.findViewById(R.id.itemResourceIV);
                    ImageView itemDeleteIV = (ImageView) view.findViewById(R.id.itemDeleteIV);
                    ImageView itemTypeIV = (ImageView) view.findViewById(R.id.itemTypeIV);
                    if (attachment.type == 3) {
                        itemTypeIV.setVisibility(View.VISIBLE);
                    } else {
                        itemTypeIV.setVisibility(View.GONE);
                    }
                    // These rows set no delete handler, so the delete icon is hidden.
                    itemDeleteIV.setVisibility(View.GONE);
                    Glide.with(OrdersRateAdapter.this.mContext)
                            .load(attachment.type == 3 ? attachment.attr1 : attachment.url)
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .override(DensityUtils.dp2px(OrdersRateAdapter.this.mContext, 64), DensityUtils.dp2px(OrdersRateAdapter.this.mContext, 64))
                            .crossFade()
                            .centerCrop()
                            .into(itemResourceIV);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (attachment.type) {
                                case 1:
                                    Intent intent = new Intent(OrdersRateAdapter.this.mContext, PreviewImageViewActivity.class);
                                    intent.putExtra("path", attachment.url);
                                    intent.putExtra("images", images);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    Intent intent1 = new Intent(OrdersRateAdapter.this.mContext, PlayVideoActivity.class);
                                    intent1.putExtra("url", attachment.url);
                                    startActivity(intent1);
                                    break;
                            }
                        }
                    });
                    flexboxLayout.addView(view, mediaLp);
                }
            }
        }
    }
}
