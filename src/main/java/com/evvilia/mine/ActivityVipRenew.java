/*
 * VIP renewal screen. On start it requests customer information; the 701 reply fills the
 * description and contact text and keeps the entity for the four card items. Tapping a card calls
 * showMsg with that card's URL. showMsg either shows a dialog pointing the user to support or
 * opens the URL with ACTION_VIEW, depending on is_online_buy. The add-money button sends the
 * trimmed card code to the user engine, and a successful 703 reply stores the returned user data
 * with SPUtils.
 */
package com.evvilia.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.user.CustomerEntity;
import com.evvilia.entity.user.UserEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.ItemGoodsRenew;
import com.evvilia.widget.MsgDialog;

/**
 * vip 续费页面
 */

public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {
    /**
     * customerEntity stays null until the 701 reply arrives. Card clicks before then, or after a
     * reply without data, are ignored.
     */
    private EditText et_card_pw;
    private Button bt_add_money;
    private ItemGoodsRenew igr_month_card, igr_season_card, igr_year_card, igr_lifelong_card;
    private TextView tv_desc, tv_contact;
    private CustomerEntity customerEntity;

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
        // The dialog opened here is closed by the Handler when any reply arrives, including a
        // failed one.
        showLoadingDialog();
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
        // The add-money button is let through even without customer data, because its branch never
        // reads customerEntity.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        // Each card id maps to one URL field of customerEntity.data: month, season, year and
        // forever.
        switch (v.getId()) {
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
            case R.id.bt_add_money:
                // The entered code is trimmed, so whitespace-only input hits the empty check and
                // shows the input hint.
                String bankAddPw = et_card_pw.getText().toString().trim();
                if (bankAddPw == null || "".equals(bankAddPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(bankAddPw, handler);
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // When arg1 is not 99, only the network-error toast is shown, and neither
            // customerEntity nor the stored user is touched.
            if (msg.arg1 != 99) {
                //请求失败
                ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
                return;
            }
            switch (msg.arg2) {
                // On success the returned data is saved with SPUtils. FragmentMine reads
                // SPUtils.getUserInfo again in onResume, so it can show the updated VIP fields
                // when the user goes back.
                case 703:
                    //请求成功过
                    UserEntity entity = (UserEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(entity)) {
                        SPUtils.saveUserInfo(entity.data, ActivityVipRenew.this);
                        ToastUtils.showToastCenter(ActivityVipRenew.this, entity.msg);

                    } else {
                        ToastUtils.showToastCenter(ActivityVipRenew.this, entity.msg);
                    }
                    break;
                case 701:
                    // The entity is stored before the success check, so after a failed reply
                    // customerEntity is non-null. Card clicks then pass or stop depending only on
                    // whether data is null.
                    customerEntity = (CustomerEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                        // The text fields are filled only on success; after a failed reply they
                        // keep their layout text and only the server msg is shown.
                        tv_desc.setText(customerEntity.data.desc);
                        tv_contact.setText(customerEntity.data.contact);
                    } else {
                        ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                    }
                    break;
            }
        }
    };

    /**
     * Requires customerEntity and its data to be non-null; onClick's guard ensures this for every
     * card click. For example, if is_online_buy is anything other than "1", including null, the
     * contact dialog is shown whatever the URL is. If it is "1" and the URL begins with http, the
     * URL is opened.
     */
    public void showMsg(String url) {
        if (!"1".equals(customerEntity.data.is_online_buy)) {
            MsgDialog dialog = new MsgDialog();
            dialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            dialog.show(getSupportFragmentManager(), "msgDialog");
            return;
        }
        if (Tool.isEmptyStr(url) || !url.startsWith("http")) {
            ToastUtils.showToast(ActivityVipRenew.this, "请联系官方客服获取正确的地址");
            return;
        }
        Intent intent = new Intent();
        // An implicit VIEW intent lets the system choose an app that handles the URL.
        intent.setAction(Intent.ACTION_VIEW);//动作，查看
        intent.setData(Uri.parse(url));//链接地址
        startActivity(intent);
    }
}
