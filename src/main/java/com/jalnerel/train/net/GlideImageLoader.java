package com.jalnerel.train.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.jalnerel.train.R;
import com.jalnerel.train.utils.DensityUtils;
import com.jalnerel.train.utils.ScreenUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // override takes width then height: screen-width pixels wide and 173dp tall. The loading
        // drawable is shown both while waiting and after a failed load.
        Glide.with(context)
                .load(path)
                .error(R.drawable.loading_img)
                .placeholder(R.drawable.loading_img)
                .override(ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(context,173))
                .crossFade()
                .priority(Priority.HIGH)
                .into(imageView);
    }
}
