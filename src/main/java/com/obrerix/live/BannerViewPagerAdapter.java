/*
 * Pages a fixed list of ImageViews. Each page adds its prepared view to the container and loads
 * the image from the URL stored under tag_one. The pager removes the view again when it destroys
 * the page.
 */
package com.obrerix.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrerix.R;
import com.obrerix.tools.GlideUtils;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> mViewList;

    public BannerViewPagerAdapter(ArrayList<ImageView> views) {
        mViewList = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViewList == null ? 0 : mViewList.size();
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
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView v = mViewList.get(position);
        // Each view must carry its image URL under tag_one before paging, because toString is
        // called on that tag.
        GlideUtils.loadNetImageViewImg(v, v.getTag(R.string.tag_one).toString(), container.getContext());
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // The page objects are the views themselves, so an identity comparison is enough.
        return v == o;
    }

}
