/*
 * PagerAdapter that shows a prepared list of ImageViews, one per page. When a page is
 * instantiated, its image address is read from the view's R.string.tag_one tag and loaded into the
 * view, and the view is added to the container. When a page is destroyed, the view is removed
 * again.
 */
package com.talletec.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talletec.R;
import com.talletec.tools.GlideUtils;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> mViewList;
	public BannerViewPagerAdapter(ArrayList<ImageView> mViewList) {
		this.mViewList = mViewList;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public int getCount() {

		// A null list gives zero pages.
		return mViewList == null ? 0 :mViewList.size();

	}


	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		final ImageView v = mViewList.get(position);
		// Every view needs this tag set beforehand; a missing tag throws on toString.
		GlideUtils.loadNetImageViewImg(v,v.getTag(R.string.tag_one).toString(), view.getContext());
		view.addView(v);
		return v;


	}

	@Override
	public boolean isViewFromObject(View v, Object arg1) {
		// The page object is the view itself, so identity comparison matches them.
		if (v==arg1) {
			return true;
		}
		return false;

	}


}
