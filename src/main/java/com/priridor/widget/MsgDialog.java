/*
 * Message dialog fragment with a single confirm button. The message, button text and click
 * listener can be set before or after the view exists. The setters store each value and also push
 * it to the view if it is already bound, and onViewCreated applies whatever was stored. Tapping
 * the button runs the listener, then drops it and dismisses.
 */
package com.priridor.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.tools.Tool;

/**
 * 信息对话框
 */

public class MsgDialog extends DialogFragment implements View.OnClickListener {

    private Button bt_ok;
    /**
     * Left null, the button keeps the text from its layout.
     */
    private String bt_text = null;
    private View.OnClickListener btListener;
    private TextView tv_msg;
    private String msg = "";

    public String getMsg() {
        return msg;
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.bt_ok) {
            if (btListener!=null) {
                btListener.onClick(view);
            }
            // Cleared so the fragment stops holding the caller's listener once it is dismissed.
            btListener = null;
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar before the view is returned and attached to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Inflated against the window's content view to get layout params, but not attached; the
        // fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_msg, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Width is fixed at 280 dp converted to pixels, and height follows the content.
        window.setLayout(Tool.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The back key and outside taps do not dismiss, which leaves the button as the only way to
        // close the dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = view.findViewById(R.id.bt_ok);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        if (bt_text!=null) bt_ok.setText(bt_text);
        bt_ok.setOnClickListener(this);
    }

    public void setBtListener(View.OnClickListener btListener) {
        this.btListener = btListener;
    }

    public void setBt_Text(String msg) {
        bt_text = msg;
        if (bt_ok!=null) bt_ok.setText(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg!=null) tv_msg.setText(this.msg);
    }
}
