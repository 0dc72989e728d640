/*
 * Shows a fixed-size, non-cancelable dialog whose OK button opens a download page with whatever
 * app handles the URL. The URL is given through setDownload_page_url before showing. It is also
 * saved to and restored from the instance state, so a dialog the system recreates still has it. A
 * URL that is empty or lacks an "http" prefix shows a toast instead of launching anything.
 */
package com.Valtania.widget;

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

import com.Valtania.R;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;

public class VersionDialog extends DialogFragment implements View.OnClickListener {

    private Button bt_ok;
    private String download_page_url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on recreation; on first creation the value given to the setter is kept.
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
        // The prefix test accepts both http and https URLs and rejects strings with no scheme.
        if (Tool.isEmptyStr(download_page_url) || !download_page_url.startsWith("http")) {
            ToastUtils.showToast(getActivity(), "\u8bf7\u8054\u7cfb\u5b98\u65b9\u5ba2\u670d\u83b7\u53d6\u6b63\u786e\u7684\u4e0b\u8f7d\u5730\u5740");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(download_page_url));
        startActivity(mIntent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets that content only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The content frame is passed only so the root's layout params resolve. attachToRoot is
        // false, and DialogFragment places the returned view itself.
        View view = inflater.inflate(R.layout.dialog_version, (ViewGroup) window.findViewById(
                android.R.id.content), false);
        // Sets the window to 200 by 140 dp in pixels for this screen. A ColorDrawable of colour 0
        // is fully transparent, so only the inflated layout shows.
        window.setLayout(Tool.dip2px(getActivity(), 200), Tool.dip2px(getActivity(), 140));
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches cannot dismiss the dialog, and onClick does not dismiss
        // it either.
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
