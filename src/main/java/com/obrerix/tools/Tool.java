/*
 * Static helpers for dp/pixel conversion, eleven-digit phone-number checks, resource lookups and a
 * device identifier. getDID tries the telephony device id through getIMEI and falls back to the
 * hardware-derived string from getPesudoUniqueID when that is empty or null.
 */
package com.obrerix.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tool {
    /**
     * px和dp转换
     */
    public static int dip2px(Context context, float paramFloat) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 15dp at
        // density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (paramFloat * scale + 0.5F);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }

    public static boolean isEmptyStr(String paramString) {
        return (paramString == null) || ("".equals(paramString));
    }

    public static boolean checkPhoneNum(String phoneNumber) {
        // Accepts exactly 11 digits starting with 1, with no spaces or plus sign. A null argument
        // throws from matcher.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 通过id获取颜色
     */
    public static int getResColor(Context context, int id) {
        return context.getResources().getColor(id);
    }

    /**
     * 通过id获取字符串
     */
    public static String getResString(Context context, int id) {
        return context.getResources().getString(id).toString();
    }

    public static String getIMEI(Context mContext) {
        //获取设备编号
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE granted, it returns an empty string, which makes getDID use the
        // fallback.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return "";
        }

        return telephonyManager.getDeviceId();
    }

    /**
     * 用来获取代替设备Id的唯一码。由设备硬件信息拼装而成，所以可能重复。
     * 可以用来替代设备Id，在无法获取设备Id的情况下可以先用这个
     */
    public static String getPesudoUniqueID() {
        StringBuilder builder = new StringBuilder();
        // The result is "35" followed by one digit per Build field (that field's length mod 10),
        // 15 digits in all. For example, a MODEL of length 7 adds the digit 7. Devices whose
        // fields have matching lengths get the same value.
        builder.append("35");
        builder.append(Build.BOARD.length() % 10);
        builder.append(Build.BRAND.length() % 10);
        builder.append(Build.CPU_ABI.length() % 10);
        builder.append(Build.DEVICE.length() % 10);
        builder.append(Build.DISPLAY.length() % 10);
        builder.append(Build.HOST.length() % 10);
        builder.append(Build.ID.length() % 10);
        builder.append(Build.MANUFACTURER.length() % 10);
        builder.append(Build.MODEL.length() % 10);
        builder.append(Build.PRODUCT.length() % 10);
        builder.append(Build.TAGS.length() % 10);
        builder.append(Build.TYPE.length() % 10);
        builder.append(Build.USER.length() % 10);
        return builder.toString();
    }

    /**
     * 获取deviceid
     */
    public static String getDID(Context context) {
        String deviceId = getIMEI(context);

        String randomID = getPesudoUniqueID();

        // TextUtils.isEmpty also covers a null device id, so the fallback is used then too.
        String deviceIdNew = TextUtils.isEmpty(deviceId) ? randomID : deviceId;

        return deviceIdNew;
    }
}
