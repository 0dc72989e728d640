/*
 * Shows VIP renewal options and lets the user redeem a card code. On start it loads
 * customer-service information, meaning description, contact, purchase links and an online-buy
 * flag, through the user engine. Both that query and the redemption report to one handler, which
 * tells them apart by arg2 and keeps the loaded information in customerEntity. The four card items
 * read that stored information, so they do nothing until the query has returned data. A successful
 * redemption saves the returned user data to shared preferences.
 */
package com.obrerix.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.user.CustomerEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.ItemGoodsRenew;
import com.obrerix.widget.MsgDialog;

/**
 * VIP充值
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {

    private TextView tv_desc;
    private TextView tv_contact;
    private EditText et_card_pw;
    private Button bt_add_money;
    private ItemGoodsRenew igr_month_card;
    private ItemGoodsRenew igr_season_card;
    private ItemGoodsRenew igr_year_card;
    private ItemGoodsRenew igr_lifelong_card;
    /**
     * Set from the 701 reply, including a failed one; stays null until that reply arrives.
     */
    private CustomerEntity customerEntity;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_renew;
    }

    @Override
    protected void initData() {
        // The handler closes this dialog when the query reply arrives.
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryCustomerInformationRequest(handler);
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
    protected void bindEvent() {
        bt_add_money.setOnClickListener(this);
        igr_month_card.setOnClickListener(this);
        igr_season_card.setOnClickListener(this);
        igr_year_card.setOnClickListener(this);
        igr_lifelong_card.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // 客服信息尚未加载时，卡片点击无可用数据
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        //月卡，季卡，年卡，终生卡
        switch (v.getId()) {
            case R.id.bt_add_money:
                String card_pw = et_card_pw.getText().toString().trim();
                // A code that is blank after trimming shows a hint and sends nothing.
                if (card_pw == null || "".equals(card_pw)) {
                    ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                //发起网络请求
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(card_pw, handler);
                break;
            case R.id.igr_month_card:
                // Each card passes its own link to showMsg, for example the month card passes
                // month_url.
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
     * Online buying counts as enabled only when is_online_buy is exactly "1"; any other value,
     * including null, shows the contact text in a dialog and ignores url.
     */
    public void showMsg(String url) {
        if (!"1".equals(customerEntity.data.is_online_buy)) {
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
            return;
        }
        // A link must be non-empty and start with "http", which accepts both http and https; a
        // link with no scheme is rejected with a toast and nothing is opened.
        if (Tool.isEmptyStr(url) || !url.startsWith("http")) {
            ToastUtils.showToast(ActivityVipRenew.this, "请联系官方客服获取正确的地址");
            return;
        }
        Intent intent = new Intent();
        // This is the standard view action, so the system picks an app such as a browser to open
        // the link.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the dialog, including the reply to the query started in initData.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 703:
                        UserEntity userEntity = (UserEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(userEntity)) {
                            //充值成功
                            SPUtils.saveUserInfo(userEntity.data, ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                        }
                        break;
                    case 701:
                        //查询客服信息
                        customerEntity = (CustomerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                            //查询成功
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                        }
                        break;
                }
            } else {
                // A reply with arg1 other than 99 is reported as a network error, whichever
                // request it belongs to.
                ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
            }
        }
    };


}
