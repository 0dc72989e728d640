/*
 * A dialog fragment that cannot be cancelled, showing one message and one button. setMsg and
 * setBt_Text work before or after the dialog is shown. Values are stored in fields and applied in
 * onViewCreated, or applied straight to the views once they exist. A tap on the button runs the
 * listener, clears it and dismisses the dialog.
 */
package com.obrato.widget;

import android.graphics.Color;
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

import com.obrato.R;
import com.obrato.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The empty default means the dialog shows no text if setMsg is never called.
     */
    private String msg = "";
    private TextView tv_msg;
    /**
     * null keeps the button label that comes from the layout.
     */
    private String bt_text = null;
    private Button bt_ok;
    private View.OnClickListener btListener;

    public String getMsg() {
        return msg;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            if (btListener != null) {
                btListener.onClick(v);
            }
            // The listener is cleared after it runs, so it fires at most once for each
            // setBtListener call.
            btListener = null;
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //使窗口背景透明
        Window window = getDialog().getWindow();
        ViewGroup contentView = window.findViewById(android.R.id.content);
        // Inflating against the content frame with attachToRoot false gives the view layout params
        // for that parent without adding it there.
        View inflate = inflater.inflate(R.layout.dialog_msg, contentView, false);
        // The width is fixed at 280 dp and the height follows the content. The transparent window
        // lets the layout's own background show.
        window.setLayout(Tool.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close the dialog, so only the button dismisses it.
        setCancelable(false);
        return inflate;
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

    public void setBtListener(View.OnClickListener buttonListener) {
        this.btListener = buttonListener;
    }

    public void setBt_Text(String text) {
        this.bt_text = text;
        if (bt_ok != null) {
            bt_ok.setText(text);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null) {
            tv_msg.setText(this.msg);
        }
    }
}
