/*
 * Shows a fixed-size, non-cancelable update dialog whose button opens a download page in whatever
 * app handles the URL. The URL is passed with setDownload_page_url before the dialog is shown. It
 * is written to the saved state and read back, so it survives the fragment being recreated.
 * onCreateView sizes the window, and onViewCreated wires the button to onClick.
 */
package com.beldavio.widget;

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

import com.beldavio.R;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {

    private String download_page_url;
    private Button bt_ok;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, when the URL comes from setDownload_page_url instead.
        if (savedInstanceState != null) {
            download_page_url = savedInstanceState.getString("download_page_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("download_page_url", download_page_url);
    }

    @Override
    public void onClick(View view) {
        // Only a value beginning with "http" is opened, which lets https through. Anything else
        // shows a toast asking the user to contact official customer service for the right
        // address.
        if (Tool.isEmptyStr(download_page_url)||!download_page_url.startsWith("http")) {
            ToastUtils.showToast(getActivity(), "请联系官方客服获取正确的下载地址");
        }else {
            // ACTION_VIEW with the parsed URI hands the page to whatever app handles it.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(download_page_url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed here, before the fragment's view is set as the dialog
        // content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content frame is passed only for layout parameters; attachToRoot false
        // leaves adding the view to DialogFragment.
        View view = inflater.inflate(R.layout.dialog_version, ((ViewGroup) window.findViewById(android.R.id.content)), false);
        // The window is 200 by 140 dp, and the transparent background replaces the default dialog
        // frame colour.
        window.setLayout(Tool.dip2px(getActivity(),200),Tool.dip2px(getActivity(),140));
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The back key and outside touches do not dismiss it, and onClick does not dismiss it
        // either, so the dialog stays open after the page is opened.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);

    }
    public void setDownload_page_url(String download_page_url) {
        this.download_page_url = download_page_url;
    }
}
