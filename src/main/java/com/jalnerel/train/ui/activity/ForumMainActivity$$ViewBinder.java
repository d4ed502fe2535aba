/*
 * Connects the forum screen's layout views to ForumMainActivity fields and sends their clicks to
 * its OnClick method, in the form ButterKnife's ViewBinder expects. bind looks up, casts and
 * stores seventeen required views, and six of them also get a click listener. Ten more ids are
 * looked up as optional and get a listener only when the layout has them. unbind afterwards clears
 * the stored fields, but the listeners already set on views stay in place.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.CustomView.CustomMyLetterListView;

public class ForumMainActivity$$ViewBinder<T extends ForumMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings such as "field 'mTitle'" only feed the error text ButterKnife produces
   * when a required view is missing or has the wrong type. The lookups themselves go by the ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    // DebouncingOnClickListener drops extra clicks that arrive before the pending one is handled,
    // so a quick double tap on the title opens the topic picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler forwards to the same OnClick, which tells the views apart by their id.
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_forum, "field 'mRvForum'");
    target.mRvForum = (RecyclerView) finder.castView(view, R.id.rv_forum, "field 'mRvForum'");
    view = (View) finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = (RelativeLayout) finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = (View) finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout) finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // Tapping the no-network panel triggers a retry of the list load in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_sort_default, "field 'mRlSortDefault'");
    target.mRlSortDefault = (RelativeLayout) finder.castView(view, R.id.rl_sort_default, "field 'mRlSortDefault'");
    view = (View) finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
    view = (View) finder.findRequiredView(source, R.id.tv_by_salary, "field 'mBySalary'");
    target.mBySalary = (TextView) finder.castView(view, R.id.tv_by_salary, "field 'mBySalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_by_experience, "field 'mByExperience'");
    target.mByExperience = (TextView) finder.castView(view, R.id.tv_by_experience, "field 'mByExperience'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_by_grade, "field 'mByGrade'");
    target.mByGrade = (TextView) finder.castView(view, R.id.tv_by_grade, "field 'mByGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_screen, "field 'mRvScreen'");
    target.mRvScreen = (RecyclerView) finder.castView(view, R.id.rv_screen, "field 'mRvScreen'");
    view = (View) finder.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen'");
    target.mLlScreen = (LinearLayout) finder.castView(view, R.id.ll_screen, "field 'mLlScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sv_screen, "field 'mSvScreen'");
    target.mSvScreen = (ScrollView) finder.castView(view, R.id.sv_screen, "field 'mSvScreen'");
    view = (View) finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'");
    target.mLetter = (CustomMyLetterListView) finder.castView(view, R.id.v_letter, "field 'mLetter'");
    view = (View) finder.findRequiredView(source, R.id.el_screen_car, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.el_screen_car, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = (TextView) finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_forum_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_forum_bottom, "field 'mLlBottom'");
    // From here on the ids are looked up with findOptionalView. A null result is allowed and just
    // means no listener, so layouts without these controls still bind.
    view = (View) finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.rl_question, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.rb_default, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.rb_hot, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.rb_new, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.iv_bar_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.iv_filter, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.iv_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.fl_my, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
    view = (View) finder.findOptionalView(source, R.id.iv_add, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
  }

  /**
   * Only the seventeen field references are cleared. Listeners attached in bind are not removed,
   * and the optional views were never stored in fields.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mRvForum = null;
    target.mNoContent = null;
    target.mNoNet = null;
    target.mRlSortDefault = null;
    target.mLlFilter = null;
    target.mBySalary = null;
    target.mByExperience = null;
    target.mByGrade = null;
    target.mRvScreen = null;
    target.mLlScreen = null;
    target.mSvScreen = null;
    target.mLetter = null;
    target.mListView = null;
    target.mTvLetter = null;
    target.swipeRefreshLayout = null;
    target.mLlBottom = null;
  }
}
