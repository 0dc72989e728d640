/*
 * Renews VIP membership, either by redeeming a card code or by buying a card. initData shows a
 * loading dialog and queries customer information. The 701 reply fills customerEntity and the
 * description and contact text. The card items hand their purchase URL to showMsg. It opens the
 * URL in a browser when online buying is enabled and otherwise shows a dialog with the contact
 * details. The recharge button sends the entered code. A successful 703 reply saves the returned
 * user data through SPUtils, where FragmentMine reads it again.
 */
package com.talletec.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.user.CustomerEntity;
import com.talletec.entity.user.UserEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.SPUtils;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.ItemGoodsRenew;
import com.talletec.widget.MsgDialog;

/**
 * <p>VIP续费</p>
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {

    /**
     * Card code input, read only when the recharge button is tapped.
     */
    private EditText et_card_pw;
    private Button bt_add_money;

    /**
     * Month, season, year and lifelong card items, each mapped in onClick to its own URL in
     * customerEntity.data.
     */
    private ItemGoodsRenew igr_month_card;
    private ItemGoodsRenew igr_season_card;
    private ItemGoodsRenew igr_year_card;
    private ItemGoodsRenew igr_lifelong_card;

    /**
     * Stays null until the 701 reply arrives. It is assigned even when that reply is unsuccessful,
     * which is why onClick also checks data.
     */
    private CustomerEntity customerEntity;

    private TextView tv_desc;
    private TextView tv_contact;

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
    protected void bindEvent() {
        bt_add_money.setOnClickListener(this);

        igr_month_card.setOnClickListener(this);
        igr_season_card.setOnClickListener(this);
        igr_year_card.setOnClickListener(this);
        igr_lifelong_card.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialog is dismissed by the handler when the query reply comes back.
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryCustomerInformationRequest(handler);
    }

    @Override
    public void onClick(View v) {
        // Card items need the customer data. Until a reply with data has arrived, taps on them do
        // nothing, while the recharge button keeps working because it needs only the typed code.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_add_money:
                // The trimmed code must not be empty; a blank field shows hint_input_kami and
                // sends nothing.
                String card_pw = et_card_pw.getText().toString().trim();
                if (card_pw == null || "".equals(card_pw)) {
                    ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                // The result comes back to the handler as a 703 message.
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(card_pw, handler);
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
     * Expects customerEntity.data to be present, which the guard in onClick ensures for every card
     * item.
     */
    public void showMsg(String url) {
        // Only the exact string "1" enables online buying; any other value, including null, falls
        // through to the contact dialog.
        if ("1".equals(customerEntity.data.is_online_buy)) {
            // A URL without an http prefix, such as a bare host name, gets a toast instead of an
            // intent. Because the check is a prefix test, https addresses pass too.
            if (Tool.isEmptyStr(url) || !url.startsWith("http")) {
                ToastUtils.showToast(ActivityVipRenew.this, "请联系官方客服获取正确的地址");
                return;
            }

            // ACTION_VIEW with the parsed URI lets the system pick an app, usually a browser, to
            // open the purchase page.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri route = Uri.parse(url);
            intent.setData(route);
            startActivity(intent);
        } else {
            // Shows the contact text from the query reply under a fixed purchase prompt.
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the checks, so every reply closes the loading dialog.
            dismissLoadingDialog();
            // arg1 为 99 表示请求成功返回，否则提示网络错误
            if (msg.arg1 != 99) {
                ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
                return;
            }
            switch (msg.arg2) {
                case 701:// 查询客服信息
                    customerEntity = (CustomerEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                        // Fills the description and contact fields only on success; on failure the
                        // server message is toasted and those fields keep their old text.
                        tv_desc.setText(customerEntity.data.desc);
                        tv_contact.setText(customerEntity.data.contact);
                    } else {
                        ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                    }
                    break;
                case 703:// 卡密充值
                    UserEntity userEntity = (UserEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(userEntity)) {
                        // Stores the updated user returned by the recharge, so FragmentMine shows
                        // the new expiry when it resumes.
                        SPUtils.saveUserInfo(userEntity.data, ActivityVipRenew.this);
                        ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                    } else {
                        ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                    }
                    break;
            }
        }
    };
}
