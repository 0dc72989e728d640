/*
 * Home tab that shows a looping banner with a page indicator, a notice text and two entry images.
 * initData requests the banner data; on code 500 the handler builds one ImageView per banner,
 * installs and starts the carousel, sizes the indicator and sets the notice. Tapping an entry
 * requires login: the tap records which entry was chosen in isClickType and sends a join request,
 * and on code 503 the handler opens the matching screen or, for a logged-in user, shows a renewal
 * dialog. Tapping a banner opens its http link in a browser. views and advList are shared between
 * the banner reply and the click and page callbacks.
 */
package com.pelvovio.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseFragment;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.banner.BannerEntity;
import com.pelvovio.entity.banner.BannerInfo;
import com.pelvovio.entity.live.JionLiveEntity;
import com.pelvovio.live.BannerViewPagerAdapter;
import com.pelvovio.login.ActivityLogin;
import com.pelvovio.mine.ActivityVipRenew;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.BannerView;
import com.pelvovio.widget.IndicatorView;
import com.pelvovio.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private ImageView iv_ycxs, iv_jcsp;
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;

    /**
     * views[i] shows advList[i], and the tag_two index on each view links the two lists.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<BannerInfo> advList;

    /**
     * 0 means no entry has been tapped, 1 means the first entry (ActivityYCXS), 2 the second
     * (ActivityJCVideo). It is set before the join request and read when the 503 reply arrives.
     */
    int isClickType = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request succeeded
            if (msg.arg1 != 99)
            {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                return;
            }
            switch (msg.arg2)
            {
                case 500:
                {
                    BannerEntity result = (BannerEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(result))
                    {
                        // The old views are dropped and the list replaced, so a repeated reply
                        // does not append duplicate banners.
                        views.clear();
                        advList = null;
                        advList = result.data.advList;
                        if (advList != null && advList.size() > 0)
                        {
                            for (int i = 0; i < advList.size(); i++)
                            {
                                ImageView imageView = new ImageView(getActivity());
                                // tag_one carries the banner's image value for the pager adapter,
                                // and tag_two carries the index that onClick reads back.
                                imageView.setTag(R.string.tag_one, advList.get(i).image);
                                imageView.setTag(R.string.tag_two, i);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setOnClickListener(FragmentCloud.this);
                                views.add(imageView);
                            }
                            BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                            bannerView.setAdapter(adapter);
                            // The pager and the indicator both start at item 0, so they agree from
                            // the first frame.
                            bannerView.setCurrentItem(0);
                            bannerView.addOnPageChangeListener(FragmentCloud.this);
                            bannerView.startLoop();
                            indicatorView.setIndicatorCuont(advList.size(), getActivity());
                            indicatorView.setSelectedItem(0);
                        }

                        // The notice is set whether or not any banners came back.
                        tv_gonggao.setText(result.data.notice);

                    } else
                        ToastUtils.showToast(getActivity(), result.msg);
                    break;
                }
                case 503:
                {
                    JionLiveEntity result = (JionLiveEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(result))
                    {
                        // With isClickType still 0, a successful reply opens nothing.
                        if(isClickType == 2)
                        {
                            startActivity(ActivityJCVideo.class);
                        }else if(isClickType == 1)
                        {
                            startActivity(ActivityYCXS.class);
                        }

                    }else
                    {
                        // A logged-out user only sees the server message, while a logged-in user
                        // gets a dialog offering renewal.
                        if (!userIsLogined())
                        {
                            ToastUtils.showToast(getActivity(), result.msg);
                            return;
                        }
                        // The reply can arrive after the fragment has left its activity, and in
                        // that case no dialog is shown.
                        if (getActivity() == null)
                        {
                            return;
                        }
                        final MsgDialog msgDialog = new MsgDialog();
                        msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                        msgDialog.setMsg(result.msg);
                        msgDialog.setBtListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The dialog's button leads to the VIP renewal screen.
                                startActivity(ActivityVipRenew.class);
                            }
                        });
                        msgDialog.show(getActivity().getSupportFragmentManager(), "msgDialog");
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void initView()
    {
        bannerView = (BannerView) $(R.id.bannerView);
        indicatorView = (IndicatorView) $(R.id.indicatorView);
        tv_gonggao = (TextView) $(R.id.tv_gonggao);
        iv_ycxs = (ImageView) $(R.id.iv_ycxs);
        iv_jcsp = (ImageView) $(R.id.iv_jcsp);

    }

    @Override
    protected void initData()
    {
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    }

    @Override
    protected void bindEvent()
    {
        iv_ycxs.setOnClickListener(this);
        iv_jcsp.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.fragment_cloud_layout;
    }


    @Override
    public void onClick(View v)
    {
        // The two entry images are matched by id; only banner ImageViews, which have no id here,
        // reach the default branch.
        switch (v.getId())
        {
            case R.id.iv_ycxs:
                if(!userIsLogined())
                {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 1;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            case R.id.iv_jcsp:
                if(!userIsLogined())
                {
                    startActivity(ActivityLogin.class);
                    return;
                }
                showLoadingDialog();
                isClickType = 2;
                NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
                break;
            default:
                // banner image click: open its link in a browser
                int pos = (int) v.getTag(R.string.tag_two);
                // Only non-empty links beginning with "http" are opened, and any other link is
                // ignored without a message.
                if (!Tool.isEmptyStr(advList.get(pos).link) &&
                        (advList.get(pos).link.startsWith("http") || advList.get(pos).link.startsWith("https")))
                {
                    Intent intent = new Intent();
                    // A VIEW intent with the link's Uri lets the system choose an app, usually a
                    // browser, to open it.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(pos).link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stopping the loop ends the carousel's automatic paging once the fragment is gone.
        bannerView.stopLoop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // The modulo maps the pager position onto a banner dot; for example, position 7 with 3
        // banners selects dot 1.
        indicatorView.setSelectedItem(position % views.size());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }



}
