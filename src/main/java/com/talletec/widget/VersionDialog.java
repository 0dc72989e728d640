/*
 * A dialog that cannot be cancelled. It shows the dialog_version layout at 200×140dp on a
 * transparent window. Its OK button opens download_page_url through an ACTION_VIEW intent, as long
 * as the URL starts with "http"; otherwise a toast is shown. The URL comes from
 * setDownload_page_url before the dialog is shown and is kept in the saved state so it survives
 * recreation.
 */
package com.talletec.widget;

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

import com.talletec.R;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {

    private String download_page_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before the dialog's content is set, and requestWindowFeature must come
        // before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content view is passed only to give the root its layout params; false keeps
        // the view unattached so the fragment can add it.
        View view = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        // The size is in dp; at density 2 this is 400×280px.
        window.setLayout(Tool.dip2px(getActivity(), 200), Tool.dip2px(getActivity(), 140));
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close the dialog, and onClick never dismisses it, so it
        // stays open after the page opens.
        setCancelable(false);
        return view;
    }


    private Button bt_ok;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);


        bt_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (Tool.isEmptyStr(download_page_url)||!download_page_url.startsWith("http")){
            ToastUtils.showToast(getActivity(),"请联系官方客服获取正确的下载地址");
            return;
        }
        //使用打开网页来更新
        Intent intent = new Intent();
        // This string equals Intent.ACTION_VIEW.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(download_page_url);
        intent.setData(content_url);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system does not get the setter called again, so the URL is
        // restored from onSaveInstanceState.
        if (savedInstanceState != null) {
            download_page_url = savedInstanceState.getString("download_page_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("download_page_url", download_page_url);
    }

    /**
     * Call this before showing the dialog; onClick reads the field when the button is tapped.
     */
    public void setDownload_page_url(String download_page_url) {
        this.download_page_url = download_page_url;
    }
}
