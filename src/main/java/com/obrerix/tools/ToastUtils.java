/*
 * Shows short-duration toasts at the default position, the top or the centre. Each position has
 * one overload for text and one for a string resource id. Toast.makeText needs a thread with a
 * Looper, so callers normally use the main thread.
 */
package com.obrerix.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT ).show();
    }

    public static void showToast(Context context, int messageID){
        Toast.makeText(context, messageID, Toast.LENGTH_SHORT ).show();
    }

    public static void showToastTop(Context context, String text){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT );
        // Zero x and y offsets put it right at the top edge.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public static void showToastTop(Context context, int messageID){
        Toast toast = Toast.makeText(context, messageID, Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public static void showToastCenter(Context context, String text){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT );
        // Zero offsets leave it exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastCenter(Context context, int messageID){
        Toast toast = Toast.makeText(context, messageID, Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
