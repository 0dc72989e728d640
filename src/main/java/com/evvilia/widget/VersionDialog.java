/*
 * A fixed-size, non-cancelable dialog that prompts for an update. When its OK button is pressed,
 * it opens the download page URL with an ACTION_VIEW intent. The URL is given through
 * setDownload_page_url before the dialog is shown. It is written to and read back from the saved
 * state, so it survives the fragment being recreated.
 */
package com.evvilia.widget;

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

import com.evvilia.R;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;

/**
 * 版本更新提醒
 */
public class VersionDialog extends DialogFragment implements View.OnClickListener{
    private String download_page_url;
    private Button bt_ok;
    @Override
    public void onClick(View v) {
        // Any URL beginning with "http" passes, which includes https. An empty or null URL, or one
        // with no scheme, shows a toast instead and opens nothing.
        if(Tool.isEmptyStr(download_page_url) || !download_page_url.startsWith("http") ){
            ToastUtils.showToast(getActivity(),"请联系官方客服获取正确的下载地址");
            return;
        }
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(download_page_url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested here because a window feature must be set before the dialog's content view is
        // installed, and that happens after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window =  getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_version,(ViewGroup) window.findViewById(android.R.id.content) ,false);
        // The window is sized to 200 by 140dp, converted to pixels. The transparent drawable
        // replaces the default window background, so that background does not show around the
        // inflated layout.
        window.setLayout(Tool.dip2px(getActivity(), 200),Tool.dip2px(getActivity(), 140));
        window.setBackgroundDrawable(new ColorDrawable(0));
        // With cancel disabled, back presses and outside touches leave the dialog up, and the OK
        // click handler does not dismiss it either.
        setCancelable(false);
        return  view;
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
