/*
 * A dialog fragment that shows one message and a single button and cannot be cancelled. Text given
 * to setMsg or setBt_Text is stored in a field and written to the view in onViewCreated, or at
 * once if the view already exists. Callers can therefore set the text before or after showing the
 * dialog. The button runs the optional listener, clears it and dismisses the dialog.
 */
package com.beldavio.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener {
    private Button bt_ok;
    private String msg="";
    private String bt_text=null;
    private View.OnClickListener btListener;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if(tv_msg!=null){
            tv_msg.setText(this.msg);
        }
    }
    private TextView tv_msg;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                if(btListener!=null){
                    btListener.onClick(v);
                }
                // Clearing the listener means it runs at most once and is not held after the
                // dialog closes.
                btListener=null;
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is created, which
        // is why it is done in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=getDialog().getWindow();
        View view=inflater.inflate(R.layout.dialog_msg,(ViewGroup) window.findViewById(android.R.id.content),false);
        window.setLayout(Tool.dip2px(getActivity(),280),  ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The back key and taps outside do not close the dialog; only the button does.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok=(Button) view.findViewById(R.id.bt_ok);
        tv_msg=(TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        if(bt_text!=null)bt_ok.setText(bt_text);
        bt_ok.setOnClickListener(this);
    }
    public void setBtListener(View.OnClickListener listener){
        this.btListener=listener;
    }
    public void setBt_Text(String msg){
        bt_text=msg;
        if(bt_ok!=null){
            bt_ok.setText(bt_text);
        }
    }
}
