/*
 * Home tab for the cloud section. It loads a looping banner with a page indicator and a notice
 * line, and gates two entry images behind login and a server check. initData requests the banner
 * data; the handler builds one ImageView per advert, starts the banner loop and sets the notice.
 * Tapping an entry image records which one in isClickType and sends a join request, and the reply
 * opens ActivityYCXS or ActivityJCVideo or shows a renewal dialog. Tapping a banner image opens
 * its link through ACTION_VIEW when the link starts with http.
 */
package com.obrato.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseFragment;
import com.obrato.engine.NetEngine;
import com.obrato.entity.banner.BannerEntity;
import com.obrato.entity.banner.BannerInfo;
import com.obrato.entity.live.JionLiveEntity;
import com.obrato.live.BannerViewPagerAdapter;
import com.obrato.login.ActivityLogin;
import com.obrato.mine.ActivityVipRenew;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.BannerView;
import com.obrato.widget.IndicatorView;
import com.obrato.widget.MsgDialog;

import java.util.ArrayList;

public class FragmentCloud extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Holds one banner page per advert, in the same order as advList. onPageSelected uses its size
     * to map a page position to an indicator index.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private ImageView iv_ycxs;
    private ImageView iv_jcsp;
    private ArrayList<BannerInfo> advList;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // A reply can arrive after the fragment has left its activity, and getActivity is then
            // null. The branches below build views, dialogs and toasts from it, so the message is
            // dropped.
            if(getActivity() == null){
                return;
            }
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 500:
                        final BannerEntity bEntity = (BannerEntity)msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(bEntity)){
                            // Cleared before rebuilding so a repeated banner reply does not add
                            // pages twice.
                            views.clear();
                            advList = null;
                            advList = bEntity.data.advList;
                            if(advList != null && advList.size() > 0){
                                for(int i = 0; i < advList.size() ; i++){
                                    ImageView imageView = new ImageView(getActivity());
                                    // tag_one holds the advert's image value and tag_two its index
                                    // into advList; onClick reads tag_two to find the link.
                                    imageView.setTag(R.string.tag_one , advList.get(i).image);
                                    imageView.setTag(R.string.tag_two , i);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setOnClickListener(FragmentCloud.this);
                                    views.add(imageView);
                                }
                                BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
                                bannerView.setAdapter(adapter);
                                bannerView.setCurrentItem(0);
                                bannerView.addOnPageChangeListener(FragmentCloud.this);
                                bannerView.startLoop();

                                // The indicator gets one dot per advert and starts on the first,
                                // matching setCurrentItem(0).
                                indicatorView.setIndicatorCuont(advList.size() , getActivity());
                                indicatorView.setSelectedItem(0);
                            }
                            // The notice is set whether or not any adverts came back.
                            tv_gonggao.setText(bEntity.data.notice);
                        }else{
                            ToastUtils.showToast(getActivity() , bEntity.msg);
                        }
                        break;
                    case 503:
                        JionLiveEntity jlEntity = (JionLiveEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(jlEntity)){

                            // isClickType is set in onClick just before the join request and
                            // decides which screen opens. A value of 1 opens ActivityYCXS and 2
                            // opens ActivityJCVideo; 0 opens nothing.
                            if(isClickType == 2){
                                startActivity(ActivityJCVideo.class);
                            }else if(isClickType == 1){
                                startActivity(ActivityYCXS.class);
                            }

                        }else{
                            // A logged-in user who is refused gets a dialog whose button opens
                            // ActivityVipRenew. Otherwise only the server message is shown.
                            if(userIsLogined()){
                                final MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(getActivity(), R.string.xufei));
                                msgDialog.setMsg(jlEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getActivity().getSupportFragmentManager() , "msgDialog");
                            }else{
                                ToastUtils.showToast(getActivity(), jlEntity.msg);
                            }
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(getActivity() , R.string.hint_net_err);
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
        tv_gonggao = $(R.id.tv_gonggao);
        iv_ycxs = $(R.id.iv_ycxs);
        iv_jcsp = $(R.id.iv_jcsp);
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are reduced modulo the page count; with 3 adverts, position 7 selects dot 1.
        int p = position % views.size();
        indicatorView.setSelectedItem(p);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()){
            case R.id.iv_ycxs:
                // A user who is not logged in goes to the login screen and no request is sent. The
                // same rule applies to the other entry image.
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
                // Any other view with this listener is a banner image, and its tag_two holds the
                // advert index.
                position = (int) v.getTag(R.string.tag_two);
                // Only non-empty links beginning with http open an external viewer. Other links
                // are ignored.
                if(!Tool.isEmptyStr(advList.get(position).link) && (advList.get(position).link.startsWith("http") || advList.get(position).link.startsWith("https"))){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(advList.get(position).link);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Records the last tapped entry image: 0 none, 1 iv_ycxs, 2 iv_jcsp. It is read when the join
     * reply arrives.
     */
    int isClickType = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the automatic banner looping that the handler started.
        bannerView.stopLoop();
    }
}
