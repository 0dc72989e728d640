/*
 * Pager adapter over prebuilt image views, each carrying its image address in tag
 * R.string.tag_one; a page's image is loaded when the pager instantiates it, and the page is
 * removed from the container when destroyed.
 */
package com.priridor.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priridor.R;
import com.priridor.tools.GlideUtils;

import java.util.ArrayList;

/**
 * Banner适配器.
 */
public class BannerViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> mViewList;


    public BannerViewPagerAdapter(ArrayList<ImageView> viewList){
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return  mViewList == null ? 0 : mViewList.size();
    }


    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViewList.get(position);
        // Every view needs this tag; a missing one throws NullPointerException on toString.
        GlideUtils.loadNetImageViewImg(view, view.getTag(R.string.tag_one).toString(),container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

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
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
