/*
 * ViewPager adapter over a caller-supplied list of ImageViews, one page per view, with a null list
 * counting as zero pages. Each ImageView must carry its image address as tag R.string.tag_one, or
 * toString fails in instantiateItem. instantiateItem loads that address through GlideUtils and
 * adds the view to the container, and destroyItem removes it, so the same views are reattached as
 * pages come and go.
 */
package com.Valtania.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Valtania.R;
import com.Valtania.tools.GlideUtils;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> mViewList;//存储轮播的视频缩略图集合

    public BannerViewPagerAdapter(ArrayList<ImageView> mViewList){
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
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mViewList.get(position);
        GlideUtils.loadNetImageViewImg(imageView,imageView.getTag(R.string.tag_one).toString()
                ,container.getContext());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, so identity comparison matches a view to its
        // page.
        return view == object;
    }
}
