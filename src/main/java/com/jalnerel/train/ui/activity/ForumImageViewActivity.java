/*
 * Shows a swipeable pager over image paths passed in the launching intent. It opens on the page
 * whose path matches the 'path' extra and keeps an 'n/total' counter in the title. Each page is a
 * zoomable PhotoView that shows a placeholder and is tagged with its path before the views are
 * handed to ImageAdapter.
 */
package com.jalnerel.train.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.adapter.ImageAdapter;
import com.jalnerel.train.ui.base.BaseNetCompatActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ForumImageViewActivity extends BaseNetCompatActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.vp_image)
    ViewPager mVp;

    private ArrayList<String> mImages;
    private ArrayList<ImageView> views;
    private ImageAdapter mAdapter;
    private int curIndex;
    private int size;

    @Override
    protected int initLayout() {
        return R.layout.activity_imageview;
    }

    @Override
    protected void init() {
        mImages = new ArrayList<>();
        views = new ArrayList<>();
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        // getExtras() must be non-null. A missing 'images' list gives size 0, no pages and an
        // untouched title.
        mImages = extras.getStringArrayList("images");
        size = mImages == null ? 0 : mImages.size();
        String path = extras.getString("path");
        // There is no break, so a path listed twice selects its last occurrence, and with no match
        // curIndex stays 0. For example, images [a,b,c] with path b give curIndex 1 and title
        // '2/3'.
        for (int i = 0; mImages != null && i < mImages.size(); i++) {
            if (mImages.get(i)
                    .equals(path)) {
                curIndex = i;
            }
        }
        if (mImages != null) {
            mTitle.setText((curIndex + 1) + "/" + size);
        }
        for (int i = 0; mImages != null && i < mImages.size(); i++) {
            PhotoView img = new PhotoView(this);
            img.setImageResource(R.drawable.loading_img_s);
            img.setTag(mImages.get(i));
            views.add(img);
        }
        mAdapter = new ImageAdapter(views, this);
        mVp.setAdapter(mAdapter);
        mVp.setCurrentItem(curIndex);
        mVp.addOnPageChangeListener(this);
    }

    /**
     * Encodes the bitmap losslessly as PNG, where the quality argument has no effect, and returns
     * the encoded bytes.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position is zero-based, hence the +1 against the fixed total.
        mTitle.setText((position + 1) + "/" + size);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
