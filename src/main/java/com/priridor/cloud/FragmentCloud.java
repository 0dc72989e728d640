/*
 * Shows a looping banner of advertisement images with a notice text, plus two buttons that open a
 * live screen once the server accepts a join request. initData shows a loading dialog and asks the
 * live engine for the banner list. The handler receives the reply and rebuilds the banner pages,
 * the indicator and the notice. Each button click records which button was pressed in isClickType
 * before sending the join request, and the handler reads that field when the reply arrives to
 * choose the activity. Banner image clicks go through the same onClick and are matched to their
 * entry by a stored index.
 */
package com.priridor.cloud;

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

/**
 * 云服务
 */
public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private BannerView bannerView;
    private IndicatorView indicatorView;
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> advList;
    private TextView tv_gonggao;

    private ImageView iv_ycxs,iv_jcsp;


    /**
     * Receives the network replies. An arg1 of 99 marks a reply carrying a response object, and
     * arg2 then tells its kind: 500 for the banner list, 503 for joining. Any other arg1 shows the
     * network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed before the activity check, so it goes away for every
            // reply, error replies included.
            dismissLoadingDialog();
            // A reply can arrive after the fragment has left its activity. The views and toasts
            // below need that activity, so the reply is dropped in that case.
            if (getActivity() == null) {
                return;
            }
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500://横幅列表
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            // Old pages are discarded so that a repeated banner reply replaces the
                            // banner instead of extending it.
                            views.clear();
                            advList = null;
                            advList = bannerEntity.data.advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView imageView = new ImageView(getActivity());
                                    imageView.setTag(R.string.tag_one, advList.get(i).image);
                                    // The position is stored so that onClick can find the matching
                                    // entry in advList; for example, a click on the third image
                                    // reads index 2.
                                    imageView.setTag(R.string.tag_two, i);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // Every image shares the fragment's listener, and its id
                                    // matches neither button, so onClick handles it in the default
                                    // branch.
                                    imageView.setOnClickListener(FragmentCloud.this);
                                    views.add(imageView);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                // Looping starts only when pages exist. With an empty list the
                                // banner and indicator are left as they were, but the notice is
                                // still set.
                                bannerView.startLoop();

                                // The indicator gets one item per entry and starts on the first
                                // one, matching setCurrentItem(0).
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    case 503://进入直播
                        JionLiveEntity jionLiveEntity=(JionLiveEntity)msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(jionLiveEntity)){
                            // onClick sets isClickType just before the request, so its value tells
                            // which button this reply answers; with 0, nothing is opened.
                            if(isClickType==2) {//进出视频
                                startActivity(ActivityJCVideo.class);
                            }else if(isClickType==1){//远程训示
                                startActivity(ActivityYCXS.class);
                            }
                        }else {
                            //A logged-in user is offered a renewal dialog
                            if (!userIsLogined()){
                                ToastUtils.showToast(getActivity(),jionLiveEntity.msg);
                            }else {
                                MsgDialog msgDialog=new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(getActivity(),R.string.xufei));
                                msgDialog.setMsg(jionLiveEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                              msgDialog.show(getActivity().getSupportFragmentManager(),"msgDialog");
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {//系统异常处理
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initView() {
        bannerView = $(R.id.bannerView);
        indicatorView = $(R.id.indicatorView);

        tv_gonggao=$(R.id.tv_gonggao);

        iv_ycxs=$(R.id.iv_ycxs);
        iv_jcsp=$(R.id.iv_jcsp);

    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void bindEvent() {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }

    /**
     * Shared between onClick and the handler: onClick sets it before each join request, and the
     * handler reads it when the 503 reply comes back. It is never reset, so it keeps the last
     * button pressed.
     */
    int isClickType=0;//0：默认 1：远程训示 2：进出视频
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ycxs:
                // A user who is not logged in is sent to the login screen, and no request is made.
                if (!userIsLogined()) {//用户未登陆
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType=1;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            case R.id.iv_jcsp:
                if (!userIsLogined()) {//用户未登陆
                    startActivity(ActivityLogin.class);
                } else {
                    showLoadingDialog();
                    isClickType=2;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            default:
                //横幅图片点击
                int tag = (int)v.getTag(R.string.tag_two);
                // Only links that begin with http are opened; an empty or other link makes the
                // click do nothing.
                if(!Tool.isEmptyStr(advList.get(tag).link)&&(advList.get(tag).link.startsWith("http")||advList.get(tag).link.startsWith("https"))){
                    //跳转到浏览器
                    Intent intent = new Intent();
                    // The generic view action lets the system choose an app for the address, such
                    // as a browser.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(tag).link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page positions are mapped into the range of real images; for example, with 3 images,
        // position 7 selects indicator item 1.
        indicatorView.setSelectedItem(i % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the automatic paging that the handler started.
        bannerView.stopLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
