/*
 * Message dialog with one button that back and outside touches cannot close. The message and
 * button text can be set before or after the view exists. The setters store the value and also
 * push it to the views if they are already bound, and onViewCreated applies the stored values. A
 * button tap runs the optional listener once, clears it and dismisses.
 */
package com.evvilia.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.tools.Tool;

/**
 * 提示框Dialog
 */

public class MsgDialog extends DialogFragment implements View.OnClickListener {

    private String msg = "";
    private TextView tv_msg;
    private Button bt_ok;

    private String bt_text =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added, so it comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The content view only supplies layout params, and false leaves attaching the view to the
        // fragment.
        View view = inflater.inflate(R.layout.dialog_msg,(ViewGroup) window.findViewById(android.R.id.content),false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is 280dp wide and as tall as its content.
        params.width = Tool.dip2px(getActivity(),280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width,params.height);
        // A transparent window lets the layout's own background show without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = view.findViewById(R.id.bt_ok);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        // null keeps the label defined in the layout.
        if (bt_text != null){
            bt_ok.setText(bt_text);
        }
        bt_ok.setOnClickListener(this);
    }

    public void setBt_Text(String text){
        this.bt_text = text;
        if (bt_ok != null){
            bt_ok.setText(bt_text);
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null)
            tv_msg.setText(this.msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok){
            if (btListener != null)
             btListener.onClick(v);
            // The listener is cleared after its one use, so showing this instance again needs a
            // new setBtListener call.
            btListener = null;
            dismiss();
        }
    }

    public void setBtListener(View.OnClickListener btListener) {
        this.btListener = btListener;
    }

    private View.OnClickListener btListener = null;

}
