/*
 * Non-cancelable update dialog whose OK button opens download_page_url in a browser through an
 * ACTION_VIEW intent. When the URL is empty or does not start with "http", it shows a toast asking
 * the user to contact support for the correct download address instead. The URL is set through
 * setDownload_page_url before showing, and it survives recreation by being written to and read
 * back from the saved instance state.
 */
package com.priridor.widget;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.priridor.R;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;

/**
 * 更新对话框
 *
 */
public class VersionDialog extends DialogFragment implements View.OnClickListener
{

	private Button bt_ok;
	private String download_page_url;

	@Override
	public void onClick(View v)
	{
		// The prefix test accepts both http and https addresses.
		if(!Tool.isEmptyStr(download_page_url)&&download_page_url.startsWith("http"))
		{
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(download_page_url));
			startActivity(intent);
		}
		else
		{
			ToastUtils.showToast(getActivity(),"请联系官方客服获取正确的下载地址");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Must run before the dialog's content view is set, which happens after onCreateView
		// returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		View view = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(android.R.id.content), false);
		// Fixed 200x140dp window with a transparent background, so only the inflated layout is
		// drawn.
		window.setLayout(Tool.dip2px(getActivity(),200), Tool.dip2px(getActivity(),140));
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setCancelable(false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
			bt_ok = (Button) view.findViewById(R.id.bt_ok);
			bt_ok.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
		{
			download_page_url = savedInstanceState.getString("download_page_url");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("download_page_url", download_page_url);
	}

	public void setDownload_page_url(String url)
	{
		this.download_page_url = url;
	}
}
