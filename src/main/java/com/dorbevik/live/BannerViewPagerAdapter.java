/*
 * PagerAdapter over a caller-supplied list of ImageViews. instantiateItem loads each view's image
 * from the URL kept in its R.string.tag_one tag via GlideUtils and adds the view to the pager;
 * destroyItem removes it again. The page object is the ImageView itself, which is why
 * isViewFromObject compares by identity.
 */
package com.dorbevik.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbevik.R;
import com.dorbevik.tools.GlideUtils;

import java.util.ArrayList;

/**
 * Banner专用ViewPager
 * */
public class BannerViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> mViewList;

    public BannerViewPagerAdapter(ArrayList<ImageView> mViewList) {
        this.mViewList = mViewList;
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
        ImageView imgView = mViewList.get(position);
        // Each ImageView needs a tag_one tag before it is paged in, or calling toString on the
        // missing tag throws.
        GlideUtils.loadNetImageViewImg(imgView,imgView.getTag(R.string.tag_one).toString(),container.getContext());
        container.addView(imgView);
        return imgView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (view == object) {
            return true;
        } else {
            return false;
        }
    }


}
