/*
 * Runs the account page of the app. It shows a logged-in or logged-out header from the PrefsHelper
 * keys login_token and user_phone_num, and shows points and a sign-in button. Its menu rows open
 * pages in ReplacFragmentActivity, selected by an int "postion" extra, and it also offers share,
 * update check and about actions. Points actions go to the server through sendRequest, which pairs
 * a URL with an int tag. MeHandler turns login messages and MSG_SCORE results, told apart by arg1,
 * into view changes and a stored "user_score". The root view and its Timer, MeHandler and
 * LoginStateReceiver are created once and released in onDestroy.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.content.game.daystats.DayStatisticsProcessor;
import com.zendalia.stategy.content.request.CallbackRequestTask;
import com.zendalia.stategy.content.updata.UpdateChecker;
import com.zendalia.stategy.content.updata.UpdateDownloader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.mode.LoginSuccessBean;
import com.zendalia.stategy.mode.UserTotalScore;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.share.ShareDialog;
import com.zendalia.stategy.ui.view.CustomScrollView;
import com.zendalia.stategy.ui.view.dialog.AboutDialog;
import com.zendalia.stategy.ui.view.dialog.LoginHintDialog;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ConfigManager;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.LoginManager;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.SaveImageTask;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

/**
 * Also a SaveImageTask.SaveCallback, so onSaved runs once an image save completes.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener,
		SaveImageTask.SaveCallback {

	/**
	 * Kept across onCreateView calls; when it is non-null, initViews has already run, so the view
	 * fields below are bound.
	 */
	private CustomScrollView rootView;

	private ImageView iconView;
	private ImageView userImage;
	private TextView userIdText;
	private TextView otherLoginButton;
	private TextView loginButton;
	private RelativeLayout giftLayout;
	private TextView exitButton;
	private View headerView;
	private RelativeLayout collectLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout aboutLayout;

	private UpdataDialog updateDialog;
	private LinearLayout loginLayout;
	private TextView loginAccountText;
	private LinearLayout signInLayout;
	private TextView integralText;
	private TextView integralExplainText;
	private TextView signInButton;
	private FrameLayout loggedInLayout;
	private LinearLayout loggedOutLayout;

	/**
	 * Shows sign-in results. It is built in initViews, and showSignInSuccess rebuilds it only if
	 * it is null.
	 */
	WifeDialog signInDialog;

	/**
	 * Used both as the broadcast action and as the key of the int extra that carries the state (1
	 * to 4) read by LoginStateReceiver.
	 */
	public static final String ACTION_ME_FRAGMENT = "com.zendalia.stategy.ui.fragment.MeFragment";
	public static final String KEY_STRATEGY = "strate_key";
	/**
	 * Keeps the receiver from being registered twice and tells onDestroy whether it must be
	 * unregistered.
	 */
	private boolean receiverRegistered = false;

	/**
	 * These are the Message.what values that MeHandler switches on. MSG_SHARE_SCORE is also passed
	 * as request tag 4 by requestShareScore.
	 */
	public static final int MSG_LOGIN_FAILED = 0;
	public static final int MSG_LOGIN_SUCCESS = 1;
	public static final int MSG_NETWORK_ERROR = 2;
	public static final int MSG_LOGIN_ERROR = 3;
	public static final int MSG_SHARE_SCORE = 4;
	public static final int MSG_DOWNLOAD_SCORE = 5;

	public static final int MSG_SCORE = 9;
	public static final int MSG_SCORE_SIGN_IN = 10;
	public static final int MSG_TOAST = 11;

	private ShareDialog shareDialog; // 分享对话框

	private UpdataDialog updateDialogAlt;

	/**
	 * Stays null if no activity was attached when the view was first created; shareApp reads it
	 * inside its catch-all try.
	 */
	private SharedPreferences timeSettingPrefs;
	private SharedPreferences statisticsPrefs; // 数据统计 sp

	/**
	 * Created in initViews on the thread that runs onCreateView. It is given to
	 * LoginManager.login, and its queue is cleared in onDestroy.
	 */
	MeHandler handler; // 处理消息
	private AboutDialog aboutDialog;
	/**
	 * Set by checkUpdate to block repeat checks. It only goes false again through setUpdating,
	 * which UpdateChecker can reach because startUpdate hands it this fragment.
	 */
	private boolean updating = false;

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	/**
	 * Click guards: while one is true, the matching opener ignores clicks. A task scheduled on
	 * taskTimer 1000 ms later receives this fragment for clearing it.
	 */
	boolean feedbackClicked = false;
	boolean collectClicked = false;
	boolean recommendClicked = false;

	boolean loginClicked = false;

	boolean indentClicked = false;

	/**
	 * Runs the delayed flag tasks on java.util.Timer's own background thread, not the main thread.
	 * It is cancelled in onDestroy, which drops tasks still pending.
	 */
	private Timer taskTimer;
	private LoginStateReceiver loginReceiver;
	boolean giftClicked = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates the layout, binds the views and opens the two preference files.
		// Later calls reuse the same tree, so view state such as the login layout survives view
		// recreation.
		try {
			if (rootView == null) {
				rootView = (CustomScrollView) View.inflate(
						MyApplication.getAppContext(),
						R.layout.fragment_me_layout, null);
				initViews();

				Activity activity = getActivity();
				if (activity != null) {
					timeSettingPrefs = activity.getSharedPreferences(
							"hj_Strategy_Statistics_time_setting",
							Context.MODE_PRIVATE);
					statisticsPrefs = activity.getSharedPreferences(
							"hj_Strategy_Statistics", Context.MODE_PRIVATE);
				}

			} else {
				// The cached tree may still sit in the previous container, so it is detached
				// before it is returned again.
				AppUtils.removeFromParent(rootView);
			}

		} catch (Exception e) {
			// Any failure while inflating or binding returns a blank TextView. rootView may then
			// be set while initViews did not finish.
			return new TextView(MyApplication.getAppContext());
		}
		return rootView;
	}

	public void onUserScore(UserTotalScore data) {
	}

	/**
	 * Gson returns null for null or empty input. In that case only the button text is reset and no
	 * toast appears.
	 */
	protected void onLoginFailed(String data) {

		Gson gson = new Gson();
		LoginErrorBean loginError = gson.fromJson(data, LoginErrorBean.class);
		if (otherLoginButton != null) {
			otherLoginButton.setText("登录  / 注册");
		}
		if (null != loginError) {
			ToastUtils.showToast(MyApplication.getAppContext(), "登录失败:"
					+ loginError.getInfo() + ",请重新登录");
		}
	}

	/**
	 * Asks for the user's score with tag 3. MeHandler's MSG_SCORE branch with arg1 3 stores the
	 * score and refreshes the sign-in button.
	 */
	private void requestUserInfo() {
		String token = PrefsHelper.getString("login_token", "");
		// Fills the URL template with the constant 2 and the stored token. With no token saved, an
		// empty string is inserted.
		String url = String.format(ApiUrls.USER_SCORE_URL, 2, token);
		sendRequest(url, 3);
	}


	/**
	 * Tag 5 matches the MSG_SCORE branch that toasts the points awarded and updates the total.
	 */
	private void requestDownloadScore() {
		String token = PrefsHelper.getString("login_token", "");
		String url = String.format(ApiUrls.DOWNLOAD_SCORE_URL, 2, token);
		sendRequest(url, 5);
	}

	/**
	 * Tag 6 matches the MSG_SCORE branch that only updates the displayed and stored total.
	 */
	private void requestLoginScore() {
		String token = PrefsHelper.getString("login_token", "");
		String url = String.format(ApiUrls.LOGIN_SCORE_URL, 2, token);
		sendRequest(url, 6);
	}


	/**
	 * Runs on the main thread from MSG_LOGIN_SUCCESS. It saves the token and login time, switches
	 * the header to the logged-in layout, then requests the score.
	 */
	protected void onLoginSucceeded(String data) {

		Gson gson = new Gson();
		LoginSuccessBean loginbase = gson.fromJson(data, LoginSuccessBean.class);
		if (null != loginbase) {
			HashMap<String, String> info = loginbase.getInfo();
			String token = "";
			// Keeps the value of the last entry visited in HashMap iteration order. With one entry
			// that is simply its value; with an empty map the token stays empty and is not saved.
			for (String key : info.keySet()) {
				token = info.get(key);
			}

			if (!TextUtils.isEmpty(token)) {

				try {
					// The token is stored URL-encoded, so the String.format calls can put it into
					// URLs without encoding it again.
					token = URLEncoder.encode(token, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Any token already stored is kept when the new one is empty, because this save is
				// skipped.
				PrefsHelper.saveString("login_token", token.trim());

			}

			// Written even when no token was saved.
			PrefsHelper.saveLong("login_time", System.currentTimeMillis());
			ToastUtils
					.showToast(MyApplication.getAppContext(),
							"登录成功");
			exitButton.setVisibility(View.VISIBLE);
			userImage.setImageResource(R.drawable.ic_launcher);
			userIdText.setText("账号 : "
					+ PrefsHelper.getString("user_phone_num", ""));
			userIdText.setVisibility(View.VISIBLE);
			loginAccountText.setVisibility(View.GONE);
			signInLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);

			// Tag 3, so the reply refreshes the points text and the sign-in button.
			requestUserInfo();
		}
	}


	@Override
	public void onResume() {
		super.onResume();


	}



	/**
	 * Called only once per fragment instance, from onCreateView. It creates the Timer, handler and
	 * sign-in dialog, binds every view, applies the login mode, registers the broadcast receiver
	 * and renders the current login state.
	 */
	private void initViews() {
		taskTimer = new Timer();
		handler = new MeHandler(this);
		Activity activity = getActivity();
		signInDialog = new WifeDialog(activity);
		userImage = (ImageView) rootView.findViewById(R.id.iv_user_image);
		userIdText = (TextView) rootView.findViewById(R.id.tv_me_id);
		otherLoginButton = (TextView) rootView
				.findViewById(R.id.tv_other_login_button);
		loginButton = (TextView) rootView.findViewById(R.id.tv_login_button);
		loginLayout = (LinearLayout) rootView
				.findViewById(R.id.me_login_layout);
		giftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
		exitButton = (TextView) rootView.findViewById(R.id.tv_exit);
		collectLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_collect);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_feedback);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shared);
		checkUpdateLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_check_updata);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about);
		loginAccountText = (TextView) rootView
				.findViewById(R.id.tv_login_account);
		signInLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_integral_signin);
		integralText = (TextView) rootView.findViewById(R.id.tv_integral);
		integralExplainText = (TextView) rootView
				.findViewById(R.id.tv_integral_explain);
		// Underlines the points-explanation link. Anti-aliasing keeps the underlined text smooth.
		integralExplainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		integralExplainText.getPaint().setAntiAlias(true);
		signInButton = (TextView) rootView.findViewById(R.id.tv_sign_in);
		RelativeLayout indentLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_indent);
		TextView indentText = (TextView) rootView
				.findViewById(R.id.tv_indent);
		ImageView indentIcon = (ImageView) rootView
				.findViewById(R.id.iv_indent);
		loggedInLayout = (FrameLayout) rootView
				.findViewById(R.id.fl_login_after);
		loggedOutLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_login_before);

		// Mode 0 hides login, gift and the rl_indent row. Mode 1 hides only the other-login
		// button. Mode 2 shows it and hides the main login button. Any other value keeps the
		// layout's own visibility.
		if (Integer.valueOf(AppConfig.LOGIN_MODE) == 0) {
			loginLayout.setVisibility(View.GONE);
			giftLayout.setVisibility(View.GONE);
			indentLayout.setVisibility(View.GONE);
		} else if (Integer.valueOf(AppConfig.LOGIN_MODE) == 1) {
			otherLoginButton.setVisibility(View.GONE);

		} else if (Integer.valueOf(AppConfig.LOGIN_MODE) == 2) {
			otherLoginButton.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
		}

		// 同时注册两种登陆方式的监听点击事件
		otherLoginButton.setOnClickListener(this);
		// Both login buttons get the listener whatever the mode; hidden ones simply cannot be
		// tapped.
		loginButton.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		indentLayout.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		integralExplainText.setOnClickListener(this);
		// The receiver is registered before refreshLoginView, which may already send a request
		// whose result arrives through the handler.
		registerLoginReceiver();

		refreshLoginView();

		String shareContent = "关注玩咖公众微信,提交原创攻略,领取" + AppConfig.GAME_NAME + "独家礼包!\n点击保存二维码并通过微信扫描";
		// The sign-in dialog's close button is wired to a listener that holds this fragment.
		signInDialog.setButtonClose(new MeDismissClickListener(this));

	}


	/**
	 * In mode 2 it initialises LoginManager and logs any exception instead of throwing; mode 1
	 * needs no setup. The receiver is registered on the application context, so it is not tied to
	 * the view.
	 */
	private void registerLoginReceiver() {
		if (Integer.valueOf(AppConfig.LOGIN_MODE) == 1) {
		} else if (Integer.valueOf(AppConfig.LOGIN_MODE) == 2) {
			try {
				LoginManager.getInstance().init();
			} catch (Exception e) {
				Logger.getLogger("MeFragment").debug("初始化金立登录异常");
			}
		}

		// Guarded so that a repeat call cannot register a second receiver, which onDestroy would
		// not unregister.
		if (!receiverRegistered) {
			loginReceiver = new LoginStateReceiver(this);
			// From API 33 (TIRAMISU) a dynamically registered receiver must declare its export
			// state. RECEIVER_NOT_EXPORTED blocks broadcasts from other apps.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				MyApplication.getAppContext().registerReceiver(loginReceiver,
						new IntentFilter(ACTION_ME_FRAGMENT),
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				MyApplication.getAppContext().registerReceiver(loginReceiver,
						new IntentFilter(ACTION_ME_FRAGMENT));
			}
			receiverRegistered = true;
		}
	}

	/**
	 * Same URL as requestUserInfo but with tag 1, which MeHandler's arg1 1 branch handles like tag
	 * 3.
	 */
	private void requestLoginInfo() {
		// 请求用户登录信息
		String url = String.format(ApiUrls.USER_SCORE_URL, 2,
				PrefsHelper.getString("login_token", ""));
		MeFragment.this.sendRequest(url, 1);
	}


	/**
	 * Shows the logged-in header only when both the token and the phone number are stored; a
	 * missing value of either selects the logged-out layout. Unlike onLoginSucceeded, the
	 * logged-in branch leaves loginAccountText and signInLayout as they are.
	 */
	private void refreshLoginView() {

		String token = PrefsHelper.getString("login_token", "");
		String phone = PrefsHelper.getString("user_phone_num", "");
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
			loggedOutLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
			userImage.setImageResource(R.drawable.ic_launcher);
			userIdText.setText("账号 : "
					+ PrefsHelper.getString("user_phone_num", ""));
			userIdText.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);

			// Refreshes the points from the server every time a stored login is shown.
			requestLoginInfo();

		}

	}

	/**
	 * Static, with only a weak reference to the fragment, so being registered on the application
	 * context does not keep the fragment in memory.
	 */
	static class LoginStateReceiver extends BroadcastReceiver {

		WeakReference<MeFragment> fragmentRef;

		public LoginStateReceiver(MeFragment fragment) {
			this.fragmentRef = new WeakReference<MeFragment>(fragment);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives after the fragment has been collected is ignored.
			MeFragment fragment = fragmentRef.get();
			if (null == fragment) {
				return;
			}

			if (TextUtils.equals(ACTION_ME_FRAGMENT, intent.getAction())) {
				 // A missing extra reads as -1 and falls through to the default case, which does
				 // nothing.
				 int state = intent.getIntExtra(ACTION_ME_FRAGMENT, -1);
				switch (state) {
					// State 1 repeats the view changes of onLoginSucceeded but stores no token or
					// login time, then requests the score. States 2 to 4 only request points for
					// sharing, downloading and logging in.
					case 1:
						ToastUtils.showToast(
								MyApplication.getAppContext(), "登录成功");
						fragment.exitButton.setVisibility(View.VISIBLE);
						fragment.userImage
								.setImageResource(R.drawable.ic_launcher);
						fragment.userIdText.setText("账号 : "
								+ PrefsHelper
								.getString("user_phone_num", ""));
						fragment.userIdText.setVisibility(View.VISIBLE);
						fragment.loginAccountText.setVisibility(View.GONE);
						fragment.signInLayout.setVisibility(View.VISIBLE);
						fragment.loggedInLayout.setVisibility(View.VISIBLE);
						fragment.loggedOutLayout.setVisibility(View.GONE);

						fragment.requestUserInfo();
						break;
					case 2:
						fragment.requestShareScore();
						break;
					case 3:
						fragment.requestDownloadScore();
						break;

					case 4:
						fragment.requestLoginScore();
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Handles messages on the looper it was created on. Each case checks the weak reference before
	 * touching the fragment, so results that arrive late are dropped or only toasted.
	 */
	public static class MeHandler extends Handler {

		WeakReference<MeFragment> fragmentRef;

		public MeHandler(MeFragment fragment) {
			this.fragmentRef = new WeakReference<MeFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// May be null once the fragment is collected. MSG_TOAST still shows its toast in that
			// case.
			MeFragment fragment = fragmentRef.get();

			switch (msg.what) {
				case MSG_LOGIN_FAILED:

					if (fragment != null) {
						fragment.onLoginFailed((String) msg.obj);
					}


					break;
				case MSG_LOGIN_SUCCESS:

					if (fragment != null) {
						fragment.onLoginSucceeded((String) msg.obj);
					}

					break;
				case MSG_NETWORK_ERROR:
					if (fragment == null || fragment.otherLoginButton == null) {
						break;
					}
					fragment.otherLoginButton.setText("登录  / 注册");
					ToastUtils.showToast(MyApplication.getAppContext(),
							"网络异常,请稍后再试");

					break;

				case MSG_LOGIN_ERROR:

					if (fragment != null) {
						if (fragment.otherLoginButton != null) {
							fragment.otherLoginButton.setText("登录  / 注册");
						}
						// Only error code 5001 shows the login hint dialog and starts a
						// DayStatisticsProcessor with 5; other codes just reset the button text.
						if (msg.arg1 == 5001) {
							fragment.showLoginHintDialog();

							DayStatisticsProcessor p = new DayStatisticsProcessor(
									MyApplication.getAppContext(), 5);
							p.execute();

						}


					}
					break;

				// msg.obj must be a UserTotalScore; a null one ends the case. arg1 gives the kind
				// of request, using the same numbers as the tags passed to sendRequest.
				case MSG_SCORE:
					UserTotalScore score = (UserTotalScore) msg.obj;
					if (score == null) {
						break;
					}
					// Branches 1 and 3 both store the score and refresh the sign-in button; they
					// differ only in the order of those two steps.
					if (msg.arg1 == 1) {

						if (fragment != null) {
							fragment.integralText
									.setText(AppUtils
											.getString(R.string.usable_score_b)
											+ " : " + score.score);
							PrefsHelper.saveInt("user_score", score.score);
							fragment.updateSignInButton(score);
						}


					} else if (msg.arg1 == 2) {

						if (fragment != null) {
							fragment.showSignInSuccess(score);
						}

					} else if (msg.arg1 == 3) {

						if (fragment != null) {
							PrefsHelper.saveInt("user_score", score.score);
							fragment.integralText
									.setText(AppUtils
											.getString(R.string.usable_score_b)
											+ " : " + score.score);
							fragment.updateSignInButton(score);
						}

					} else if (msg.arg1 == 4) {

						if (fragment != null) {
							// An error_type of 0 or less counts as success and toasts the points
							// awarded. The total is updated whatever the error_type.
							if (score.error_type <= 0) {
								ToastUtils.showToast(
										MyApplication.getAppContext(), "分享成功,获取 "
												+ score.acquire_score + " 积分");
							}
							fragment.integralText
									.setText(AppUtils
											.getString(R.string.usable_score_b)
											+ " : " + score.score);
							PrefsHelper.saveInt("user_score", score.score);
						}

					} else if (msg.arg1 == 5) {

						if (fragment != null) {
							if (score.error_type <= 0) {
								ToastUtils.showToast(
										MyApplication.getAppContext(), "下载成功,获取 "
												+ score.acquire_score + " 积分");
							}
							fragment.integralText
									.setText(AppUtils
											.getString(R.string.usable_score_b)
											+ " : " + score.score);
							PrefsHelper.saveInt("user_score", score.score);
						}

					} else if (msg.arg1 == 6) {

						if (fragment != null) {
							fragment.integralText
									.setText(AppUtils
											.getString(R.string.usable_score_b)
											+ " : " + score.score);
							PrefsHelper.saveInt("user_score", score.score);
						}

					}

					break;
				// Shows the shared connection-error toast, even when the fragment is gone.
				case MSG_TOAST:
					ToastUtils.showConnectError(MyApplication.getAppContext());
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Does nothing without an attached activity. One Intent aimed at ReplacFragmentActivity is
	 * built per click, and the chosen helper adds the "postion" extra that selects the page.
	 */
	@Override
	public void onClick(View v) {

		Activity activity = getActivity();

		if (activity != null) {
			Intent intent = new Intent(activity, ReplacFragmentActivity.class);
			switch (v.getId()) {
				case R.id.tv_login_button: // 金立登录点击事件
					openLoginPage(activity, intent);
					break;
				case R.id.tv_other_login_button: // 其他登录方式点击事件
					loginWithAccount(activity, intent);
					break;
				case R.id.tv_sign_in://签到

					requestSignIn();
					break;
				case R.id.tv_integral_explain: // 积分说明
					openIntegralExplain(activity, intent);
					break;
				case R.id.rl_gift: // 礼包
					openGiftPage(activity, intent);
					break;

				case R.id.rl_indent:
					openIndentPage(activity, intent);
					break;

				case R.id.rl_collect: // 收藏夹点击事件
					openCollectPage(activity, intent);
					break;

				case R.id.rl_shared: // 分享点击事件
					shareApp(activity);
					break;
				case R.id.rl_feedback: // 反馈点击事件
					openFeedbackPage(activity, intent);
					break;

				case R.id.rl_check_updata: // 检查更新点击事件
					checkUpdate();
					break;
				case R.id.rl_about: // 关于点击事件
					showAboutDialog();
					break;
				case R.id.tv_exit: // 注销
					logout();
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Value 64 opens the points explanation. This opener has no click guard.
	 */
	private void openIntegralExplain(Activity activity, Intent intent) {

		if (activity != null) {
			intent.putExtra("postion", 64);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}

	/**
	 * Called from MSG_SCORE with arg1 2. It locks the button as already signed in, shows the
	 * result dialog, then saves the score and the sign-in time. Example: acquire_score 5 and score
	 * 120 give a message saying 5 points were gained and 120 are usable.
	 */
	private void showSignInSuccess(UserTotalScore score) {
		signInButton.setText(AppUtils.getString(R.string.was_sign_in));
		signInButton.setClickable(false);
		Activity activity = getActivity();
		if (activity != null) {
			if (signInDialog == null) {
				signInDialog = new WifeDialog(activity);
			}
			signInDialog.setTitle(AppUtils
					.getString(R.string.sign_in_success));
			String content = "恭喜签到成功获得 " + score.acquire_score + "积分\n"
					+ "目前您可用积分为" + score.score;
			signInDialog.setMessage(content);
			signInDialog.setButton();
			signInDialog.setButtonText(AppUtils.getString(R.string.confirm));
			signInDialog.show();
		}
		PrefsHelper.saveInt("user_score", score.score);
		PrefsHelper.saveLong("sign_in_time", System.currentTimeMillis());
		integralText.setText(AppUtils.getString(R.string.usable_score_b)
				+ " : " + score.score);
	}

	/**
	 * Only is_sign_up 1 locks the button; 0 and any other value, such as 2, leave it clickable
	 * with the sign-in text.
	 */
	private void updateSignInButton(UserTotalScore score) {
		if (score.is_sign_up == 0) {
			signInButton.setClickable(true);
			signInButton.setText(AppUtils.getString(R.string.sign_in));
		} else if (score.is_sign_up == 1) {
			signInButton.setClickable(false);
			signInButton.setText(AppUtils.getString(R.string.was_sign_in));
		} else {
			signInButton.setClickable(true);
			signInButton.setText(AppUtils.getString(R.string.sign_in));
		}
	}

	/**
	 * Tag 2 matches MeHandler's arg1 2 branch, which calls showSignInSuccess.
	 */
	private void requestSignIn() {
		String url = String.format(ApiUrls.SIGN_IN_URL, 2,
				PrefsHelper.getString("login_token", ""));
		sendRequest(url, 2);
	}

	/**
	 * Public, so LoginStateReceiver can call it. The tag is 4, which MeHandler treats as a share
	 * award.
	 */
	public void requestShareScore() {
		String url = String.format(ApiUrls.SHARE_SCORE_URL, 2,
				PrefsHelper.getString("login_token", ""));
		MeFragment.this.sendRequest(url, MSG_SHARE_SCORE);
	}

	/**
	 * Also used by the gift and indent openers when no token is stored. The timer is scheduled
	 * even when activity is null, so the flag is still handled.
	 */
	private void openLoginPage(Activity activity, Intent intent) {
		if (!loginClicked) {
			loginClicked = true;
			if (activity != null) {
				intent.putExtra("postion", 51);
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			// Login clicks stay blocked until this task, run 1000 ms later on the timer thread,
			// deals with loginClicked.
			taskTimer.schedule(new MeLoginFlagResetTask(this), 1000);
		}

	}


	/**
	 * Opens page 54, guarded by indentClicked. onClick never calls it.
	 */
	private void openHelpPage(Activity activity, Intent intent) {
		if (!indentClicked) {
			indentClicked = true;
			if (activity != null) {
				intent.putExtra("postion", 54);
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			taskTimer.schedule(new MeIndentFlagResetTask(this), 1000);
		}
	}


	/**
	 * Clears only the token; user_phone_num stays stored. Because refreshLoginView needs both
	 * values, the next render still shows the logged-out header.
	 */
	private void logout() {

		if (otherLoginButton != null) {
			otherLoginButton.setText("登录  / 注册");
		}
		exitButton.setVisibility(View.GONE);
		userImage.setImageResource(R.drawable.user_image);
		userIdText.setVisibility(View.GONE);
		signInLayout.setVisibility(View.GONE);
		PrefsHelper.removeKey("login_token");
		loginAccountText.setVisibility(View.VISIBLE);
		loggedInLayout.setVisibility(View.GONE);
		loggedOutLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Without a token it starts the login flow of the current mode; mode 0 and unknown modes do
	 * nothing. With a token it opens page 55.
	 */
	private void openGiftPage(Activity activity, Intent intent) {
		String token = PrefsHelper.getString("login_token", "");
		if (TextUtils.isEmpty(token)) {

			// 判断登陆模式
			// 金立登陆
			if (Integer.valueOf(AppConfig.LOGIN_MODE) == 1) {

				openLoginPage(activity, intent);
			} else if (Integer.valueOf(AppConfig.LOGIN_MODE) == 2) {

				// 打开其他的登录方式

				loginWithAccount(activity, intent);

			}

		} else {
			// Opened at most once per second; MeGiftFlagResetTask clears the flag.
			if (!giftClicked) {
				giftClicked = true;
				intent.putExtra("postion", 55);
				activity.startActivity(intent);
				activity.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				taskTimer.schedule(new MeGiftFlagResetTask(this), 1000);
			}

		}

	}

	/**
	 * Like openGiftPage but opens page 57, with no click guard.
	 */
	public void openIndentPage(Activity activity, Intent intent) {

		String token = PrefsHelper.getString("login_token", "");

		if (TextUtils.isEmpty(token)) {

			// 判断登陆模式
			// 金立登陆
			if (Integer.valueOf(AppConfig.LOGIN_MODE) == 1) {

				openLoginPage(activity, intent);
			} else if (Integer.valueOf(AppConfig.LOGIN_MODE) == 2) {

				// 打开其他的登录方式

				loginWithAccount(activity, intent);

			}

		} else {

			intent.putExtra("postion", 57);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}

	/**
	 * Shares loginClicked with openLoginPage, so either login button blocks the other. The button
	 * shows a busy text until a login message from MeHandler resets it.
	 */
	public void loginWithAccount(Activity activity, Intent intent) {
		if (!loginClicked) {
			loginClicked = true;
			otherLoginButton.setText("正在登录...");
			try {
				// The handler is passed so that the login outcome can come back as MeHandler
				// messages. Any exception is logged, and the busy text stays.
				LoginManager.getInstance().login(handler);
			} catch (Exception e) {
				Logger.getLogger("MeFragment").debug("我的登录异常");
			}

			taskTimer.schedule(new MeLoginFlagClearTask(this), 1000);
		}

	}


	/**
	 * An update download in progress wins and only toasts. Otherwise a new check starts only if
	 * none is marked as running.
	 */
	private void checkUpdate() {

		if (!UpdateDownloader.downloading) {
			if (!updating) {
				updating = true;
				startUpdate();
			}
		} else {
			ToastUtils.showToast(MyApplication.getAppContext(), "正在更新!");
		}

	}

	/**
	 * 分享
	 */
	private void shareApp(Activity activity) {
		try {
			if (!CommonUtils.isNetworkAvailable(MyApplication.getAppContext())) {
				ToastUtils.showToast(MyApplication.getAppContext(),
						AppUtils.getString(R.string.conect_exception));
				return;
			}
			// Reads a stored share URL and, when none is saved, falls back to the share_ui_url
			// resource with "?" appended.
			String share_time_url = timeSettingPrefs.getString(
					"hj_Strategy_Statistics_time_setting_share_url",
					activity.getString(R.string.share_ui_url) + "?");

			shareDialog = new ShareDialog(activity);
			String content = AppUtils.getString(R.string.share_ui_title)
					+ getString(R.string.app_name)
					+ getString(R.string.share_ui_context);
			shareDialog.setShareTitle(content);
			shareDialog.setShareImageUrl(null);
			// A new dialog is built on each share. Any exception in this method is swallowed, so a
			// failed share shows nothing.
			shareDialog.setShareUrl(ConfigManager.getInstance(activity).getFullUrl(share_time_url));
			shareDialog.setShareText(content);
			shareDialog.prepare();
			shareDialog.show();

		} catch (Exception e) {

		}
	}


	private void openFeedbackPage(Activity activity, Intent intent) {
		if (!feedbackClicked) {
			feedbackClicked = true;
			intent.putExtra("postion", 50);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			taskTimer.schedule(new MeFeedbackFlagResetTask(this), 1000);
		}
	}


	private void openCollectPage(Activity activity, Intent intent) {
		if (!collectClicked) {
			collectClicked = true;
			intent.putExtra("postion", 49);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			taskTimer.schedule(new MeCollectFlagResetTask(this), 1000);
		}
	}

	/**
	 * 跳转到攻略推荐
	 */
	private void openRecommendPage(Activity activity, Intent intent) {
		if (!recommendClicked) {
			recommendClicked = true;
			intent.putExtra("postion", 48);
			activity.startActivity(intent);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			// Counts recommendation opens. commit() writes synchronously on the calling thread.
			// Example: a stored count of 3 becomes 4.
			SharedPreferences.Editor editor = statisticsPrefs.edit();
			int recommendCount = statisticsPrefs.getInt(
					"hj_Strategy_Statistics_recommend_count", 0);
			editor.putInt("hj_Strategy_Statistics_recommend_count",
					recommendCount + 1);
			editor.commit();
			taskTimer.schedule(new MeRecommendFlagResetTask(this), 1000);
		}
	}

	/**
	 * UpdateChecker is a singleton built with the application context, so the fragment and the
	 * current activity are set before every manual check.
	 */
	private void startUpdate() {

		UpdateChecker update = UpdateChecker
				.getInstance(MyApplication.getAppContext());
		update.setFragment(this);
		update.setActivity(getActivity());
		update.checkManually();

	}

	/**
	 * 关于
	 */
	private void showAboutDialog() {
		try {

			Activity activity = getActivity();
			if (activity != null) {
				// The about dialog is created once and then reused.
				if (aboutDialog == null) {
					aboutDialog = new AboutDialog(activity);
				}

				aboutDialog.show();
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Cleanup is done here rather than in onDestroyView because the view tree and its helpers are
	 * kept while the fragment lives.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shareDialog != null)
			shareDialog.dismiss();

		if (updateDialog != null) {
			updateDialog.dismiss();
		}

		if (updateDialogAlt != null) {
			updateDialogAlt.dismiss();
		}

		if (aboutDialog != null) {
			aboutDialog.dismiss();
		}
		if (signInDialog != null) {
			signInDialog.dismiss();
		}
		// Unregistering only when registered avoids the IllegalArgumentException that the platform
		// throws for an unknown receiver.
		if (receiverRegistered && loginReceiver != null) {
			MyApplication.getAppContext().unregisterReceiver(loginReceiver);
			receiverRegistered = false;
		}
		if (taskTimer != null) {
			// After cancel, further schedule calls on this Timer throw IllegalStateException.
			taskTimer.cancel();
		}
		if (handler != null) {
			// Removes queued results so the handler does no more work for this fragment.
			handler.removeCallbacksAndMessages(null);
		}

	}

	public void showLoginHintDialog() {

		Activity activity = getActivity();
		if (activity != null) {
			LoginHintDialog loginDialog = new LoginHintDialog(activity);
			loginDialog.show();
		}
	}

	/**
	 * Explicitly starts the launcher activity of the package named in the ComponentName, in a new
	 * task.
	 */
	@Override
	public void onSaved() {

		Activity activity = getActivity();
		if (activity != null) {
			try {
				Intent wechat = new Intent();
				ComponentName componentName = new ComponentName(
						"com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				wechat.setAction(Intent.ACTION_MAIN);
				wechat.addCategory(Intent.CATEGORY_LAUNCHER);
				wechat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				wechat.setComponent(componentName);
				activity.startActivity(wechat);
			} catch (Exception e) {
				ToastUtils.showToast(MyApplication.getAppContext(), "请安装微信客户端");
				Logger.getLogger("MeFragment").debug("捕捉错误,没有微信");

			}
		}

	}

	/**
	 * Each call starts a new CallbackRequestTask on the application context. Its MeScoreCallback
	 * receives this fragment and the tag that tells one reply from another.
	 */
	public void sendRequest(String url, int tag) {
		new CallbackRequestTask(MyApplication.getAppContext(), url,
				new MeScoreCallback(this, tag)).execute();
	}



}
