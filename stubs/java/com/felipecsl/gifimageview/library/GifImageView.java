// Stand-in for the GIF view library: an ImageView that plays the GIF bytes it is given, decoded
// with android.graphics.Movie and drawn scaled to fit; bytes Movie cannot read are shown as a still
// picture through BitmapFactory.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private Movie movie;
    private boolean animating;
    private long startTime;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws through the software canvas only
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setBytes(byte[] bytes) {
        movie = null;
        if (bytes == null || bytes.length == 0) {
            setImageDrawable(null);
            return;
        }
        Movie decoded = Movie.decodeByteArray(bytes, 0, bytes.length);
        if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
            movie = decoded;
            setImageDrawable(null);
        } else {
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        invalidate();
    }

    public void startAnimation() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopAnimation() {
        animating = false;
        invalidate();
    }

    /**
     * Frames come from android.graphics.Movie and are drawn here on the UI thread, scaled to fit
     * and centred whatever the scale type; the library instead decodes frames on its own
     * background thread and sets each one as the view's bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        int time = animating && duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0;
        movie.setTime(time);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / (float) movie.width(), height / (float) movie.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - movie.width() * scale) / 2f,
                getPaddingTop() + (height - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animating && duration > 0) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
