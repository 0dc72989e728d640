/*
 * Handles membership renewal in two ways: a card code typed into the field is redeemed through a
 * request, and four card items lead to purchase links. initData fetches the customer information
 * as soon as the screen starts. Its reply fills the description and contact text and is kept in
 * customerEntity, which the card clicks and showMsg read later. A successful redemption reply
 * carries user data that is saved through SPUtils. Both requests reply through the same handler,
 * which tells them apart by arg2.
 */
package com.beldavio.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.user.CustomerEntity;
import com.beldavio.entity.user.UserEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.SPUtils;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.ItemGoodsRenew;
import com.beldavio.widget.MsgDialog;

/**
 * 会员续费界面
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
  private CustomerEntity customerEntity;

  @Override protected void bindEvent() {

    bt_add_money.setOnClickListener(this);
    igr_month_card.setOnClickListener(this);
    igr_season_card.setOnClickListener(this);
    igr_year_card.setOnClickListener(this);
    igr_lifelong_card.setOnClickListener(this);
  }

  @Override protected int getContentLayoutId() {
    return R.layout.activity_vip_renew;
  }

  @Override protected void initData() {
    showLoadingDialog();
    NetEngine.getInstance().getUserEngine().queryCustomerInformationRequest(handler);
  }

  @Override protected void initView() {

    et_card_pw = $(R.id.et_card_pw);
    bt_add_money = $(R.id.bt_add_money);
    igr_month_card = $(R.id.igr_month_card);
    igr_season_card = $(R.id.igr_season_card);
    igr_year_card = $(R.id.igr_year_card);
    igr_lifelong_card = $(R.id.igr_lifelong_card);
    tv_desc = $(R.id.tv_desc);
    tv_contact = $(R.id.tv_contact);
  }

  @Override public void onClick(View v) {

    // the card items need the customer information, which may not have loaded
    if (v.getId() != R.id.bt_add_money && (customerEntity == null || customerEntity.data == null)) {
      return;
    }
    switch (v.getId()) {

      case R.id.bt_add_money:
        // An empty or whitespace-only code shows the input hint and sends nothing; only this
        // button works before the customer information has loaded.
        String cardPw = et_card_pw.getText().toString().trim();
        if (cardPw == null || "".equals(cardPw)) {
          ToastUtils.showToastCenter(this, R.string.hint_input_kami);
          return;
        }
        showLoadingDialog(false);
        NetEngine.getInstance().getUserEngine().vipAddMoneyRequest(cardPw, handler);
        break;

      // Each card item passes its own URL from the customer data to showMsg; for example, the
      // month item passes month_url.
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
   * The URL is opened only when is_online_buy equals the string "1". Any other value, including
   * null, shows a dialog with the contact text instead.
   */
  public void showMsg(String url) {

    if (!"1".equals(customerEntity.data.is_online_buy)) {
      MsgDialog dialog = new MsgDialog();
      dialog.setMsg("请联系客服购买卡密\n" + customerEntity.data.contact);
      dialog.show(getSupportFragmentManager(), "msgDialog");
    } else {
      // The URL must pass Tool.isEmptyStr and start with "http", which also admits "https". It is
      // then handed to the system as an ACTION_VIEW intent.
      if (!Tool.isEmptyStr(url) && url.startsWith("http")) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
      } else {
        ToastUtils.showToast(this, "请联系官方客服获取正确的地址");
      }
    }
  }

  private Handler handler = new Handler() {

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      dismissLoadingDialog();
      // arg1 99 marks a completed request, arg2 tells which request it was
      if (msg.arg1 == 99) {
        switch (msg.arg2) {
          case 701:
            // customerEntity is stored even when the reply reports failure, so the guard at the
            // top of onClick checks data for null before the card items read it.
            customerEntity = (CustomerEntity) msg.obj;
            if (HttpManager.getInstance().isSuccessFul(customerEntity)) {
              tv_desc.setText(customerEntity.data.desc);
              tv_contact.setText(customerEntity.data.contact);
            } else {
              ToastUtils.showToastCenter(ActivityVipRenew.this, customerEntity.msg);
            }
            break;
          case 703:
            UserEntity out = (UserEntity) msg.obj;
            if (HttpManager.getInstance().isSuccessFul(out)) {
              // The returned user data replaces the saved user info. Screens that read
              // SPUtils.getUserInfo, such as the mine tab when it resumes, then show the updated
              // values.
              SPUtils.saveUserInfo(out.data, ActivityVipRenew.this);
              ToastUtils.showToastCenter(ActivityVipRenew.this, out.msg);
            } else {
              ToastUtils.showToastCenter(ActivityVipRenew.this, out.msg);
            }
            break;
        }
      } else {
        ToastUtils.showToastCenter(ActivityVipRenew.this, R.string.hint_net_err);
      }
    }
  };
}
