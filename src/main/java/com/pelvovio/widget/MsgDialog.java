/*
 * A modal message dialog with one button. setMsg and setBt_Text store their text and also apply it
 * once the view exists, and onViewCreated applies whatever was stored, so they may be called
 * before or after show. The OK button runs the optional listener once, clears it and dismisses the
 * dialog; nothing else cancels it.
 */
package com.pelvovio.widget;

import android.annotation.SuppressLint;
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

import com.pelvovio.R;
import com.pelvovio.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener {
	private Button bt_ok;
	private TextView tv_msg;
	private String msg = "";
	private String bt_text = null;
	private View.OnClickListener btListener;
	public MsgDialog() {
	}

	public String getMsg() {
		return this.msg;
	}

	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bt_ok){
			if(this.btListener != null){
				this.btListener.onClick(v);
			}
			// Because the listener is cleared, a reused instance runs one only if setBtListener is
			// called again.
			this.btListener = null;
			this.dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		// The title bar must be removed here, before the dialog's content view is set.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getDialog().getWindow();
		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.dialog_msg,
				(ViewGroup) window.findViewById(android.R.id.content), false);
		// The width is fixed at 280 dp. A fully transparent ColorDrawable means only the layout's
		// own background is drawn.
		window.setLayout(Tool.dip2px(this.getActivity(), 280f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0);
		window.setBackgroundDrawable(dw);
		// Back presses and taps outside no longer dismiss the dialog; only OK does.
		this.setCancelable(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.bt_ok = (Button) view.findViewById(R.id.bt_ok);
		this.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		this.tv_msg.setText(this.msg);
		if(this.bt_text != null){
			this.bt_ok.setText(this.bt_text);
		}
		this.bt_ok.setOnClickListener(this);
	}

	public void setBtListener(View.OnClickListener listener) {
		this.btListener = listener;
	}

	public void setBt_Text(String text){
		this.bt_text = text;
		if(this.bt_ok != null){
			this.bt_ok.setText(text);
		}
	}

	public void setMsg(String msg) {
		this.msg = msg;
		if(this.tv_msg != null){
			this.tv_msg.setText(this.msg);
		}
	}
}
