/*
 * Shows a home screen with an auto-looping image banner, a page indicator and a notice text, all
 * filled from one banner request, plus two entry images that open further screens. One Handler
 * receives both the banner reply and the join-live reply and tells them apart by arg2. The shared
 * isClickType field records which entry image started the pending join request, so the reply knows
 * which activity to open. Banner images carry their list index as a tag, and tapping one opens the
 * entry's link through an ACTION_VIEW intent when the link starts with http. A failed join reply
 * shows a renewal dialog to logged-in users.
 */
package com.obrerix.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.banner.BannerEntity;
import com.obrerix.entity.banner.BannerInfo;
import com.obrerix.entity.live.JionLiveEntity;
import com.obrerix.live.BannerViewPagerAdapter;
import com.obrerix.login.ActivityLogin;
import com.obrerix.mine.ActivityVipRenew;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.IndicatorView;
import com.obrerix.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BannerView bannerView;
    private IndicatorView indicatorView;
    /**
     * Banner image views, rebuilt on each successful banner reply; position i here matches entry i
     * in advList.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private TextView tv_gonggao;
    /**
     * Entries from the last successful banner reply; the default branch of onClick looks up a link
     * here by the index stored in the tapped view.
     */
    private ArrayList<BannerInfo> advList;
    private ImageView iv_ycxs;
    private ImageView iv_jcsp;
    /**
     * 0 未点击，1 打开 ActivityYCXS，2 打开 ActivityJCVideo
     */
    int isClickType = 0;

    @Override
    protected int getContentLayoutId() {

        return R.layout.fragment_cloud_layout;
    }

    @Override
    protected void initData() {

        // The loading dialog is dismissed in handler when any reply arrives, whether it succeeded
        // or not.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void initView() {
        bannerView = (BannerView) $(R.id.bannerView);
        indicatorView = (IndicatorView) $(R.id.indicatorView);
        tv_gonggao =   (TextView) $(R.id.tv_gonggao);
        iv_ycxs =      (ImageView)  $(R.id.iv_ycxs);
        iv_jcsp =      (ImageView)  $(R.id.iv_jcsp);
    }

    @Override
    protected void bindEvent() {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity; with no activity there
            // is no context for views, toasts or dialogs, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            dismissLoadingDialog();

            // arg1 == 99: 请求成功；arg2: 500 轮播图，503 加入直播
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500:
                        BannerEntity entity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {

                            // Old views are cleared first so the new adapter holds only this
                            // reply's entries.
                            views.clear();
                            advList = null;
                            advList = entity.data.advList;
                            if (advList != null && advList.size() > 0) {


                                for (int i = 0; i < advList.size(); i++) {
                                    ImageView v = new ImageView(getActivity());
                                    // Tag one holds the entry's image value; tag two holds index
                                    // i, which onClick reads back to find the entry's link.
                                    v.setTag(R.string.tag_one, advList.get(i).image);
                                    v.setTag(R.string.tag_two, i);
                                    v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // These views get no id, so their taps fall through to the
                                    // default branch of onClick.
                                    v.setOnClickListener(FragmentCloud.this);
                                    views.add(v);
                                }

                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();

                                // One indicator item per entry, for example 3 entries give 3
                                // items, with the first one selected to match page 0.
                                indicatorView.setIndicatorCuont(advList.size(), getActivity());
                                indicatorView.setSelectedItem(0);
                            }

                            // The notice is set even when the entry list is empty or null.
                            tv_gonggao.setText(entity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                    case 503:
                        JionLiveEntity livEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(livEntity)) {

                            // The value from the last entry tap picks the screen; with 0 nothing
                            // opens.
                            if (isClickType == 2) {
                                startActivity(ActivityJCVideo.class);
                            }
                            else if (isClickType == 1) {
                                startActivity(ActivityYCXS.class);
                            }
                        } else {

                            // Users who are not logged in only see the server message; logged-in
                            // users get a dialog whose button opens the renewal screen.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(getActivity(), livEntity.msg);
                                return;
                            }
                            MsgDialog msgDialog = new MsgDialog();
                            msgDialog.setBt_Text(
                                    Tool.getResString(getActivity(), R.string.xufei));
                            msgDialog.setMsg(livEntity.msg);
                            msgDialog.setBtListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(ActivityVipRenew.class);
                                }
                            });
                            msgDialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                        }
                        break;
                }
            }
            else {
                // Any arg1 other than 99 is treated as a network error.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case   R.id.iv_ycxs:

                // The join request is only sent for a logged-in user; otherwise the login screen
                // opens and no loading dialog is shown.
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                // Set before the request so the reply in handler finds the right target.
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case  R.id.iv_jcsp:
                if (!userIsLogined()) {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default:
                // Only the banner views reach here; tag two holds their index into advList.
                int position = (int) view.getTag(R.string.tag_two);
                // The link must be non-empty and start with "http", which also covers "https"
                // links.
                if (!Tool.isEmptyStr(advList.get(position).link) &&
                        (advList.get(position).link.startsWith("http") ||
                                advList.get(position).link.startsWith("https"))) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(advList.get(position).link);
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
        // Reduces the pager position to an entry index; for example, with 3 images, position 4
        // selects indicator 1.
        indicatorView.setSelectedItem(position % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Stops the looping started in handler after a successful banner load.
        bannerView.stopLoop();
    }
}
