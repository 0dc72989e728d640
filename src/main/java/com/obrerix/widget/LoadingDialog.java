/*
 * A DialogFragment whose dialog window is stripped of its title and background around the
 * dialog_loading layout; BaseFragment creates a new one for each show.
 */
package com.obrerix.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obrerix.R;

/**
 * 加载中对话框，显示转圈的 ProgressBar
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去头
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window's content frame serves only as the parent for layout params; attachToRoot is
        // false because DialogFragment sets the returned view as the dialog's content.
        View contentView = inflater.inflate(R.layout.dialog_loading, (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        // Only the spinner shows; whether it can be cancelled is left to the caller (setCancelable).
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return contentView;
    }
}
