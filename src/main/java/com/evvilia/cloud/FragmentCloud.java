/*
 * Shows a banner carousel and a notice text loaded from a banner request, plus two image buttons
 * that send a join request for a logged-in user and then open one of two activities. Both requests
 * reply to the same handler, which picks the case by msg.arg2 (500 for the banner reply, 503 for
 * the join reply). isClickType records which button was tapped, between sending the join request
 * and handling its reply. Banner images send their clicks to onClick as well, where the position
 * stored in each image's tag selects the advList entry whose http link is opened in an outside
 * viewer.
 */
package com.evvilia.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseFragment;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.banner.BannerEntity;
import com.evvilia.entity.banner.BannerInfo;
import com.evvilia.entity.live.JionLiveEntity;
import com.evvilia.live.BannerViewPagerAdapter;
import com.evvilia.login.ActivityLogin;
import com.evvilia.mine.ActivityVipRenew;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.BannerView;
import com.evvilia.widget.IndicatorView;
import com.evvilia.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BannerView bannerView;
    /**
     * Holds one ImageView per advList entry, in the same order; it is cleared and rebuilt on each
     * successful banner reply, and onPageSelected takes its size.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    /**
     * Last banner list received; onClick indexes it by the position stored in each image's tag, so
     * it must stay aligned with views.
     */
    private ArrayList<BannerInfo> advList;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_ycxs;
    private ImageView iv_jcsp;
    /**
     * Set just before the join request is sent, so the 503 reply knows which activity to open; at
     * 0 a successful reply opens nothing.
     */
    int isClickType = 0;//1远程  2精彩视频

    public FragmentCloud() {
        super();
    }

    @Override
    protected void bindEvent() {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initData() {
        // The handler dismisses this dialog on every reply, including network failures, before any
        // other check.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void initView() {
        bannerView = $(R.id.bannerView);
        indicatorView = $(R.id.indicatorView);
        tv_gonggao = $(R.id.tv_gonggao);
        iv_ycxs = $(R.id.iv_ycxs);
        iv_jcsp = $(R.id.iv_jcsp);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // The reply can arrive after the fragment has left its activity; toasts, new views and
            // dialogs all need the activity.
            if (getActivity() == null) {
                return;
            }
            // Any arg1 other than 99 counts as a network failure: a generic error is shown and
            // msg.obj is never cast or read.
            if (msg.arg1 != 99) {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                return;
            }

            switch (msg.arg2) {
                case 500:
                    BannerEntity bannerEntity = (BannerEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                        //Banner
                        views.clear();
                        advList = null;
                        advList = bannerEntity.data.advList;
                        if (advList != null && advList.size() > 0) {
                            for (int i = 0; i < advList.size(); i++) {
                                ImageView imageView = new ImageView(getActivity());
                                // Tag two stores the entry's position, which the default branch of
                                // onClick uses to look up advList; tag one holds the entry's image
                                // field.
                                imageView.setTag(R.string.tag_one, advList.get(i).image);
                                imageView.setTag(R.string.tag_two, i);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // These images have none of the two button ids, so their clicks
                                // fall through to the default branch of onClick.
                                imageView.setOnClickListener(FragmentCloud.this);
                                views.add(imageView);
                            }

                            BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                            bannerView.setAdapter(adapter);
                            bannerView.setCurrentItem(0);
                            bannerView.addOnPageChangeListener(FragmentCloud.this);
                            bannerView.startLoop();

                            // The indicator gets one dot per banner entry, matching the number of
                            // pages given to the adapter.
                            indicatorView.setIndicatorCuont(advList.size(), getActivity());
                            indicatorView.setSelectedItem(0);
                        }
                        // The notice is set even when the banner list is empty or null.
                        tv_gonggao.setText(bannerEntity.data.notice);
                    } else {
                        ToastUtils.showToast(getActivity(), bannerEntity.msg);
                    }
                    break;
                case 503:
                    JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                        // A successful join reply opens the activity for the button stored in
                        // isClickType.
                        if (isClickType == 2) {
                            startActivity(ActivityJCVideo.class);
                        } else if (isClickType == 1) {
                            startActivity(ActivityYCXS.class);
                        }
                    } else {
                        // On a failed join, a logged-out user only sees the server message; a
                        // logged-in user gets a dialog whose button opens ActivityVipRenew.
                        if (!userIsLogined()) {
                            ToastUtils.showToast(getActivity(), jionLiveEntity.msg);
                        } else {
                            MsgDialog msgDialog = new MsgDialog();
                            msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                            msgDialog.setMsg(jionLiveEntity.msg);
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
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons send a logged-out user to ActivityLogin; only a logged-in user triggers the
        // join request.
        switch (v.getId()) {
            case R.id.iv_ycxs:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType = 1;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            case R.id.iv_jcsp:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType = 2;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            default:
                // Any other clicked view is taken to be a banner image; for example, the third
                // image carries tag two equal to 2 and reads advList.get(2).
                int index = (int) v.getTag(R.string.tag_two);
                if (!Tool.isEmptyStr(advList.get(index).link)) {
                    // Links starting with "http" (which covers "https") are opened with
                    // ACTION_VIEW so the system picks an app; other non-empty links are ignored.
                    if (advList.get(index).link.startsWith("http") || advList.get(index).link.startsWith("https")) {
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(advList.get(index).link);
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
        // Stops the carousel loop started after the banner reply.
        bannerView.stopLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager position is reduced modulo the image count, so a looping pager maps back to a
        // dot; for example, with 3 images, position 7 selects dot 1.
        indicatorView.setSelectedItem(arg0 % views.size());
    }
}
