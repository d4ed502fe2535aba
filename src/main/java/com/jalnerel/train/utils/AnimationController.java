package com.jalnerel.train.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides views with short animations. A view that slides or fades in is made VISIBLE
 * first; one that slides or fades out is made GONE when its animation ends. Durations and delays
 * are in milliseconds.
 */
public class AnimationController {
    private static final long FADE_DURATION = 300;

    /** Fades the view in, unless it is already visible and not animating. */
    public void show(View view) {
        Animation running = view.getAnimation();
        if (view.getVisibility() == View.VISIBLE && (running == null || running.hasEnded())) {
            return;
        }
        start(view, new AlphaAnimation(0f, 1f), FADE_DURATION, 0, true);
    }

    /** Fades the view out, unless it is already hidden. */
    public void hide(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        start(view, new AlphaAnimation(1f, 0f), FADE_DURATION, 0, false);
    }

    /** Slides in from the left edge. */
    public void slideInLeftX(View view, long duration, long delay) {
        start(view, translateX(-1f, 0f), duration, delay, true);
    }

    /** Slides out through the left edge. */
    public void slideOutLeftX(View view, long duration, long delay) {
        start(view, translateX(0f, -1f), duration, delay, false);
    }

    /** Slides in from the right edge. */
    public void slideInRightX(View view, long duration, long delay) {
        start(view, translateX(1f, 0f), duration, delay, true);
    }

    /** Slides out through the right edge. */
    public void slideOutRightX(View view, long duration, long delay) {
        start(view, translateX(0f, 1f), duration, delay, false);
    }

    /** Slides down into place from above. */
    public void slideInUpY(View view, long duration, long delay) {
        start(view, translateY(-1f, 0f), duration, delay, true);
    }

    /** Slides up and out of place. */
    public void slideOutUpY(View view, long duration, long delay) {
        start(view, translateY(0f, -1f), duration, delay, false);
    }

    private static Animation translateX(float from, float to) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
    }

    private static Animation translateY(float from, float to) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
    }

    private static void start(final View view, Animation animation, long duration, long delay, final boolean in) {
        // Ending a running animation first lets its end action run before this one starts, so a
        // pending out-animation cannot hide the view after it has been shown again.
        view.clearAnimation();
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        if (in) {
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(animation);
    }
}
