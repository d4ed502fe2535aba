/*
 * Looks up each view of the record screen in the given source, casts it to the matching field of
 * the target activity, and routes clicks on the delete, more, complete, play, light, camera-switch
 * and back views to the one target.OnClick method, which tells them apart by view id. Clicks pass
 * through DebouncingOnClickListener, which drops repeat clicks that come in quick succession. bind
 * must run before the activity touches any bound field, and unbind clears those fields again.
 */
package com.jalnerel.train.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Required lookups fail at bind time if the layout lacks the id, and the quoted field name goes
   * into that failure message. The record button, surface, seek bar and message text get fields
   * but no click listener here, since the record button is driven by touch events instead.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mStart'");
    target.mStart = finder.castView(view, R.id.iv_start, "field 'mStart'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.iv_delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.iv_complete, "field 'mComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.iv_play, "field 'mPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_light, "field 'mIvLight'");
    target.mIvLight = finder.castView(view, R.id.iv_light, "field 'mIvLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.tv_msg, "field 'mMsg'");
    // These two views have no field and may be absent from the layout, so a listener is attached
    // only when the lookup finds one.
    view = finder.findOptionalView(source, R.id.iv_exchange_camera, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the fields are cleared; click listeners stay on the views, which keep calling OnClick on
   * the target for as long as those views exist.
   */
  @Override public void unbind(T target) {
    target.mStart = null;
    target.mDelete = null;
    target.mMore = null;
    target.mComplete = null;
    target.surfaceView = null;
    target.mPlay = null;
    target.mSeekBar = null;
    target.mIvLight = null;
    target.mMsg = null;
  }
}
