/*
 * Shows short toasts through one static Toast that the first call creates with that call's
 * context; later calls from either method reuse it, change only its text and show it again.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.widget.Toast;

import com.netease.onmyoji.gl.wx.R;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }

        toast.setText(text);
        toast.show();
    }

    public static void showConnectError(Context context) {

        if (toast == null) {
            toast = Toast.makeText(context, context.getString(R.string.conect_exception), Toast.LENGTH_SHORT);
        }

        toast.setText(context.getString(R.string.conect_exception));
        toast.show();
    }
}
