/*
 * Shows a looping banner of advertisement images with a notice line, and two entry images that,
 * once the user is logged in, ask the server to join before opening one of two activities. One
 * Handler receives every server reply and tells them apart by the message fields, so the banner
 * list from initData and the join reply from onClick arrive through the same path. The isClickType
 * field carries which entry image was tapped from onClick to the join reply, and the banner images
 * share advList by index with the click handler and page listener.
 */
package com.Valtania.cloud;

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

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_ycxs, iv_jcsp;

    /**
     * Holds one ImageView per banner entry, rebuilt on each successful banner reply; its size is
     * also the modulus for the indicator position.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> advList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initView() {
        this.bannerView = $(R.id.bannerView);
        this.indicatorView = $(R.id.indicatorView);
        this.tv_gonggao = $(R.id.tv_gonggao);
        this.iv_ycxs = $(R.id.iv_ycxs);
        this.iv_jcsp = $(R.id.iv_jcsp);
    }

    @Override
    protected void bindEvent() {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    /**
     * arg1 of 99 is taken as a completed request and any other value shows the network error
     * toast; arg2 then picks the reply, judged by the entity each case casts to: 500 for the
     * banner list, 503 for the join request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed before the activity check, so it is dismissed for every
            // reply, failed ones included.
            dismissLoadingDialog();
            // A reply can arrive after the fragment has left its activity; without this check the
            // toasts, dialogs and new ImageViews below would have no context.
            if (getActivity() == null) {
                return;
            }
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500:
                        BannerEntity mBannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(mBannerEntity)) {
                            //轮播条/广告
                            views.clear();
                            // The old list is replaced wholesale; if the new list is null or
                            // empty, the adapter and indicator keep their previous state and only
                            // the notice text is updated.
                            advList = null;
                            advList = mBannerEntity.data.advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView imageView = new ImageView(getActivity());
                                    // tag_one carries the image address for the adapter, tag_two
                                    // the entry's index, which onClick reads back to find the
                                    // matching link in advList.
                                    imageView.setTag(R.string.tag_one, advList.get(i).image);
                                    imageView.setTag(R.string.tag_two, i);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // These views have no id, so their clicks fall through to the
                                    // default branch of onClick.
                                    imageView.setOnClickListener(FragmentCloud.this);
                                    views.add(imageView);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            tv_gonggao.setText(mBannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), mBannerEntity.msg);
                        }
                        break;
                    case 503:
                        final JionLiveEntity mJionLiveEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(mJionLiveEntity)) {
                            // isClickType was set by the last tap in onClick; with its initial 0,
                            // a successful reply opens nothing.
                            if (isClickType == 2) {
                                startActivity(ActivityJCVideo.class);
                            } else if (isClickType == 1) {
                                startActivity(ActivityYCXS.class);
                            }
                        } else {
                            // A failed join shows the server message as a toast for a logged-out
                            // user, but for a logged-in user shows a dialog whose button opens the
                            // VIP renewal screen.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(getActivity(), mJionLiveEntity.msg);
                            } else {
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                msgDialog.setMsg(mJionLiveEntity.msg);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the loop that startLoop began when the banner was filled.
        bannerView.stopLoop();
    }

    @Override
    public void onClick(View v) {
        int tag = -1;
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
                // Reached by the banner images; the index stored in tag_two selects the
                // advertisement entry.
                tag = (int) v.getTag(R.string.tag_two);
                // Only links beginning with "http" are opened, through a VIEW intent, so the
                // system picks the handling app; empty or other links do nothing.
                if (!Tool.isEmptyStr(advList.get(tag).link) && (advList.get(tag).link.startsWith("http") || advList.get(tag).link.startsWith("https"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(tag).link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is folded into the number of images, so page 7 with 3 images marks
        // indicator 1.
        indicatorView.setSelectedItem(position % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Written just before each join request in onClick and read when its 503 reply comes back.
     */
    int isClickType = 0; //1 打开 ActivityYCXS  2 打开 ActivityJCVideo


}
