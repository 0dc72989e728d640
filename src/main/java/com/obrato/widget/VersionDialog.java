/*
 * Shows a fixed-size, untitled, non-cancelable dialog whose OK button opens a download page in a
 * browser. The caller sets the address with setDownload_page_url before showing it.
 * onSaveInstanceState and onCreate carry it across recreation under the same key, since a
 * recreated fragment starts with the field empty.
 */
package com.obrato.widget;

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

import com.obrato.R;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {
    private String download_page_url;
    private Button bt_ok;
    @Override
    public void onClick(View view) {
        // An empty address, or one not starting with http, shows a toast instead of launching;
        // https addresses also pass this prefix test.
        if(Tool.isEmptyStr(download_page_url)||!download_page_url.startsWith("http")){
            ToastUtils.showToast(getActivity(),"请联系官方客服获取正确的下载地址");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(download_page_url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(android.R.id.content),false);
        window.setLayout(Tool.dip2px(getActivity(),200), Tool.dip2px(getActivity(),140));
        // Replaces the default dialog background with a transparent one.
        window.setBackgroundDrawable(new ColorDrawable(0x0));
        // With cancel disabled, back presses and outside taps leave the dialog open; the OK click
        // does not dismiss it either.
        this.setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the address saved in onSaveInstanceState; on a first creation the value
            // from the setter stays.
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
