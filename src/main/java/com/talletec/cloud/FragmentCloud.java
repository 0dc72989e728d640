/*
 * Shows a looping image banner with a notice line, and two image buttons that open further screens
 * once a server check passes. initData shows a loading dialog and sends the banner request. The
 * shared handler receives every reply and dismisses that dialog. It fills the banner, dots and
 * notice for arg2 500, and for arg2 503 opens the screen chosen by isClickType. Clicks on the two
 * buttons send logged-out users to login; otherwise they record the choice in isClickType and send
 * the join request. A click on a banner image opens its link through the index stored in the
 * view's tag.
 */
package com.talletec.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseFragment;
import com.talletec.engine.NetEngine;
import com.talletec.entity.banner.BannerEntity;
import com.talletec.entity.banner.BannerInfo;
import com.talletec.entity.live.JionLiveEntity;
import com.talletec.live.BannerViewPagerAdapter;
import com.talletec.login.ActivityLogin;
import com.talletec.mine.ActivityVipRenew;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.BannerView;
import com.talletec.widget.IndicatorView;
import com.talletec.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private BannerView bannerView;
    private IndicatorView indicatorView;
    /**
     * Banner pages, one per advList entry in the same order, so a view's tag_two index also
     * indexes advList.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    /**
     * Ad entries from the latest successful banner reply; onClick reads them back by index when a
     * banner image is tapped.
     */
    private ArrayList<BannerInfo> advList;
    private TextView tv_gonggao;
    private ImageView iv_ycxs;
    private ImageView iv_jcsp;


    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * its replies touch views directly. Every message closes the loading dialog first, pairing
     * with showLoadingDialog in initData and onClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) { //返回数据成功


                switch (msg.arg2) {
                    case 500:
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(bannerEntity))
                        {
                            // Old pages are dropped before the new list is built, so a second
                            // reply does not append duplicates.
                            views.clear();
                            advList=null;

                            advList = bannerEntity.data.advList;
                            if (advList != null && advList.size() > 0) {

                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView imageView = new ImageView(getActivity());
                                    // tag_one keeps the image address and tag_two the position,
                                    // which onClick uses to find the matching ad.
                                    imageView.setTag(R.string.tag_one,advList.get(i).image);
                                    imageView.setTag(R.string.tag_two,i);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setOnClickListener(FragmentCloud.this);
                                    views.add(imageView);
                                }

                                // A new adapter replaces any earlier one, and the banner is set to
                                // page 0 with the dots on item 0 so both start in step.
                                BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(bannerViewPagerAdapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop(); //开始轮播

                                //轮点
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            // The notice is set on every successful reply, even one with no ads.
                            tv_gonggao.setText(bannerEntity.data.notice);
                        }
                        else{
                            ToastUtils.showToast(getActivity(),bannerEntity.msg);
                        }
                        break;
                    case 503:
                        // Reply to the join request sent from onClick. isClickType, set just
                        // before that request, decides which screen opens, and 0 opens none.
                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(jionLiveEntity))
                        {
                            if(isClickType==2)
                            {
                                startActivity(ActivityJCVideo.class);
                            }
                            else  if(isClickType==1)
                            {
                                startActivity(ActivityYCXS.class);
                            }
                        }
                        else{
                            // On refusal, a logged-out user only sees the server message; a
                            // logged-in one gets a dialog whose button leads to the renewal
                            // screen.
                            if(!userIsLogined())
                            {
                                ToastUtils.showToast(getActivity(),jionLiveEntity.msg);
                            }
                            else{
                                // getActivity() returns null once the fragment is detached, and
                                // the dialog needs its fragment manager, so the reply is dropped.
                                if (getActivity() == null) {
                                    break;
                                }
                                MsgDialog dialog = new MsgDialog();
                                dialog.setBt_Text(Tool.getResString(getActivity(),R.string.xufei));
                                dialog.setMsg(jionLiveEntity.msg);
                                dialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                dialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                            }

                        }
                        break;

                }
            }else{
                // Any arg1 other than 99 is treated as a network failure.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
    /**
     * Which button started the pending join request: 1 for iv_ycxs, 2 for iv_jcsp, 0 before any
     * click.
     */
    int isClickType=0;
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
        showLoadingDialog();
        // The reply is delivered to handler, which closes the dialog opened here.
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

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageSelected(int arg0) {

        // Positions past the image count wrap back to a dot: with 3 images, position 7 selects dot
        // 7 % 3 = 1.
        indicatorView.setSelectedItem(arg0 % views.size());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the auto-scroll started when the banner was filled.
        bannerView.stopLoop();  //关闭轮播


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ycxs:
                // Both buttons send logged-out users to login without a request. Otherwise they
                // show the loading dialog, set isClickType and send the same join request, so the
                // reply picks the screen.
                if(!userIsLogined()){
                    startActivity(ActivityLogin.class);
                }else{
                    showLoadingDialog();
                    isClickType = 1;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }

                break;
            case R.id.iv_jcsp:

                if(!userIsLogined()){
                    startActivity(ActivityLogin.class);
                }else{
                    showLoadingDialog();
                    isClickType = 2;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }


                break;
            default:
            // Only banner images reach this branch; their tag_two holds the index into advList.
            int position = (int) v.getTag(R.string.tag_two);
                // Empty links are ignored. Any link starting with "http", which also covers
                // "https", is opened with ACTION_VIEW so the system picks an app for it.
                if(!Tool.isEmptyStr(advList.get(position).link)&&(advList.get(position).link.startsWith("http")||advList.get(position).link.startsWith("https"))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(advList.get(position).link);
                intent.setData(content_url);
                startActivity(intent);
            }

                break;
    }

}
}
