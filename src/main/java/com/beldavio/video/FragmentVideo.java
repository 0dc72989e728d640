/*
 * Video tab combining an ad banner carousel, a notice line and two entry tiles. initData requests
 * the banner list. When the reply comes in, the handler builds one ImageView per ad, starts the
 * looping banner with its dot indicator and sets the notice text. Tapping a tile sends the user to
 * login if needed, or else sends a join-live check. When the check passes, the reply opens the VIP
 * video screen or the live TV screen, depending on isClickType. On failure it shows a message or a
 * renew dialog. advList and views, filled from the banner reply, are read later by banner clicks
 * and page changes.
 */
package com.beldavio.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseFragment;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.banner.BannerEntity;
import com.beldavio.entity.banner.BannerInfo;
import com.beldavio.entity.live.JionLiveEntity;
import com.beldavio.live.BannerViewPagerAdapter;
import com.beldavio.login.ActivityLogin;
import com.beldavio.mine.ActivityVipRenew;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.BannerView;
import com.beldavio.widget.IndicatorView;
import com.beldavio.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentVideo extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * 0 means no tile has been tapped, 1 the VIP tile and 2 the live TV tile. It is set before the
     * join request so the shared reply handler knows which screen to open.
     */
    int isClickType = 0;
    private ImageView iv_vipyy, iv_wszb;
    private TextView tv_gonggao;

    private BannerView bannerView;
    private IndicatorView indicatorView;
    /**
     * One ImageView per ad, in the same order as advList.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> advList;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // A reply can arrive after the fragment has detached. Returning here avoids using a
            // null activity for toasts, views or dialogs.
            if (getActivity() == null) {
                return;
            }
            if (msg.arg1 == 99) {
                switch (msg.arg2) {

                    case 500:
                        BannerEntity entity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Clearing old pages first keeps a repeated banner reply from stacking
                            // duplicates onto the carousel.
                            views.clear();
                            advList = null;
                            advList = entity.data.advList;
                            //初始化
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView iv = new ImageView(getActivity());
                                    // tag_one keeps the ad's image field on the view. tag_two
                                    // keeps its list index, which the default branch of onClick
                                    // reads back to find the ad's link.
                                    iv.setTag(R.string.tag_one, advList.get(i).image);
                                    iv.setTag(R.string.tag_two, i);
                                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // These views have no id, so their clicks reach the default
                                    // branch of onClick.
                                    iv.setOnClickListener(FragmentVideo.this);
                                    views.add(iv);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentVideo.this);
                                bannerView.startLoop();

                                //初始化圆点指示器
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);//默认选中第一个。
                            }
                            // The notice is set whether or not any ads came back.
                            tv_gonggao.setText(entity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                    case 503:
                        JionLiveEntity jionEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionEntity)) {
                            // The value stored by the last tile tap picks the screen. If it is
                            // still 0, a successful check opens nothing.
                            if (isClickType == 2) {
                                startActivity(ActivityWebViewWSLive.class);
                            } else if (isClickType == 1) {
                                startActivity(ActivityWebViewVipVideo.class);
                            }
                        } else {
                            // If logged out, only the server message is shown. If logged in, the
                            // failure is presented as a dialog whose button opens the renewal
                            // screen.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(getActivity(), jionEntity.msg);
                            } else {
                                MsgDialog bonusDialog = new MsgDialog();
                                bonusDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                bonusDialog.setMsg(jionEntity.msg);
                                bonusDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                bonusDialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                            }
                        }
                        break;

                }
            } else {
                // Any reply without arg1 99 is treated as a network failure.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void initView() {
        bannerView = (BannerView) $(R.id.bannerView);
        indicatorView = (IndicatorView) $(R.id.indicatorView);
        tv_gonggao = (TextView) $(R.id.tv_gonggao);
        iv_vipyy = (ImageView) $(R.id.iv_vipyy);
        iv_wszb = (ImageView) $(R.id.iv_wszb);
    }

    @Override
    protected void bindEvent() {
        iv_vipyy.setOnClickListener(this);
        iv_wszb.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video_lauout;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // The banner data comes from the live engine. The reply is handled as arg2 500.
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vipyy:
                // Both tiles require login first. Only a logged-in tap sets isClickType and sends
                // the join request, whose reply is arg2 503.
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
            default:
                // Reached only by banner pages. The index stored in tag_two selects the matching
                // ad in advList.
                int position = (int) v.getTag(R.string.tag_two);
                if (!Tool.isEmptyStr(advList.get(position).link)) {
                    // Only links starting with "http" are handed to an ACTION_VIEW intent, which
                    // lets the system pick an app to open them. Empty or other links do nothing.
                    if (advList.get(position).link.startsWith("http") || advList.get(position).link.startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(advList.get(position).link);
                        intent.setData(content_url);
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
        // Folds the pager position back onto the ad count, so a looping pager at position 7 with 3
        // ads selects dot 1.
        indicatorView.setSelectedItem(position % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's automatic paging once the fragment is destroyed.
        bannerView.stopLoop();
    }
}
