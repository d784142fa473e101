package com.mirovik.ffxivassistant.d;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.mirovik.ffxivassistant.R;

/**
 * @description 窗体工具
 * @class DialogUtil
 */
public class DialogUtil {

    /**
     * 创建加载窗体
     * @fun createLoadingDialog
     * @param context 上下文
     * @return Dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.loading_info));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return pd;
    }

    /**
     * 创建进度条窗体
     * @fun createProgressDialog
     * @param context 上下文
     * @return ProgressDialog
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog pb = new ProgressDialog(context);
        pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pb.setTitle("");
        pb.setCancelable(false);
        pb.setCanceledOnTouchOutside(false);
        pb.setMessage("");
        return pb;
    }

}
