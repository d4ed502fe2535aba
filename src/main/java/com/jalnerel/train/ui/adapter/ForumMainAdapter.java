/*
 * Supplies forum topic rows to a RecyclerView and exposes the row holders to the video-list
 * library through ItemsProvider and ListItem. createViewHolder builds a forum row holder, or a
 * footer holder for the footer type. bindItemData resets recycled video, voice and picture state,
 * then fills text, the avatar, picture thumbnails, the voice length and at most one video from the
 * item's resources. setActive plays the bound video after network and setting checks, and
 * deactivate stops it. The warning dialog and the stop-asking flag are adapter fields, so every
 * row shares them.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.ui.activity.ForumImageViewActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.activity.SettingsActivity;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.base.BaseCompatActivity;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.ui.view.dialog.WarningDialog;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.NetworkUtil;
import com.jalnerel.train.utils.ScreenUtils;
import com.jalnerel.train.utils.Timber;
import com.squareup.picasso.Picasso;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.widget.TextureVideoView;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumMainAdapter extends BaseRecyclerViewAdapter implements ItemsProvider {
    /**
     * Shared by all rows. Any dialog already showing is dismissed before a new one is created, so
     * at most one prompt is on screen.
     */
    WarningDialog wd;
    /**
     * Becomes false once the user refuses mobile playback. After that, non-forced plays on mobile
     * return silently for the life of this adapter.
     */
    private boolean isAlertNet = true;

    public ForumMainAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.list_item_forum;
    }

    /**
     * A non-static inner class, so it uses the adapter's mContext, mDatas, wd and isAlertNet. As
     * the animator listener it hides the faded cover when the fade ends. As a ListItem it starts
     * and stops video on activation.
     */
    class ForumMainViewHolder extends BaseViewHolder implements ViewPropertyAnimatorListener, ListItem {

        @Bind(R.id.ll_picture)
        LinearLayout mPicture;
        @Bind(R.id.tv_voice)
        TextView mVoice;
        @Bind(R.id.tv_eyes)
        TextView mViews;
        @Bind(R.id.videoTypeLayout)
        View videoTypeLayout;
        @Bind(R.id.reviewPicLayout)
        View reviewPicLayout;
        @Bind(R.id.reviewPicIV)
        ImageView reviewPicIV;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.video_loading_pb)
        ProgressBar video_loading_pb;
        @Bind(R.id.textureVideoView)
        TextureVideoView textureVideoView;
        @Bind(R.id.tv_name)
        TextView mName;
        @Bind(R.id.tv_car)
        TextView mCar;
        @Bind(R.id.tv_count)
        TextView mCount;
        @Bind(R.id.tv_title)
        TextView mTitle;
        @Bind(R.id.tv_time)
        TextView mTime;
        @Bind(R.id.tv_content)
        TextView mContent;
        @Bind(R.id.iv_photo)
        PersonalCircleImageView mPhoto;
        @Bind(R.id.tv_skill)
        TextView mSkill;

        /**
         * Set only by processVideo from the video resource's URL, and cleared on every bind.
         * setActive plays only when it is non-null.
         */
        private String videoLocalPath;

        public ForumMainViewHolder(View itemView, BaseRecyclerViewAdapter adapter, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, adapter, listener, longClickListener);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void findView(View view) {
        }

        /**
         * Cancelling reports onAnimationCancel rather than onAnimationEnd, so a cancelled fade
         * leaves the view visible.
         */
        private void cancelAlphaAnimate(View v) {
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
            animatorCompat.cancel();
        }

        private void startAlphaAnimate(View v) {
            ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(v);
            // Fades the view to transparent. onAnimationEnd then sets it to GONE, so the video
            // underneath receives no interference from the cover.
            animatorCompat.setListener(this).alpha(0);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(View view) {

        }

        /**
         * Goes IDLE on bind, ACTIVATED in setActive and DEACTIVATED in deactivate. processVideo
         * and the cover click read it to decide whether to play.
         */
        private int videoState = STATE_IDLE;

        @Override
        public void setActive(View view, int position) {
            Timber.d("setActive: position = %s, path = %s", position, videoLocalPath);
            // 标志:激活状态
            videoState = STATE_ACTIVATED;

            if (videoLocalPath != null) {
                executePlay(false);
            }
        }

        /**
         * @param isForce 如果为true,非wifi网络环境下执行播放;否则需要在给出提示后根据用户选择确定是否播放
         */
        private void executePlay(boolean isForce) {
            // network is available.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                // network is wifi.
                if (NetworkUtil.isWIFI(mContext)) {
                    // On Wi-Fi, playback starts with no prompt.
                    realExecutePlay();
                } else {
                    // network is mobile
                    if (SettingsActivity.readWifiMode()) {
                        // readWifiMode returning true means mobile playback has already been
                        // allowed; the dialog's allow button stores true.
                        realExecutePlay();
                    } else {
                        // 非wifi网络环境下，播放需要提示用户。
                        if (isForce) {
                            // 不进行提示
                            realExecutePlay();
                        } else {
                            // 在给出提示前，需要先询问是否给出提示
                            if (!isAlertNet) {
                                // The user refused earlier, so automatic plays on mobile are
                                // skipped without asking again.
                                return;
                            }
                            if (wd != null) {
                                wd.dismiss();
                            }
                            wd = new WarningDialog();
                            wd.setMessage("当前不是WIFI网络环境\n是否允许非WIF自动播放？");
                            wd.setTitle("网络提醒");
                            wd.setmEnsure("允许");
                            wd.setCancelBtn("不允许");
                            wd.setCancelable(false);
                            wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                @Override
                                public void onClick(WarningDialog dialog, int which) {
                                    // which equal to 1 is handled as the allow button. Any other
                                    // value counts as refusal and stops further prompts.
                                    if (which == 1) {
                                        //允许
                                        // 将此询问方式改为不询问
                                        SettingsActivity.saveWifiMode(true);
                                        realExecutePlay();
                                    } else {
                                        //不允许
                                        isAlertNet = false;
                                        Timber.d("executePlay: not allow auto play on mobile network .");
                                    }
                                }
                            });
                            // Assumes mContext is a BaseCompatActivity, since the dialog needs its
                            // fragment manager. Any other context fails on this cast.
                            wd.show(((BaseCompatActivity) mContext).getSupportFragmentManager(), "play_alert");
                        }
                    }
                }
                // Every available-network branch ends here, whether it played, prompted or
                // skipped.
                return;
            } else {
                // network is unavailable
                Timber.d("executePlay: network is unavailable. ");
            }
            // 判断network 以及 设置
            if (!NetworkUtil.isNetworkAvailable(mContext) || (NetworkUtil.isMobile(mContext) && !SettingsActivity.readWifiMode())) {
                Timber.d("executePlay: network is unavailable. or network is mobile & play mode is wifi.");
                return;
            }
            realExecutePlay();
        }

        /**
         * 真正执行播放
         */
        private void realExecutePlay() {
            // Keeps the screen on while this video plays.
            textureVideoView.setKeepScreenOn(true);
            // The callback is replaced on each play and removed in stopPlay, so a stopped row no
            // longer reacts to player events.
            textureVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    // When the video is ready, it plays muted and is made visible. The cover then
                    // fades out, with any previous fade cancelled first so the new one starts from
                    // a known state.
                    textureVideoView.mute();
                    textureVideoView.setAlpha(1f);
                    cancelAlphaAnimate(reviewPicLayout);
                    startAlphaAnimate(reviewPicLayout);
                    video_loading_pb.setVisibility(View.GONE);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    // At completion, the row goes back to the cover with its play icon, ready for
                    // another tap.
                    stopPlay();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Timber.d("mediaPlayerCallback: onBufferingUpdate: percent = %s", percent);
                    // 缓冲中
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Timber.d("mediaPlayerCallback: onVideoSizeChanged");
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", what, extra);
                    // A buffering start shows the spinner and a buffering end hides it. Any other
                    // info code also hides the spinner and reports the event as unhandled.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            // 正在缓冲
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);

                            return true;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            // 缓冲结束
                            Timber.d("mediaPlayerCallback: onInfo: 缓冲结束");
                            video_loading_pb.setVisibility(View.GONE);
                            return true;
                        default:
                            video_loading_pb.setVisibility(View.GONE);
                            return false;
                    }
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onError: what = %s, extra = %s", what, extra);
                    // An error resets the row the same way as completion. Returning false leaves
                    // the event unhandled.
                    stopPlay();
                    return false;
                }
            });
            // The play icon is hidden and the spinner shown until onPrepared or a buffering-end
            // event hides the spinner again.
            iv_play.setVisibility(View.GONE);
            video_loading_pb.setVisibility(View.VISIBLE);
            textureVideoView.setVideoPath(videoLocalPath);
            textureVideoView.start();
        }

        private static final int STATE_IDLE = 0;
        private static final int STATE_ACTIVATED = 1;
        private static final int STATE_DEACTIVATED = 2;

        @Override
        public void deactivate(View view, int position) {
            Timber.d("deactivate: position = %s", position);
            // 标志:失活状态 (非激活时)
            videoState = STATE_DEACTIVATED;

            stopPlay();
        }


        public void stopPlay() {
            // Restores the idle look: playback stopped, callback detached, fade cancelled, video
            // transparent, cover fully opaque and visible, play icon shown and spinner hidden.
            // bindItemData calls this on every bind so a recycled row never shows another item's
            // video.
            textureVideoView.stop();
            textureVideoView.setMediaPlayerCallback(null);
            cancelAlphaAnimate(reviewPicLayout);
            textureVideoView.setAlpha(0f);
            reviewPicLayout.setAlpha(1f);
            reviewPicLayout.setVisibility(View.VISIBLE);
            // 显示播放按钮
            iv_play.setVisibility(View.VISIBLE);
            video_loading_pb.setVisibility(View.GONE);
        }

        @Override
        public void bindItemData(Object bean, int position) {
            // Reads the item by position from mDatas; the bean argument is not used.
            final ForumItem data = (ForumItem) mDatas.get(position);

            // Recycled holders keep the previous item's views. The video area, video path and
            // state, the voice label and the picture thumbnails are cleared first, and only the
            // current item's resources restore them.
            videoTypeLayout.setVisibility(View.GONE);
            videoState = STATE_IDLE;
            videoLocalPath = null;
            stopPlay();

            mVoice.setVisibility(View.GONE);
            mPicture.removeAllViews();
            if (data != null) {
                // type_id 1 gets the technical label and background; every other value, including
                // 0, gets the non-technical one.
                if (data.getType_id() == 1) {
                    mSkill.setBackgroundResource(R.drawable.shape_is_skill);
                    mSkill.setText("技术类");
                } else {
                    mSkill.setText("非技术类");
                    mSkill.setBackgroundResource(R.drawable.shape_not_skill);
                }
                mViews.setText(data.getViews() + "");
                mTime.setText(data.getCreated_at_alias());
                mName.setText(data.getName());
                String carName;
                // Car label example: brand "A" with line "B" gives "A·B"; an empty or null line
                // gives just "A"; a null brand with no line gives "".
                if (data.getLine_name() == null || data.getLine_name().equals("")) {
                    carName = data.getBrand_name();
                } else {
                    carName = data.getBrand_name() + "·" + data.getLine_name();
                }
                if (carName == null) {
                    carName = "";
                }

                mName.setText(data.getName());
                mCar.setText(carName);
                // The car label is hidden when it is empty or exactly "【】".
                if (mCar.getText().toString().equals("【】") || mCar.getText().toString().equals("")) {
                    mCar.setVisibility(View.GONE);
                } else {
                    mCar.setVisibility(View.VISIBLE);
                }

                mTitle.setText(data.getTitle());
                mContent.setText(data.getRemark());
                mCount.setText(data.getComments_total() + "");
                // The avatar is loaded resized to 40dp square. With no avatar URL, any pending
                // request for this view is cancelled, so a recycled row's earlier load cannot
                // replace the placeholder.
                if (!TextUtil.isEmpty(data.getAvatar())) {
                    Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(mPhoto);
                } else {
                    Picasso.with(mContext).cancelRequest(mPhoto);
                    mPhoto.setImageResource(R.drawable.no_photo);
                }
                mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it_userInfo = new Intent(mContext, ForumTopicUserInfoActivity.class);
                        // The user id extra is sent only when the item has a user; of_id is always
                        // sent.
                        if (data.getUser() != null) {
                            it_userInfo.putExtra("id", data.getUser().getId() + "");
                        }
                        it_userInfo.putExtra("of_id", data.getOfid() + "");
                        mContext.startActivity(it_userInfo);
                    }
                });
                ArrayList<Resource> urls = data.getResources();
                if (urls != null && !urls.isEmpty()) {
                    ArrayList<String> images = new ArrayList<String>();
                    // A first pass collects every type-1 URL, so each thumbnail opens the viewer
                    // with the whole image list.
                    for (int i = 0; i < urls.size(); i++) {
                        if (urls.get(i).getType() == 1) {
                            images.add(urls.get(i).getUrl());
                        }
                    }

                    // Resources are handled in order: type 1 adds a thumbnail, type 2 shows attr1
                    // followed by a quote mark, and type 3 sets up the video and ends the bind.
                    // For example, with [image, video, image] the second image gets no thumbnail
                    // but still appears in the viewer list.
                    for (int i = 0; i < urls.size(); i++) {
                        switch (urls.get(i).getType()) {
                            case 1:
                                // 图片
                                processPicture(mPicture, urls.get(i).getUrl(), images);
                                break;
                            case 2:
                                // 音频
                                mVoice.setText(String.valueOf(urls.get(i).getAttr1() + "\""));
                                mVoice.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                // 视频
                                processVideo(urls.get(i));
                                return;
                        }
                    }
                }
            }
        }

        private void processVideo(final Resource resource) {
            // The video is a square whose side is the screen width minus 62dp, used both for the
            // cover image resize and the video view size.
            int textureVideoViewWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 62);

            videoTypeLayout.setVisibility(View.VISIBLE);
            // attr1 holds the cover image URL. An empty value falls back to the loading drawable
            // after cancelling any earlier load into this view.
            if (!TextUtil.isEmpty(resource.getAttr1())) {
                Picasso.with(mContext).load(resource.getAttr1()).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(textureVideoViewWidth, textureVideoViewWidth).into(reviewPicIV);
            } else {
                Picasso.with(mContext).cancelRequest(reviewPicIV);
                reviewPicIV.setImageResource(R.drawable.loading_img_s);
            }
            Timber.d("processVideo: textureVideoViewWidth = %s", textureVideoViewWidth);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textureVideoViewWidth, textureVideoViewWidth);
            textureVideoView.setLayoutParams(params);
            reviewPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cover tap plays only while the row is activated, nothing is playing and
                    // the view's current state is not 1. The play is forced, so on mobile it skips
                    // the prompt.
                    if (videoState == STATE_ACTIVATED && !textureVideoView.isPlaying() && textureVideoView.getCurrentState() != 1) {
                        executePlay(true);

                    }
                }
            });

            // 已激活时直接播放
            videoLocalPath = resource.getUrl();
            // Plays at once only when setActive has already marked this row activated. Otherwise
            // setActive starts it later.
            if (!TextUtils.isEmpty(videoLocalPath) && videoState == STATE_ACTIVATED) {
                executePlay(false);
            }
        }

        private View processPicture(final LinearLayout line, final String url, final ArrayList<String> images) {
            // Each picture gets its own inflated cell, sized 90dp square and appended to the row's
            // picture strip.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.activity_topics_image_view, null);
            ImageView mImage = (ImageView) view.findViewById(R.id.iv_topics);
            ImageView gifImageView = (ImageView) view.findViewById(R.id.iv_gif);
            gifImageView.setVisibility(View.GONE);
            int width = DensityUtils.dp2px(line.getContext(), 90);
            if (!TextUtil.isEmpty(url)) {
                Picasso.with(mContext).load(url).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).resize(width, width).into(mImage);
                // A URL ending in "gif" or "GIF" shows the GIF badge over the thumbnail.
                String picNameEnd = url.substring(url.length() - 3, url.length());
                if (picNameEnd.equals("gif") || picNameEnd.equals("GIF")) {
                    gifImageView.setVisibility(View.VISIBLE);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the full image list under "images" and the tapped URL
                    // under "path".
                    Intent it = new Intent(mContext, ForumImageViewActivity.class);
                    Bundle b = new Bundle();
                    b.putStringArrayList("images", images);
                    b.putString("path", url);
                    it.putExtras(b);
                    mContext.startActivity(it);

                }
            });

            line.addView(view, new ViewGroup.MarginLayoutParams(width, width));
            return view;
        }
    }

    @Override
    public int listItemSize() {
        // Reports the adapter's full item count to the video-list library.
        return getItemCount();
    }

    @Override
    public ListItem getListItem(int position) {
        // Returns the holder currently bound at that adapter position. It returns null when no
        // RecyclerView is attached, no holder exists for the position, or the holder is not a
        // ListItem.
        if (getRecyclerView() != null) {
            RecyclerView.ViewHolder viewHolderForAdapterPosition = getRecyclerView().findViewHolderForAdapterPosition(position);
            if (viewHolderForAdapterPosition instanceof ListItem) {
                return (ListItem) viewHolderForAdapterPosition;
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // footer
        if (viewType == ITEM_TYPE_FOOTER) {
            return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }
        return new ForumMainViewHolder(itemLayoutRootView, ForumMainAdapter.this, mOnItemClickListener, mOnItemLongClickListener);
    }

}
