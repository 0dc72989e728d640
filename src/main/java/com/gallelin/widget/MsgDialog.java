/*
 * Single-button message dialog built on a support DialogFragment. The message and button label can
 * be set before or after the dialog is shown: each setter stores the value and pushes it to the
 * view only once the view exists, and onViewCreated applies whatever was stored. The dialog cannot
 * be cancelled with back or an outside tap, so the OK button is the only way to close it, and its
 * listener runs at most once.
 */
package com.gallelin.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener{

    private Button bt_ok;
    private TextView tv_msg;
    /**
     * Empty rather than null, so onViewCreated can always pass it to setText.
     */
    private String msg = "";
    /**
     * Null means the label defined in dialog_msg is kept.
     */
    private String bt_text = null;

    public String getMsg() {
        return msg;
    }
    //设置文本
    public void setMsg(String msg) {
        this.msg = msg;
        if(tv_msg != null){
            tv_msg.setText(this.msg);
        }
    }
    //设置按钮文字
    public void setBt_Text(String bt_text) {
        this.bt_text = bt_text;
        if(bt_ok != null){
            bt_ok.setText(bt_text);
        }
    }
    //内置监听
    private View.OnClickListener btListener;
    //对外点击接口
    public void setBtListener(View.OnClickListener listener) {
        this.btListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_ok:
                if(btListener != null){
                    btListener.onClick(v);
                }
                // Cleared after firing, so a later click cannot run the same listener again and
                // the fragment stops holding it.
                btListener = null;
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Inflated with attachToRoot false because DialogFragment adds the returned view to the
        // window itself.
        View view = inflater.inflate(R.layout.dialog_msg,(ViewGroup)window.findViewById(android.R.id.content),false);
        // Fixed width of 280 dp with wrap-content height; the transparent window background lets
        // the layout's own background show.
        window.setLayout(Tool.dip2px(getActivity(),280), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        if(bt_text != null){
            bt_ok.setText(bt_text);
        }
        bt_ok.setOnClickListener(this);
    }
}
