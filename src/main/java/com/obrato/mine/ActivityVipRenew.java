/*
 * Shows membership renewal options. On start it requests customer-service details, fills the
 * description and contact texts from reply 701, and keeps that reply for the four plan tiles. The
 * recharge button sends the trimmed card code from et_card_pw, and a successful reply 703 stores
 * the returned user data through SPUtils. Each tile hands its plan URL to showMsg, which shows a
 * contact dialog or opens the URL in an outside viewer, depending on whether the stored details
 * turn on online buying. All network replies arrive on handler, which closes the loading dialog
 * first.
 */
package com.obrato.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.user.CustomerEntity;
import com.obrato.entity.user.UserEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.SPUtils;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.ItemGoodsRenew;
import com.obrato.widget.MsgDialog;

public class ActivityVipRenew extends BaseActivity implements View.OnClickListener{
    private EditText et_card_pw;
    private Button bt_add_money;
    private ItemGoodsRenew igr_month_card,igr_season_card,igr_year_card,igr_lifelong_card;
    private TextView tv_desc,tv_contact;
    /**
     * Holds the last reply 701, whether it succeeded or not. onClick and showMsg read it for the
     * tile URLs, the online-buy flag and the contact text.
     */
    private CustomerEntity customerEntity;
    @Override
    protected void initData() {
        // The plan tiles read customerEntity, which stays null until reply 701 arrives; a tile tap
        // before that, or after a failed request, is ignored.
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryCustomerInformationRequest(handler);
    }

    @Override
    protected void initView() {
        et_card_pw=(EditText)$(R.id.et_card_pw);
        bt_add_money=(Button)$(R.id.bt_add_money);
        igr_month_card=(ItemGoodsRenew)$(R.id.igr_month_card);
        igr_season_card=(ItemGoodsRenew)$(R.id.igr_season_card);
        igr_year_card=(ItemGoodsRenew)$(R.id.igr_year_card);
        igr_lifelong_card=(ItemGoodsRenew)$(R.id.igr_lifelong_card);
        tv_desc=(TextView)$(R.id.tv_desc);
        tv_contact=(TextView)$(R.id.tv_contact);
    }

    @Override
    protected void bindEvent() {
        bt_add_money.setOnClickListener(this);
        igr_month_card.setOnClickListener(this);
        igr_season_card.setOnClickListener(this);
        igr_year_card.setOnClickListener(this);
        igr_lifelong_card.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_renew;
    }

    @Override
    public void onClick(View v) {
        // The recharge button works without customer details, but every tile needs them. This
        // guard lets the switch read customerEntity.data without further null checks.
        if(v.getId()!=R.id.bt_add_money&&(customerEntity==null||customerEntity.data==null)){
            return;
        }
        switch (v.getId()){
            case R.id.bt_add_money:
                String money=et_card_pw.getText().toString().trim();
                // An empty code stops here with a hint, and nothing is sent.
                if(money==null||"".equals(money)){
                    ToastUtils.showToastCenter(ActivityVipRenew.this,R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(money,handler);
            break;
            case R.id.igr_month_card:
                showMsg(customerEntity.data.month_url);
                break;
            case R.id.igr_season_card:
                showMsg(customerEntity.data.season_url);

                break;
            case R.id.igr_year_card:
                showMsg(customerEntity.data.year_url);
                break;
            case R.id.igr_lifelong_card:
                showMsg(customerEntity.data.forever_url);
                break;
        }
    }
    /**
     * Called only after the guard in onClick, so customerEntity.data is not null here.
     */
    public void showMsg(String url){
        //如果没有开启官方，提示文字
        if(!"1".equals(customerEntity.data.is_online_buy)){
            MsgDialog msgDialog=new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n"+customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(),"msgDialog");
            return;
        }
        //开启官方
        if(Tool.isEmptyStr(url)||!url.startsWith("http")){
            ToastUtils.showToast(ActivityVipRenew.this,"请联系官方客服获取正确的地址");
            return;
        }
        // An implicit ACTION_VIEW intent lets the system choose the app that opens the address.
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only arg1 equal to 99 reaches the reply switch; any other value shows the
            // network-error hint.
            if(msg.arg1==99){
                switch (msg.arg2){
                    // card recharge response
                    case 703:{
                        UserEntity userEntity=(UserEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(userEntity)){
                            // Only a successful recharge overwrites the saved user info; the
                            // server message is shown in both branches.
                            SPUtils.saveUserInfo(userEntity.data,ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this,userEntity.msg);
                        }else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this,userEntity.msg);
                        }
                    }
                    break;
                    // customer service info response
                    case 701:{
                        // Assigned before the success check, so a failed reply still replaces the
                        // field; later tile taps are ignored when it has no data.
                        customerEntity=(CustomerEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(customerEntity)){
                            // Both texts are set only on success, so a failed reply leaves them as
                            // they were.
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        }else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this,customerEntity.msg);
                        }
                    }
                  break;
                }
            }else {
                ToastUtils.showToastCenter(ActivityVipRenew.this,R.string.hint_net_err);
            }
        }
    };
}
