/*
 * Single-button message dialog. The text and button label can be set before showing: the setters
 * store them in fields and also push them to the views once those exist, and onViewCreated applies
 * the stored values. Tapping the button runs the optional listener once, drops it and dismisses.
 * The dialog cannot be cancelled with back or an outside tap.
 */
package com.Valtania.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.tools.Tool;

public class MsgDialog extends DialogFragment implements View.OnClickListener{
	private Button bt_ok;
	private TextView tv_msg;

	/**
	 * Starts empty rather than null, so onViewCreated always has text to set.
	 */
	private String msg = "";
	/**
	 * Null means the button keeps the label from the layout.
	 */
	private String bt_text = null;

	private View.OnClickListener btListener;

	/**
	 * 设置按钮点击监听
	 * @param btListener 监听回调
	 */
	public void setBtListener(View.OnClickListener btListener) {
		this.btListener = btListener;
	}

	/**
	 * 获取显示信息
	 * @return 显示信息
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 设置显示信息
	 * @param msg 信息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
		if (tv_msg != null)
			tv_msg.setText(this.msg);
	}

	/**
	 * 设置按钮文本
	 * @param text 按钮文本
	 */
	public void setBt_Text(String text) {
		this.bt_text = text;
		if (bt_ok != null)
			bt_ok.setText(text);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		// Using the content view as root with attach set to false lets the layout's own params
		// resolve without adding the view; DialogFragment attaches the returned view itself.
		View v = inflater.inflate(R.layout.dialog_msg, (ViewGroup) window.findViewById(android.R.id.content), false);
		// Width is fixed at 280 dp and height follows the content; the transparent window
		// background lets the layout's own shape show through.
		window.setLayout(Tool.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bt_ok = ((Button) view.findViewById(R.id.bt_ok));
		tv_msg = ((TextView) view.findViewById(R.id.tv_msg));
		tv_msg.setText(msg);
		if (bt_text != null)
			bt_ok.setText(bt_text);
		bt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bt_ok) {
			if (btListener != null)
				btListener.onClick(view);
			// Cleared so the callback is not held after dismissal and fires at most once per
			// setBtListener.
			btListener = null;
			dismiss();
		}
	}
}
