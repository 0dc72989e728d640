/*
 * Shows member-renewal options. initData requests customer information, and the reply handler
 * stores it in customerEntity and fills the description and contact views. That stored entity is
 * the state shared by onClick and showMsg, which decide per card whether to open the card's
 * purchase link or show a dialog with the contact. Separately, the add-money button redeems a
 * typed card password, and a successful reply saves the returned user data through SPUtils.
 */
package com.gallelin.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.user.CustomerEntity;
import com.gallelin.entity.user.UserEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.ItemGoodsRenew;
import com.gallelin.widget.MsgDialog;

public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {
    private EditText et_card_pw;
    private Button bt_add_money;
    private ItemGoodsRenew igr_month_card, igr_season_card, igr_year_card, igr_lifelong_card;
    private TextView tv_desc,tv_contact;
    /**
     * Assigned by every 701 reply, successful or not, and null until the first such reply arrives.
     */
    private CustomerEntity customerEntity;
    //网络请求回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply, for either request, closes the loading dialog before anything else.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 701:
                        // Stored before the success check, so a failed reply still replaces any
                        // earlier entity, and the onClick guard then depends only on whether its
                        // data is null.
                        customerEntity = (CustomerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                        }
                        break;
                    case 703: {
                        // Both outcomes show the server message. Only success also persists
                        // userEntity.data through SPUtils.saveUserInfo, where FragmentMine reads
                        // user info from SPUtils when it resumes.
                        UserEntity userEntity = (UserEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(userEntity)) {
                            SPUtils.saveUserInfo(userEntity.data, ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                        }
                    }
                    break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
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
        showLoadingDialog();
        // The reply comes back as arg2 701 to handler, which fills tv_desc and tv_contact, so
        // those views must already be bound by initView.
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
        // The add-money button is exempt from this guard because it needs only the typed card
        // password. Redemption therefore works even if the customer request failed or has not
        // returned yet.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_add_money:
                String cardPw = et_card_pw.getText().toString().trim();
                // A blank or whitespace-only card password shows hint_input_kami and sends no
                // request.
                if (cardPw == null || "".equals(cardPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(cardPw, handler);
                break;
            case R.id.igr_month_card:
                // Each card button reads customerEntity.data, so taps before the customer
                // information reply has been stored are ignored above.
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
     * Requires customerEntity.data to be non-null, which the guard in onClick ensures before every
     * call it makes. When is_online_buy is anything but "1", including null, the url is ignored
     * and a dialog shows a fixed prompt with the contact on the next line.
     */
    public void showMsg(String url) {
        if (!"1".equals(customerEntity.data.is_online_buy)){
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
        }else{
                // Online purchase proceeds only for a non-empty url that starts with "http", which
                // also admits https addresses. A bare host name without a scheme fails this check
                // and shows a toast instead.
                if (Tool.isEmptyStr(url) || !url.startsWith("http")) {
                    ToastUtils.showToast(this,"请联系官方客服获取正确的地址");
                    return;
                }else {
                    // An ACTION_VIEW intent carrying the parsed url lets whichever installed app
                    // handles that address, usually a browser, open the purchase page.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
        }

    }
}
