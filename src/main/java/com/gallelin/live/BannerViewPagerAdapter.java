/*
 * Pager adapter over a caller-built list of ImageViews, each tagged under R.string.tag_one with
 * its image URL. Showing a page loads that URL into the view and attaches it. Removing a page
 * detaches the same view, so the adapter reuses views rather than creating new ones.
 */
package com.gallelin.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallelin.R;
import com.gallelin.tools.GlideUtils;

import java.util.ArrayList;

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
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result keeps existing pages in place when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv_cover = mViewList.get(position);
        // Each view must carry the tag, or toString fails. A view still attached to another parent
        // cannot be added again.
        GlideUtils.loadNetImageViewImg(iv_cover,iv_cover.getTag(R.string.tag_one).toString(), container.getContext());
        container.addView(iv_cover);
        return iv_cover;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is what makes the match.
        if (view == object) {
            return true;
        }
        return false;
    }



}
