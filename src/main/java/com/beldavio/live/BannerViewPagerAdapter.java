/*
 * Pager adapter over ready-made ImageViews, each holding its image URL as the tag under
 * R.string.tag_one. instantiateItem loads that URL into the view and adds it to the container;
 * destroyItem removes it again. The page object is the view itself, which is why isViewFromObject
 * compares by identity.
 */
package com.beldavio.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldavio.R;
import com.beldavio.tools.GlideUtils;

import java.util.ArrayList;

/**
 * @desc banner适配器
 */

public class BannerViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> mViewList;

    public BannerViewPagerAdapter(ArrayList<ImageView> viewList) {
        this.mViewList = viewList;
    }

    /**
     * 销毁对应位置的 view
     */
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
        // A null list gives zero pages instead of failing.
        if (mViewList == null) {
            return 0;
        } else {
            return mViewList.size();
        }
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
        // The same ImageView instance is reused every time its position is shown, and the image is
        // loaded again.
        ImageView imageView = mViewList.get(position);
        // Each view must carry a non-null tag under R.string.tag_one, since toString is called on
        // it.
        GlideUtils.loadNetImageViewImg(imageView, imageView.getTag(R.string.tag_one).toString(), container.getContext());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages match only when the view is exactly the object instantiateItem returned.
        if (view == o) {
            return true;
        } else {
            return false;
        }

    }
}
