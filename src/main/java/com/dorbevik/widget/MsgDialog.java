/*
 * One-button message dialog built on a DialogFragment. The dialog has no title, is 280dp wide, has
 * a transparent window, and cannot be cancelled. setMsg and setBt_Text store their values and also
 * update the views if they already exist, so they work before or after showing. onViewCreated
 * applies whatever was stored. The button runs the caller's listener and then dismisses.
 */
package com.dorbevik.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener {
    private String msg = "";
    private String bt_text = null;
    private View.OnClickListener btListener;
    private Button bt_ok;
    private TextView tv_msg;


    public String getMsg() {
        return msg;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                if (btListener != null)
                    btListener.onClick(v);
                // The listener is cleared after one use, so showing the same instance again fires
                // nothing unless setBtListener is called again.
                btListener = null;
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View inflate = inflater.inflate(R.layout.dialog_msg, (ViewGroup) window.findViewById(android.R.id.content), false);
        // 280dp is converted to pixels for the width, and the height wraps the layout.
        window.setLayout(Tool.dip2px(getActivity(),280), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent colour, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps cannot close it, so only the button dismisses it.
        setCancelable(false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        // A null text keeps whatever label the layout gives the button.
        if (bt_text != null) {
            bt_ok.setText(bt_text);
        }
        bt_ok.setOnClickListener(this);
    }

    public void setBtListener(View.OnClickListener btListener) {
        this.btListener = btListener;
    }

    public void setBt_Text(String bt_text) {
        this.bt_text = bt_text;
        if (bt_ok != null)
            bt_ok.setText(bt_text);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null)
            tv_msg.setText(this.msg);
    }
}
