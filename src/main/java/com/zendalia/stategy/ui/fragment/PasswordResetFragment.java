/*
 * Collects a new password and its confirmation and submits them through LoginTask with a
 * PasswordResetCallback that holds this fragment. The request URL is built from the
 * "forget_verify" and "reset_password" values in preferences, not from this form. onResetSuccess
 * shows a toast and finishes the hosting activity. showResetError shows the server's message, or a
 * network error text when there is none. The back-to-login button finishes the activity directly.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PasswordResetFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;
    private EditText passwordEdit;
    private EditText confirmEdit;
    TextView errorHint;
    private TextView submitButton;    //发送
    private TextView backLoginButton; //返回登录

    private static final int MSG_NONE = 0X00;
    private static final int MSG_SUCCESS = 0X01;
    private static final int MSG_ERROR = 0X02;
    /**
     * PasswordResetHandler is given this fragment; onDestroy clears its queued messages.
     */
    Handler handler = new PasswordResetHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflation or view setup throws, a bare TextView is returned so the fragment still has
        // a view.
        try {
            rootView = View.inflate(MyApplication.getAppContext(),
                    R.layout.fragment_passowrd_reset_layout, null);
            initViews();
            initTitleBar();
        } catch (Exception e) {
            TextView textView = new TextView(MyApplication.getAppContext());
            return textView;
        }
        return rootView;
    }

    /**
     * The toast always appears; the activity is finished and faded out only while one is attached.
     */
    protected void onResetSuccess(String response) {
        ToastUtils.showToast(MyApplication.getAppContext(),"修改成功");
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }

    private void initViews() {
        passwordEdit = (EditText) rootView.findViewById(R.id.ed_passwoed_reset_password);
        confirmEdit = (EditText) rootView.findViewById(R.id.ed_passwoed_reset_password_two);
        errorHint = (TextView) rootView.findViewById(R.id.tv_passwoed_reset_error_hint);
        submitButton = (TextView) rootView.findViewById(R.id.tv_passwoed_reset_submit);
        backLoginButton = (TextView) rootView.findViewById(R.id.tv_passwoed_reset_back_login);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        backLoginButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            TitleBar bar = new TitleBar(activity);
            bar.setTitle(AppUtils.getString(R.string.me_forget_num));
            // PasswordResetBackListener receives this fragment, the bar and the activity.
            bar.setBackBtnEnable(new PasswordResetBackListener(this, bar, activity));
        }
    }

    @Override
    public void onClick(View v) {
        // Other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_passwoed_reset_submit:
                submitReset();
                break;
            case R.id.tv_passwoed_reset_back_login:
                Activity activity = getActivity();
                if (null != activity) {
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
        }
    }

    private void submitReset() {
        // Both fields are trimmed and sent as "password" and "again_password" without a local
        // check that they are filled or match.
        String pwdFirst = passwordEdit.getText().toString().trim();
        String pwdSecond = confirmEdit.getText().toString().trim();
        String pwdPrefs = PrefsHelper.getString("reset_password", "");
        String verifyPrefs = PrefsHelper.getString("forget_verify", "");

        // The stored verify value fills the first placeholder of RESET_PASSWORD_URL and the stored
        // password the second; appending "" leaves each string as it is.
        String url = String.format(ApiUrls.RESET_PASSWORD_URL, verifyPrefs + "", pwdPrefs + "");
        List<NameValuePair> registerValues = new ArrayList<NameValuePair>(2);
        registerValues.add(new BasicNameValuePair("password",
                pwdFirst));
        registerValues.add(new BasicNameValuePair("again_password",
                pwdSecond));

        try {
            UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(
                    registerValues, "utf-8");
            new LoginTask(MyApplication.getAppContext(), url, entityRequest,
                    new PasswordResetCallback(this)).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the form can't be encoded, nothing is sent and MSG_ERROR is queued on the
            // handler.
            Message msg = Message.obtain();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only the branch with server text makes errorHint visible, so the network error text is seen
     * only when the hint is already shown.
     */
    final void showResetError(String response) {
        Gson gson2 = new Gson();
        LoginErrorBean asBean2 = gson2.fromJson(response, LoginErrorBean.class);
        if (null != asBean2 && !TextUtils.isEmpty(asBean2.getInfo())) {
            errorHint.setText(asBean2.getInfo());
            errorHint.setVisibility(View.VISIBLE);
        } else {
            errorHint.setText("网络错误,请稍后再试");
        }
    }

    @Override
    public void onDestroy() {
        // Clears every callback and message still queued on the handler before the fragment is
        // destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
