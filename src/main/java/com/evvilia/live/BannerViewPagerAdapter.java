/*
 * Pages through a list of ImageViews that the caller supplies. Each view's image loads from the
 * URL stored in its R.string.tag_one tag whenever its page is instantiated. The page object is the
 * ImageView itself, so instantiateItem adds it to the container, destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.evvilia.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvilia.R;
import com.evvilia.tools.GlideUtils;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> mViewList;

    public BannerViewPagerAdapter(ArrayList<ImageView> vl) {
        mViewList = vl;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent. Removing it here lets the same ImageView be added again
        // when its page returns.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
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
        ImageView advImageView = mViewList.get(position);
        // Every view must carry its URL tag before paging, or getTag returns null and toString
        // throws. The image is reloaded each time the page is recreated.
        GlideUtils.loadNetImageViewImg(advImageView, advImageView.getTag(R.string.tag_one).toString(), container.getContext());
        container.addView(advImageView);
        return advImageView;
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
