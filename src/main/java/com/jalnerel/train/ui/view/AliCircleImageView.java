/*
 * Draws one to seven drawables inside a single view, each scaled into a slot whose size and
 * top-left corner are fixed fractions of the view's width and height, and then draws the view's
 * original background centred on top of them. setCount must run first: it sizes the parallel
 * drawables and matrixs arrays. Like the two-argument setters, it builds transforms only once the
 * view has a width, leaving onDraw to build any that are still missing. Every drawable gets bounds
 * equal to its intrinsic size, so its Matrix alone decides where it lands and how big it is. The
 * single-argument ImageView setters reset the view to one slot.
 */
package com.jalnerel.train.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class AliCircleImageView extends ImageView {

    /**
     * Upper limit for setCount; larger counts are clamped to it, and the layout for more than four
     * images defines exactly this many slots, indices 0 to 6.
     */
    public static final int MAX_COUNT = 7;

    /**
     * Each *_SCALE constant gives a slot's side as a fraction of the view size, and each X/Y
     * constant gives a slot's top-left corner as a fraction of the view's width or height; the
     * four-image layout forms a two-by-two grid from just two X and two Y values.
     */
    private static final float FOUR_CIRCLE_SCALE = 0.3421f;
    private static final float FOUR_FIRST_X = 0.1184f;
    private static final float FOUR_FIRST_Y = 0.1184f;
    private static final float FOUR_SECOND_X = 0.4737f;
    private static final float FOUR_SECOND_Y = 0.4737f;

    private static final float DOUBLE_CIRCLE_SCALE = 0.4211f;
    private static final float DOUBLE_FIRST_CIRCLE_X = 0.0526f;
    private static final float DOUBLE_SECOND_CIRCLE_X = 0.4605f;
    private static final float DOUBLE_CIRCLE_Y = 0.2368f;

    /**
     * In the three-image layout the first and third slots share a lower row, and the second sits
     * higher, between them.
     */
    private static final float THREE_CIRCLE_SCALE = 0.3421f;
    private static final float THREE_FIRST_CIRCLE_X = 0.1447f;
    private static final float THREE_SECOND_CIRCLE_X = 0.3158f;
    private static final float THREE_THIRD_CIRCLE_X = 0.4868f;
    private static final float THREE_FIRST_CIRCLE_Y = 0.4342f;
    private static final float THREE_SECOND_CIRCLE_Y = 0.1316f;
    private static final float THREE_THIRD_CIRCLE_Y = 0.4342f;

    /**
     * Layout for more than four images: indices 0 to 3 take the corners formed by
     * MORE_FIRST_X/MORE_THIRD_X and MORE_FIRST_Y/MORE_THIRD_Y, and indices 4 to 6 stack in the
     * middle column at MORE_SECOND_X; a count of five or six uses only the first slots.
     */
    private static final float MORE_CIRCLE_SCALE = 0.2632f;
    private static final float MORE_FIRST_X = 0.0921f;
    private static final float MORE_SECOND_X = 0.3421f;
    private static final float MORE_THIRD_X = 0.6053f;
    private static final float MORE_FIRST_Y = 0.2368f;
    private static final float MORE_SECOND_Y = 0.3158f;
    private static final float MORE_THIRD_Y = 0.5f;
    private static final float MORE_FORTH_Y = 0.5789f;
    private static final float MORE_FIFTH_Y = 0.0526f;

    private static final int DRAW_SINGLE_COUNT = 1;
    private static final int DRAW_DOUBLE_COUNT = 2;
    private static final int DRAW_THREE_COUNT = 3;
    private static final int DRAW_FOUR_COUNT = 4;
    /**
     * Shared by all instances; when it is non-null and more than one image is shown, it is drawn
     * behind the images and padding is no longer subtracted from the slot size.
     */
    private static Drawable multiBack = null;

    /**
     * True once generateCirclMatrixs has run, so onDraw builds backCircle at most once; after that
     * only setCount rebuilds it.
     */
    private boolean isMatrixLoad;
    private Drawable circle;
    /**
     * Parallel to matrixs: slot i holds the image for position i and matrixs[i] its transform,
     * which stays null until the view has a size. Both arrays are replaced on every setCount.
     */
    private Drawable[] drawables;
    private Matrix[] matrixs;
    private Matrix backCircle;

    private int count;

    public AliCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The background is kept as an overlay that is drawn after the images, and taken off the
        // view so that it is not drawn beneath them too. Its bounds are set to its natural size so
        // that backCircle alone scales and centres it.
        circle = getBackground();
        setBackgroundDrawable(null);
        if (circle != null)
            circle.setBounds(0, 0, circle.getIntrinsicWidth(), circle.getIntrinsicHeight());
    }

    /**
     * Any images set earlier are discarded, because both arrays are reallocated at the new length.
     */
    public void setCount(int count) {
        if (count > MAX_COUNT){
            count = MAX_COUNT;
        }
        this.count = count;
        drawables = new Drawable[count];
        matrixs = new Matrix[count];
        // Before the first layout getWidth() is 0 and a matrix built now would get scale 0, so the
        // overlay matrix is left for onDraw.
        if(getWidth() > 0) {
            generateCirclMatrixs();
            isMatrixLoad = true;
        }
    }

    private void generateCirclMatrixs() {
        if(circle != null) {
            backCircle = getMatrix(circle.getIntrinsicWidth(), circle.getIntrinsicHeight());
        }
    }


    /**
     * Replaces ImageView drawing entirely, since super.onDraw is never called: first the optional
     * shared backdrop, then each image through its own matrix, and last the overlay through
     * backCircle, so the overlay ends up above the images.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (!isMatrixLoad) {
            generateCirclMatrixs();
            isMatrixLoad = true;
        }

        // Must match the setters' rule (count <= 1 or no multiBack) so that a matrix built lazily
        // here equals one built when the image was set.
        boolean fullSize = true;
        if (count > 1 && multiBack != null) {
            // Each drawing step saves the canvas and restores to the saved count, so one step's
            // matrix never carries into the next.
            int save = canvas.getSaveCount();
            canvas.save();
            canvas.concat(backCircle);
            multiBack.draw(canvas);
            canvas.restoreToCount(save);
            fullSize = false;
        }

        // Nothing, not even the overlay, is drawn until setCount has sized the array.
        if (drawables != null && drawables.length == count) {
            for (int i = 0; i < count; i++) {
                int save = canvas.getSaveCount();
                canvas.save();
                Drawable drawable = drawables[i];
                if(drawable == null) {
                    Log.e("View", "bitmap is null");
                    continue;
                }
                Matrix matrix = matrixs[i];
                // An image set before the view had a width has no matrix yet; it is built here on
                // the first draw and cached in its slot.
                if (matrix == null) {
                    matrix = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), i, fullSize);
                    matrixs[i] = matrix;
                }
                canvas.concat(matrix);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            }
            if (circle != null) {
                int save = canvas.getSaveCount();
                canvas.save();
                canvas.concat(backCircle);
                circle.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Ignores an index outside 0..count-1, a null bitmap, or a call before setCount. Wrapping the
     * bitmap with getResources() makes the BitmapDrawable report an intrinsic size for the display
     * density, which the matrix then scales.
     */
    public void setImageBitmap(Bitmap bm, int index) {
        boolean fullSize = count <= 1 || multiBack == null;
        if (index < count && index >= 0 && drawables != null && bm != null) {
            Drawable drawable = new BitmapDrawable(getResources(), bm);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[index] = drawable;
            // Built only once the view has a width; otherwise onDraw fills it in.
            if (getWidth() > 0) {
                matrixs[index] = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), index, fullSize);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Same as the bitmap variant, but it stores the caller's own drawable and overwrites its
     * bounds.
     */
    public void setImageDrawable(Drawable drawable, int index) {
        boolean fullSize = count <= 1 || multiBack == null;
        if (index < count && index >= 0 && drawables != null && drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[index] = drawable;
            if (getWidth() > 0) {
                matrixs[index] = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), index, fullSize);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Fit-centre without enlarging: the overlay keeps its natural size when it fits, and otherwise
     * it shrinks by the tighter ratio. For a 200x100 view and a 400x100 drawable, scale = min(0.5,
     * 1.0) = 0.5, the result is 200x50, and it is offset by dx = 0, dy = 25.
     */
    private Matrix getMatrix(int width, int height) {
        Matrix matrix = new Matrix();
        int availableWidth = getWidth();
        int availableHeight = getHeight();
        float scale;
        if (width <= availableWidth && height <= availableHeight) {
            scale = 1.0f;
        } else {
            scale = Math.min((float) availableWidth/(float) width,
                    (float) availableHeight/(float) height);
        }
        float dx = (availableWidth - width * scale) * 0.5f;
        float dy = (availableHeight - height * scale) * 0.5f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        return matrix;
    }



    /**
     * pW/pH is the box the image must fit (the view minus padding when fullSize), and vW/vH is the
     * full view size. Both shrink by the layout's slot scale, so padding shrinks the image but not
     * the slot it is centred in.
     */
    private Matrix getMatrix(int width, int height, int index, boolean fullSize) {
        Matrix matrix = new Matrix();
        float wW = getWidth();
        float hH = getHeight();

        float pW = wW, pH = hH;

        if (fullSize) {
            pW = wW - getPaddingLeft() - getPaddingRight();
            pH = hH - getPaddingTop() - getPaddingBottom();
        }

        float vW = wW, vH = hH;

        if (count == DRAW_DOUBLE_COUNT) {
            pW *= DOUBLE_CIRCLE_SCALE;
            vW *= DOUBLE_CIRCLE_SCALE;
            pH *= DOUBLE_CIRCLE_SCALE;
            vH *= DOUBLE_CIRCLE_SCALE;
        } else if (count == DRAW_THREE_COUNT) {
            pW *= THREE_CIRCLE_SCALE;
            vW *= THREE_CIRCLE_SCALE;
            pH *= THREE_CIRCLE_SCALE;
            vH *= THREE_CIRCLE_SCALE;
        } else if (count == DRAW_FOUR_COUNT) {
            pW *= FOUR_CIRCLE_SCALE;
            vW *= FOUR_CIRCLE_SCALE;
            pH *= FOUR_CIRCLE_SCALE;
            vH *= FOUR_CIRCLE_SCALE;
        } else if (count > DRAW_FOUR_COUNT) {
            pW *= MORE_CIRCLE_SCALE;
            vW *= MORE_CIRCLE_SCALE;
            pH *= MORE_CIRCLE_SCALE;
            vH *= MORE_CIRCLE_SCALE;
        }

        float scale;
        // An image that fits is enlarged until its width equals pW, with its height left
        // unchecked; a larger one shrinks by the tighter of the two ratios.
        if (width <= pW && height <= pH) {
            scale = pW/width;
        } else {
            scale = Math.min(pW/width, pH/height);
        }

        float dx = 0, dy = 0;
        float sW = width * scale, sH = height * scale;

        // A single image is centred in the whole view, not in the padded area.
        if (count == 1) {
            dy = (vH - sH) * 0.5f;
            dx = (vW - sW) * 0.5f;
        } else {
            // The slot fractions start at 0, so an index outside the current layout is placed at
            // the view's top-left corner.
            float dw = 0, dh = 0;
            if (count == DRAW_DOUBLE_COUNT) {
                if (index == 0) {
                    dw = DOUBLE_FIRST_CIRCLE_X;
                    dh = DOUBLE_CIRCLE_Y;
                } else if (index == 1) {
                    dw = DOUBLE_SECOND_CIRCLE_X;
                    dh = DOUBLE_CIRCLE_Y;
                }
            } else if (count == DRAW_THREE_COUNT) {
                if (index == 0) {
                    dw = THREE_FIRST_CIRCLE_X;
                    dh = THREE_FIRST_CIRCLE_Y;
                } else if (index == 1) {
                    dw = THREE_SECOND_CIRCLE_X;
                    dh = THREE_SECOND_CIRCLE_Y;
                } else if (index == 2) {
                    dw = THREE_THIRD_CIRCLE_X;
                    dh = THREE_THIRD_CIRCLE_Y;
                }
            } else if (count == DRAW_FOUR_COUNT) {
                if (index == 0) {
                    dw = FOUR_FIRST_X;
                    dh = FOUR_FIRST_Y;
                } else if (index == 1) {
                    dw = FOUR_SECOND_X;
                    dh = FOUR_FIRST_Y;
                } else if (index == 2) {
                    dw = FOUR_FIRST_X;
                    dh = FOUR_SECOND_Y;
                } else if (index == 3) {
                    dw = FOUR_SECOND_X;
                    dh = FOUR_SECOND_Y;
                }
            } else if (count > DRAW_FOUR_COUNT) {
                if (index == 0) {
                    dw = MORE_FIRST_X;
                    dh = MORE_FIRST_Y;
                } else if (index == 1) {
                    dw = MORE_THIRD_X;
                    dh = MORE_FIRST_Y;
                } else if (index == 2) {
                    dw = MORE_FIRST_X;
                    dh = MORE_THIRD_Y;
                } else if (index == 3) {
                    dw = MORE_THIRD_X;
                    dh = MORE_THIRD_Y;
                } else if (index == 4) {
                    dw = MORE_SECOND_X;
                    dh = MORE_SECOND_Y;
                } else if (index == 5) {
                    dw = MORE_SECOND_X;
                    dh = MORE_FIFTH_Y;
                } else if (index == 6) {
                    dw = MORE_SECOND_X;
                    dh = MORE_FORTH_Y;
                }
            }

            // For count 2 on a 152x152 view with no padding and a 128x128 image: the slot side is
            // about 64, scale is 0.5 and the image is 64x64, so index 0 lands at about (8, 36) and
            // index 1 at about (70, 36).
            dx = 0;
            dy = 0;
            dy += getD(dh, hH, height, scale, vH);
            dx += getD(dw, wW, width, scale, vW);
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        return matrix;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Switches back to one slot, dropping any multi-image content, and stores the bitmap as
        // slot 0 without passing it to ImageView.
        setCount(DRAW_SINGLE_COUNT);
        setImageBitmap(bm, 0);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setCount(DRAW_SINGLE_COUNT);
        // setCount has just made count 1, so fullSize is always true here and padding always
        // applies.
        boolean fullSize = (count <= 1);
        if (drawables != null && drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[0] = drawable;
            if (getWidth() > 0) {
                matrixs[0] = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0, fullSize);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Returns null before setCount or for an index at or past the slot count.
     */
    public Drawable getImageDrawable(int index){
        if(drawables != null && index < drawables.length )
            return drawables[index];
        return null;
    }

    /**
     * Reports slot 0 rather than ImageView's own drawable, which the overriding setters here do
     * not pass to ImageView.
     */
    @Override
    public Drawable getDrawable(){
        if(drawables != null && drawables.length > 0 )
            return drawables[0];
        return null;
    }

    /**
     * Offset along one axis: l * size is the slot's start in the view, and (vl - bl * scale) / 2
     * centres the scaled image of length bl inside a slot of length vl; the result goes negative
     * when the scaled image is longer than the slot.
     */
    private float getD(float size, float l, float bl, float scale, float vl) {
        return l * size + (vl - bl * scale) * 0.5f;
    }
}
