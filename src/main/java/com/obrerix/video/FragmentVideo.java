/*
 * Video tab fragment that shows a looping advert banner with a page indicator and a notice line,
 * plus two entry images. On start, initData requests the banner list, and the shared handler
 * rebuilds the banner from the 500 reply. Both entry images require login, record which one was
 * tapped in isClickType, and send the same join request. The 503 reply then either opens the
 * matching page or, for a logged-in user, offers a renewal dialog. Tapping a banner image opens
 * its link in an external viewer. onDestroy stops the banner loop.
 */
package com.obrerix.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.banner.BannerEntity;
import com.obrerix.entity.banner.BannerInfo;
import com.obrerix.entity.live.JionLiveEntity;
import com.obrerix.live.BannerViewPagerAdapter;
import com.obrerix.login.ActivityLogin;
import com.obrerix.mine.ActivityVipRenew;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.IndicatorView;
import com.obrerix.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentVideo extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    //广告轮播
    private ArrayList<BannerInfo> advList;

    /**
     * Holds one ImageView per advert; it is rebuilt on every banner reply and sized against by the
     * page indicator.
     */
    private ArrayList<ImageView> views = new ArrayList<>();

    private BannerView bannerView;

    private IndicatorView indicatorView;
    private TextView tv_gonggao;

    private ImageView iv_vipyy, iv_wszb;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_lauout;
    }

    @Override
    protected void initView() {
        bannerView = $(R.id.bannerView);
        indicatorView = $(R.id.indicatorView);
        tv_gonggao = $(R.id.tv_gonggao);
        iv_vipyy = $(R.id.iv_vipyy);
        iv_wszb = $(R.id.iv_wszb);
    }

    @Override
    protected void initData() {
        // The loading dialog is closed by the handler once the banner reply arrives.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);//广告轮播 图
    }

    @Override
    protected void bindEvent() {
        iv_vipyy.setOnClickListener(this);
        iv_wszb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vipyy:
                // Users who are not logged in are sent to the login screen, and no request is
                // made.
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                // The join reply carries no record of which image was tapped, so this field tells
                // the 503 branch which page to open.
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case R.id.iv_wszb://卫视直播
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default://点击广告图片，用浏览器打开链接
                // Only banner images carry tag_two, set to their list index when the banner is
                // built, so this branch is reached by banner taps.
                int po = (Integer) v.getTag(R.string.tag_two);
                // The link must be non-empty and start with "http" (covering "https") before a
                // VIEW intent is sent; other links are ignored.
                if (!Tool.isEmptyStr(advList.get(po).link) && (advList.get(po).link.startsWith("http") || advList.get(po).link.startsWith("https"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(po).link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Stays 0 until an entry image is tapped; the value 0 opens nothing in the 503 branch.
     */
    int isClickType = 0;//1点击的是vip。2点击的是卫视

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The modulo maps any page index onto the indicator's range; with 3 adverts, page 4
        // selects dot 1.
        indicatorView.setSelectedItem(i % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply may arrive after the fragment has detached, so it is dropped before any UI
            // or dialog work.
            if (getActivity() == null) {
                return;
            }
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99:
                    switch (msg.arg2) {
                        case 500:
                            BannerEntity bannerEntity = (BannerEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                                // The old images are cleared first, so repeated replies do not add
                                // duplicate pages.
                                views.clear();
                                advList = null;
                                advList = bannerEntity.data.advList;
                                if (advList != null && advList.size() > 0) {
                                    // Each image stores its picture under tag_one and its index
                                    // under tag_two; onClick reads the index back to find the
                                    // link.
                                    for (int i = 0; i < advList.size(); i++) {
                                        ImageView imageView = new ImageView(getActivity());
                                        imageView.setTag(R.string.tag_one, advList.get(i).image);
                                        imageView.setTag(R.string.tag_two, i);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView.setOnClickListener(FragmentVideo.this);
                                        views.add(imageView);
                                    }
                                    // A new adapter, page listener and loop start are applied on
                                    // each successful reply that has at least one advert.
                                    BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);
                                    bannerView.setAdapter(bannerViewPagerAdapter);
                                    bannerView.setCurrentItem(0);
                                    bannerView.addOnPageChangeListener(FragmentVideo.this);
                                    bannerView.startLoop();
                                    // The indicator gets one dot per advert, which matches
                                    // views.size(), so the modulo in onPageSelected stays in
                                    // range.
                                    indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                    indicatorView.setSelectedItem(0);
                                }
                                // The notice text is set even when the advert list is empty or
                                // null.
                                tv_gonggao.setText(bannerEntity.data.notice);
                            } else {
                                ToastUtils.showToast(getActivity(), bannerEntity.msg);
                            }
                            break;
                        case 503://进入观看页面的请求结果
                            JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                                // The page is chosen by isClickType; if it is still 0, a
                                // successful reply opens nothing.
                                if (isClickType == 2) {
                                    startActivity(ActivityWebViewWSLive.class);
                                } else if (isClickType == 1) {
                                    startActivity(ActivityWebViewVipVideo.class);
                                }
                            } else {
                                // A logged-out user only sees the server message; the renewal
                                // dialog is shown only to logged-in users.
                                if (!userIsLogined()) {
                                    ToastUtils.showToast(getActivity(), jionLiveEntity.msg);
                                    return;
                                }
                                // The dialog shows the server message, and its xufei-labelled
                                // button opens ActivityVipRenew.
                                MsgDialog dialog = new MsgDialog();
                                dialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                dialog.setMsg(jionLiveEntity.msg);
                                dialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                dialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is stopped after the base teardown, so the banner no longer pages once the
        // fragment is gone.
        bannerView.stopLoop();
    }
}
