/*
 * Non-cancelable message dialog with one OK button. The message and button text can be set before
 * or after the view exists. The setters store the value and update a widget only if it is already
 * present, and onViewCreated applies the stored values. Clicking OK runs the listener once, drops
 * it and dismisses the dialog.
 */
package com.talletec.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener {
    private String msg = "";
    private View.OnClickListener btListener;
    private Button bt_ok;
    private TextView tv_msg;
    /**
     * While this is null, the button keeps its label from the layout.
     */
    private String bt_text = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                if (btListener != null) {
                    btListener.onClick(v);
                }
                // Cleared after one use, so a reused dialog cannot run a stale callback.
                btListener = null;
                dismiss();
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog window receives its content, which is why it sits here in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_msg,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        // The window is 280dp wide and as tall as its content. The transparent window background
        // lets the layout's own background show.
        window.setLayout(Tool.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The back key and outside taps do nothing, so OK is the only way to close the dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = view.findViewById(R.id.bt_ok);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        if (bt_text != null) {
            bt_ok.setText(bt_text);
        }
        bt_ok.setOnClickListener(this);
    }

    public MsgDialog() {
    }

    public String getMsg() {
        return msg;
    }

    public void setBtListener(View.OnClickListener btListener) {
        this.btListener = btListener;
    }

    public void setBt_Text(String text) {
        this.bt_text = text;
        if (bt_ok != null) {
            bt_ok.setText(bt_text);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null) {
            tv_msg.setText(this.msg);
        }
    }
}
