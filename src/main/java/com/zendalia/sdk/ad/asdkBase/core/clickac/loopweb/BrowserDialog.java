/*
 * Shows the same web page inside a full-screen AlertDialog instead of an activity. It turns page
 * events into numeric codes for a ClickAdStateChangListener: 1 shown, 2 dismissed, 3 load started,
 * 4 load finished. The page is built once in the constructor, and load does nothing while the
 * dialog is showing or the owning activity is finishing. Dismissal destroys the page's WebView,
 * and back keys walk the web history before the dialog closes.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BrowserDialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener, BrowserPagNative.BrowserPageStateListener {
    private Context mCx;
    private AlertDialog dialog;
    private ClickAdStateChangListener listener;
    private BrowserPagNative pagNative;

    public BrowserDialog(Context cx) {
        mCx = cx;
        init();
    }

    /**
     * Any failure here leaves the dialog null, and load then returns without showing anything.
     */
    private void init() {
        try {
            pagNative = new BrowserPagNative(mCx, this);
            dialog = new AlertDialog.Builder(mCx).create();
            dialog.setOnKeyListener(this);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(String url, boolean show) {
        if ((mCx != null && mCx instanceof Activity
                && ((Activity) mCx).isFinishing()
                || (dialog == null || dialog.isShowing())))
            return;
        Window window = dialog.getWindow();
        if (show) {
            // With show set, the window becomes a system alert window rather than one tied to the
            // context's activity. That window type needs the overlay permission.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        // The window is stretched to match the parent after show, and the page is then set as
        // content with match-parent params, so the web view fills the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(pagNative.getWebPage(), para);
        pagNative.loadUrl(url);
    }

    public void setWebPagLisener(ClickAdStateChangListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        if (listener != null) {
            listener.onClickAdStateChang(1);
        }
    }

    @Override
    public void onWebStartLoad() {
        if (listener != null) {
            listener.onClickAdStateChang(3);
        }

    }

    @Override
    public void onWebLoadFinish() {
        if (listener != null) {
            listener.onClickAdStateChang(4);
        }
    }

    @Override
    public void onCloseBtnClick() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onClickAdStateChang(2);
        }
        // The page can't be used after this. destroy also calls onCloseBtnClick, which dismisses
        // only while the dialog is still showing.
        pagNative.destroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so one press moves back one page. Returning false when
        // there is no history lets the dialog's default back handling close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pagNative.goback())
                return true;
        }
        return false;
    }

	@Override
	public void onDownLoadChange(int operation, String packageName) {
	}

}
