/*
 * A full-screen pager previews a list of images, given either as drawable resource ids or as
 * string paths, starting at the one that matches a chosen entry. init picks the mode from the
 * "type" extra. initView then reads the list and the start entry from the extras, builds one
 * PhotoView per entry and hands them to ImageAdapter along with the mode. The title shows
 * "position/total" and is updated as pages are selected.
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
import com.google.common.collect.Lists;

import io.github.lijunguan.imgselector.album.widget.HackyViewPager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图
 */
public class PreviewImageViewActivity extends BaseNetCompatActivity implements ViewPager.OnPageChangeListener
{

	public static final  String LIST_KEY = "images";
	public static final  String       PATH_KEY = "path";
	/**
	 * When the "type" extra equals this value, the list is read as integer resource ids; any other
	 * value, including the default 0, reads strings.
	 */
	public static final  int          TYPE_DRAWABLE = 0x64;
	@Bind (R.id.tv_title)
	TextView                         mTitle;

	private ArrayList<String> mImages;
	private ArrayList<Integer>mDrawAble;
	private int                      curIndex;
	private ArrayList<ImageView> views;
	private ImageAdapter             mAdapter;
	/**
	 * Number of entries, 0 when the list extra is missing; it is the title's denominator.
	 */
	private int                      size;
	private int                      mType = 0;

	@Bind (R.id.vp_image)
	HackyViewPager mVp;

	@Override
	protected int initLayout()
	{
		return R.layout.activity_preview_image_layout;
	}

	@Override
	protected void init()
	{

		mType = getIntent ().getIntExtra ("type", 0);
		if (mType == TYPE_DRAWABLE)
			mDrawAble = Lists.newArrayList ();
		else
			mImages = new ArrayList<> ();
		views = new ArrayList<> ();
		initView ();
	}

	private void initView()
	{
		Bundle bundle = getIntent().getExtras();
		if (mType == TYPE_DRAWABLE)
		{
			mDrawAble = bundle.getIntegerArrayList (LIST_KEY);
			size = mDrawAble == null ? 0 : mDrawAble.size ();
			int path = bundle.getInt (PATH_KEY, 0);
			// curIndex ends as the last matching entry, or stays 0 when none matches. For example,
			// a value equal to entries 1 and 3 of five gives 3 and the title "4/5".
			for (int i = 0; mDrawAble != null && i < mDrawAble.size (); i++)
				if (mDrawAble.get (i).intValue()==path) curIndex = i;
			if (mDrawAble != null)
				mTitle.setText ((curIndex + 1) + "" + "/" + size);

			for (int i = 0; mDrawAble != null && i < mDrawAble.size (); i++)
			{
				// Each view starts with the placeholder image and carries its entry in its tag;
				// ImageAdapter receives mType alongside the views.
				PhotoView view = new PhotoView (this);
				view.setImageResource (R.drawable.loading_img_s);
				view.setTag (mDrawAble.get (i));
				views.add (view);
			}
		}
		else
		{
			mImages = bundle.getStringArrayList (LIST_KEY);
			size = mImages == null ? 0 : mImages.size ();
			String path = bundle.getString (PATH_KEY);
			for (int i = 0; mImages != null && i < mImages.size (); i++)
				if (mImages.get (i).equals (path)) curIndex = i;
			if (mImages != null)
				mTitle.setText ((curIndex + 1) + "" + "/" + size);

			for (int i = 0; mImages != null && i < mImages.size (); i++)
			{
				PhotoView view = new PhotoView (this);
				view.setImageResource (R.drawable.loading_img_s);
				view.setTag (mImages.get (i));
				views.add (view);
			}
		}
		mAdapter = new ImageAdapter (views, this, mType);
		mVp.setAdapter (mAdapter);
		mVp.setCurrentItem (curIndex);
		mVp.addOnPageChangeListener (this);
	}

	public byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress (Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray ();
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Pages are zero-based, so page 0 of 5 shows "1/5".
		mTitle.setText ((arg0 + 1) + "" + "/" + size);
	}
}
