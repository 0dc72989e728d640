/*
 * Lets a user extend VIP time in one of two ways: redeeming a card key typed into the text field,
 * or buying one of four card types. initData asks for customer-service info. Its reply (tag 701)
 * is kept in customerEntity and fills the description and contact views, and each card item reads
 * its purchase URL from it. Redeeming sends the key, and a successful reply (tag 703) stores the
 * returned user data through SPUtils. One handler serves both requests and closes the loading
 * dialog before dispatching on arg1 and arg2.
 */
package com.dorbevik.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.user.CustomerEntity;
import com.dorbevik.entity.user.UserEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.ItemGoodsRenew;
import com.dorbevik.widget.MsgDialog;

/**
 * @Description VIP续时界面
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {
    private EditText et_card_pw; // 卡密输入框
    private Button bt_add_money; // 加时
    private ItemGoodsRenew igr_month_card, // 月卡
            igr_season_card, // 季卡
            igr_year_card, // 年卡
            igr_lifelong_card; // 终身卡
    private TextView tv_desc; // 说明文字
    private TextView tv_contact; //联系客服
    /**
     * Null until the 701 reply arrives. It is assigned from that reply whether or not the reply is
     * successful.
     */
    private CustomerEntity customerEntity; // 客服信息类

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
        // Only the redeem button skips this guard, since it needs nothing from customerEntity.
        // Card taps reach showMsg only once customerEntity.data exists, because showMsg reads from
        // it directly.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_add_money:
                // 添加金额
                String cardPw = et_card_pw.getText().toString().trim();// 获取卡密输入框的文本
                // trim() leaves a string, so only the empty test matters, and a key of only spaces
                // counts as empty and shows the hint.
                if (cardPw == null || "".equals(cardPw)) {
                    // 为空提示
                    ToastUtils.showToastCenter(this, R.string.hint_input_kami);
                } else {
                    showLoadingDialog(false);
                    // The reply comes back on the shared handler as tag 703.
                    NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(cardPw, handler);
                }
                break;
            case R.id.igr_month_card:
                // customerEntity is set only in the 701 reply; a card item tapped before that
                // reply, or after a network error, is ignored above.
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
     * 显示弹框
     */
    public void showMsg(String url) {
        // is_online_buy equal to "1" switches to buying in a browser. Any other value, null
        // included, shows a dialog with the contact text instead. A URL is opened only if
        // Tool.isEmptyStr rejects it and it starts with "http", so a value beginning "https"
        // passes while one without a scheme falls to the toast.
        if ("1".equals(customerEntity.data.is_online_buy)) {
            if (!Tool.isEmptyStr(url) && url.startsWith("http")) {
                Intent intent = new Intent();
                // An implicit VIEW intent with the parsed URI lets the system choose an app to
                // open the link.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.showToast(this, "请联系官方客服获取正确的地址");
            }
        } else {
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
        }
    }

    /**
     * One handler serves both the customer-info and the redeem requests. The loading dialog from
     * either is closed first, and arg2 tells which reply this is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99: // 请求成功
                    switch (msg.arg2) {
                        case 701: // 查询客服信息
                            // Stored before the success test. The guard in onClick also checks
                            // data, so card taps stay ignored while data is null.
                            customerEntity = (CustomerEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                                tv_desc.setText(customerEntity.data.desc);
                                tv_contact.setText(customerEntity.data.contact);
                            } else {
                                ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                            }
                            break;
                        case 703: // 卡密加时
                            UserEntity userEntity = (UserEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(userEntity)) {
                                // Saving the returned user data records the new VIP expiry
                                // locally. FragmentMine reads it back through SPUtils in initData,
                                // which it runs again on onResume, so the new time shows on
                                // return.
                                SPUtils.saveUserInfo(userEntity.data, ActivityVipRenew.this);
                                ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                            } else {
                                ToastUtils.showToastCenter(ActivityVipRenew.this, userEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    // Any arg1 other than 99 shows the generic network error for either request.
                    ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
                    break;
            }
        }
    };
}
