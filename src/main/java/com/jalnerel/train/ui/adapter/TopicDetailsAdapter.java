/*
 * Drives a forum topic detail list in a RecyclerView: position 0 is a header for the topic itself,
 * positions 1 to N map to the replies in mDatas at index position − 1, and a footer at N + 1
 * exists only once there are at least ten replies. onBindViewHolder fills each row from its Subs
 * or from the ForumItem header. It lays out picture thumbnails through addTopicsView and builds
 * clickable sub-reply text through getString. Likes, best-answer picks, reply expansion and voice
 * playback go out through OnViewClickListener, and avatar or nickname taps open the user page
 * through toActivity. The header's video player is wired once per ViewHolder, and stopPlay and
 * pausePlay reach it through the shared playCallback field.
 */
package com.jalnerel.train.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.ForumItem;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.model.forum.Subs;
import com.jalnerel.train.ui.activity.ForumImageViewActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.ScreenUtils;
import com.jalnerel.train.utils.Timber;
import com.squareup.picasso.Picasso;
import com.waynell.videolist.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.feezu.liuli.timeselector.Utils.TextUtil;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TopicDetailsAdapter extends RecyclerView.Adapter<TopicDetailsAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType and branched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL = 1;
    private static final int IS_HEADER = 2;

    /**
     * Resource type codes compared against Resource.getType(). The header sorts resources by these
     * values in descending order, so VIDEO is handled before VOICE and VOICE before PICTURE.
     */
    public static final int PICTURE = 1;
    public static final int VOICE = 2;
    public static final int VIDEO = 3;
    /**
     * Values passed as the type argument of OnViewClickListener.onViewClick, so the listener can
     * tell a like, an "open replies" tap and a best-answer pick apart.
     */
    public static final int TYPE_LIKE = 2000;
    public static final int TYPE_MORE = 3000;
    public static final int TYPE_BEST = 4000;

    private Activity mContext;
    private ArrayList<Subs> mDatas;
    private LayoutInflater mLayoutInflater;
    /**
     * Topic shown in the header row; it is set by setHeader or by setmDatas with option 0, and the
     * header binds nothing while it is null.
     */
    private ForumItem headerData;
    /**
     * Once is_set is true, every reply hides its "select as best" button and only the row whose
     * adapter position equals mSet shows the best badge; the Subs.getIs_best flags are ignored
     * from then on.
     */
    private boolean is_set = false;
    private int mSet = -1;

    public TopicDetailsAdapter(ArrayList<Subs> datas, Activity context) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private OnViewClickListener mClick;

    public void setmClick(OnViewClickListener mClick) {
        this.mClick = mClick;
    }

    /**
     * Takes an adapter position, not a list index, because onBindViewHolder compares mSet with the
     * bound position. For example, picking the first reply means passing 1, not 0. A full rebind
     * is used because every visible row's select button and badge change.
     */
    public void setBest(int position) {
        mSet = position;
        is_set = true;
        notifyDataSetChanged();
    }

    /**
     * Single callback for all row actions. data and resource are null for voice taps and for best
     * and like taps respectively, and id is 0 for voice taps.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int type, int id, boolean is_like, Subs data, int position, Resource resource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_FOOTER)
            return new ViewHolder(mLayoutInflater.inflate(R.layout.list_footer, parent, false));
        else if (viewType == IS_NORMAL)
            return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_topic_answer, parent, false));
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_topic_answer_header, parent, false));
    }

    /**
     * Adds one square image cell to topicsLayout and returns it. The cell width is the layout's
     * measured width, or, before the first measure pass, the screen width minus 67dp. That width
     * is split three ways for three or more images, or by the image count for one or two. For
     * example, 1080 px with 4 images gives 360 px cells, and the bitmap is resized to 360 minus
     * 10dp on each side so it fits inside the cell. With zero images the full width is kept. The
     * text parameter is not read.
     */
    private View addTopicsView(LinearLineWrapLayout topicsLayout, String text, final ArrayList<String> images, final Resource resource) {
        View contentView = mLayoutInflater.inflate(R.layout.activity_topics_image_view, null);
        ImageView mContent = (ImageView) contentView.findViewById(R.id.iv_topics);
        ImageView iv_gif = (ImageView) contentView.findViewById(R.id.iv_gif);
        iv_gif.setVisibility(View.GONE);

        int windowWidth = topicsLayout.getMeasuredWidth();
        // getMeasuredWidth is 0 until the layout has been measured, which is the case on the first
        // bind of a new row, so a width is estimated from the screen instead.
        if (windowWidth == 0) {
            windowWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 67);
        }
        if (images.size() > 2) {
            windowWidth = windowWidth / 3;
        } else if (images.size() == 0) {

        } else {
            windowWidth = windowWidth / images.size();
        }

        if (resource != null) {
            if (!TextUtil.isEmpty(resource.getUrl())) {
                Picasso.
                        with(mContext).
                        load(resource.getUrl()).
                        placeholder(R.drawable.loading_img_s).
                        error(R.drawable.loading_img_s).
                        resize(windowWidth - DensityUtils.dp2px(mContext, 10), windowWidth - DensityUtils.dp2px(mContext, 10)).
                        into(mContent);
                // The last three characters of the URL decide whether the GIF badge is shown; both
                // "gif" and "GIF" match, but mixed case does not.
                String data = resource.getUrl().substring(resource.getUrl().length() - 3, resource.getUrl().length());
                if (data.equals("gif") || data.equals("GIF"))
                    iv_gif.setVisibility(View.VISIBLE);
            }
            // Tapping any thumbnail opens the image viewer with the full list of picture URLs from
            // the same post, plus the tapped one as "path", so the viewer can page through them
            // starting from this image.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ForumImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", images);
                    bundle.putString("path", resource.getUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // Width and height are both windowWidth, which keeps every cell square regardless of the
        // image's own aspect ratio.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(windowWidth, windowWidth);

        topicsLayout.addView(contentView, layoutParams);
        return contentView;
    }

    /**
     * Holds the controls of the most recently constructed ViewHolder whose layout has a video
     * view, because each such constructor overwrites it. stopPlay and pausePlay act on that holder
     * only.
     */
    StopPlayCallback playCallback;

    interface StopPlayCallback {
        void stopPlay();

        void pausePlay();

        void startPlay();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Logs all three position values because RecyclerView's layout position, adapter position
        // and bind argument can differ while changes are pending.
        Timber.d("onBindViewHolder: layoutPosition = %s, adapterPosition = %s, position = %s, itemType = %s", holder.getLayoutPosition(), holder.getAdapterPosition(), position, holder.getItemViewType());

        if (holder.getItemViewType() == IS_FOOTER) {
            // is_no_data is set by setmDatas when a load returned nothing; it switches the footer
            // from a spinner with a loading label to a static end-of-list message.
            if (is_no_data) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else if (holder.getItemViewType() == IS_NORMAL) {
            // Voice label is hidden first because recycled rows may still show one from an earlier
            // reply; it is re-shown below only if this reply has a VOICE resource.
            holder.mVoice.setVisibility(View.GONE);
            // Position 0 is the header, so reply rows are shifted by one into mDatas.
            final Subs data = mDatas.get(position - 1);
            if (data != null) {
                if (data.getIs_posts_user() == 1) {
                    holder.mHost.setVisibility(View.VISIBLE);
                } else {
                    holder.mHost.setVisibility(View.GONE);
                }

                // Before setBest is called, the best state comes from each reply's own is_best
                // flag. A reply that is not best gets a select button that reports TYPE_BEST with
                // the reply's id and this adapter position.
                if (!is_set) {
                    if (data.getIs_best() == 0) {
                        holder.mSelect.setVisibility(View.VISIBLE);
                        holder.mSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mClick != null) {
                                    mClick.onViewClick(view, TYPE_BEST, data.getId(), false, data, position, null);
                                }
                            }
                        });
                    } else {
                        holder.mSelect.setVisibility(View.GONE);
                    }
                    if (data.getIs_best() == 1) {
                        holder.mBest.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBest.setVisibility(View.GONE);
                    }
                } else {
                    // After setBest, only the chosen position shows the badge and no row can be
                    // selected again.
                    if (position == mSet) {
                        holder.mBest.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBest.setVisibility(View.GONE);
                    }
                    holder.mSelect.setVisibility(View.GONE);
                }

                // Captured once at bind time and sent with TYPE_MORE and TYPE_LIKE; it does not
                // follow later changes made by the like click.
                final boolean is_like;
                if (data.getIs_praise() == 0) {
                    is_like = false;
                } else {
                    is_like = true;
                }

                if (data.getUser() != null) {
                    holder.mName.setText(data.getUser().getNickname());
                }
                // Shows the floor index with the "楼" suffix followed by the reply time.
                holder.mTime.setText(data.getIndex() + "楼 " + data.getTime());
                holder.mLikeCount.setText(data.getPraise_count() + "");

                if (data.getUser() != null && data.getUser().getForum_detail() != null) {
                    holder.mLevel.setVisibility(View.VISIBLE);
                    holder.mLevel.setText(data.getUser().getForum_detail().getScore_level());
                } else {
                    holder.mLevel.setVisibility(View.GONE);
                }

                if (TextUtil.isEmpty(data.getContent())) {
                    holder.mAnswerContent.setVisibility(View.GONE);
                } else {
                    holder.mAnswerContent.setVisibility(View.VISIBLE);
                    holder.mAnswerContent.setText(data.getContent());
                }

                // If the user is missing or has no avatar, no load is made and the image view
                // keeps whatever it showed before.
                if (data.getUser() != null && !TextUtil.isEmpty(data.getUser().getAvatar())) {
                    Picasso.
                            with(mContext)
                            .load(data.getUser().getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 35))
                            .into(holder.mPhoto);
                }

                holder.mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Replies without a user open the profile page with id 0.
                        toActivity(data.getUser() != null ? data.getUser().getId() : 0);
                    }
                });

                ArrayList<Subs> subN = data.getSubs();
                // getSubs_over counts replies beyond the preview, so the "more" link is shown only
                // when some are hidden.
                if (data.getSubs_over() > 0) {
                    holder.mMore.setVisibility(View.VISIBLE);
                } else {
                    holder.mMore.setVisibility(View.GONE);
                }
                // At most two sub-replies are previewed. LinkMovementMethod is required for the
                // AllCommentSpan on each nickname to receive taps. The "more N replies" text is
                // set only when two previews are shown.
                if (subN != null) {
                    switch (subN.size()) {
                        case 0:
                            holder.mView.setVisibility(View.GONE);
                            holder.mAnswerOne.setVisibility(View.GONE);
                            holder.mAnswerTwo.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.mView.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mAnswerTwo.setVisibility(View.GONE);
                            holder.mAnswerOne.setText(getString(subN.get(0)));
                            break;
                        case 2:
                            holder.mView.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setVisibility(View.VISIBLE);
                            holder.mAnswerTwo.setVisibility(View.VISIBLE);
                            holder.mAnswerOne.setText(getString(subN.get(0)));
                            holder.mAnswerOne.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mAnswerTwo.setText(getString(subN.get(1)));
                            holder.mAnswerTwo.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.mMore.setText("更多" + data.getSubs_over() + "条回复...");
                        default:
                            break;
                    }
                }

                // Both the "more" link and the comment icon send TYPE_MORE, so the listener
                // handles opening the reply thread in one place.
                holder.mMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onViewClick(view, TYPE_MORE, data.getId(), is_like, data, position, null);
                        }
                    }
                });

                holder.mComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onViewClick(view, TYPE_MORE, data.getId(), is_like, data, position, null);
                        }
                    }
                });

                // Filled like icon when this user already praised the reply, outline otherwise.
                // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
                // form, draws nothing without bounds.
                Drawable drawable;
                if (data.getIs_praise() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.zan_ic);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);

                if (data.getIs_praise() == 1) {
                    holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);
                }

                // The like is applied to the row at once: icon, count and model are updated before
                // and after the callback. A second tap then sees is_praise 1 and only shows a
                // toast. Nothing happens when no listener is set.
                holder.mLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            if (data.getIs_praise() == 0) {
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                holder.mLikeCount.setCompoundDrawables(null, null, drawable, null);
                                // Count is raised in the model before being shown, so a rebind of
                                // this row keeps the new number.
                                data.setPraise_count(data.getPraise_count() + 1);
                                holder.mLikeCount.setText(data.getPraise_count() + "");
                                mClick.onViewClick(view, TYPE_LIKE, data.getId(), is_like, data, position, null);
                                // Marked as praised only after the callback, so the listener still
                                // receives the Subs with is_praise 0.
                                data.setIs_praise(1);
                            } else {
                                MyToast.showToast("已点过赞哦");
                            }
                        }
                    }
                });

                if (data.getResources() != null && data.getResources().size() > 0) {
                    holder.topicsLayout.setVisibility(View.VISIBLE);
                    // Clears thumbnails left by the reply that previously used this recycled row
                    // before adding the new ones.
                    holder.topicsLayout.removeAllViews();
                    String content = "";
                    // Every picture URL is gathered before any cell is built, so each cell's click
                    // can hand the whole gallery to the viewer.
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < data.getResources().size(); i++) {
                        if (data.getResources().get(i).getType() == PICTURE) {
                            images.add(data.getResources().get(i).getUrl());
                        }
                    }

                    for (final Resource resource : data.getResources()) {
                        switch (resource.getType()) {
                            case PICTURE:
                                addTopicsView(holder.topicsLayout, content, images, resource);
                                break;
                            case VOICE:
                                holder.mVoice.setVisibility(View.VISIBLE);
                                holder.mVoice.setText("" + resource.getAttr1());
                                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mClick != null) {
                                            // Voice taps send the literal type 2 with id 0 and no
                                            // Subs, leaving the listener to play the given
                                            // resource; the same type value is sent from the
                                            // header.
                                            mClick.onViewClick(view, 2, 0, false, null, position, resource);
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    holder.topicsLayout.setVisibility(View.GONE);
                }
            }
        } else if (holder.getItemViewType() == IS_HEADER) {
            if (headerData != null) {
                holder.mName.setText(headerData.getName());
                // Shows "brand·line" when a line name exists, otherwise the brand alone.
                if (headerData.getLine_name() != null && !headerData.getLine_name().equals("")) {
                    holder.mCar.setText(headerData.getBrand_name() + "·" + headerData.getLine_name());
                } else {
                    holder.mCar.setText(headerData.getBrand_name());
                }
                // Hidden when the result is empty. Because this branch never sets the view back to
                // visible, a later non-empty brand relies on the layout's default visibility.
                if (holder.mCar.getText().toString().equals("")) {
                    holder.mCar.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(headerData.getAvatar())) {
                    Picasso.
                            with(mContext)
                            .load(headerData.getAvatar())
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .resize(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 35))
                            .into(holder.mPhoto);
                } else {
                    holder.mPhoto.setImageResource(R.drawable.no_photo);
                }

                holder.mPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read when tapped rather than at bind time, so it uses whatever
                        // headerData holds at that moment.
                        toActivity(headerData.getUser() != null ? headerData.getUser().getId() : 0);
                    }
                });

                holder.mTime.setText(headerData.getCreated_at_alias());
                if (headerData.getUser() != null && headerData.getUser().getForum_detail() != null) {
                    holder.mLevel.setVisibility(View.VISIBLE);
                    holder.mLevel.setText(headerData.getUser().getForum_detail().getScore_level());
                } else {
                    holder.mLevel.setVisibility(View.GONE);
                }
                holder.mTitle.setText(headerData.getTitle());

                if (TextUtil.isEmpty(headerData.getRemark())) {
                    holder.mContent.setVisibility(View.GONE);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(headerData.getRemark());
                }

                if (headerData.getResources() != null && headerData.getResources().size() > 0) {
                    // 对资源按类型排序
                    ArrayList<Resource> resources = headerData.getResources();
                    // Sorts the topic's own resource list in place, with higher type codes first.
                    // A topic with a video therefore reaches the VIDEO case before any picture or
                    // voice, and the return there skips them.
                    Collections.sort(resources, new Comparator<Resource>() {
                        @Override
                        public int compare(Resource o1, Resource o2) {
                            if (o1.getType() == o2.getType()) {
                                return 0;
                            }
                            return o1.getType() > o2.getType() ? -1 : 1;
                        }
                    });

                    // Clears thumbnails from a previous bind so repeated header binds do not stack
                    // duplicates.
                    holder.topicsLayout.removeAllViews();
                    int topicsLayoutChildCount = holder.topicsLayout.getChildCount();
                    for (int i = 0; i < topicsLayoutChildCount - 1; i++) {
                        holder.topicsLayout.removeViewAt(i);
                    }

                    // 将所有的图片链接加载到 ArrayList 中
                    String content = "";
                    // Picture URLs are collected first so each thumbnail can pass the complete
                    // gallery to the image viewer.
                    final ArrayList<String> images = new ArrayList<>();
                    for (final Resource resource : resources) {
                        if (resource.getType() == PICTURE) {
                            images.add(resource.getUrl());
                        }
                    }

                    for (final Resource resource : resources) {
                        switch (resource.getType()) {
                            case PICTURE:
                                // Video area is hidden for picture and voice topics because this
                                // row's layout holds both kinds of content.
                                holder.teaching_video_area_fl.setVisibility(View.GONE);
                                addTopicsView(holder.topicsLayout, content, images, resource);
                                break;
                            case VOICE:
                                holder.teaching_video_area_fl.setVisibility(View.GONE);
                                holder.mVoice.setVisibility(View.VISIBLE);
                                // Header voice label shows getAttr1 followed by a seconds mark,
                                // whereas reply rows show getAttr1 alone.
                                holder.mVoice.setText(resource.getAttr1() + "″");
                                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mClick != null) {
                                            mClick.onViewClick(view, 2, 0, false, null, position, resource);
                                        }
                                    }
                                });
                                break;
                            case VIDEO: {
                                // A video takes over the media area: the thumbnail layout is
                                // hidden and the player is sized in the ViewHolder constructor.
                                holder.teaching_video_area_fl.setVisibility(View.VISIBLE);
                                holder.topicsLayout.setVisibility(View.GONE);
                                Timber.d("onBindHolderView: video_view.getTag() = %s", holder.video_view.getTag());
                                // The video URL is used as the view's tag. A null tag means this
                                // player has not loaded anything yet, so the path is set once and
                                // the spinner is shown until onPrepared. On later binds the
                                // existing load is kept and the cover is hidden.
                                if (holder.video_view.getTag() == null) {
                                    holder.video_play_bt.setVisibility(View.GONE);
                                    holder.video_loading_pb.setVisibility(View.VISIBLE);
                                    holder.video_view.setVideoPath(resource.getUrl());
                                    holder.video_view.setTag(resource.getUrl());
                                } else {
                                    holder.coverView.setVisibility(View.GONE);
                                }

                                // Auto-starts only when the play button is hidden. The touch,
                                // completion, error, stop and pause handlers all show that button,
                                // so a video the user paused or that finished is not restarted by
                                // a rebind.
                                if (!holder.video_view.isPlaying() && holder.video_play_bt.getVisibility() != View.VISIBLE) {
                                    holder.video_view.start();
                                }
                                //启动视频的时候直接退出方法，使其后面的方法不执行
                                return;
                            }
                            default:
                                break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Rebinds only position 0, because the header is always the first row.
     */
    public void setHeader(ForumItem topicData) {
        this.headerData = topicData;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Footer position is size + 1, which is only reachable when getItemCount includes it, that
        // is with at least ten replies.
        if (position == 0) {
            return IS_HEADER;
        } else if (position == mDatas.size() + 1) {
            return IS_FOOTER;
        }
        return IS_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Fewer than ten replies means there is no next page to load, so no footer is added. For
        // example, 9 replies give 10 rows and 10 replies give 12.
        if (mDatas.size() >= 10) {
            return mDatas.size() + 2;
        }
        return mDatas.size() + 1;
    }

    private boolean is_no_data = false;

    /**
     * Option 0 replaces the list and header, as on first load or refresh, and rebinds everything.
     * Any other option appends a page. An empty or null page keeps the current list and marks the
     * end, so the footer shows the no-more message.
     */
    public void setmDatas(ArrayList<Subs> datas, int option, ForumItem topic) {
        // Old size, taken before any change, because the insert range and the footer slot are both
        // computed from it.
        int position = mDatas.size();
        if (datas != null && datas.size() > 0) {
            is_no_data = false;
            if (option == 0) {
                headerData = topic;
                mDatas = datas;
                notifyDataSetChanged();
            } else {
                mDatas.addAll(datas);
                // Inserted rows start right after the old last reply at old size + 1. One extra
                // row is counted when this page lifts the total to ten or more, because the footer
                // appears at that moment. For example, 8 old plus 5 new inserts 6 rows at position
                // 9, while 10 old plus 5 new inserts 5 rows at position 11.
                notifyItemRangeInserted(position + 1, datas.size() + (position < 10 && mDatas.size() >= 10 ? 1 : 0));
            }
        } else {
            if (option == 0) {
                headerData = topic;
                // Header may change even when the first page has no replies.
                notifyItemChanged(0);
            }
            is_no_data = true;
            // Old size + 1 is the footer slot. It only exists when there are ten or more replies;
            // otherwise that position is past the end of the list.
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Builds one preview line for a sub-reply: nickname and full-width colon, then an optional
     * "图片" or "语音" marker followed by the content and two spaces, then the time. The nickname is a
     * clickable span that opens the user's page, the text up to the time is 15sp and the time is
     * 13sp. A null reply or a reply without a user yields an empty string.
     */
    private SpannableStringBuilder getString(Subs subn) {
        if (subn != null && subn.getUser() != null) {
            Resource r = null;
            if (subn.getResources() != null && subn.getResources().size() > 0)
                r = subn.getResources().get(0);
            String source = subn.getTime();
            String tip = subn.getUser().getNickname() + "：";
            String words;
            Bitmap bitmap;
            if (r != null && r.getType() == PICTURE) {
                words = tip + "图片 /bot " + subn.getContent() + "  " + source;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_img_ic);
            } else if (r != null && r.getType() == VOICE) {
                words = tip + "语音 /bot " + subn.getContent() + "  " + source;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_voice_ic);
            } else {
                words = tip + subn.getContent() + "  " + source;
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.reply_voice_ic);
            }
            // num is the length of "nickname：" and is the offset that every span below is measured
            // from.
            int num = tip.length();

            SpannableStringBuilder style;
            if (r == null || (r.getType() != PICTURE && r.getType() != VOICE)) {
                style = new SpannableStringBuilder(words);
            } else {
                ImageSpan span = new ImageSpan(mContext, bitmap);
                SpannableString spannableString = new SpannableString(words);
                // The marker reads "图片 /bot " after the nickname, so offsets num+3 to num+7 cover
                // exactly the four characters "/bot", which the icon bitmap is drawn over. For
                // example, with the nickname "Ann", "Ann：" gives num = 4, and the icon covers
                // indices 7 to 10.
                spannableString.setSpan(span, num + 3, num + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style = new SpannableStringBuilder(spannableString);
            }
            style.setSpan(new AllCommentSpan(subn.getUser() != null ? subn.getUser().getId() : 0), 0, num, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything before the time shares one size and the time gets a smaller one. The
            // split point words.length() − source.length() sits right after the two spaces that
            // come before the time.
            style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 15)), 0, words.length() - source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 13)), words.length() - source.length(), words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return style;
        } else {
            return SpannableStringBuilder.valueOf("");
        }
    }

    /**
     * Clickable nickname span: drawn light blue without an underline, and a tap opens that user's
     * profile. It needs LinkMovementMethod on the TextView, which the bind code sets.
     */
    private class AllCommentSpan extends ClickableSpan {

        private int user_id;

        public AllCommentSpan(int user_id) {
            this.user_id = user_id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.color_light_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toActivity(user_id);
        }
    }

    /**
     * Takes an adapter position. With a Subs it replaces the reply at position − 1, for example
     * after its sub-replies were refreshed. With null it applies a like, but only if the reply is
     * not yet praised, so a repeated call cannot count the same like twice.
     */
    public void setPositionData(int position, Subs subn) {
        if (subn != null) {
            mDatas.set(position - 1, subn);
            notifyItemChanged(position);
        } else {
            Subs data = mDatas.get(position - 1);
            if (data.getIs_praise() == 0) {
                data.setIs_praise(1);
                data.setPraise_count(data.getPraise_count() + 1);
                mDatas.set(position - 1, data);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Shared holder for the header, reply and footer layouts. Views that a given layout lacks come
     * back null from findViewById, so each bind branch only touches the views its own layout
     * provides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName, mCar, mVoice, mLevel, mTime, mLikeCount, mAnswerContent, mHost, mSelect,
                mAnswerOne, mAnswerTwo, mMore, mTitle, mContent, mTvFooter;
        private ImageView mPhoto, mComment, mBest;
        private LinearLineWrapLayout topicsLayout;
        private ProgressBar mProgress;
        private View mView;

        private View teaching_video_area_fl;
        private IjkVideoView video_view;
        private View coverView;
        private TextView center_hint_label_tv;
        private ProgressBar video_loading_pb;
        private ImageView video_play_bt;

        public ViewHolder(View v) {
            super(v);
            mName = (TextView) v.findViewById(R.id.tv_name);
            mCar = (TextView) v.findViewById(R.id.tv_car);
            mVoice = (TextView) v.findViewById(R.id.tv_voice);
            mLevel = (TextView) v.findViewById(R.id.tv_level);
            mTime = (TextView) v.findViewById(R.id.tv_time);
            mLikeCount = (TextView) v.findViewById(R.id.tv_like);
            mAnswerContent = (TextView) v.findViewById(R.id.tv_answer_content);
            mHost = (TextView) v.findViewById(R.id.tv_host);
            mAnswerOne = (TextView) v.findViewById(R.id.tv_answer1);
            mAnswerTwo = (TextView) v.findViewById(R.id.tv_answer2);
            mMore = (TextView) v.findViewById(R.id.tv_answer_count);
            mPhoto = (ImageView) v.findViewById(R.id.iv_photo);
            mComment = (ImageView) v.findViewById(R.id.iv_comment);
            mContent = (TextView) v.findViewById(R.id.tv_content);
            topicsLayout = (LinearLineWrapLayout) v.findViewById(R.id.ll_topics);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mSelect = (TextView) v.findViewById(R.id.tv_select);
            mProgress = (ProgressBar) v.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) v.findViewById(R.id.tv_footer);
            mView = v.findViewById(R.id.v_divider);

            this.teaching_video_area_fl = v.findViewById(R.id.teaching_video_area_fl);
            this.video_view = (IjkVideoView) v.findViewById(R.id.textureVideoView);
            this.coverView = v.findViewById(R.id.coverView);
            this.center_hint_label_tv = (TextView) v.findViewById(R.id.center_hint_label_tv);
            this.video_loading_pb = (ProgressBar) v.findViewById(R.id.video_loading_pb);
            this.video_play_bt = (ImageView) v.findViewById(R.id.video_play_bt);

            mBest = (ImageView) v.findViewById(R.id.iv_best);

            // 以下封装视频播放器
            if (video_view != null) {
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                Timber.d("processVideo: screenWidth = %s", screenWidth);

                teaching_video_area_fl.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

                // Each new video-capable holder replaces the adapter's callback, so playback
                // controls reach only the latest one.
                playCallback = new StopPlayCallback() {
                    @Override
                    public void stopPlay() {
                        if (video_view != null) {
                            video_view.stopPlayback();
                            video_play_bt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void pausePlay() {
                        if (video_view != null && video_view.isPlaying()) {
                            video_view.pause();
                            video_play_bt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void startPlay() {
                        // Restarts from the URL stored in the tag, and only when the player
                        // reports state 4.
                        if (video_view != null && video_view.getCurrentState() == 4) {
                            video_view.setVideoPath((String) video_view.getTag());
                            video_view.start();
                            video_play_bt.setVisibility(View.GONE);
                        }
                    }
                };

                initMediaPlayer();
            }
        }

        /**
         * Wires the player's buttons and events so that the play button, loading spinner, cover
         * and hint label reflect the playback state. It must run after all views are looked up,
         * since every listener uses them.
         */
        private void initMediaPlayer() {

            video_play_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 4 resumes directly. Any other state reloads the URL kept in the tag
                    // and shows the spinner until onPrepared hides it.
                    if (video_view.getCurrentState() == 4) {
                        video_play_bt.setVisibility(View.GONE);
                        video_view.start();
                    } else {
                        // 非暂停状态下点击播放，重新加载并显示加载状态
                        video_play_bt.setVisibility(View.GONE);
                        video_loading_pb.setVisibility(View.VISIBLE);
                        video_view.setVideoPath((String) video_view.getTag());
                        video_view.start();
                    }
                    center_hint_label_tv.setVisibility(View.GONE);
                }
            });
            // Touching the video pauses it and shows the play button. Returning false lets the
            // view keep processing the touch.
            video_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (video_view.isPlaying()) {
                            video_view.pause();
                        }
                        video_play_bt.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            video_view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    // Once prepared, the spinner, hint label and cover image are all hidden so the
                    // first frame is visible.
                    video_loading_pb.setVisibility(View.GONE);
                    center_hint_label_tv.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }
            });
            video_view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    // Stopping on completion means the next tap on the play button goes through
                    // the reload path, because the player's state is then no longer 4.
                    video_view.stopPlayback();
                }
            });
            video_view.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", i, i1);

                    // Buffering start and end toggle the spinner and are reported as handled. Any
                    // other info code hides the spinner and is passed on unhandled.
                    switch (i) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);

                            return true;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            Timber.d("mediaPlayerCallback: onInfo: 缓冲结束");
                            video_loading_pb.setVisibility(View.GONE);

                            return true;
                        default:
                            video_loading_pb.setVisibility(View.GONE);
                            return false;
                    }
                }
            });
            video_view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Timber.d("mediaPlayerCallback: onError: what = %s, extra = %s", i, i1);
                    // On error the player is stopped, the play button is offered for a retry and
                    // the error label is shown. Returning false lets the player's own error
                    // handling run as well.
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                    center_hint_label_tv.setText("播放出错");
                    center_hint_label_tv.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            video_view.setAspectRatio(2);
            video_view.setRender(2);
            video_view.getRenderView().setVideoRotation(90);

            // Callback with the same spinner, cover and error handling as the listeners above,
            // written against the android.media.MediaPlayer interface.
            TextureVideoView.MediaPlayerCallback mediaPlayerCallback
                    = new TextureVideoView.MediaPlayerCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onPrepared");
                    video_loading_pb.setVisibility(View.GONE);
                    center_hint_label_tv.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Timber.d("mediaPlayerCallback: onCompletion");
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Timber.d("mediaPlayerCallback: onBufferingUpdate: percent = %s", percent);
                }

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Timber.d("mediaPlayerCallback: onVideoSizeChanged: width = %s, height = %s", width, height);
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Timber.d("mediaPlayerCallback: onInfo: what = %s, extra = %s", what, extra);

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            Timber.d("mediaPlayerCallback: onInfo: 正在缓冲");
                            video_loading_pb.setVisibility(View.VISIBLE);

                            return true;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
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
                    video_loading_pb.setVisibility(View.GONE);
                    video_play_bt.setVisibility(View.VISIBLE);
                    video_view.stopPlayback();
                    center_hint_label_tv.setText("播放出错");
                    center_hint_label_tv.setVisibility(View.VISIBLE);
                    return false;
                }


            };

        }
    }

    /**
     * Stops the video in the holder last stored in playCallback; does nothing if no video-capable
     * holder has been created yet.
     */
    public void stopPlay() {
        if (playCallback != null)
            playCallback.stopPlay();
    }

    /**
     * Pauses only if that holder's video is currently playing, and shows its play button.
     */
    public void pausePlay() {
        if (playCallback != null)
            playCallback.pausePlay();
    }

    /**
     * Opens the profile page with the user id passed as a string extra named "id"; callers pass 0
     * when the reply or topic has no user.
     */
    private void toActivity(int id) {
        Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
        intent.putExtra("id", id + "");
        mContext.startActivity(intent);
    }
}
