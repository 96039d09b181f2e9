/*
 * Shows a phone-and-password login form and posts the trimmed credentials as a UTF-8 form to the
 * login URL through LoginTask, with a LoginResponseCallback that carries this fragment and the
 * typed phone. doLogin refuses empty input, and it also sends nothing when the typed phone equals
 * the cached "user_phone_num" while a "login_token" is stored. onLoginSuccess turns a success
 * response into a stored, URL-encoded token. It then requests the user's score, broadcasts to
 * MeFragment and finishes the hosting activity, while showLoginError puts the server's message
 * into errorHint. The register and forgot links open ReplacFragmentActivity with a "postion"
 * extra.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.zendalia.stategy.content.request.CallbackRequestTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.mode.LoginSuccessBean;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for the login, register and forgot views, so one onClick dispatches
 * them all by view id.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    public static final int MODE_PHONE = 9;
    public static final int MODE_MAIL = 10;
    public static final int MODE_OTHER = 11;
    private View rootView;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView loginButton;
    private TextView forgotView;
    private TextView registerView;
    TextView errorHint;
    Logger logger = Logger.getLogger("LoginFragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflation or any view lookup throws, a bare TextView is returned instead, so the
        // fragment always supplies a view even when its widgets are not set up.
        try {
            rootView = View.inflate(MyApplication.getAppContext(),
                    R.layout.fragment_login_layout, null);
            initViews();
            initTitleBar();
        } catch (Exception e) {
            TextView textView = new TextView(MyApplication.getAppContext());
            return textView;
        }
        return rootView;
    }

    /**
     * The title bar is built only while an activity is attached; with none, the title and back
     * button are left unset.
     */
    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            TitleBar bar = new TitleBar(activity);
            bar.setTitle(AppUtils.getString(R.string.me_login_button));
            // LoginBackListener receives this fragment, the bar and the activity.
            bar.setBackBtnEnable(new LoginBackListener(this, bar, activity));
        }
    }

    private void initViews() {
        phoneEdit = (EditText) rootView
                .findViewById(R.id.ed_login_phone_fragment);
        passwordEdit = (EditText) rootView
                .findViewById(R.id.ed_login_password_fragment);
        loginButton = (TextView) rootView
                .findViewById(R.id.tv_login_button_fragment);
        forgotView = (TextView) rootView.findViewById(R.id.tv_forgot);
        registerView = (TextView) rootView
                .findViewById(R.id.tv_login_register);
        errorHint = (TextView) rootView.findViewById(R.id.tv_error_hint);
        // All three views route to this fragment's onClick below.
        loginButton.setOnClickListener(this);
        forgotView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // Ids other than the three handled here fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_login_button_fragment:
                doLogin();
                break;
            case R.id.tv_login_register:// 注册
                if (null != activity) {
                    Intent intent = new Intent(activity,
                            ReplacFragmentActivity.class);
                    // The register screen gets "postion" 54 plus a true boolean keyed "54"; the
                    // forgot screen below gets "postion" 52 without that second extra.
                    intent.putExtra("postion", 54);
                    intent.putExtra("54", true);
                    activity.startActivity(intent);
                    // Both navigations use the platform fade animations for the transition.
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
            case R.id.tv_forgot:// 忘记
                if (null != activity) {
                    Intent forgotIntent = new Intent(activity,
                            ReplacFragmentActivity.class);
                    forgotIntent.putExtra("postion", 52);
                    activity.startActivity(forgotIntent);
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
        }
    }

    private static final int MSG_NONE = 0X00;
    private static final int MSG_SUCCESS = 0X01;
    private static final int MSG_ERROR = 0X02;
    /**
     * LoginMessageHandler is given this fragment; onDestroy removes its queued messages so none
     * arrive after the fragment is gone.
     */
    Handler handler = new LoginMessageHandler(this);
    private void doLogin() {
        // Inputs are trimmed first, so an entry of only spaces counts as empty and triggers the
        // toast below.
        String phoneString = phoneEdit.getText().toString().trim();
        String cache = PrefsHelper.getString("user_phone_num", "");
        String token = PrefsHelper.getString("login_token", "");
        String pwdString = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneString)
                || TextUtils.isEmpty(pwdString)) {
            ToastUtils.showToast(MyApplication.getAppContext(),
                    "用户名或密码不能为空");
            return;
        }
        // The stored token and cached phone together mean "already logged in": typing that same
        // number with any non-empty token shows the hint and returns before any request is made.
        if (TextUtils.equals(phoneString, cache) && !TextUtils.isEmpty(token)) {
            ToastUtils.showToast(MyApplication.getAppContext(),
                    "用户已经登录!");
            errorHint.setText("用户已经登录");
            errorHint.setVisibility(View.VISIBLE);
            return;
        }

        String url = ApiUrls.LOGIN_URL; // 登录的接口链接
        // The server receives the fields "telephone" and "password"; the entity below form-encodes
        // them in UTF-8.
        List<NameValuePair> values = new ArrayList<>(2);
        values.add(new BasicNameValuePair("telephone", phoneString));
        values.add(new BasicNameValuePair("password", pwdString));

        try {
            UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(values,
                    "utf-8");
            // The typed phone is passed to the callback along with this fragment.
            new LoginTask(MyApplication.getAppContext(), url, entityRequest,
                    new LoginResponseCallback(this, phoneString)).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // When the form entity can't be built, no request is sent and MSG_ERROR is queued on
            // the handler instead.
            Message msg = Message.obtain();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
        }
    }


    /**
     * Parses a success response, takes a token from the info map and, when one is found, saves it,
     * asks for the user's points (kept as "user_score"), notifies MeFragment and closes the activity.
     */
    protected void onLoginSuccess(String response) {
        // A null bean, which Gson gives for a null or empty body, makes the whole method do
        // nothing.
        Gson gson = new Gson();
        LoginSuccessBean asBean = gson.fromJson(response,
                LoginSuccessBean.class);
        if (null != asBean) {
            HashMap<String, String> info = asBean.getInfo();
            String token = "";
            // The token becomes the value of whichever key the loop visits last; a one-entry info
            // map yields its only value, and an empty map leaves it "" so nothing is saved below.
            Set<String> keySet = info.keySet();
            for (String key : keySet) {
                String value = info.get(key);
                token = value;
            }
            if (!TextUtils.isEmpty(token)) {
                // 登录成功将 token存进缓存
                try {
                    // The token is stored in URL-encoded form, which is how requestToken later
                    // inserts it into the score URL; if encoding fails, the raw value is kept.
                    token = URLEncoder.encode(token, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                logger.debug("登录成功");
                PrefsHelper.saveString("login_token", token.trim());
                // requestToken reads "login_token" back from preferences, so the save on the line
                // above must come first.
                requestToken();
                Activity activity = getActivity();
                if (null != activity) {
                    // The action and the extra key are both MeFragment's class name, with value 1,
                    // which is what a receiver registered for that action will see.
                    Intent intent = new Intent(MeFragment.class.getName());
                    intent.setAction(MeFragment.class.getName());// action与receiver的action对应
                    intent.putExtra(MeFragment.class.getName(),
                            1);
                    // 发送广播
                    activity.sendBroadcast(intent);
                    // The activity is finished first; the keyboard hiding that follows only needs
                    // the window token, which is still available at this point.
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    try {
                        Window window = activity.getWindow();
                        if (null != window) {
                            // peekDecorView returns the existing decor view without creating one;
                            // its window token is what hideSoftInputFromWindow needs.
                            View currentFocus = window.peekDecorView();
                            InputMethodManager manager = MyApplication
                                    .getInputMethodManager();
                            if (null != currentFocus && null != manager) {
                                IBinder windowToken = currentFocus
                                        .getWindowToken();
                                if (null != windowToken) {
                                    manager.hideSoftInputFromWindow(
                                            windowToken,
                                            0);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        logger.debug("虚拟键盘出错2");
                    }
                }
            }
        }
    }

    /**
     * Shows the info text of an error response in errorHint; if parsing yields null, the hint is
     * left as it was.
     */
    final void showLoginError(String response) {
        Gson gson2 = new Gson();
        LoginErrorBean asBean2 = gson2.fromJson(response,
                LoginErrorBean.class);
        if (null != asBean2) {
            errorHint.setText(asBean2.getInfo());
            errorHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills SCORE_URL with 2 and the stored, already encoded token, and tags the request with
     * scoreType 1.
     */
    private void requestToken() {
        requestData(String.format(ApiUrls.SCORE_URL, 2,
                PrefsHelper.getString("login_token", "")), 1);
    }

    /**
     * LoginScoreCallback is given this fragment and scoreType, so one request method serves any
     * score type.
     */
    public void requestData(String url, int scoreType) {
        new CallbackRequestTask(MyApplication.getAppContext(), url,
                new LoginScoreCallback(this, scoreType)).execute();
    }

    @Override
    public void onDestroy() {
        // Clears every callback and message still queued on the handler before the fragment is
        // torn down.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
