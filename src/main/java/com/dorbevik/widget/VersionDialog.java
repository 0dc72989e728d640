/*
 * Non-cancelable update dialog with one button that opens the download page URL in whatever app
 * handles ACTION_VIEW. The URL is set through setDownload_page_url before showing, written to the
 * saved state, and read back in onViewCreated after the fragment is recreated.
 */
package com.dorbevik.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dorbevik.R;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;

/**
 * 版本更新的对话框
 */
public class VersionDialog extends DialogFragment implements View.OnClickListener {
    private Button bt_ok;
    private String download_page_url;//去下载的页面地址

    @Override
    public void onClick(View view) {
        // Only values starting with "http" are opened; empty or other values show a toast asking
        // the user to contact support instead.
        if (!Tool.isEmptyStr(download_page_url) && download_page_url.startsWith("http")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(download_page_url));
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "请联系官方客服获取正确的下载地址");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window content view is passed only so layout params resolve; attachToRoot false
        // leaves adding the view to the fragment.
        View view = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Fixed 200 by 140 dp window over a transparent background, so only the inflated layout is
        // drawn.
        window.setLayout(Tool.dip2px(getActivity(), 200), Tool.dip2px(getActivity(), 140));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A URL already set through the setter wins over the saved one.
        if (savedInstanceState != null && download_page_url == null) {
            download_page_url = savedInstanceState.getString("download_page_url");
        }
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("download_page_url", download_page_url);
    }

    public void setDownload_page_url(String url) {
        download_page_url = url;
    }
}
