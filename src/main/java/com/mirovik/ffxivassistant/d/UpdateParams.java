/*
 * Reads the running app's version name and version code from one PackageManager lookup of its own
 * package name. If that lookup fails, the stack trace is printed and each method returns an empty
 * string.
 */
package com.mirovik.ffxivassistant.d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @description 版本更新参数
 * @class UpdateParams
 */
public class UpdateParams {

    /**
     * 已安装的版本名
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 检查更新时发送的客户端版本：已安装的版本号
     */
    public static String build(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for no extra package details beyond the basic info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
