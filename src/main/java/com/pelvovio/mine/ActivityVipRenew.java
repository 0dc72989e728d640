/*
 * Screen for extending VIP membership, either by redeeming a card code or by buying one of four
 * card types. On start it requests customer-service information through the user engine. The reply
 * fills the description and contact text and is kept in customerEntity, which later card taps
 * read. Redeeming sends the trimmed code and, on success, saves the returned user data through
 * SPUtils. A card tap either opens that card's purchase URL in a browser or shows a dialog with
 * the contact text, depending on the online-buy flag in the stored reply.
 */
package com.pelvovio.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.user.CustomerEntity;
import com.pelvovio.entity.user.UserEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.ItemGoodsRenew;
import com.pelvovio.widget.MsgDialog;

/**
 * VIP续费界面
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener{

    //卡密
    private EditText et_card_pw;
    //添加额度按钮
    private Button bt_add_money;
    //四大会员卡
    private ItemGoodsRenew igr_month_card,
            igr_season_card,
            igr_year_card,
            igr_lifelong_card;

    private TextView tv_desc,tv_contact;

    //客服信息
    private CustomerEntity customerEntity;

    /**
     * Replies carry arg1 99 when delivered and arg2 as the request code: 703 for redeeming a card
     * code and 701 for customer information. The dialog is dismissed before branching so every
     * reply closes it, and any other arg1 shows the network-error hint.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 703://添加额度
                        UserEntity entity = (UserEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            // Stores the refreshed user record so screens that read it later see
                            // the new state. The profile fragment is one of them, since it
                            // re-reads saved user info in onResume.
                            SPUtils.saveUserInfo(entity.data,ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this,entity.msg);
                        }else{
                            ToastUtils.showToastCenter(ActivityVipRenew.this,entity.msg);
                        }
                        break;
                    case 701://客服信息
                        // Kept in a field because the card buttons read their URLs, the online-buy
                        // flag and the contact text from it later.
                        customerEntity = (CustomerEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(customerEntity)){
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        }else{
                            ToastUtils.showToastCenter(ActivityVipRenew.this,customerEntity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToastCenter(ActivityVipRenew.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_renew;
    }

    @Override
    protected void initView() {
        et_card_pw = $(R.id.et_card_pw);
        bt_add_money = $(R.id.bt_add_money);
        igr_month_card = $(R.id.igr_month_card);
        igr_season_card = $(R.id.igr_season_card);
        igr_year_card = $(R.id.igr_year_card);
        igr_lifelong_card = $(R.id.igr_lifelong_card);
        tv_desc = $(R.id.tv_desc);
        tv_contact = $(R.id.tv_contact);

    }

    @Override
    protected void initData() {
        //查询客服信息
        showLoadingDialog();
        // Runs during initData; until response 701 arrives customerEntity stays null and a card
        // tap is ignored.
        NetEngine.getInstance().getUserEngine().queryCustomerInformationRequest(handler);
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
    public void onClick(View v) {
        // Only the card buttons depend on customer data. This guard lets redeeming through even
        // before the 701 reply arrives.
        if(v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)){
            return;
        }
        switch (v.getId()){
            case R.id.bt_add_money://添加额度
                // Trimmed, so an all-space code shows the input hint instead of sending a request.
                String card_pw = et_card_pw.getText().toString().trim();
                if(card_pw == null || "".equals(card_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_kami);
                    return;
                }
                //添加额度
                showLoadingDialog(false);
                // The reply comes back with arg2 703, and the handler closes the dialog opened
                // above.
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(card_pw,handler);
                break;

            case R.id.igr_month_card://月卡
                showMsg(customerEntity.data.month_url);
                break;
            case R.id.igr_season_card://季卡
                showMsg(customerEntity.data.season_url);
                break;
            case R.id.igr_year_card://年卡
                showMsg(customerEntity.data.year_url);
                break;
            case R.id.igr_lifelong_card://永久
                showMsg(customerEntity.data.forever_url);
                break;
        }
    }

    //在线购买时打开购买地址，否则提示联系客服
    public void showMsg(String url){
        // Only the exact string "1" enables online purchase; any other value falls through to the
        // contact dialog.
        if("1".equals(customerEntity.data.is_online_buy)){
            // A URL must be non-empty and start with "http", which also admits "https", before it
            // is passed to the system as a VIEW intent. Otherwise a toast tells the user to ask
            // official support for the correct address.
            if(!Tool.isEmptyStr(url) && url.startsWith("http")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }else{
                ToastUtils.showToast(this,"请联系官方客服获取正确的地址");
            }
        }else{
            // Shows the contact text below a fixed purchase prompt, in a dialog added under the
            // tag msgDialog.
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(this.getSupportFragmentManager(), "msgDialog");
        }
    }
}
