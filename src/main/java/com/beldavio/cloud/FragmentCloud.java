/*
 * Shows a looping image banner, a notice text and two entry images. initData sends a banner
 * request, and its reply arrives on the shared handler. That reply builds one ImageView per
 * banner, wires the pager adapter and the indicator, and fills the notice. Tapping either entry
 * image sends the same join request and records the tapped image in isClickType, so the reply
 * knows which activity to open or when to offer a renewal dialog. Tapping a banner opens its web
 * link.
 */
package com.beldavio.cloud;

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

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private BannerView bannerView;
    /**
     * One ImageView per banner entry, rebuilt on each banner reply; both the pager adapter and the
     * page-change modulo depend on its size.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_ycxs, iv_jcsp;
    /**
     * Banner data from the last successful reply; the tag_two index on a tapped banner image
     * points into this list.
     */
    private ArrayList<BannerInfo> advList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initData() {
        // handleMessage dismisses this dialog when any reply arrives, whatever its kind.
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
     * Receives every reply for this fragment: arg1 of 99 marks a delivered response and arg2 names
     * the request it answers, while any other arg1 shows the network error toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // banner list response
                    case 500:
                        BannerEntity entity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Cleared first so that a repeated banner reply does not add duplicate
                            // images to the pager.
                            views.clear();
                            advList = null;
                            advList = entity.data.advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView img = new ImageView(getActivity());
                                    // tag_one holds the banner's image value and tag_two its
                                    // position in advList, which onClick reads back to find the
                                    // link.
                                    img.setTag(R.string.tag_one, advList.get(i).image);
                                    img.setTag(R.string.tag_two, i);
                                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // Banner images share this fragment's onClick; they match
                                    // neither entry image id, so they fall to its default branch.
                                    img.setOnClickListener(FragmentCloud.this);
                                    views.add(img);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();
                                // The indicator count matches the banner count and starts on the
                                // first dot, as the pager is set to item 0.
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }

                            // The notice is set even when the banner list is empty or null.
                            tv_gonggao.setText(entity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                    // join live response
                    case 503:
                        JionLiveEntity entity2 = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity2)) {
                            // isClickType was set in onClick just before the request: 1 opens
                            // ActivityYCXS, 2 opens ActivityJCVideo, and 0 opens nothing.
                            if (isClickType == 2) {
                                startActivity(ActivityJCVideo.class);
                            } else if (isClickType == 1) {
                                startActivity(ActivityYCXS.class);
                            }

                        } else {
                            // For a logged-out user a refusal only shows the server message; the
                            // renewal dialog goes to logged-in users alone.
                            if(!userIsLogined()){
                                ToastUtils.showToast(getActivity(), entity2.msg);
                               return;
                            }
                            // The reply can arrive after the fragment has lost its activity, and
                            // then there is nothing to host the dialog.
                            if (getActivity() == null) {
                                return;
                            }
                            MsgDialog msgDialog = new MsgDialog();
                            msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                            msgDialog.setMsg(entity2.msg);
                            msgDialog.setBtListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(ActivityVipRenew.class);
                                }
                            });
                            msgDialog.show(getActivity().getSupportFragmentManager(), "msgDialog");

                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
    /**
     * Records which entry image started the pending join request; each tap overwrites it and the
     * 503 reply reads it.
     */
    int isClickType = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ycxs:
                // When the user is not logged in, this goes to login without sending a request or
                // changing isClickType.
                if (!userIsLogined()) {
                    //提示登入
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case R.id.iv_jcsp:
                if (!userIsLogined()) {
                    //提示登入
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default:
                // Only banner images carry tag_two, set when the banner reply built them.
                int tag = (int) view.getTag(R.string.tag_two);

                if (!Tool.isEmptyStr(advList.get(tag).link)) {
                    // Only links that start with http are handed to a viewing app; any other
                    // non-empty link is ignored.
                    if (advList.get(tag).link.startsWith("http") || advList.get(tag).link.startsWith("https")) {
                        Intent intent = new Intent();        //意图对象：动作 + 数据
                        intent.setAction(Intent.ACTION_VIEW);    //设置动作
                        Uri content_url = Uri.parse(advList.get(tag).link);   //设置数据
                        intent.setData(content_url);
                        startActivity(intent);                    //激活Activity组件
                    }
                }
                break;

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager position can run past the banner count, so it wraps: with 3 banners, position
        // 4 selects indicator 1.
        indicatorView.setSelectedItem(i % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the automatic scrolling that the banner reply started.
        bannerView.stopLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
