package com.jalnerel.train.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cropped to a circle with a ring around it. Whatever drawable
 * is set (a loader's bitmap, a placeholder, a cross-fade) is first drawn the normal ImageView way
 * into an off-screen bitmap, which then fills the circle, so it works as a Glide or Picasso target.
 */
public class PersonalCircleImageView extends ImageView {

    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;
    private static final float DEFAULT_BORDER_WIDTH_DP = 2f;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private float mBorderWidth;

    /** Off-screen copy of the view, redrawn on every frame and reused while the size stays. */
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;

    public PersonalCircleImageView(Context context) {
        super(context);
        init();
    }

    public PersonalCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonalCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_WIDTH_DP,
                getResources().getDisplayMetrics());
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // An avatar fills its circle unless the layout asked for another scale type.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0) {
            return;
        }

        if (getDrawable() != null) {
            if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mBitmapCanvas = new Canvas(mBitmap);
                mBitmapPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            mBitmap.eraseColor(Color.TRANSPARENT);
            // ImageView's own drawing: scale type, image matrix and padding apply as usual.
            super.onDraw(mBitmapCanvas);
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBitmapPaint);
        }

        if (mBorderWidth > 0) {
            // The ring lies inside the content circle.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
