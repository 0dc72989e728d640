/*
 * Shows a fixed-size, non-cancellable dialog built from the dialog_version layout, whose OK button
 * opens a download page URL in an external viewer. The caller sets the URL through
 * setDownload_page_url before showing the dialog. onSaveInstanceState and onCreate carry the URL
 * across fragment recreation, and onViewCreated wires the button to onClick.
 */
package com.pelvovio.widget;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.pelvovio.R;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {

    private Button bt_ok;
    private String download_page_url; //下载页面地址

    @Override
    public void onClick(View view) {
        if(Tool.isEmptyStr(download_page_url) || !download_page_url.startsWith("http")){
            ToastUtils.showToast(getActivity(), "请联系官方客服获取正确的下载地址");
            return;
        }

        Intent intent = new Intent();
        // This action string is Intent.ACTION_VIEW, so the system picks an app that can display
        // the URI.
        intent.setAction("android.intent.action.VIEW");

        Uri content_url = Uri.parse(download_page_url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        ViewGroup container1 = (ViewGroup) window.findViewById(android.R.id.content);
        View view = inflater.inflate(R.layout.dialog_version, container1, false);

        // Fixes the window at 200 by 140 dp, whatever size the inflated layout asks for.
        window.setLayout(Tool.dip2px(getActivity(), 200), Tool.dip2px(getActivity(), 140));
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside touches no longer dismiss it, so the dialog stays until code
        // dismisses it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, when the value from the setter stands; after recreation the new
        // instance gets the URL back from the bundle.
        if (savedInstanceState != null) {
            download_page_url = savedInstanceState.getString("download_page_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("download_page_url", download_page_url);
    }

    public void setDownload_page_url(String download_page_url) {
        this.download_page_url = download_page_url;
    }
}
