package com.jalnerel.train.ui.view.ad.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One page of the image slider: an image address, its description and a bundle of extras. A
 * subclass builds the page view; a new view is built for each page the pager shows.
 */
public abstract class BaseSliderView {

    protected Context mContext;

    private Bundle mBundle;
    private String mUrl;
    private String mDescription;
    private ScaleType mScaleType = ScaleType.Fit;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    protected String getDescription() {
        return mDescription;
    }

    /**
     * Builds a new view for this page.
     */
    public abstract View getView();

    /**
     * Loads the image into the page's image view, scaled as set by setScaleType.
     */
    protected void loadImage(ImageView target) {
        target.setScaleType(mScaleType.imageScaleType);
        if (!TextUtils.isEmpty(mUrl)) {
            Picasso.with(mContext).load(mUrl).fit().into(target);
        }
    }

    public enum ScaleType {
        /** The image is stretched to fill the page. */
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }
}
