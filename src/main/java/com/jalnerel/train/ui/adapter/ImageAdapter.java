/*
 * Supplies ViewPager pages from a list of ImageViews whose tags hold the image source: a drawable
 * resource id in mode 100, otherwise a URL. GIF URLs get a new GifImageView filled by a background
 * download, and other URLs load through Picasso into the list's own view. The view added to the
 * container is also the returned page object, which isViewFromObject and destroyItem rely on.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnerel.train.R;
import com.jalnerel.train.utils.GifDataDownloader;
import com.jalnerel.train.utils.ScreenUtils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
	private ArrayList<ImageView> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mType;

	public ImageAdapter(ArrayList<ImageView> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public ImageAdapter(ArrayList<ImageView> datas, Context context, int type) {
		this.mDatas = datas;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mType = type;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity match works because instantiateItem returns the very view it added to the
		// container.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView iv = mDatas.get(position);
		if(mType==100){
			iv.setImageResource((int)iv.getTag());
			container.addView(iv);
		}else{
			String url = (String) iv.getTag();
			// The extension test ignores case and surrounding spaces, so " A.GIF " counts as a
			// GIF.
			if (url.trim().toLowerCase().endsWith(".gif")) {
				// gif图片下载后播放动画
				final GifImageView imageView = new GifImageView(mContext);
				new GifDataDownloader() {
					protected void onPostExecute(byte[] bytes) {
						// Bytes are applied only while the page is still attached, because
						// destroyItem removes it from the container if it scrolls away before the
						// download ends.
						if (imageView.getParent() != null) {
							imageView.setBytes(bytes);
							imageView.startAnimation();
						}
					}
				}.execute(url);
				container.addView(imageView);
				return imageView;
			} else {
				// 其他图片正常加载
				Picasso.with(mContext)
					   .load(url)
					   .placeholder(R.drawable.loading_img_s)
					   .error(R.drawable.loading_img_s)
					   .resize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext))
					   .centerInside()
					   .into(iv);
				container.addView(iv);
			}
		}
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only GIF pages animate, so only they need stopping before removal.
		if (object instanceof GifImageView) {
			// 停止播放
			GifImageView imageView = (GifImageView) object;
			imageView.stopAnimation();
		}
		container.removeView((View) object);
	}

	public void setmDatas(ArrayList<ImageView> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

}
