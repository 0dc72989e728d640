/*
 * Runs the VIP renewal screen. initData asks the user engine for customer information, and the
 * handler stores that reply in customerEntity and fills the description and contact texts. A card
 * code typed into the text field is redeemed through vipAddMoneyRequest, and on success the
 * returned user data is saved through SPUtils. The four card items need the stored customer data:
 * showMsg either shows a dialog with the contact text or opens the card's purchase url, depending
 * on the is_online_buy flag. Both requests report back on the same handler, told apart by arg2.
 */
package com.priridor.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.user.CustomerEntity;
import com.priridor.entity.user.UserEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.SPUtils;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.ItemGoodsRenew;
import com.priridor.widget.MsgDialog;

/**
 * ---------------------------------------------------------------------------
 * project: PririDor
 * modlue: com.priridor.mine
 * description:  会员续费
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {


    private EditText et_card_pw;

    private Button bt_add_money;


    private ItemGoodsRenew igr_month_card;

    private ItemGoodsRenew igr_season_card;

    private ItemGoodsRenew igr_year_card;

    private ItemGoodsRenew igr_lifelong_card;

    private TextView tv_desc;

    private TextView tv_contact;

    /**
     * Holds the latest customer-information reply. It is null until that reply arrives and is
     * stored even when the reply is not successful, so the click guard checks its data as well as
     * the entity itself.
     */
    private CustomerEntity customerEntity;

    /**
     * Serves both requests of this screen. arg2 701 carries a CustomerEntity and 703 a UserEntity,
     * so each branch casts msg.obj to the type of its own request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 701:
                        customerEntity = (CustomerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                        }
                        break;
                    case 703:
                        /**续费*/
                        UserEntity userEntity = (UserEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(userEntity)) {
                            // The returned user data is written back through SPUtils. FragmentMine
                            // re-reads SPUtils.getUserInfo in each onResume.
                            SPUtils.saveUserInfo(userEntity.data, ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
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
        // The info request starts as soon as the screen opens. Until it returns, customerEntity is
        // null, and tapping a card item is ignored.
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
        // Redeeming a card code needs no customer data, so only the four card items are ignored
        // while customerEntity or its data is null. This also keeps showMsg from dereferencing a
        // null.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_add_money:
                String card_pwStr = et_card_pw.getText().toString().trim();
                // The trimmed code must be non-empty; a code of only spaces shows the input hint
                // and sends nothing.
                if (card_pwStr == null || "".equals(card_pwStr)) {
                    ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_input_kami);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(card_pwStr, handler);
                break;
            case R.id.igr_month_card:
                /**购买月卡*/
                showMsg(customerEntity.data.month_url);
                break;
            case R.id.igr_season_card:
                /**购买季卡*/
                showMsg(customerEntity.data.season_url);
                break;
            case R.id.igr_year_card:
                /**购买年卡*/
                showMsg(customerEntity.data.year_url);
                break;
            case R.id.igr_lifelong_card:
                /**购买 终身卡*/
                showMsg(customerEntity.data.forever_url);
                break;
        }
    }

    /**
     * Expects customerEntity.data to be set, which onClick checks before calling it.
     */
    public void showMsg(String url) {
        // Any is_online_buy other than the string "1", null included, stops here with a dialog
        // showing the contact text, so no url is opened.
        if (!"1".equals(customerEntity.data.is_online_buy)) {
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密" + "\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
            return;
        }
        if (!Tool.isEmptyStr(url) && url.startsWith("http")) {
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.VIEW");
            intent1.setData(Uri.parse(url));
            startActivity(intent1);
        } else {
            ToastUtils.showToast(ActivityVipRenew.this, "请联系官方客服获取正确的地址");
        }
    }

}
