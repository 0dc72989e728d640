/*
 * VIP renewal screen offering two ways to extend membership: buying a card through one of four
 * plan items, or redeeming a card secret typed into a field. On start it requests customer
 * information, whose reply (701) fills the description and contact text and keeps the per-plan
 * purchase links and the online-buy flag in customerEntity. Plan clicks read that stored entity in
 * showMsg, which either opens the plan's link in an external viewer or shows a dialog with the
 * contact text. Redeeming sends the trimmed secret, and a successful reply (703) saves the
 * returned user data.
 */
package com.Valtania.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.user.CustomerEntity;
import com.Valtania.entity.user.UserEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.SPUtils;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.ItemGoodsRenew;
import com.Valtania.widget.MsgDialog;

/**
 * ActivityVipRenew<P>
 * VIP续期<P>
 */
public class ActivityVipRenew extends BaseActivity implements View.OnClickListener {

    private TextView tv_desc, tv_contact;

    private ItemGoodsRenew igr_month_card, igr_season_card, igr_year_card, igr_lifelong_card;

    private EditText et_card_pw;
    private Button bt_add_money;

    /**
     * Set from reply 701 whether or not it succeeded; onClick and showMsg both read its data.
     */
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
        showLoadingDialog();
        // customerEntity stays null until reply 701 arrives; card clicks before that are
        // ignored.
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
        // Plan items need customerEntity.data, so they do nothing until a reply carrying data has
        // arrived; the redeem button skips this guard because it does not use that entity.
        if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_add_money:
                String kami = et_card_pw.getText().toString().trim();
                // Whitespace-only input trims to an empty string and gets the hint instead of a
                // request.
                if (kami != null && !"".equals(kami)) {
                    showLoadingDialog(false);
                    NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(kami, handler);
                } else {
                    ToastUtils.showToastCenter(this, R.string.hint_input_kami);
                }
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

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // customer information query response
                    case 701:
                        // Stored before the success check, so a failed reply still replaces the
                        // field; the guard in onClick then relies on data being non-null.
                        customerEntity = (CustomerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
                            tv_desc.setText(customerEntity.data.desc);
                            tv_contact.setText(customerEntity.data.contact);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
                        }
                        break;
                    // card top-up response
                    case 703:
                        UserEntity entity = (UserEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Writes the refreshed user record through SPUtils; FragmentMine reads
                            // it back with getUserInfo in initData, which runs again from its
                            // onResume, so the expiry shown there updates on return. Both branches
                            // show the server's msg.
                            SPUtils.saveUserInfo(entity.data, ActivityVipRenew.this);
                            ToastUtils.showToastCenter(ActivityVipRenew.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityVipRenew.this, entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
            }
        }
    };

    /**
     * Reached from onClick after its guard, so customerEntity.data is non-null there. With
     * is_online_buy exactly "1", a non-empty url beginning with "http" opens in whatever app
     * handles ACTION_VIEW; a value starting "https" also passes, while an empty value or one
     * without that prefix shows a toast. Any other flag value, null included, shows a dialog with
     * the contact text instead.
     */
    public void showMsg(String url) {
        if ("1".equals(customerEntity.data.is_online_buy)) {
            if (!Tool.isEmptyStr(url)) {
                if (url.startsWith("http")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "请联系官方客服获取正确的地址");
                }
            } else {
                ToastUtils.showToast(this, "请联系官方客服获取正确的地址");
            }

        } else {
            MsgDialog msgDialog = new MsgDialog();
            // The \n puts the contact text on its own line below the fixed prompt.
            msgDialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
            msgDialog.show(getSupportFragmentManager(), "msgDialog");
        }
    }

}
