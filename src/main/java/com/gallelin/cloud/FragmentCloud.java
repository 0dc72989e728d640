/*
 * Shows a looping image banner with a page indicator and a notice text, and puts two tiles behind
 * login and a join request. initData sends the banner request, and the shared handler builds one
 * ImageView per banner entry, tagging each with its index so onClick can open that entry's link.
 * Both tiles set isClickType before sending the same join request, and the handler reads it when
 * the reply arrives to pick which activity to open. A failed join offers a renewal dialog to
 * logged-in users.
 */
package com.gallelin.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseFragment;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.banner.BannerEntity;
import com.gallelin.entity.banner.BannerInfo;
import com.gallelin.entity.live.JionLiveEntity;
import com.gallelin.live.BannerViewPagerAdapter;
import com.gallelin.login.ActivityLogin;
import com.gallelin.mine.ActivityVipRenew;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.BannerView;
import com.gallelin.widget.IndicatorView;
import com.gallelin.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private BannerView bannerView;
    private IndicatorView indicatorView;
    private ImageView iv_ycxs, iv_jcsp;
    private TextView tv_gonggao;
    /**
     * Banner image views in the same order as advList, so a view's index tag and the indicator
     * position both point at the same entry.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    /**
     * Entries from the latest successful banner reply; null until then, and the default click
     * branch indexes into it.
     */
    private ArrayList<BannerInfo> advList;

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
        // The handler dismisses this dialog on every reply, success or failure.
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


    @Override
    public void onClick(View v) {
        // The two tiles are matched by id; any other click is treated as coming from a banner
        // image, which is why the default branch reads the index tag.
        switch (v.getId()) {
            case R.id.iv_ycxs:
                if (!userIsLogined())
                    startActivity(ActivityLogin.class);
                else {
                    showLoadingDialog();
                    // Saved before the asynchronous request so the reply knows which tile started
                    // it, since both tiles send the same join request.
                    isClickType = 1;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }

                break;
            case R.id.iv_jcsp:
                if (!userIsLogined())
                    startActivity(ActivityLogin.class);
                else {
                    showLoadingDialog();
                    isClickType = 2;
                    NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                }
                break;
            default:
                // Index stored when the banner views were built; for example, the third banner
                // carries 2 and maps to advList.get(2).
                int position = (int) v.getTag(R.string.tag_two);
                // Only non-empty links that start with http are opened; for any other link the
                // click does nothing.
                if (!Tool.isEmptyStr(advList.get(position).link) && (advList.get(position).link.startsWith("http") || advList.get(position).link.startsWith("https"))) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content = Uri.parse(advList.get(position).link);
                    intent.setData(content);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerView.stopLoop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo wraps the pager position onto the banner count; with 3 banners, position 4
        // selects indicator 1.
        indicatorView.setSelectedItem(position % (views.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stays 0 until a tile is tapped, then becomes 1 or 2; the join reply branch acts only on
     * those two values.
     */
    int isClickType = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Once the fragment is detached, all UI work is skipped, because toasts and new views
            // need the activity.
            if (getActivity() == null) {
                return;
            }
            // Replies are processed only when arg1 is 99; any other value shows the network error
            // hint.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500:
                        BannerEntity entity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The old views are dropped first so that a repeated reply rebuilds
                            // the banner instead of appending duplicates.
                            views.clear();
                            advList = null;
                            advList = entity.data.advList;
                            if (advList != null && advList.size() > 0) {
                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView iamgeView = new ImageView(getActivity());
                                    //不能省略，和 setOnItemClickListener similar
                                    iamgeView.setTag(R.string.tag_one, advList.get(i).image);
                                    iamgeView.setTag(R.string.tag_two, i);
                                    iamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    //设置点击监听方法
                                    iamgeView.setOnClickListener(FragmentCloud.this);
                                    views.add(iamgeView);
                                }

                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                // Adapter, listener and loop are set up only when there is at
                                // least one entry; an empty list leaves the pager untouched, but
                                // the notice is still updated.
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            tv_gonggao.setText(entity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                    case 503:
                        final JionLiveEntity entity1 = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            // The saved tap picks the target: 2 opens ActivityJCVideo, 1 opens
                            // ActivityYCXS, and 0 opens nothing.
                            if (isClickType == 2)
                                startActivity(ActivityJCVideo.class);
                            else if (isClickType == 1)
                                startActivity(ActivityYCXS.class);
                        } else {
                            // A logged-out user sees the server message as a toast; a logged-in
                            // user gets a dialog whose button opens the renewal screen.
                            if (!userIsLogined())
                                ToastUtils.showToast(getActivity(), entity1.msg);
                            else {
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                msgDialog.setMsg(entity1.msg);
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
