/*
 * Shows one fragment, chosen by the position extra of the launching intent, inside a full-screen
 * container. onCreate registers a receiver on the application context that finishes the activity
 * when a broadcast with this class's name as action arrives, and onDestroy unregisters it. A back
 * press also finishes with a fade. A touch outside the focused EditText hides the soft keyboard,
 * as on the main screen.
 */
package com.zendalia.stategy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.navigation.FragmentFactory;
import com.netease.onmyoji.gl.wx.R;

public class ReplacFragmentActivity extends BaseActivity {

    /**
     * 通过INTENT传给FRAGMENT的位置
     */
    public static final String POSITION_EXTRA = "postion";

    /**
     * 接收到该广播时结束该ACTIVITY
     */
    public static String ACTION_ACTIVITY = ReplacFragmentActivity.class.getName();

    public static String ACTION_FINISH = "finish";
    /**
     * 广播接收器
     */
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.activity_list_info_layout);
        } catch (Exception e) {
            // finish() only schedules the close; the code below still runs, so the receiver is
            // registered and later unregistered in onDestroy.
            finish();
        }
        // Registered on the application context, so it must be unregistered in onDestroy to avoid
        // leaking this activity.
        if (finishReceiver == null) {
            finishReceiver = new FinishReceiver();
            MyApplication.getAppContext().registerReceiver(finishReceiver,
                    new IntentFilter(ACTION_ACTIVITY));
        }

        Intent intent = getIntent();
        int position = intent.getIntExtra(POSITION_EXTRA, 0);
        Fragment fragment = null;
        // If a Serializable extra is stored under the position as text (position 5 looks for key
        // "5"), all extras are handed to the factory; otherwise the plain fragment for that
        // position is used.
        if (intent.getSerializableExtra(position + "") != null) {
            fragment = FragmentFactory.getFragment(position, intent.getExtras());
        } else {
            fragment = FragmentFactory.getFragment(position);
        }

        // A null fragment leaves the container empty instead of failing the transaction.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监听返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The fade is applied after finish() so it replaces the default close animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_ACTIVITY)) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            MyApplication.getAppContext().unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (shouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        } catch (Exception e) {

        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判定是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        try {
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                // 获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // Same bounds test as the main screen: true only for an EditText touched outside
                // its window rectangle.
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // 隐藏软键盘
    private void hideKeyboard(IBinder token) {
        try {
            if (token != null) {
                InputMethodManager im = MyApplication.getInputMethodManager();
                if (null != im) {
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {

        }
    }


}
