/*
 * Runs the phone-number registration screen: the user requests an SMS verification code, then
 * submits phone, code and password twice to the registration endpoint. Both requests go out as
 * UTF-8 form posts through LoginTask, and their replies come back through callback objects that
 * are built with this fragment. A 60-second VerifyCodeTimer locks the verify button between code
 * requests, and the isCounting flag stops a second timer from starting. The handler receives
 * STATE_FAILED messages when form encoding fails, and its queue is cleared in onDestroy.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RegisterFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView verifyButton;
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private TextView submitButton;
    private TextView backLoginButton;
    /**
     * Stays hidden until showError puts the server's error text in it.
     */
    TextView errorHint;
    /**
     * true - just finish the activity when going back to login<br>
     * false - open ReplacFragmentActivity at position 51, then finish
     */
    private boolean finishOnBack;
    /**
     * Gets a STATE_FAILED message when building a request entity throws
     * UnsupportedEncodingException; onDestroy drops any message still pending.
     */
    Handler handler = new RegisterHandler(this);
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILED = 2;
    /**
     * True while a VerifyCodeTimer is running. requestVerifyCode sets it and
     * VerifyCodeTimer.onFinish clears it, so only one countdown runs at a time.
     */
    private boolean isCounting;

    /**
     * Inflates the layout only once and reuses the cached rootView on later calls, so typed input
     * survives when the view is re-created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            if (rootView == null) {
                rootView = View.inflate(MyApplication.getAppContext(),R.layout.fragment_register_layout,null);
                initViews();
                initTitleBar();
            } else {
                // A view can have only one parent, so the cached view is detached from its old
                // container before it is returned again.
                AppUtils.removeFromParent(rootView);
            }

        } catch (Exception e) {
            // If inflation or view setup throws, an empty TextView is shown instead of crashing
            // the host activity.
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }

    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TitleBar title = new TitleBar(activity);
            title.setTitle(AppUtils.getString(R.string.me_register_button));
            // The back button's behaviour depends on RegisterBackListener, which is given this
            // fragment, the title bar and the activity.
            title.setBackBtnEnable(new RegisterBackListener(this, title, activity));
        }
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no argument under this key, getBoolean returns false, so the back-to-login path
            // opens ReplacFragmentActivity instead of just finishing.
            finishOnBack = bundle.getBoolean("54");
        }
    	phoneInput = (EditText) rootView.findViewById(R.id.ed_register_phone);
        verifyCodeInput = (EditText) rootView.findViewById(R.id.ed_register_verify);
        verifyButton = (TextView) rootView.findViewById(R.id.tv_register_verify_button);
        passwordInput = (EditText) rootView.findViewById(R.id.ed_register_password);
        passwordConfirmInput = (EditText) rootView.findViewById(R.id.ed_register_password_two);
        submitButton = (TextView) rootView.findViewById(R.id.tv_register_submit);
        errorHint = (TextView) rootView.findViewById(R.id.tv_register_error_hint);
        backLoginButton = (TextView) rootView.findViewById(R.id.tv_register_back_login);

        // All three clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        backLoginButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_register_verify_button:
                requestVerifyCode();
                break;
            case R.id.tv_register_submit:
                submitRegister();
                break;
            case R.id.tv_register_back_login:
                backToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached, because getActivity() is then null.
     */
    private void backToLogin() {
        Activity activity = getActivity();
        if (activity != null) {
            if (finishOnBack) {
            	 activity.finish();
                 activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                // Starts the replacement activity before finishing this one. The fade transition
                // is set after each call so that both the start and the finish animate.
                Intent intent = new Intent(activity, ReplacFragmentActivity.class);
                intent.putExtra("postion", 51);
                activity.startActivity(intent);
                
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Sends all four trimmed fields without any local check, so empty input or mismatched
     * passwords are left for the server to reject. The reply goes to RegisterResponseCallback.
     */
    private void submitRegister() {
        String phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        String psw = passwordInput.getText().toString().trim();
        String pswConfirm = passwordConfirmInput.getText().toString().trim();
        String url = ApiUrls.REGISTER_URL;
        List<NameValuePair> parames = new ArrayList<NameValuePair>();
        parames.add(new BasicNameValuePair("telephone", phone));
        parames.add(new BasicNameValuePair("password", psw));
        parames.add(new BasicNameValuePair("again_password", pswConfirm));
        parames.add(new BasicNameValuePair("verificationcode", verifyCode));

        try {
            // Builds the form body as UTF-8. The checked UnsupportedEncodingException is handled
            // below by sending a STATE_FAILED message.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parames, "utf-8");
            LoginTask requestTask = new LoginTask(MyApplication.getAppContext(), url, entity,
                    new RegisterResponseCallback(this));
            requestTask.execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Encoding failure is reported through the handler rather than in place.
            Message message = Message.obtain();
            message.what = STATE_FAILED;
            handler.sendMessage(message);
        }
    }

    private void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        // A blank or all-space number shows a toast, and no request or countdown starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(MyApplication.getAppContext(), "手机号不能为空");
        } else {
            String url = ApiUrls.VERIFY_CODE_URL;
            List<NameValuePair> parames = new ArrayList<NameValuePair>();
            parames.add(new BasicNameValuePair("telephone", phone));
            parames.add(new BasicNameValuePair("type", "register"));
            try {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parames, "utf-8");
                LoginTask requestTask = new LoginTask(MyApplication.getAppContext(), url, entity,
                        new RegisterStatusCallback(this));
                requestTask.execute();
                // The code request is sent first. The countdown starts only if no timer is already
                // running, and the button is then made unclickable until onFinish.
                if (!isCounting) {
                    // Runs 60000 ms with a tick every 1000 ms, so the label counts down through
                    // about 60 one-second steps.
                    VerifyCodeTimer timer = new VerifyCodeTimer(60000, 1000);
                    timer.start();
                    isCounting = true;
                    verifyButton.setClickable(false);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = STATE_FAILED;
                handler.sendMessage(message);
            }
        }
    }
    
    /**
     * Visible within the package and final. It shows a success toast, finishes the host activity
     * with a fade, then tries to hide the soft keyboard using the decor view's window token.
     */
    final void onRegisterSuccess(String reponse) {
        ToastUtils.showToast(MyApplication.getAppContext(), "注册成功!");
        
        Activity activity = getActivity();
        if (activity != null) {
        	// The activity is finished before the keyboard is hidden. Any exception while reaching
        	// the window or the input manager is swallowed.
        	activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            try {
            	Window win = activity.getWindow();
            	if (win != null) {
            		View loginView = win.peekDecorView();
            		InputMethodManager inputMethodManager = MyApplication.getInputMethodManager();
            	    IBinder windowToken = loginView.getWindowToken();
            		if (loginView != null && inputMethodManager != null && windowToken != null) {
            	    	inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            	    }
            	}
			} catch (Exception e) {
				// hiding the soft keyboard is best effort
			}
        }
    }

    /**
     * Parses the error reply as JSON into LoginErrorBean and shows its info text. Gson returns
     * null for empty input, and in that case the hint is left as it was.
     */
    final void showError(String  reponse) {
        LoginErrorBean errorBean = new Gson().fromJson(reponse, LoginErrorBean.class);
        if (errorBean != null) {
            errorHint.setText(errorBean.getInfo());
            errorHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner, non-static class, so it writes directly to the enclosing fragment's isCounting and
     * verifyButton.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Unlocks the button and changes its label to a resend prompt, so a new code can be
            // requested.
            isCounting = false;
            verifyButton.setClickable(true);
            verifyButton.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 59400 ms left shows 59, and 999 ms shows 0.
            verifyButton.setText(millisUntilFinished / 1000 + " 秒后重发");
        }

    }

    @Override
    public void onDestroy() {
        // Pending handler messages are removed before the fragment is destroyed, so none is
        // handled afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
