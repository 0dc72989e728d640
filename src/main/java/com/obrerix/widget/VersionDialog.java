/*
 * A fixed-size, non-cancelable dialog whose OK button opens a download page in a browser through
 * an ACTION_VIEW intent. The URL is set with setDownload_page_url before the dialog is shown. It
 * is saved to the instance state, so a recreated dialog restores it in onCreate. A missing or
 * non-http URL shows a toast instead.
 */
package com.obrerix.widget;

import android.content.Intent;
import android.graphics.Color;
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

import com.obrerix.R;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {
    private Button bt_ok;
    private String download_page_url;

    @Override
    public void onClick(View v) {

        // startsWith("http") also admits https addresses. The dialog is not dismissed here, so it
        // stays open after the browser is launched.
        if (Tool.isEmptyStr(download_page_url) || !download_page_url.startsWith("http")) {
            ToastUtils.showToast(getActivity(), "请联系官方客服获取正确的下载地址");
            return;
        }

        Intent webIntent = new Intent();
        webIntent.setAction(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(download_page_url));
        startActivity(webIntent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, which is why this call
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View contentView = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        window.setLayout(Tool.dip2px(getActivity(), 200), Tool.dip2px(getActivity(), 140));
        // A transparent window background lets the inflated layout's own background show at the
        // 200 × 140 dp size. setCancelable(false) below stops back presses and outside taps from
        // dismissing the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return contentView;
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
