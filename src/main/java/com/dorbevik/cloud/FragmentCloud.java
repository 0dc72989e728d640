/*
 * Shows a looping banner carousel with a notice line and two image buttons that each lead into a
 * live-join flow. initData shows a loading dialog and requests the banner list. The Handler
 * receives every response on the main thread and dispatches on msg.arg2: the banner case builds
 * one ImageView per entry and wires the adapter, page listener and indicator, while the join case
 * picks an activity from isClickType. onClick both starts join requests, after a login check, and
 * handles banner taps by opening http links through an ACTION_VIEW intent.
 */
package com.dorbevik.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseFragment;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.banner.BannerEntity;
import com.dorbevik.entity.banner.BannerInfo;
import com.dorbevik.entity.live.JionLiveEntity;
import com.dorbevik.live.BannerViewPagerAdapter;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.mine.ActivityVipRenew;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.BannerView;
import com.dorbevik.widget.IndicatorView;
import com.dorbevik.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_ycxs;
    private ImageView iv_jcsp;
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> advList;

    /**
     * Every network response for this fragment arrives here. The loading dialog is dismissed first
     * so it closes on success and on failure alike. The getActivity check drops responses that
     * arrive after the fragment has detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (getActivity() == null) {
                return;
            }
            if (msg.arg1 == 99) {  // 网络请求成功

                // arg2 tells which request this response belongs to, so one handler can serve both
                // the banner and the join requests.
                switch (msg.arg2) {
                    case 500:     // 首页Banner数据

                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            // The old views are cleared before rebuilding, so a repeated banner
                            // response replaces the carousel instead of appending to it. advList
                            // is swapped to the new list because onClick indexes into it.
                            views.clear();
                            advList = null;
                            advList = bannerEntity.data.advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView view = new ImageView(getActivity());
                                    // Each view carries its image under tag_one and its index
                                    // under tag_two; onClick reads the index back, so the third
                                    // banner gets tag 2 and opens advList.get(2).link.
                                    view.setTag(R.string.tag_one, advList.get(i).image);
                                    view.setTag(R.string.tag_two, i);
                                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // These views are created without a layout id, so their taps
                                    // fall into the default branch of onClick.
                                    view.setOnClickListener(FragmentCloud.this);
                                    views.add(view);
                                }
                                BannerViewPagerAdapter bannerAdapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(bannerAdapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();
                                // The indicator is sized to the entry count and reset to the first
                                // dot to match setCurrentItem(0).
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            // The notice text is set whether or not any banner entries came back.
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    case 503:   // 进入直播

                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                            // onClick sets isClickType just before sending the join request, so it
                            // tells which image button triggered this response. With 0, no
                            // activity starts.
                            if (isClickType == 2) {
                                startActivity(ActivityJCVideo.class);
                            } else if (isClickType == 1) {
                                startActivity(ActivityYCXS.class);
                            }

                        } else {

                            // On failure, a logged-out user only sees the server message. A
                            // logged-in user gets a dialog whose button opens the renewal screen.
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
                return;
            } else {   // 网络请求失败
                // Any arg1 other than 99 shows a generic network error toast.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void initView() {

        bannerView = (BannerView) $(R.id.bannerView);
        indicatorView = (IndicatorView) $(R.id.indicatorView);
        tv_gonggao = (TextView) $(R.id.tv_gonggao);

        iv_ycxs = (ImageView) $(R.id.iv_ycxs);
        iv_jcsp = (ImageView) $(R.id.iv_jcsp);


    }

    @Override
    protected void bindEvent() {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }

    /**
     * Records which image button sent the last join request: 1 for iv_ycxs, 2 for iv_jcsp, 0
     * before either is tapped. The handler's join case reads it.
     */
    int isClickType=0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ycxs:
                // Logged-out users are sent to login, and no request goes out.
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case R.id.iv_jcsp:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default:
                // A view that matches neither id is a banner view built by the handler, so its
                // tag_two holds its index into advList.
                int position = (int) view.getTag(R.string.tag_two);
                // Entries with an empty link do nothing on tap.
                if (Tool.isEmptyStr(advList.get(position).link)) {
                    return;
                }
                // Only links beginning with "http" are opened, parsed into a Uri for an
                // ACTION_VIEW intent; other non-empty links fall through and do nothing.
                if (advList.get(position).link.startsWith("http") || advList.get(position).link.startsWith("https")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(position).link);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto loop that the handler started when banners were loaded.
        bannerView.stopLoop();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // The page position is reduced modulo the banner count before a dot is selected, so with 3
        // banners position 4 selects dot 1.
        indicatorView.setSelectedItem(i % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
