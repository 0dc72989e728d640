/*
 * Message dialog with one button that the user cannot cancel. Message and button text can be set
 * before or after the view exists: the setters store the value and update the widget if it is
 * there, and onViewCreated applies whatever is stored. Pressing the button runs the optional
 * listener once, clears it, and dismisses.
 */
package com.obrerix.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.tools.Tool;

/**
 * 消息提示对话框
 */
public class MsgDialog extends DialogFragment implements View.OnClickListener {

    private Button bt_ok;
    private TextView tv_msg;
    private String msg = "";
    /**
     * Null keeps the button text from the layout.
     */
    private String bt_text = null;
    private View.OnClickListener btListener;

    public MsgDialog() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null) {
            tv_msg.setText(this.msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                if (btListener != null) {
                    btListener.onClick(v);
                }
                // Cleared after one use, so a reused instance does not rerun an old listener.
                btListener = null;
                dismiss();
                break;
        }
    }

    public void setBt_Text(String text) {
        this.bt_text = text;
        if (bt_ok != null) bt_ok.setText(bt_text);
    }

    public void setBtListener(View.OnClickListener btListener) {
        this.btListener = btListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去头
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate;
        Window window = getDialog().getWindow();
        ViewGroup decorView = (ViewGroup) window.findViewById(android.R.id.content);
        // The content view is passed only to supply layout parameters; false leaves attaching to
        // the DialogFragment, which uses the returned view.
        inflate = inflater.inflate(R.layout.dialog_msg, decorView, false);
        // Fixed 280 dp width with wrapped height. The transparent window background lets the
        // layout's own background show.
        window.setLayout(Tool.dip2px(getActivity(), 280), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it; only the button dismisses.
        setCancelable(false); // 不可取消
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化View
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        // Applies a message set before the view existed.
        tv_msg.setText(msg);
        if (bt_text != null) bt_ok.setText(bt_text);
        bt_ok.setOnClickListener(this);
    }
}
