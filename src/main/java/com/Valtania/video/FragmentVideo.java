/*
 * Video home tab. initData requests the banner list, and one handler receives both that reply
 * (arg2 500) and the membership check sent by the two entry images (arg2 503). A successful banner
 * reply builds one ImageView per ad, hands them to the looping BannerView, sizes the indicator and
 * sets the notice text. Tapping an entry image while logged in records which one was tapped in
 * isClickType and sends the check, whose reply opens the matching screen or offers renewal. Banner
 * taps open their link through an ACTION_VIEW intent, page changes keep the indicator in step, and
 * onDestroy stops the loop.
 */
package com.Valtania.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseFragment;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.banner.BannerEntity;
import com.Valtania.entity.banner.BannerInfo;
import com.Valtania.entity.live.JionLiveEntity;
import com.Valtania.live.BannerViewPagerAdapter;
import com.Valtania.login.ActivityLogin;
import com.Valtania.mine.ActivityVipRenew;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.BannerView;
import com.Valtania.widget.IndicatorView;
import com.Valtania.widget.MsgDialog;

import java.util.ArrayList;

/**
 * 视频首页
 */
public class FragmentVideo extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BannerView bannerView;//轮播图
    private IndicatorView indicatorView;//指示器
    /**
     * Holds the banner images in ad order; index i here matches advList index i, which the click
     * handler relies on.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();
    private TextView tv_gonggao;
    private ImageView iv_vipyy, iv_wszb;
    /**
     * Ads from the last successful banner reply; clicks look up links here by the index stored in
     * each image's tag.
     */
    private ArrayList<BannerInfo> advList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_lauout;
    }

    @Override
    protected void initView() {
        bannerView = (BannerView) $(R.id.bannerView);
        indicatorView = (IndicatorView) $(R.id.indicatorView);
        tv_gonggao = (TextView) $(R.id.tv_gonggao);
        iv_vipyy = (ImageView) $(R.id.iv_vipyy);
        iv_wszb = (ImageView) $(R.id.iv_wszb);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void bindEvent() {
        iv_vipyy.setOnClickListener(this);
        iv_wszb.setOnClickListener(this);
    }

    /**
     * Set just before the membership request and read when its reply arrives, so the reply knows
     * which screen to open; a value of 0 opens nothing.
     */
    int isClickType = 0;//1VIP点播，2卫视直播

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // The reply can arrive after the fragment has left its activity; returning here avoids
            // working with a null context.
            if (getActivity() == null) {
                return;
            }
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500:
                        final BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            // Previous images are dropped so a repeated reply does not double the
                            // banner pages.
                            views.clear();
                            advList = null;
                            advList = ((BannerEntity) bannerEntity.data).advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView view = new ImageView(getActivity());
                                    // tag_one stores the image address, and tag_two stores the ad
                                    // index that onClick reads back.
                                    view.setTag(R.string.tag_one, advList.get(i).image);
                                    view.setTag(R.string.tag_two, i);
                                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    view.setOnClickListener(FragmentVideo.this);
                                    views.add(view);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentVideo.this);
                                bannerView.startLoop();
                                // The dot count equals the ad count; for example, 3 ads give 3
                                // dots with the first one selected.
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            //设置公告
                            tv_gonggao.setText(((BannerEntity) bannerEntity.data).notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    case 503:
                        final JionLiveEntity jionEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionEntity)) {
                            // isClickType 2 opens the live TV page and 1 the VIP video page; any
                            // other value does nothing.
                            if (isClickType == 2) {
                                startActivity(ActivityWebViewWSLive.class);
                            } else if (isClickType == 1) {
                                startActivity(ActivityWebViewVipVideo.class);
                            }
                        } else {
                            // On failure, a logged-out user only sees the server message, while a
                            // logged-in user gets a dialog whose button opens the renewal screen.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(getActivity(), jionEntity.msg);
                            } else {
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                msgDialog.setMsg(jionEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                            }
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vipyy:
                // Logged-out users are sent to login first. Otherwise the type is stored before
                // the request, since the shared handler reads it when the reply comes back.
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType = 1;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            case R.id.iv_wszb:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType = 2;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            // Any other clicked view is a banner image, identified by the index in its tag_two.
            default:
                int posionId = (int) v.getTag(R.string.tag_two);
                if (!Tool.isEmptyStr(advList.get(posionId).link)) {
                    // Only links starting with "http" are passed to an ACTION_VIEW intent; other
                    // links are ignored.
                    if (advList.get(posionId).link.startsWith("http") || advList.get(posionId).link.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(advList.get(posionId).link);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's automatic paging when the fragment is destroyed.
        bannerView.stopLoop();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentPosition) {
        // Taking the position modulo the image count maps a page number onto a dot; for example,
        // page 7 with 3 ads selects dot 1.
        indicatorView.setSelectedItem(currentPosition % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
