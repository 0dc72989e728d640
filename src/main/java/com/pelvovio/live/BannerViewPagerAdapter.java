/*
 * Pages through a caller-supplied list of ImageViews and loads each image only when the pager
 * instantiates that page. Each view must carry its image URL as its R.string.tag_one tag, which
 * instantiateItem reads with toString. The view itself serves as the page key, so isViewFromObject
 * compares identity and destroyItem removes that same view. A null list counts as zero pages.
 */
package com.pelvovio.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvovio.R;
import com.pelvovio.tools.GlideUtils;

import java.util.ArrayList;

/**
 * 视频 BannerViewPagerAdapter
 */

public class BannerViewPagerAdapter extends PagerAdapter {

    private  ArrayList<ImageView> mViewList;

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
        if(mViewList==null){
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
        ImageView imageView = mViewList.get(position);
        GlideUtils.loadNetImageViewImg(imageView,imageView.getTag(R.string.tag_one).toString(),container.getContext());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object?true:false;
    }

}
