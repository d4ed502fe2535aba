/*
 * Shows one reply at the top of a list, then the comments under it, then a footer row. Adapter
 * position 0 binds the header from mSubs. Positions 1 to mDates.size() bind mDates at position
 * minus one. Position mDates.size()+1 is the footer, but getItemCount only includes it once at
 * least 30 comments are loaded. The row type of each comment comes from its first resource:
 * picture, voice or plain text. setmDates either replaces the list or appends a page, and an empty
 * page switches the footer to its no-more text. Voice and praise taps go to OnPraiseClickListener,
 * while name and image taps start activities directly.
 */
package com.jalnerel.train.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.forum.Resource;
import com.jalnerel.train.model.forum.Subs;
import com.jalnerel.train.ui.activity.ForumImageViewActivity;
import com.jalnerel.train.ui.activity.ForumTopicUserInfoActivity;
import com.jalnerel.train.ui.view.LinearLineWrapLayout;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.ViewHolder> {

  /**
   * Row view types; getItemViewType picks the picture and voice types from the type of a comment's
   * first resource.
   */
  private static final int ITEM_HEADER = 0;
  private static final int ITEM_NORMAL = 1;
  private static final int ITEM_FOOTER = 2;
  private static final int ITEM_NORMAL_PIC = 3;
  private static final int ITEM_NORMAL_VOI = 4;
  /**
   * Activity rather than a plain Context because the click handlers call startActivity on it.
   */
  private Activity mContext;
  /**
   * Comment rows; adapter position p maps to index p - 1 because the header takes position 0.
   */
  private ArrayList<Subs> mDates;
  /**
   * Floor number shown before the header time; -1 shows the time alone.
   */
  private int mPosition;
  private Subs mSubs;
  private LayoutInflater mLayoutInflater;
  /**
   * Chooses the footer text and whether the progress spinner is visible; set by setmDates.
   */
  private boolean is_no_data_more;

  /**
   * Receives voice-play and praise taps; while it is null those taps do nothing.
   */
  public OnPraiseClickListener mClick ;

  public void setmClick(OnPraiseClickListener mClick) {
    this.mClick = mClick;
  }

  /**
   * The header data and floor can be replaced later through setHeader, and the list through
   * setmDates.
   */
  public AllCommentAdapter(ArrayList<Subs> dates, Activity context, Subs subs, int position) {
    this.mContext = context;
    this.mLayoutInflater = LayoutInflater.from(context);
    this.mDates = dates;
    this.mPosition = position;
    this.mSubs = subs;
  }

  /**
   * Each view type gets its own layout, and any type not matched above, ITEM_FOOTER included, gets
   * the footer layout. All layouts share one ViewHolder, so holder fields whose ids are absent
   * from a layout stay null and must not be touched for that type.
   */
  @Override public AllCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return viewType == ITEM_HEADER ? new ViewHolder(
        mLayoutInflater.inflate(R.layout.list_item_comment_header, parent, false))
        : viewType == ITEM_NORMAL ? new ViewHolder(
            mLayoutInflater.inflate(R.layout.list_item_comment, parent, false))
            : viewType == ITEM_NORMAL_PIC ? new ViewHolder(
                mLayoutInflater.inflate(R.layout.list_item_comment_picture, parent, false))
                : viewType == ITEM_NORMAL_VOI ? new ViewHolder(
                    mLayoutInflater.inflate(R.layout.list_item_comment_voice, parent, false))
                : new ViewHolder(
                    mLayoutInflater.inflate(R.layout.list_footer, parent, false));
  }

  /**
   * Inflates one square thumbnail tile and adds it to the wrap layout. The tile side is the layout
   * width divided by the image count, capped at three per row: with a width of 600 px, two images
   * give 300 px tiles and four give 200 px tiles. The bitmap is decoded 10 dp smaller than the
   * tile on each side.
   */
  private ImageView addTopicsView(LinearLineWrapLayout linearLayout, final Resource resource,
      final ArrayList<String> images) {
    // 引入新建这个的布局
    final View logoView = mLayoutInflater.inflate(R.layout.activity_topics_image_view, null);
    ImageView logoImage = (ImageView) logoView.findViewById(R.id.iv_topics);
    // The measured width is 0 before the first layout pass, so the fallback is the screen width
    // minus 24 dp.
    int width = linearLayout.getMeasuredWidth();
    if (width == 0){
      width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 24);
    }
    int imageWidth = 0;
    if (images.size() > 2) {
      imageWidth = width / 3;
    } else if (images.size() == 0) {
      imageWidth = width;
    } else {
      imageWidth = width / images.size();
    }
    ImageView gifTag = (ImageView) logoView.findViewById(R.id.iv_gif);
    gifTag.setVisibility(View.GONE);
    logoImage.setTag(resource);
    // Only the last three characters decide the GIF badge, so only "gif" or "GIF" match and a
    // mixed-case ending like "Gif" shows no badge.
    String suffix = resource.getUrl()
        .substring(resource.getUrl().length() - 3, resource.getUrl().length());
    if (suffix.equals("gif") || suffix.equals("GIF")) {
      gifTag.setVisibility(View.VISIBLE);
    }
    // The viewer receives every image URL of the reply plus the tapped one as "path", so it can
    // open at that image.
    logoImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(mContext, ForumImageViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", images);
        bundle.putString("path", resource.getUrl());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
      }
    });

    Picasso.with(mContext)
        .load(resource.getUrl())
        .placeholder(R.drawable.loading_img_s)
        .error(R.drawable.loading_img_s)
        .resize(imageWidth - DensityUtils.dp2px(mContext, 10),
            imageWidth - DensityUtils.dp2px(mContext, 10))
        .into(logoImage);
    // The layout params make the tile itself imageWidth square, while the Picasso resize above
    // only sets the bitmap size.
    linearLayout.addView(logoView,
        new ViewGroup.MarginLayoutParams(imageWidth, imageWidth));
    return logoImage;
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    // The voice view is hidden first so a recycled header only shows it when this reply has a
    // type-2 resource.
    if (holder.getItemViewType() == ITEM_HEADER) {
      holder.mVoice.setVisibility(View.GONE);
      if (mSubs != null) {
        if (mSubs.getUser() != null) {
          holder.mTopName.setText(mSubs.getUser().getNickname());
          if (!TextUtils.isEmpty(mSubs.getUser().getAvatar())) {
            Picasso.with(mContext)
                .load(mSubs.getUser().getAvatar())
                .placeholder(R.drawable.no_photo)
                .error(R.drawable.no_photo)
                .resize(DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 35))
                .into(holder.mPhoto);
          }
          holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              toActivity(mSubs != null ? mSubs.getUser().getId() : 0);
            }
          });
        }
        // The praise count is set as text, and the icon variant follows is_praise: 1 selects the
        // filled icon, any other value the plain one.
        holder.mCount.setText(mSubs.getPraise_count() + "");
        Drawable drawable;
        if (mSubs.getIs_praise() == 1){
          drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
        }else {
           drawable = mContext.getResources().getDrawable(R.drawable.zan_ic);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
            drawable.getMinimumHeight());
        holder.mCount.setCompoundDrawables(null, null, drawable, null);
        // With mPosition 3 the line reads "3楼 " followed by the time.
        if (mPosition != -1) {
          holder.mFlooer.setText(mPosition + "楼 " + mSubs.getTime());
        } else {
          holder.mFlooer.setText(mSubs.getTime());
        }
        if (TextUtil.isEmpty(mSubs.getContent())) {
          holder.mContent.setVisibility(View.GONE);
        } else {
          holder.mContent.setVisibility(View.VISIBLE);
          holder.mContent.setText(mSubs.getContent());
        }
        if (mSubs.getResources() != null && mSubs.getResources().size() > 0) {
          holder.topicLayout.setVisibility(View.VISIBLE);
          // Old thumbnails are cleared first so rebinding the header does not stack a second set
          // of tiles.
          holder.topicLayout.removeAllViews();
          int childCount = holder.topicLayout.getChildCount();
          for (int i = 0; i < childCount - 1; ++i) {
            holder.topicLayout.removeViewAt(i);
          }
          // Collects only type-1 URLs, and the same list goes to every tile so the viewer can page
          // through all images of the reply.
          final ArrayList<String> mList = new ArrayList<>();
          for (int i = 0; i < mSubs.getResources().size(); i++) {
            if (mSubs.getResources().get(i).getType() == 1) {
              mList.add(mSubs.getResources().get(i).getUrl());
            }
          }
          for (final Resource resource : mSubs.getResources()) {
            if (resource != null) {
              // There is a single voice view, so if a reply has several type-2 resources the last
              // one sets the text and click target.
              if (resource.getType() == 2){
                holder.mVoice.setVisibility(View.VISIBLE);
                holder.mVoice.setText(resource.getAttr1()+"");
                holder.mVoice.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    if (mClick != null) {
                      // For the header, position is 0; isVoice true tells the listener the URL is
                      // audio to play.
                      mClick.onPraise(v, resource.getUrl(), true, position);
                    }
                  }
                });
              }else {
                // Any resource type other than 2 is treated as an image tile.
                addTopicsView(holder.topicLayout, resource, mList);
              }
            }
          }
        } else {
          holder.topicLayout.setVisibility(View.GONE);
        }
        // Praise is accepted only while is_praise is 0. The count and icon are updated on screen
        // only, and mSubs is not modified, so a rebind shows the stored values again until
        // setHeader supplies new data.
        holder.mCount.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (mSubs.getIs_praise() == 0) {
              holder.mCount.setText((mSubs.getPraise_count() + 1) + "");
              Drawable drawable = mContext.getResources().getDrawable(R.drawable.zan_ic_s);
              drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                  drawable.getMinimumHeight());
              holder.mCount.setCompoundDrawables(null, null, drawable, null);
              if (mClick != null) {
                // An empty URL with isVoice false marks this call as a praise event rather than a
                // voice tap.
                mClick.onPraise(v, "", false, position);
              }
            } else {
              MyToast.showToast("已点过赞哦");
            }
          }
        });
      }
    } else if (holder.getItemViewType() == ITEM_FOOTER) {
      // The footer text depends only on is_no_data_more, which setmDates sets from whether the
      // last page was empty.
      if (is_no_data_more) {
        holder.mProgress.setVisibility(View.GONE);
        holder.mTvFooter.setText("前方没有路了，好忧桑！");
      } else {
        holder.mProgress.setVisibility(View.VISIBLE);
        holder.mTvFooter.setText("正在加载...");
      }
    } else {
      // Offset by one because position 0 is the header.
      final Subs data = mDates.get(position - 1);
      //用户名
      String preName;
      // The name ends in a full-width colon; without a user only the colon remains, so the name
      // span below covers nothing.
      if (data.getUser() != null) {
        preName = data.getUser().getNickname() + "：";
      } else {
        preName = "：";
      }
      // Picture and voice layouts make the whole name view clickable, while plain rows make only
      // the name part clickable through AllCommentSpan.
      if (holder.getItemViewType() == ITEM_NORMAL_PIC || holder.getItemViewType() == ITEM_NORMAL_VOI){
        holder.mTopName.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            toActivity(data.getUser() != null ? data.getUser().getId() : 0);
          }
        });
      }
      if (holder.getItemViewType() == ITEM_NORMAL) {
        // For preName "ab：" (3 chars), content "hi" (2) and time "10:00", text is "ab：hi  10:00"
        // (12 chars). The clickable span covers 0–2, which is the name without its colon. The grey
        // span covers 3–12, the content and time. The 15 sp span covers 0–5, name and content, and
        // the 13 sp span covers 5–12, the two spaces and time.
        String text = preName + data.getContent() + "  " + data.getTime();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new AllCommentSpan(
            data.getUser() != null ? data.getUser().getId() : 0);
        builder.setSpan(clickableSpan, 0, preName.length() - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
            new ForegroundColorSpan(Color.parseColor("#9B9B9B")), preName.length(),
            text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 15)), 0,
            preName.length() + data.getContent().length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 13)),
            preName.length() + data.getContent().length(), text.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTopName.setText(builder);
        // ClickableSpan receives taps only when the TextView uses a link movement method.
        holder.mTopName.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        if (holder.getItemViewType() == ITEM_NORMAL_VOI){
          holder.mTopName.setText(preName);
          // getItemViewType returns the voice or picture type only when the first resource exists,
          // so get(0) is non-null here.
          final Resource resource = data.getResources().get(0);
          holder.mFlooer.setText(data.getTime() );
          holder.mVoice.setVisibility(View.VISIBLE);
          holder.mVoice.setText(resource.getAttr1()+"");
          holder.mVoice.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              if (mClick != null){
                // Passes the adapter position, which is the comment index plus one.
                mClick.onPraise(v, resource.getUrl(),true ,position);
              }
            }
          });

        }else {
          holder.mTopName.setText(preName);
          final Resource resource = data.getResources().get(0);
          holder.mFlooer.setText(data.getTime() );
          holder.mImage.setVisibility(View.VISIBLE);
          // The GIF badge is reset for every bind so a recycled row does not keep it from an
          // earlier GIF.
          holder.mGif.setVisibility(View.GONE);
          if (!TextUtil.isEmpty(resource.getUrl())) {
            Picasso.with(mContext)
                .load(resource.getUrl())
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90))
                .into(holder.mImage);
            String suffix = resource.getUrl()
                .substring(resource.getUrl().length() - 3, resource.getUrl().length());
            if (suffix.equals("gif") || suffix.equals("GIF")) {
              holder.mGif.setVisibility(View.VISIBLE);
            }
          } else {
            // With no URL, any pending Picasso load into this recycled view is cancelled so it
            // cannot replace the placeholder later.
            Picasso.with(mContext).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.loading_img);
          }
          // The viewer gets a one-item list because a picture row shows only its first resource.
          final ArrayList<String> urls = new ArrayList<>();
          urls.add(resource.getUrl());

          holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              Intent intent = new Intent(mContext, ForumImageViewActivity.class);
              Bundle bundle = new Bundle();
              bundle.putStringArrayList("images", urls);
              bundle.putString("path", resource.getUrl());
              intent.putExtras(bundle);
              mContext.startActivity(intent);
            }
          });
        }

      }
    }
  }

  /**
   * A comment is a picture row when its first resource has type 1. Any other type on a non-null
   * first resource makes it a voice row. A null or empty resource list, or a null first entry,
   * makes it a plain text row.
   */
  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return ITEM_HEADER;
    } else if (position == mDates.size() + 1) {
      return ITEM_FOOTER;
    } else {
      if (mDates.get(position - 1).getResources() != null && mDates.get(position -1).getResources().size() > 0 && mDates.get(position - 1).getResources().get(0) != null){
        if (mDates.get(position - 1).getResources().get(0).getType() == 1){
          return  ITEM_NORMAL_PIC;
        }else {
          return ITEM_NORMAL_VOI;
        }
      }else {
        return ITEM_NORMAL;
      }

    }
  }

  /**
   * The footer row is counted only once 30 or more comments are loaded. With 29 comments the count
   * is 30, header plus rows. With 30 it is 32, adding the footer. With a null list only the header
   * remains.
   */
  @Override public int getItemCount() {
    if (mDates == null) {
      return 1;
    } else if (mDates.size() >= 30) {
      return mDates.size() + 2;
    } else {
      return mDates.size() + 1;
    }
  }

  /**
   * 添加数据
   */
  public void setmDates(ArrayList<Subs> mDates, int page) {
    // The old size is read before any change, so the parameter here shadows the field. Page 0
    // replaces the list with a copy and refreshes everything. A later page is appended, and the
    // insert starts at old size + 1 because of the header: with 30 old and 10 new comments,
    // positions 31–40 are inserted. A null or empty page only marks the end and rebinds the footer
    // position.
    int mCurrentCounter = this.mDates.size();
    if (mDates != null && mDates.size() > 0) {
      this.is_no_data_more = false;
      if (page == 0) {
        this.mDates = new ArrayList<>(mDates);
        notifyDataSetChanged();
      } else {
        this.mDates.addAll(mDates);
        notifyItemRangeInserted(mCurrentCounter + 1, mDates.size());
      }
    } else {
      this.is_no_data_more = true;
      notifyItemChanged(this.mDates.size() + 1);
    }
  }

  /**
   * Only position 0 is rebound, so comment rows keep their current views.
   */
  public void setHeader(Subs subs, int position) {
    this.mPosition = position;
    this.mSubs = subs;
    notifyItemChanged(0);
  }

  /**
   * Styles the name in light blue without an underline and opens that user's profile on tap.
   */
  private class AllCommentSpan extends ClickableSpan {

    private int user_id;

    public AllCommentSpan(int user) {
      this.user_id = user;
    }

    @Override public void updateDrawState(TextPaint ds) {
      ds.setColor(mContext.getResources().getColor(R.color.color_light_blue));
      ds.setUnderlineText(false);
    }

    @Override public void onClick(View widget) {
      toActivity(user_id);
    }
  }

  /**
   * The id is passed as a String extra named "id"; callers pass 0 when a comment has no user.
   */
  private void toActivity(int user) {
    Intent intent = new Intent(mContext, ForumTopicUserInfoActivity.class);
    intent.putExtra("id", user + "");
    mContext.startActivity(intent);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView mPhoto;
    private ImageView mImage;
    private ImageView mGif;
    private TextView mTopName;
    private TextView mFlooer;
    private TextView mCount;
    private LinearLineWrapLayout topicLayout;
    private TextView mContent;
    private ProgressBar mProgress;
    private TextView mTvFooter;
    private TextView mVoice;

    public ViewHolder(View itemView) {
      super(itemView);
      mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
      mImage = (ImageView) itemView.findViewById(R.id.iv_image);
      mGif = (ImageView) itemView.findViewById(R.id.iv_gif);
      mTopName = (TextView) itemView.findViewById(R.id.tv_name);
      mVoice = (TextView) itemView.findViewById(R.id.tv_voice);
      mFlooer = (TextView) itemView.findViewById(R.id.tv_time);
      mCount = (TextView) itemView.findViewById(R.id.tv_like);
      mContent = (TextView) itemView.findViewById(R.id.tv_answer_content);
      topicLayout = (LinearLineWrapLayout) itemView.findViewById(R.id.ll_topics);
      mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
      mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
    }
  }

  /**
   * isVoice true comes with the voice URL; false comes with an empty URL and means a praise tap on
   * the header.
   */
  public interface OnPraiseClickListener {
     void onPraise(View view, String url, boolean isVoice, int position);
  }
}
