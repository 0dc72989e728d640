/*
 * Video tab that fills a banner and a notice from the server and opens the VIP video or
 * satellite-TV live screen after a join check. initData requests the banner list. One handler,
 * built in the constructor, receives both the banner reply (arg2 500) and the join reply (arg2
 * 503), with arg1 99 marking a reply and anything else a network error. A banner reply builds one
 * tagged ImageView per ad, hands them to BannerViewPagerAdapter, and starts the loop and
 * indicator. Tapping an entry image requires login, records the choice in isClickType and sends
 * the join request, whose answer opens a screen, a toast or a renewal dialog.
 */
package com.priridor.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseFragment;
import com.priridor.engine.NetEngine;
import com.priridor.entity.banner.BannerEntity;
import com.priridor.entity.banner.BannerInfo;
import com.priridor.entity.live.JionLiveEntity;
import com.priridor.live.BannerViewPagerAdapter;
import com.priridor.login.ActivityLogin;
import com.priridor.mine.ActivityVipRenew;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.BannerView;
import com.priridor.widget.IndicatorView;
import com.priridor.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentVideo extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Handler handler;
    /**
     * Banner pages, one per ad in advList and in the same order; cleared and rebuilt on each
     * banner reply.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    /**
     * Replaced by each banner reply; onClick finds the tapped ad through the index stored in the
     * view's tag.
     */
    private ArrayList<BannerInfo> advList;
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_vipyy;
    private ImageView iv_wszb;

    /**
     * 1: VIP video, 2: satellite TV live; decides what opens after joining succeeds.
     */
    int isClickType = 0;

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
    protected void bindEvent() {
        iv_vipyy.setOnClickListener(this);
        iv_wszb.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // The handler is built in the constructor, so it already exists when this request is sent.
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vipyy:
                // Without a login, the fragment opens the login screen, sends nothing and leaves
                // isClickType unchanged.
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                // Set before the request so the 503 reply knows which screen to open; a second tap
                // before the reply overwrites it.
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case R.id.iv_wszb:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default:
                // Besides the two entry images, only the banner ImageViews use this listener in
                // this class, and their tag_two holds the ad's index in advList.
                int position = (Integer) v.getTag(R.string.tag_two);
                if (!Tool.isEmptyStr(advList.get(position).link)) {
                    // Only non-empty http(s) links are opened, through ACTION_VIEW, which lets the
                    // system choose the app; other links are ignored.
                    if (advList.get(position).link.startsWith("http") || advList.get(position).link.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(advList.get(position).link));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps the pager position onto an ad index; for example, position 7 with 3 ads
        // selects indicator 1.
        indicatorView.setSelectedItem(position % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the automatic paging started in the banner reply.
        bannerView.stopLoop();
    }

    public FragmentVideo() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                // A reply can arrive after the fragment has left its activity, so the handler
                // stops here before touching views or showing toasts.
                if (getActivity() == null) {
                    return;
                }
                if (msg.arg1 == 99) {
                    switch (msg.arg2) {
                        case 500:
                            BannerEntity data = (BannerEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(data)) {
                                // Old pages are discarded so that a repeated banner reply does not
                                // add duplicate pages.
                                views.clear();
                                advList = null;
                                advList = data.data.advList;
                                if (advList != null && advList.size() > 0) {
                                    for (int i = 0; i < advList.size(); i++) {
                                        ImageView imageView = new ImageView(getActivity());
                                        // tag_one carries the ad's image value and tag_two its
                                        // index in advList, which onClick reads back.
                                        imageView.setTag(R.string.tag_one, advList.get(i).image);
                                        imageView.setTag(R.string.tag_two, i);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView.setOnClickListener(FragmentVideo.this);
                                        views.add(imageView);
                                    }
                                    BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                    bannerView.setAdapter(adapter);
                                    bannerView.setCurrentItem(0);
                                    bannerView.addOnPageChangeListener(FragmentVideo.this);
                                    bannerView.startLoop();
                                    // The indicator count equals advList.size(), the same as
                                    // views.size(), so the modulo in onPageSelected always lands
                                    // on an existing dot.
                                    indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                    indicatorView.setSelectedItem(0);
                                }
                                // The notice is set even when the ad list is empty.
                                tv_gonggao.setText(data.data.notice);
                            } else {
                                ToastUtils.showToast(getActivity(), data.msg);
                            }
                            break;
                        case 503:
                            final JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                                // With isClickType still 0, a successful join opens nothing.
                                if (isClickType == 2) {
                                    startActivity(ActivityWebViewWSLive.class);
                                } else if (isClickType == 1) {
                                    startActivity(ActivityWebViewVipVideo.class);
                                }
                            } else {
                                // A failed join shows only a toast when logged out; a logged-in
                                // user gets a dialog with the server message and a renew button
                                // that opens ActivityVipRenew.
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
                    }
                } else {
                    ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                }
            }
        };
    }


}
