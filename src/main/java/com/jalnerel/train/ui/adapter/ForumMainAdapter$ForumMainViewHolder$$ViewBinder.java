/*
 * ButterKnife binder for the forum row holder. bind finds each row view by resource id in the
 * given source, casts it to the holder field's type and stores it there; unbind clears the same
 * fields. The holder's constructor runs this through ButterKnife.bind(this, itemView), so the
 * holder's view fields can be used only after construction.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.waynell.videolist.widget.TextureVideoView;

/**
 * T is bounded to the forum row holder, so the assignments below reach that holder's
 * package-private fields directly, which only works because this binder sits in the same package.
 */
public class ForumMainAdapter$ForumMainViewHolder$$ViewBinder<T extends ForumMainAdapter.ForumMainViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the inflated row must contain all seventeen ids. The
   * quoted field description is only text for the error raised when an id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.ll_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.tv_voice, "field 'mVoice'");
    target.mVoice = finder.castView(view, R.id.tv_voice, "field 'mVoice'");
    view = finder.findRequiredView(source, R.id.tv_eyes, "field 'mViews'");
    target.mViews = finder.castView(view, R.id.tv_eyes, "field 'mViews'");
    view = finder.findRequiredView(source, R.id.videoTypeLayout, "field 'videoTypeLayout'");
    // videoTypeLayout and reviewPicLayout are declared as plain View, so the found view is
    // assigned without a cast.
    target.videoTypeLayout = view;
    view = finder.findRequiredView(source, R.id.reviewPicLayout, "field 'reviewPicLayout'");
    target.reviewPicLayout = view;
    view = finder.findRequiredView(source, R.id.reviewPicIV, "field 'reviewPicIV'");
    target.reviewPicIV = finder.castView(view, R.id.reviewPicIV, "field 'reviewPicIV'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.video_loading_pb, "field 'video_loading_pb'");
    target.video_loading_pb = finder.castView(view, R.id.video_loading_pb, "field 'video_loading_pb'");
    view = finder.findRequiredView(source, R.id.textureVideoView, "field 'textureVideoView'");
    target.textureVideoView = finder.castView(view, R.id.textureVideoView, "field 'textureVideoView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mCar'");
    target.mCar = finder.castView(view, R.id.tv_car, "field 'mCar'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'mSkill'");
    target.mSkill = finder.castView(view, R.id.tv_skill, "field 'mSkill'");
  }

  /**
   * Clears exactly the seventeen fields bind filled, so the holder no longer refers to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mPicture = null;
    target.mVoice = null;
    target.mViews = null;
    target.videoTypeLayout = null;
    target.reviewPicLayout = null;
    target.reviewPicIV = null;
    target.iv_play = null;
    target.video_loading_pb = null;
    target.textureVideoView = null;
    target.mName = null;
    target.mCar = null;
    target.mCount = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
    target.mPhoto = null;
    target.mSkill = null;
  }
}
