/*
 * Provides one shared entry point for account login, tokens, profiles and logout. Each call
 * chooses between an installed external account package (when isAmigoAccountSupport is true) and
 * an in-app fallback built on GNAccountSDKApplication, DaoFactory and the Local* tasks. Login
 * state is read synchronously from that package's content provider. Steps that need the user start
 * AssistActivity or an activity inside the package, and their listener waits in the static
 * GioneeAccountBaseListenerMap under a request code until onActivityResult looks it up. Background
 * tasks call their listener themselves. getInstance must run first, because it sets the static
 * mContext that queries, receivers and tasks use.
 */
package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.listener.BaiduPCSListener;
import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.ChangeMobileListener;
import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.listener.GetTokenListener;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.LoginStatusListener;
import com.obtatec.account.sdk.listener.RefreshGvcListener;
import com.obtatec.account.sdk.listener.ResultListener;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.listener.SinaWeiboListener;
import com.obtatec.account.sdk.listener.verifyListener;
import com.obtatec.account.sdk.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.task.CallLoginTask;
import com.obtatec.account.sdk.task.GetBaiduPCSAccessTokenTask;
import com.obtatec.account.sdk.task.GetBiInfoLocalTask;
import com.obtatec.account.sdk.task.GetBiInfoTask;
import com.obtatec.account.sdk.task.GetGioneeTokenByUidTask;
import com.obtatec.account.sdk.task.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.task.GetGioneeTokenTask;
import com.obtatec.account.sdk.task.GetGioneeTokenTask2;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.task.GetLoginInfoTask;
import com.obtatec.account.sdk.task.GetMainLoginInfoTask;
import com.obtatec.account.sdk.task.GetSinaWeiboAccessTokenTask;
import com.obtatec.account.sdk.task.GetUserIdTask;
import com.obtatec.account.sdk.task.GetUserProfileTask;
import com.obtatec.account.sdk.task.IsAccountLoginByAppidLocalTask;
import com.obtatec.account.sdk.task.IsAccountLoginByAppidTask;
import com.obtatec.account.sdk.task.LocalGetGioneeTokenTask2;
import com.obtatec.account.sdk.task.LocalGetGioneeTokenTask3;
import com.obtatec.account.sdk.task.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.task.LocalGetUserProfileTask;
import com.obtatec.account.sdk.task.LocalSetUserProfileTask;
import com.obtatec.account.sdk.task.RefreshGvcTask;
import com.obtatec.account.sdk.task.SetUserProfileTask;
import com.obtatec.account.sdk.utils.GioneeUtil;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.Email;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Md;
import com.obtatec.account.sdk.vo.Phone;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All callers share the static mContext and listener map. mAppId and mPackageAppid belong to the
 * single instance, so a request started later overwrites values that an earlier pending result
 * still reads.
 */
public class GioneeAccount {

	private static final String TAG = "GioneeAccountSDK";
	protected static final String COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.obtatec.account.sdk.activity.AssistActivity";
	/**
	 * Status provider whose first row carries the columns status (equal to "login" when signed
	 * in), username, emailname and userid; most read methods below query only that first row.
	 */
	private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
	/**
	 * Queried with the uid passed as the selection string; the first row's value column holds a
	 * JSON object whose keys u, e and tn are copied by getUserMainInfo.
	 */
	private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.obtatec.account/accountStatusByUid";
	public static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";
	public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
	/**
	 * Fingerprint provider: isFingerPrintBinded reads its status column, isFPBinded reads
	 * fingerPrintStatus, setFingerPrintBinded updates it and clearFingerPrintBindedStatus deletes
	 * from it.
	 */
	private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.obtatec.account/fingerPrintStatus";
	private static final String APP_ID = "F7CEB1412D0A419689CFEB52C1317B48";
	public static final String APP_ID2 = "47A089F036E34F9788C20194DE44F3BB";
	/**
	 * isAmigoAccountSupport and isAmigoAccountVersionLargerThan3_1_1 require the installed account
	 * package's versionCode to be strictly greater than this value; an equal versionCode does not
	 * qualify.
	 */
	private static final int SUPPORT_VERSION_CODE = 2003010100;
	/**
	 * Passed to getUserProfileListener.onCancel when the uid has no login; getGioneeToken,
	 * setUserProfile and several cancel paths pass the same value as the literal 1001.
	 */
	private static final int ERROR_UNLOGIN = 1001;
	/**
	 * When a GET_TOKEN result carries this code, onActivityResult forwards it unchanged to
	 * onCancel instead of retrying the token fetch.
	 */
	public static final int ERROR_VERSION_NOT_SUPPORT = 5001;
	/**
	 * Value of the fingerprint status column that means bound; any other value, or a failed query,
	 * reads as not bound.
	 */
	private static final int FP_BINDED = 1;

	/**
	 * 账号认证结果码
	 */
	private static final int Success = -1;
	/**
	 * VERIFY results count as success only with this code; the CALL_LOGOUT case compares against
	 * the literal 2, which is the same value.
	 */
	public static final int Authentication_SUCCESS = 2;
	public static final int Authentication_FAIL = 3;
	public static final int Authentication_CANCEL = 4;

	public static final String HOST = "host";
	protected static final String SDK_VERSION = "version";

	/**
	 * Class-name suffixes appended to GIONEE_ACCOUTN_PACKAGE_NAME to build explicit component
	 * names; for example ".activity.LoginActivity" becomes
	 * "com.obtatec.account.activity.LoginActivity" in login(Activity, int).
	 */
	public static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";

	public static final String LOGIN_ACTIVITY_ACTION = "com.obtatec.account.loginactivity";

	public static final String SDK_LOGIN_ACTIVITY_NAME = ".sdk.core.activity.SDKLoginActivity";

	public static final String CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".activity.AccountChangeActivity";

	public static final String SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".sdk.core.activity.SDKAccountChangeActivity";

	/**
	 * UID is the key read from the accountStatus JSON in the GET_TOKEN_BY_UID case and written by
	 * verify; TN and TN_EDITERABLE are set on loginByTn's intent.
	 */
	public static final String UID = "user_id";
	public static final String TN = "tn";
	public static final String TN_EDITERABLE = "tn_editerable";
	public static final String PLAYER_ID = "pid";
	private static final String PK = "pk";
	private static final String PT = "pt";
	private static final String U = "u";

	private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";

	public static final String SDK_AUTHENTICATE_ACTIVITY_NAME = ".sdk.core.activity.SDKAuthorizationActivity";

	public static final String SDK_ACCOUNT_AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthorizationActivityNew";

	public static final String LOGINING_ACTIVITY_NAME = ".activity.LoginingActivity";

	private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";

	/**
	 * Bundle key under which BussinessActivity launches carry their operation code: LOGIN,
	 * AUTO_LOGIN, LOGIN_OUT, GSP_LOGIN_OUT or LOGOUT_PLAYER_ACCOUNT.
	 */
	private static final String TASK_ID = "task_id";
	/**
	 * Request codes: each is put as the TASK extra when AssistActivity is started and used as the
	 * key in GioneeAccountBaseListenerMap. onActivityResult switches on the same value as
	 * requestCode, so the result finds the listener stored under that code.
	 */
	public static final int VERIFY = 103;
	public static final int START_LOGIN = 102;
	public static final int BIND_MOBILE = 101;
	/**
	 * Result code treated as success alongside Activity.RESULT_OK in the login, bind and
	 * fingerprint cases of onActivityResult.
	 */
	public static final int BIND_MOBILE_SUCCESS = 411;
	public static final int CHANGE_MOBILE_RECEIVER = 104;
	public static final int START_LOGIN_FP = 106;
	public static final int BIND_MOBILE_FP = 107;
	public static final int START_LOGIN2 = 108;
	public static final int GET_TOKEN = 105;
	public static final int BIND_MOBILE_GUP = 202;
	public static final int BIND_MOBILE_SUP = 203;
	public static final int LOGIN_GUP = 205;
	public static final int LOGIN_SUP = 206;
	public static final int GET_TOKEN_BY_UID = 207;
	public static final int BIND_MOBILE_GT = 208;
	public static final int GET_TOKEN_AUTHORIZATION_UNLOGIN = 209;
	public static final int GET_TOKEN_AUTHORIZATION_LOGIN2 = 226;
	public static final int GET_TOKEN_AUTHORIZATION_LOGIN = 210;
	public static final int START_LOGIN_AQMM = 211;
	public static final int BIND_MOBILE_AQMM = 212;
	public static final int GET_LAST_LOGINED_APPID_TOKEN = 213;
	public static final int LOGIN_RECEIVER = 214;
	public static final int GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL = 215;
	public static final int GSP_LOGIN_OUT = 216;
	public static final int OPEN_CHANGE_ACCOUNT_ACTIVITY = 217;
	public static final int GET_TOKEN_LOGIN_RESULT = 218;
	public static final int GET_LOGINED_TOKEN_LISTENER = 219;
	public static final int LOGOUT_PLAYER_ACCOUNT = 220;
	public static final int LOCAL_AUTHORIZATION = 221;
	/**
	 * LOGIN_OUT (7) is a BussinessActivity task id rather than a request code; it shares the
	 * TASK_ID bundle key with the private LOGIN (1) and AUTO_LOGIN (2).
	 */
	public static final int LOGIN_OUT = 7;
	public static final int GET_USER_PROFILE = 201;
	public static final int SET_USER_PROFILE = 204;
	public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;
	public static final int GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN = 223;
	public static final int LOCAL_AUTHORIZATION2 = 225;
	public static final int CALL_LOGOUT = 224;

	public static final int GET_LOGIN_STATUS_LISTENER = 227;

	public static final String PLAYER_NICKNAME = "player_nickname";

	public static final String EXTRA_INFO = "extra_info";
	// 返回值的键值
	public static final String ACCOUNT = "account";
	public static final String TASK = "task"; // intent 里面设置任务的key
	public static final String APPID = "app_id";
	public static final String USER_NAME = "ul_pri_displayname";
	public static final String LOGIN_GN_ACCOUNT = "LOGIN_GN_ACCOUNT";
	public static final String IS_SHOWREGISTER = "isShowRegister";
	public static final String SHOW_REGISTER = "show_register";

	/**
	 * Extra set to true by the uid-based token and profile calls, verifyForSP and
	 * getAmigoAccountInfoForSP when they start AssistActivity.
	 */
	public static final String FLAG_SHOW_WHEN_LOCKED = "flag_show_when_locked";

	private static final int LOGIN = 1;
	private static final int AUTO_LOGIN = 2;
	/**
	 * Overwritten on every getInstance call, so the most recent caller's context is the one used
	 * for content queries, registerReceiver and tasks; it is null until getInstance first runs.
	 */
	public static Context mContext;

	/**
	 * Created when the class loads; getInstance always returns this same object.
	 */
	private static final GioneeAccount mInstance = new GioneeAccount();
	/**
	 * Registry from request code to pending listener. Nothing in this class removes an entry; a
	 * later put under the same code replaces the earlier one, so two overlapping requests of one
	 * kind leave only the newer listener reachable.
	 */
	public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();
	/**
	 * Binder proxy assigned when bindService connects and reset to null on disconnect, so any
	 * reader must allow for null.
	 */
	protected GNAccountInterface mGNAccountInterface;
	/**
	 * Holds the app id given to registeLoginSyncListener; empty until that method runs.
	 */
	public static String mListenedAppId = "";
	protected ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.i(TAG, "onServiceConnected");
			mGNAccountInterface = GNAccountInterface.Stub
					.asInterface(service);
			// The proxy is assigned before the notify, so every thread woken from mLock sees the
			// new interface.
			synchronized (mLock) {
				mLock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			LogUtil.i(TAG, "onServiceDisconnected");
			mGNAccountInterface = null;
		}
	};
	protected Object mLock = new Object();

	protected GioneeAccount() {

	}

	/**
	 * Binds to the service whose action is the interface class name, in the account package when
	 * supported and in this app's own package otherwise. A false return or any exception is only
	 * logged; a successful bind shows up later through mServiceConnection. Needs mContext already
	 * set by getInstance.
	 */
	protected void bindService() {
		LogUtil.i(TAG, "bindService");
		try {
			Intent service = new Intent(GNAccountInterface.class.getName());
			if (isAmigoAccountSupport(mContext)) {
				service.setPackage("com.obtatec.account");
			} else {
				service.setPackage(mContext.getPackageName());
			}
			if (!mContext.bindService(new Intent(service), mServiceConnection,
					Context.BIND_AUTO_CREATE)) {
				LogUtil.i(TAG, "bindService fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	/**
	 * Replaces the static mContext with the given context on every call, then returns the shared
	 * instance.
	 */
	public static GioneeAccount getInstance(Context context) {
		LogUtil.i(TAG, "getInstance");
		mContext = context;
		return mInstance;
	}

	/**
	 * True only when the first status row's status column equals "login". A null cursor, an empty
	 * cursor or a missing column throws inside the try and ends in false, and the finally block
	 * closes whatever cursor was opened.
	 */
	public boolean isAccountLogin() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			if ("login".equals(cursor.getString(cursor
					.getColumnIndex("status")))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * With the package supported this repeats isAccountLogin's query. Otherwise
	 * GNAccountSDKApplication decides, where any non-null user id counts, even an empty one, while
	 * isLocalAccountLogin requires a non-empty id.
	 */
	public boolean isMainAccountLogin(Context context) {
		if (isAmigoAccountSupport(context)) {
			Cursor cursor = null;
			try {
				Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
				cursor = mContext.getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				if ("login".equals(cursor.getString(cursor
						.getColumnIndex("status")))) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i(TAG, e.toString());
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
			return false;
		}
		return GNAccountSDKApplication.getInstance().getUser_id() != null;

	}

	/**
	 * Reads the integer status column; 1 (FP_BINDED) gives true, while any other value or any
	 * query failure gives false.
	 */
	public boolean isFingerPrintBinded() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			if (cursor
					.getInt(cursor.getColumnIndex("status")) == FP_BINDED) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Sends an update with empty ContentValues and no selection, leaving it to the provider what
	 * gets marked. Failures are logged and swallowed, so the caller gets no signal.
	 */
	public void setFingerPrintBinded() {
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			mContext.getContentResolver().update(uri, new ContentValues(), null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	/**
	 * Deletes on the fingerprint URI with no selection; errors are logged only.
	 */
	public void clearFingerPrintBindedStatus() {
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			mContext.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	/**
	 * Returns the username column of the first status row, mapping an empty value to null; a query
	 * failure also gives null. isTnLogin treats any non-null result as a tn login.
	 */
	public String getUsername() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor
					.getColumnIndex("username"));
			if (TextUtils.isEmpty(username)) {
				return null;
			}
			return username;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Supported package: username from the provider; otherwise the username stored by
	 * GNAccountSDKApplication. getMainAccountUserId splits the same way for the user id.
	 */
	public String getMainAccountTn(Context context) {
		return isAmigoAccountSupport(context) ? getUsername()
				: GNAccountSDKApplication.getInstance().getUsername();
	}

	public String getMainAccountUserId(Context context) {
		return isAmigoAccountSupport(context) ? getUserId()
				: GNAccountSDKApplication.getInstance().getUser_id();
	}

	/**
	 * Same query as getUsername, reading the emailname column; empty or failed reads give null.
	 */
	public String getEmailname() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor
					.getColumnIndex("emailname"));
			if (TextUtils.isEmpty(username)) {
				return null;
			}
			return username;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Looks up one account by uid and parses the JSON in its value column. Only keys that are
	 * present get copied, so {"u":"a","tn":"b"} yields an entity with U and Tn set and E left
	 * unset. An empty value, bad JSON or a failed query returns null. isLogin and isPhoneLogin
	 * depend on which fields end up non-null.
	 */
	public AccountInfoMainRowEntity getUserMainInfo(String uid) {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_BY_UID_URI);
			cursor = mContext.getContentResolver().query(uri, null, uid, null,
					null);
			cursor.moveToFirst();
			String result = cursor.getString(cursor.getColumnIndex("value"));
			if (TextUtils.isEmpty(result)) {
				return null;
			}
			AccountInfoMainRowEntity entity = new AccountInfoMainRowEntity();
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has(U)) {
				entity.setU(jsonObject.getString(U));
			}
			if (jsonObject.has("e")) {
				entity.setE(jsonObject.getString("e"));
			}
			if (jsonObject.has(TN)) {
				entity.setTn(jsonObject.getString(TN));
			}
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Builds a LoginInfo from the first status row, preferring username over emailname. The uid is
	 * set before the names are checked, but if both names are empty the method returns null rather
	 * than a uid-only entity. For example, username "" and emailname "a@b" give the name "a@b".
	 */
	private LoginInfo getPhoneOrEmailLoginInfo() {
		Cursor cursor = null;
		try {
			LoginInfo entity = new LoginInfo();
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor
					.getColumnIndex("username"));
			String emailname = cursor.getString(cursor
					.getColumnIndex("emailname"));
			String uid = cursor.getString(cursor.getColumnIndex("userid"));
			entity.setUid(uid);
			if (!TextUtils.isEmpty(username)) {
				entity.setName(username);
				return entity;
			}

			if (!TextUtils.isEmpty(emailname)) {
				entity.setName(emailname);
				return entity;
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Public alias for getPhoneOrEmailLoginInfo, with the same null cases.
	 */
	public LoginInfo getFpBindedLoginInfo() {
		return getPhoneOrEmailLoginInfo();
	}

	/**
	 * Returns the userid column of the first status row, with empty values and query failures
	 * mapped to null.
	 */
	public String getUserId() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex("userid"));
			if (TextUtils.isEmpty(username)) {
				return null;
			}
			return username;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 8. 登录，以Activity的方式
	 * 
	 * @param activity
	 *            : 发起登录的Activity，登录结果通过onActivityResult返回
	 * @param requestId
	 *            : 请求码
	 */
	public void login(Activity activity, int requestId) {
		// The explicit class name is not resolved first, so the account package must be installed;
		// otherwise startActivityForResult throws to the caller. The result goes to the calling
		// activity, not through this class's listener map.
		Intent intent = new Intent();
		intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
				GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
						+ GioneeAccount.LOGIN_ACTIVITY_NAME);
		activity.startActivityForResult(intent, requestId);
	}

	/**
	 * 9.验证以Activity方式，弹出界面
	 * 
	 * @param tn
	 *            : 要验证的手机号
	 * @param activity
	 *            : 发起验证的Activity，验证结果通过onActivityResult返回
	 * @param requestId
	 *            : 请求码
	 */
	public void authenticate(String tn, Activity activity, int requestId) {
		// The ACCOUNT extra is assembled by string concatenation, so a tn of "123" produces
		// {"tel_no":"123"}. The outcome returns to the caller's own onActivityResult under
		// requestId.
		Intent intent = new Intent();
		intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
				GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
						+ GioneeAccount.AUTHENTICATE_ACTIVITY_NAME);
		intent.putExtra(GioneeAccount.ACCOUNT, "{\"tel_no\":\""
				+ tn + "\"}");
		activity.startActivityForResult(intent, requestId);
	}

	/**
	 * Current app id shared by pending requests. The GET_TOKEN and GET_LAST_LOGINED_APPID_TOKEN
	 * results and several anonymous listeners read it when they finish, not when they were
	 * created, so a later call that sets it changes what they send.
	 */
	private String mAppId;

	/**
	 * Set only by the four-argument getTokenByAppID. onActivityResult passes it, together with
	 * mAppId, to GetLastLoginedAppIdTokenTask for every GET_LAST_LOGINED_APPID_TOKEN result.
	 */
	private String mPackageAppid;

	/**
	 * Stores the listener under OPEN_CHANGE_ACCOUNT_ACTIVITY before launching. On RESULT_OK the
	 * shared case in onActivityResult passes the raw accountStatus string to onSucess; any other
	 * result passes null to onCancel.
	 */
	public void openChangeAccountActivity(Context context, String appId,
			LoginResultListener loginResultListener) {
		mAppId = appId;
		GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY,
				loginResultListener);
		Intent intent = new Intent(context, AssistActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
		intent.putExtra(APPID, appId);
		context.startActivity(intent);
	}

	/**
	 * 16 获取新浪的accessToken, sinaWeiboAccessToken {“access_token”:”xxx”,
	 * “expires”:”” }
	 * 
	 * @param sinaWeiboListener
	 *            : 获取新浪的accessToken,回调
	 */
	public void getSinaWeiboAccessToken(SinaWeiboListener sinaWeiboListener) {
		// Runs the same task as refreshSinaWeiboAccessToken, with an empty string where the
		// refresh passes the old token; the task itself reports to the listener.
		GetSinaWeiboAccessTokenTask getSinaWeiboAccessToken = new GetSinaWeiboAccessTokenTask(
				sinaWeiboListener, mContext);
		getSinaWeiboAccessToken.execute("");
	}

	/**
	 * 获取登录账号信息
	 * 
	 * @param getLoginInfoListener
	 *            : 获取登录账号信息,回调
	 */
	public void getLoginInfo(GetLoginInfoListener getLoginInfoListener) {
		GetLoginInfoTask getLoginInfo = new GetLoginInfoTask(
				getLoginInfoListener, mContext);
		getLoginInfo.execute("");
	}

	/**
	 * 获取主账号登录信息
	 * 
	 * @param getLoginInfoListener
	 *            : 获取登录账号信息,回调
	 */
	public void getMainLoginInfo(Context context,
			GetLoginInfoListener getLoginInfoListener) {
		// Supported package: the provider-backed GetLoginInfoTask. Otherwise GetMainLoginInfoTask
		// runs, and an exception while creating or starting it is only printed, leaving the
		// listener uncalled.
		if (GioneeAccount.isAmigoAccountSupport(context)) {
			GetLoginInfoTask getLoginInfo = new GetLoginInfoTask(
					getLoginInfoListener, mContext);
			getLoginInfo.execute("");
		} else {
			try {
				GetMainLoginInfoTask getMainLoginInfo = new GetMainLoginInfoTask(
						getLoginInfoListener, mContext);
				getMainLoginInfo.execute("");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 17 刷新新浪的accessToken
	 * 
	 * @param oldAccessToken
	 *            : 旧的accessToken
	 * @param sinaWeiboListener
	 *            : 获取新浪的accessToken,回调
	 */
	public void refreshSinaWeiboAccessToken(String oldAccessToken,
			SinaWeiboListener sinaWeiboListener) {
		GetSinaWeiboAccessTokenTask getSinaWeiboAccessToken = new GetSinaWeiboAccessTokenTask(
				sinaWeiboListener, mContext);
		getSinaWeiboAccessToken.execute(oldAccessToken);
	}

	/**
	 * 18 获取百度的accessTokenBaiduPCS
	 * 
	 * @param baiduPCSListener
	 *            ：获取百度PCS的accessToken,回调
	 * 
	 * @param baiduPCSAppid
	 *            ： 百度PCS接入Id
	 */
	public void getBaiduPCSAccessToken(String baiduPCSAppid,
			BaiduPCSListener baiduPCSListener) {
		GetBaiduPCSAccessTokenTask accessToken = new GetBaiduPCSAccessTokenTask(
				baiduPCSListener, mContext);
		// The task takes two arguments, the app id and a refresh token; the first fetch passes an
		// empty token, while refreshBaiduPCSAccessToken passes the old one.
		accessToken.execute(baiduPCSAppid, "");
	}

	/**
	 * 19重新获取百度的accessTokenBaiduPCS
	 * 
	 * @param baiduPCSListener
	 *            ：获取百度PCS的accessToken,回调
	 * @param baiduPCSAppid
	 *            ： 百度PCS接入Id
	 * @param refreshToken
	 *            :旧的Token
	 */
	public void refreshBaiduPCSAccessToken(String baiduPCSAppid,
			String refreshToken, BaiduPCSListener baiduPCSListener) {
		GetBaiduPCSAccessTokenTask accessToken = new GetBaiduPCSAccessTokenTask(
				baiduPCSListener, mContext);
		accessToken.execute(baiduPCSAppid, refreshToken);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 *            : 外部传入的上下文
	 */
	public void callLoginOut(Context context, String uid) {
		// Starts BussinessActivity with task id LOGIN_OUT and the uid under key u. Any exception,
		// such as a missing activity, is printed and not reported.
		try {
			Intent intent = new Intent();
			intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
					GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
							+ GioneeAccount.BUSSINESSACTIVITY_ACTIVITY_NAME);
			Bundle bundle = new Bundle();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putInt(GioneeAccount.TASK_ID, GioneeAccount.LOGIN_OUT);
			bundle.putString(U, uid);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 *            : 外部传入的上下文
	 */
	public void callLoginOut(Context context, String uid,
			verifyListener verifyListener) {
		try {
			// When the package version is above SUPPORT_VERSION_CODE, the logout runs through
			// AssistActivity and verifyListener hears the CALL_LOGOUT result. Older versions
			// launch BussinessActivity directly and call onSucess right after the launch request,
			// without waiting for an outcome.
			if (isAmigoAccountVersionLargerThan3_1_1(context)) {
				GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, CALL_LOGOUT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
			} else {
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
								+ GioneeAccount.BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt(GioneeAccount.TASK_ID, GioneeAccount.LOGIN_OUT);
				bundle.putString(U, uid);
				intent.putExtras(bundle);
				context.startActivity(intent);
				verifyListener.onSucess(null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 20. 电话登录自动登录，仅在金立设备上生效
	 * 
	 * @param context
	 *            : 外部传入的上下文
	 */
	public void callPhoneAutoLoginTask(Context context, String uid, String pk) {
		try {
			// Does nothing unless GioneeUtil.isGionee() is true; in that case it launches
			// BussinessActivity with AUTO_LOGIN, the uid under u and pk.
			if (GioneeUtil.isGionee()) {
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
								+ GioneeAccount.BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt(GioneeAccount.TASK_ID, GioneeAccount.AUTO_LOGIN);
				bundle.putString(U, uid);
				bundle.putString(PK, pk);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callPhoneAutoLoginTask(Context context, String uid, String pk,
			String tn, ResultListener listener) {
		try {
			if (isAmigoAccountSupport(context)) {
				// Both branches run CallLoginTask with uid, pk and tn; without the supported
				// package the task is pointed at this app's own package. Error is caught as well
				// as Exception, so a failure while starting the task is printed and the listener
				// is not called.
				new CallLoginTask(listener, context).execute(uid, pk, tn);
			} else {
				CallLoginTask callLoginTask = new CallLoginTask(listener,
						context);
				callLoginTask.setPackageName(context.getPackageName());
				callLoginTask.execute(uid, pk, tn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * 21. 电话登录，仅在金立设备上生效
	 * 
	 * @param context
	 *            : 外部传入的上下文
	 */
	public void callPhoneLoginTask(Context context, String pt, String tn) {
		try {
			// Same guard as the auto-login variant; launches BussinessActivity with the LOGIN task
			// id, pt and tn.
			if (GioneeUtil.isGionee()) {
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
								+ GioneeAccount.BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt(GioneeAccount.TASK_ID, GioneeAccount.LOGIN);
				bundle.putString(PT, pt);
				bundle.putString(TN, tn);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 独立SDK用接口
	 * 
	 * @param context
	 * @param amigoAccountInfoListener
	 */
	public void getAmigoAccountInfoForAQMM(Context context,
			final GetAmigoAccountInfoListener amigoAccountInfoListener) {
		try {
			// Three paths. Logged in with a username or email: the verify screen runs, then
			// onComplete receives the info read before verification. Logged in with neither: the
			// bind screen runs under BIND_MOBILE_AQMM. Not logged in: the login screen runs under
			// START_LOGIN_AQMM. Any exception during setup goes to onCancel with the exception as
			// the reason.
			if (isAccountLogin()) {
				final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
				if (loginInfo != null) {
					verify(context, loginInfo, new verifyListener() {
						@Override
						public void onSucess(Object result) {
							amigoAccountInfoListener.onComplete(loginInfo);
						}

						@Override
						public void onCancel(Object reason) {
							amigoAccountInfoListener.onCancel(reason);
						}
					});
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, BIND_MOBILE_AQMM);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_AQMM,
							amigoAccountInfoListener);
				}
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, START_LOGIN_AQMM);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(START_LOGIN_AQMM,
						amigoAccountInfoListener);
			}
		} catch (Exception e) {
			amigoAccountInfoListener.onCancel(e);
		}
	}

	/**
	 * 22. 处理AssistActivity返回的结果，分发给对应任务的回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Most cases cast the listener stored for requestCode. A missing listener or one of
		// another type throws, and the outer catch only logs it, so no callback runs for that
		// request. Unknown request codes are ignored.
		try {
			switch (requestCode) {
			// Shared path for the four login and bind codes. On success a fresh LoginInfo is
			// filled from the provider (username first, else emailname, plus userid) and delivered
			// according to the listener's type. A null listener, or one matching none of the three
			// types, receives nothing.
			case START_LOGIN_AQMM:
			case BIND_MOBILE_AQMM:
			case START_LOGIN:
			case BIND_MOBILE:
				if (resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {

					LoginInfo amigoPhone = new LoginInfo();
					if (!TextUtils.isEmpty(getUsername())) {
						amigoPhone.setName(getUsername());
					} else if (!TextUtils.isEmpty(getEmailname())) {
						amigoPhone.setName(getEmailname());
					}
					amigoPhone.setUid(getUserId());
					GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap
							.get(requestCode);
					if (listener instanceof GetAmigoAccountInfoListener) {
						((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onComplete(amigoPhone);
					} else if (listener instanceof BindPhoneListener) {
						((BindPhoneListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onSucess(amigoPhone);
					} else if (listener instanceof LoginResultListener) {
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onSucess(amigoPhone);
					}

				} else {

					// The cancel side checks the same three listener types and passes a null
					// reason.
					GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap
							.get(requestCode);
					if (listener instanceof GetAmigoAccountInfoListener) {
						((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					} else if (listener instanceof BindPhoneListener) {
						((BindPhoneListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					} else if (listener instanceof LoginResultListener) {
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					}
				}
				break;
			// Only Authentication_SUCCESS (2) counts as success; RESULT_OK (-1),
			// Authentication_FAIL and Authentication_CANCEL all go to onCancel.
			case VERIFY:
				if (resultCode == Authentication_SUCCESS) {
					((verifyListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onSucess(null);
				} else {
					((verifyListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onCancel(null);
				}
				break;
			// Works like the login case but marks the fingerprint as bound before reporting, and
			// the listener must be a GetAmigoAccountInfoListener.
			case BIND_MOBILE_FP:
			case START_LOGIN_FP:
				if (resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {
					LoginInfo fingerPrintPhone = new LoginInfo();
					if (!TextUtils.isEmpty(getUsername())) {
						fingerPrintPhone.setName(getUsername());
					} else if (!TextUtils.isEmpty(getEmailname())) {
						fingerPrintPhone.setName(getEmailname());
					}
					fingerPrintPhone.setUid(getUserId());
					setFingerPrintBinded();
					((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onComplete(fingerPrintPhone);
				} else {
					((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onCancel(null);
				}
				break;
			// Also marks the fingerprint as bound on success, but reports to a
			// LoginResultListener.
			case START_LOGIN2:
				if (resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {

					LoginInfo amigoPhone = new LoginInfo();
					if (!TextUtils.isEmpty(getUsername())) {
						amigoPhone.setName(getUsername());
					} else if (!TextUtils.isEmpty(getEmailname())) {
						amigoPhone.setName(getEmailname());
					}
					amigoPhone.setUid(getUserId());
					setFingerPrintBinded();
					((LoginResultListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onSucess(amigoPhone);
				} else {
					((LoginResultListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onCancel(null);
				}
				break;

			// The listener type picks the task: a LoginResultListener gets GetGioneeTokenTask2,
			// and anything else is treated as a GioneeTokenListener. Both read the app id from
			// mAppId at this point.
			case GET_TOKEN:
				if (resultCode == Activity.RESULT_OK) {
					if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
						new GetGioneeTokenTask2(
								((LoginResultListener) GioneeAccountBaseListenerMap
										.get(requestCode)), mContext)
								.execute(mAppId);
					} else {
						new GetGioneeTokenTask(
								((GioneeTokenListener) GioneeAccountBaseListenerMap
										.get(requestCode)), mContext)
								.execute(mAppId);
					}
				} else {
					// A version-not-supported result is passed to onCancel as 5001 rather than
					// retried.
					if (ERROR_VERSION_NOT_SUPPORT == resultCode) {
						if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
							((LoginResultListener) GioneeAccountBaseListenerMap
									.get(requestCode))
									.onCancel(ERROR_VERSION_NOT_SUPPORT);
						} else {
							((GioneeTokenListener) GioneeAccountBaseListenerMap
									.get(requestCode))
									.onCancel(ERROR_VERSION_NOT_SUPPORT);
						}
					} else {
						// A screen closed without RESULT_OK still leads to a token fetch if a
						// username is now present. For example, result 0 with a username set runs
						// the token task, and result 0 with no username cancels.
						if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
							if (isTnLogin()) {
								new GetGioneeTokenTask2(
										((LoginResultListener) GioneeAccountBaseListenerMap
												.get(requestCode)), mContext)
										.execute(mAppId);
							} else {
								((LoginResultListener) GioneeAccountBaseListenerMap
										.get(requestCode)).onCancel(null);
							}
						} else {
							if (isTnLogin()) {

								new GetGioneeTokenTask(
										((GioneeTokenListener) GioneeAccountBaseListenerMap
												.get(requestCode)), mContext)
										.execute(mAppId);
							} else {
								((GioneeTokenListener) GioneeAccountBaseListenerMap
										.get(requestCode)).onCancel(null);
							}
						}
					}
				}
				break;
			// notifyAccountInfoListener handles GetAmigoAccountInfoListener entries, such as the
			// wrappers from getUserProfile and setUserProfile, and then breaks out. Any other
			// entry is cast to BindPhoneListener and called with null.
			case BIND_MOBILE_GUP:
			case BIND_MOBILE_SUP:
				if (notifyAccountInfoListener(requestCode, resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS)) {
					break;
				}
				if (resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {
					((BindPhoneListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onSucess(null);
				} else {
					((BindPhoneListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onCancel(null);
				}
				break;
			case LOGIN_GUP:
			case LOGIN_SUP:
				// Success is reported with a null payload, so the listener gets no account details
				// from this case.
				if (resultCode == Activity.RESULT_OK
						|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {
					((LoginResultListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onSucess(null);
				} else {
					((LoginResultListener) GioneeAccountBaseListenerMap
							.get(requestCode)).onCancel(null);
				}
				break;
			// Needs the result intent's accountStatus extra as JSON containing user_id; a null
			// intent cancels. With user_id present, RESULT_OK fetches a token for that uid using
			// mAppId and any other result cancels. Without user_id neither callback runs, and JSON
			// errors are logged inside this case.
			case GET_TOKEN_BY_UID:
				try {
					if (intent == null) {
						((GioneeTokenListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
						break;
					}
					String stringExtra = intent.getStringExtra("accountStatus");
					JSONObject json = new JSONObject(stringExtra);
					if (json.has(UID)) {
						if (resultCode == Activity.RESULT_OK) {
							new GetGioneeTokenByUidTask(
									((GioneeTokenListener) GioneeAccountBaseListenerMap
											.get(requestCode)), mContext)
									.execute(mAppId, json.getString(UID));
						} else {
							((GioneeTokenListener) GioneeAccountBaseListenerMap
									.get(requestCode)).onCancel(null);
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
				break;
			case BIND_MOBILE_GT:
				try {
					// Same dispatch as the GUP and SUP bind cases, wrapped in its own try so a
					// failure is logged here.
					if (notifyAccountInfoListener(requestCode, resultCode == Activity.RESULT_OK
							|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS)) {
						break;
					}
					if (resultCode == Activity.RESULT_OK
							|| resultCode == GioneeAccount.BIND_MOBILE_SUCCESS) {
						((BindPhoneListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onSucess(null);
					} else {
						((BindPhoneListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
				break;
			// RESULT_OK hands the raw accountStatus string to onSucess. A null intent on that path
			// throws and is logged, so no callback runs.
			case GET_TOKEN_LOGIN_RESULT: // 218
			case LOCAL_AUTHORIZATION:
			case LOCAL_AUTHORIZATION2:
			case OPEN_CHANGE_ACCOUNT_ACTIVITY: // 217
			case GET_TOKEN_AUTHORIZATION_LOGIN2:
			case GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL: // 215
			case GET_TOKEN_AUTHORIZATION_LOGIN: // 210
			case GET_TOKEN_AUTHORIZATION_UNLOGIN: { // 209
				try {
					if (resultCode == Activity.RESULT_OK) {
						String stringExtra = intent.getStringExtra("accountStatus");
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onSucess(stringExtra);
					} else {
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
				break;
			}

			case GET_LAST_LOGINED_APPID_TOKEN:
				try {
					// On success, fetches the token with mPackageAppid and mAppId as they stand
					// now, which may have been changed by a later getTokenByAppID call.
					if (resultCode == Activity.RESULT_OK) {
						new GetLastLoginedAppIdTokenTask(
								(LoginResultListener) GioneeAccountBaseListenerMap
										.get(requestCode), mContext).execute(
								mPackageAppid, mAppId);
					} else {
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
				break;
			case GET_TOKEN_LOGIN_MAIN_RESULT:
			case GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN: {
				// The accountStatus string is converted by GioneeUtil.getTnLoginInfo. A failure
				// there, including a null intent, turns into onCancel(null), and each cancel is
				// guarded by its own catch.
				if (resultCode == Activity.RESULT_OK) {
					try {
						String account = intent.getStringExtra("accountStatus");
						LoginInfo tnLoginInfo = GioneeUtil.getTnLoginInfo(account);
						((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
						.onSucess(tnLoginInfo);
					} catch (Exception e) {
						try {
							((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
							.onCancel(null);
						} catch (Exception e2) {
							LogUtil.e(e2);
						}
					}
				} else {
					try {
						((LoginResultListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					} catch (Exception e2) {
						LogUtil.e(e2);
					}
				}
				break;
			}
			case CALL_LOGOUT:
				try {
					// The literal 2 matches Authentication_SUCCESS; every other result code goes
					// to onCancel.
					if (resultCode == 2) {
						((verifyListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onSucess(null);
					} else {
						((verifyListener) GioneeAccountBaseListenerMap
								.get(requestCode)).onCancel(null);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

	}

	/**
	 * Returns false without doing anything when the stored listener is not a
	 * GetAmigoAccountInfoListener, so the caller falls back to its BindPhoneListener handling.
	 * Otherwise it reports the same provider-built LoginInfo as the login cases (or cancels) and
	 * returns true.
	 */
	private boolean notifyAccountInfoListener(int requestCode, boolean success) {
		GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap
				.get(requestCode);
		if (!(listener instanceof GetAmigoAccountInfoListener)) {
			return false;
		}
		if (success) {
			LoginInfo info = new LoginInfo();
			if (!TextUtils.isEmpty(getUsername())) {
				info.setName(getUsername());
			} else if (!TextUtils.isEmpty(getEmailname())) {
				info.setName(getEmailname());
			}
			info.setUid(getUserId());
			((GetAmigoAccountInfoListener) listener).onComplete(info);
		} else {
			((GetAmigoAccountInfoListener) listener).onCancel(null);
		}
		return true;
	}

	/**
	 * 23. 绑定手机
	 * 
	 * @param context
	 *            :
	 */
	public void bindPhone(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Starts the bind screen, then stores the listener under BIND_MOBILE, replacing any
		// wrapper a login flow put there earlier. The listener only has to be present by the time
		// the result is dispatched.
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, BIND_MOBILE);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(BIND_MOBILE, amigoAccountInfoListener);
	}

	/**
	 * 24. 获取已经绑定的手机号码或邮箱
	 * 
	 * @param context
	 *            :
	 * @param amigoAccountInfoListener
	 *            : 获取已经绑定的手机号码或邮箱,回调
	 */
	public void getAmigoAccountInfo(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Answers at once from the provider when it can: a username gives a Phone and an emailname
		// gives an Email, each with the userid. Logged in with neither opens the bind screen, and
		// not logged in opens the login screen; both use the async path.
		if (isAccountLogin()) {
			// 登陆帐号
			if (!TextUtils.isEmpty(getUsername())) {

				// 绑定手机
				Phone amigoPhone = new Phone();
				amigoPhone.setName(getUsername());
				amigoPhone.setUid(getUserId());
				amigoAccountInfoListener.onComplete(amigoPhone);
			} else if (!TextUtils.isEmpty(getEmailname())) {
				// 绑定邮箱
				Email amigoEmail = new Email();
				amigoEmail.setName(getEmailname());
				amigoEmail.setUid(getUserId());
				amigoAccountInfoListener.onComplete(amigoEmail);
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, BIND_MOBILE);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE,
						amigoAccountInfoListener);
			}

		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN,
					amigoAccountInfoListener);
		}
	}

	/**
	 * 25. 登陆
	 * 
	 * @param context
	 *            :
	 * @param amigoAccountInfoListener
	 */
	public void login(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Always opens the login screen under START_LOGIN, even if an account is already signed
		// in.
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, START_LOGIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(START_LOGIN, amigoAccountInfoListener);
	}

	final void getNewAmigoAccountInfo(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Same launch as login(Context, listener), adding ALLOW_NEW_ACCOUNT_LOGIN = true;
		// loginAccount is the public route to it.
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, START_LOGIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ALLOW_NEW_ACCOUNT_LOGIN, true);
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(START_LOGIN, amigoAccountInfoListener);
	}

	public static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";

	public void loginAccount(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		getNewAmigoAccountInfo(context, amigoAccountInfoListener);
	}

	/**
	 * 26.改变账号之前，需要做的验证
	 * 
	 * @param context
	 *            :
	 * @param loginInfo
	 *            :
	 * @param changeBindedAmigoAccountInfoListener
	 *            :
	 */
	public void changeBindedAmigoAccountInfo(final Context context,
			final LoginInfo loginInfo,
			final ChangeBindedAmigoAccountInfoListener changeBindedAmigoAccountInfoListener) {
		// Runs AccountChangeActivity only after verify succeeds, then calls onSuccess right away,
		// which means only that the screen was launched. A launch failure and a cancelled verify
		// both end in onCancel(null).
		verify(context, loginInfo, new verifyListener() {

			@Override
			public void onSucess(Object account) {
				try {
					Intent intent = new Intent();
					intent.setClassName(
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
									+ GioneeAccount.CHANG_ACCOUNT_ACTIVITY_NAME_NEW);
					intent.putExtra(GioneeAccount.LOGIN_GN_ACCOUNT, true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					changeBindedAmigoAccountInfoListener.onSuccess();
				} catch (Exception e) {
					changeBindedAmigoAccountInfoListener.onCancel(null);
				}

			}

			@Override
			public void onCancel(Object data) {
				changeBindedAmigoAccountInfoListener.onCancel(null);
			}
		});

	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 * @param loginInfo
	 * @param appid
	 * @param changeBindedAmigoAccountInfoListener
	 */
	private void changeMainAccount(final Context context,
			final LoginInfo loginInfo, String appid,
			final LoginResultListener changeBindedAmigoAccountInfoListener) {
		// Supported package: verify first, then open LoginingActivity, with the result expected
		// under GET_TOKEN_LOGIN_MAIN_RESULT and parsed into a LoginInfo. Otherwise the unlogged
		// main authorization screen opens directly with the given appid.
		if (isAmigoAccountSupport(context)) {
			verify(context, loginInfo, new verifyListener() {

				@Override
				public void onSucess(Object account) {
					try {
						Intent intent = new Intent();
						intent.setClassName(
								GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
								GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
										+ GioneeAccount.LOGINING_ACTIVITY_NAME);
						intent.putExtra(GioneeAccount.LOGIN_GN_ACCOUNT, true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						GioneeAccountBaseListenerMap
								.put(GET_TOKEN_LOGIN_MAIN_RESULT,
										changeBindedAmigoAccountInfoListener);
					} catch (Exception e) {
						changeBindedAmigoAccountInfoListener.onCancel(null);
					}

				}

				@Override
				public void onCancel(Object data) {
					changeBindedAmigoAccountInfoListener.onCancel(null);
				}
			});
		} else {
			GioneeAccountBaseListenerMap.put(
					GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN,
					changeBindedAmigoAccountInfoListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN);
			intent.putExtra(APPID, appid);
			context.startActivity(intent);

		}

	}

	/**
	 * 独立SDK指纹接口
	 * 
	 * @param context
	 * @param amigoAccountInfoListener
	 */
	public void getAmigoAccountInfoForFP(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Mirrors getAmigoAccountInfoForAQMM with the fingerprint codes, so a successful bind or
		// login result also marks the fingerprint as bound. There is no try/catch here, so
		// exceptions reach the caller.
		if (isAccountLogin()) {
			final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
			if (loginInfo != null) {
				verify(context, loginInfo, new verifyListener() {
					@Override
					public void onSucess(Object result) {
						amigoAccountInfoListener.onComplete(loginInfo);
					}

					@Override
					public void onCancel(Object reason) {
						amigoAccountInfoListener.onCancel(reason);
					}
				});
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, BIND_MOBILE_FP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE_FP,
						amigoAccountInfoListener);
			}
		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN_FP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN_FP,
					amigoAccountInfoListener);
		}
	}

	/**
	 * 判断明文账号（手机号或邮箱）是否登陆
	 */
	public boolean hasCleartextPdAccountLogin() {
		// Logged in but with both username and emailname empty counts as false; for example status
		// "login", username "" and emailname "" return false.
		boolean cleartextPdAccountLogin = isAccountLogin();
		if (cleartextPdAccountLogin
				&& TextUtils.isEmpty(getUsername())
				&& TextUtils.isEmpty(getEmailname())) {
			cleartextPdAccountLogin = false;
		}
		return cleartextPdAccountLogin;
	}

	/**
	 * 直接获取Token接口
	 * 
	 * @param context
	 *            :
	 * @param appId
	 *            :
	 * @param tokenListener
	 *            : 获取Token,回调
	 */
	public void getGioneeToken(Context context, String appId,
			GioneeTokenListener tokenListener) {
		// mAppId is recorded before branching because the GET_TOKEN result reads it later. When
		// already logged in, the token task runs directly and no screen opens.
		mAppId = appId;
		if (isAccountLogin()) {
			new GetGioneeTokenTask(tokenListener, mContext).execute(appId);
		} else {
			GioneeAccountBaseListenerMap.put(GET_TOKEN, tokenListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN);
			context.startActivity(intent);
		}
	}

	// 登陆
	/**
	 * 登陆接口
	 * 
	 * @param context
	 *            :
	 * @param appId
	 *            :
	 * @param authorizarionListener
	 *            :
	 * @param onlyLoginNew
	 *            :
	 */
	public void authentication(Context context, String appId,
			LoginResultListener authorizarionListener, boolean onlyLoginNew) {
		// Supported package: the provider-based accountAuthorization. Otherwise the local
		// localAuthorization2. onlyLoginNew is passed through to both.
		if (isAmigoAccountSupport(context)) {
			accountAuthorization(context, appId, authorizarionListener,
					onlyLoginNew);
		} else {
			localAuthorization2(context, appId, authorizarionListener,
					onlyLoginNew);
		}
	}

	/**
	 * 旧版本接口
	 */
	public void login(Context context, String appid,
			LoginResultListener loginResultListener) {
		// Logged in with a username: fetch the token directly. Logged in without one: open the
		// bind screen, whose wrapper fetches the token on completion or falls back to
		// changeMainAccount on cancel. Not logged in: open the login screen under GET_TOKEN.
		mAppId = appid;
		if (isAccountLogin()) {
			if (isTnLogin()) {
				new GetGioneeTokenTask2(loginResultListener, mContext)
						.execute(mAppId);
			} else {

				Intent intent = new Intent(context, AssistActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(TASK, BIND_MOBILE);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE,
						new GetAmigoAccountInfoListener() {

							@Override
							public void onComplete(LoginInfo mLoginInfo) {

								new GetGioneeTokenTask2(loginResultListener,
										mContext).execute(mAppId);
							}

							@Override
							public void onCancel(Object reason) {
								changeMainAccount(context,
										getPhoneOrEmailLoginInfo(), mAppId,
										loginResultListener);
							}
						});
			}

		} else {
			GioneeAccountBaseListenerMap.put(GET_TOKEN, loginResultListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, GET_TOKEN);
			intent.putExtra(LOGIN_GN_ACCOUNT, true);
			intent.putExtra(APPID, appid);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 初始化登陆
	 * 
	 * @param context
	 *            :
	 * @param appId
	 *            :
	 * @param loginResultListener
	 *            :
	 */
	public void loginMainAccount(Context context, String appId,
			LoginResultListener loginResultListener) {
		mAppId = appId;
		// An empty appId skips token handling and returns only the main account's identity through
		// getMainAccountInfo.
		if (TextUtils.isEmpty(appId)) {
			getMainAccountInfo(context, loginResultListener);
			return;
		}
		if (isAmigoAccountSupport(context)) {
			if (isAccountLogin()) {
				if (isTnLogin()) {
					new GetGioneeTokenTask2(loginResultListener, mContext)
							.execute(appId);
				} else {

					Intent intent = new Intent(context, AssistActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(TASK, BIND_MOBILE);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE,
							new GetAmigoAccountInfoListener() {

								@Override
								public void onComplete(LoginInfo mLoginInfo) {

									new GetGioneeTokenTask2(
											loginResultListener, mContext)
											.execute(appId);
								}

								@Override
								public void onCancel(Object reason) {
									changeMainAccount(context,
											getPhoneOrEmailLoginInfo(), appId,
											loginResultListener);
								}
							});
				}

			} else {
				GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT,
						loginResultListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
				intent.putExtra(APPID, appId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			// Without the supported package, a non-empty local user id allows an immediate
			// LocalGetGioneeTokenTask3 run; otherwise the unlogged authorization screen opens.
			if(isLocalAccountLogin()){
				new LocalGetGioneeTokenTask3(loginResultListener,mContext).execute(appId);
			}else{
				GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN,
						loginResultListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN);
				intent.putExtra(APPID, appId);
				context.startActivity(intent);
			}
			
		}
	}

	/**
	 * Reports the account as a LoginInfo without a token. Supported package: getAmigoAccountInfo
	 * with an adapter. Local login: a Phone built from provider reads. Otherwise: the login screen
	 * under START_LOGIN.
	 */
	private void getMainAccountInfo(final Context context,
			final LoginResultListener loginResultListener) {
		if (isAmigoAccountSupport(context)) {
			getAmigoAccountInfo(context, new GetAmigoAccountInfoListener() {

				@Override
				public void onComplete(LoginInfo phone) {
					loginResultListener.onSucess(phone);
				}

				@Override
				public void onCancel(Object reason) {
					loginResultListener.onCancel(null);
				}
			});
		} else if(isLocalAccountLogin()){
			Phone phone = new Phone();
			phone.setName(getUsername());
			phone.setUid(getUserId());
			loginResultListener.onSucess(phone);
		}else{
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN,
					loginResultListener);
			
		}
	}

	private void localAuthorization2(Context context, String appId,
			LoginResultListener authorizarionListener, boolean onlyLoginNew) {
		// CommonUtil.isAccountLoginByAppid decides synchronously whether this app id already has a
		// local login. With onlyLoginNew the user still passes through the LOCAL_AUTHORIZATION2
		// screen; without it the stored token is fetched directly.
		if (CommonUtil.isAccountLoginByAppid(appId)) {
			if (onlyLoginNew) {
				GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION2,
						authorizarionListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, LOCAL_AUTHORIZATION2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(APPID, appId);
				context.startActivity(intent);
			} else {
				new LocalGetLastLoginedAppIdTokenTask(authorizarionListener,
						mContext).execute(appId);
			}
		} else {
			GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION,
					authorizarionListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, LOCAL_AUTHORIZATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(APPID, appId);
			context.startActivity(intent);
		}
	}

	/**
	 * True only for a non-empty locally stored user id.
	 */
	private boolean isLocalAccountLogin() {
		return !TextUtils.isEmpty(GNAccountSDKApplication.getInstance()
				.getUser_id());
	}

	/**
	 * True when the package manager knows the account package at all, whatever its version; an
	 * unknown package is caught and returns false.
	 */
	public static boolean isAmigoAccountInstalled(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					GIONEE_ACCOUTN_PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * Supported means installed and either versionCode > SUPPORT_VERSION_CODE or mIsOnlyForGionee
	 * true. With the default flag true, any installed version qualifies. With the flag false, a
	 * versionCode equal to the constant gives false. Not installed always gives false.
	 */
	public static boolean isAmigoAccountSupport(Context context) {
		boolean isSupport = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			if (packageInfo.versionCode > SUPPORT_VERSION_CODE
					|| isOnlySDKForGionee()) {
				isSupport = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isSupport;
	}

	/**
	 * Same version test as isAmigoAccountSupport but ignoring mIsOnlyForGionee; it catches every
	 * Exception, not only NameNotFoundException.
	 */
	public static boolean isAmigoAccountVersionLargerThan3_1_1(Context context) {
		boolean isSupport = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			if (packageInfo.versionCode > SUPPORT_VERSION_CODE) {
				isSupport = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSupport;
	}

	/**
	 * 是否只给金立用
	 * 
	 * @return
	 */
	private static boolean isOnlySDKForGionee() {
		return mIsOnlyForGionee;
	}

	/**
	 * Installation check for the GSP package name, ignoring its version.
	 */
	public static boolean isGSPAccountInstall(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					GSP_ACCOUTN_PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}
	/**
	 * Public and mutable; while true, isAmigoAccountSupport accepts any installed account package
	 * version and refreshGvc does nothing.
	 */
	public static boolean mIsOnlyForGionee = true;

	private void accountAuthorization(final Context context,
			final String appid,
			final LoginResultListener authorizarionListener, final boolean onlyLoginNew) {
		mAppId = appid;

		// Not logged in: open the unlogged authorization screen and stop.
		if (!isAccountLogin()) {
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN,
					authorizarionListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
			intent.putExtra(APPID, appid);
			context.startActivity(intent);
			return;
		}
		// Logged in without a username: bind first. The wrapper fetches the token on completion
		// and cancels the caller otherwise.
		if (!isTnLogin()) {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, BIND_MOBILE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(BIND_MOBILE,
					new GetAmigoAccountInfoListener() {

						@Override
						public void onComplete(LoginInfo mLoginInfo) {
							new GetGioneeTokenTask2(authorizarionListener,
									mContext).execute(appid);
						}

						@Override
						public void onCancel(Object reason) {
							authorizarionListener.onCancel(null);
						}
					});
			return;
		}
		// Asks asynchronously whether this appid already has a login. A match with onlyLoginNew
		// opens LOGIN2, a match without it fetches the token silently, and no match opens the
		// logged-in authorization screen.
		isAccountLoginByAppid(context, appid, new LoginedFlagListener() {

			@Override
			public void onSucess(boolean appIdMathed) {
				if (appIdMathed) {
					if (onlyLoginNew) {
						GioneeAccountBaseListenerMap.put(
								GET_TOKEN_AUTHORIZATION_LOGIN2, authorizarionListener);
						Intent intent = new Intent(context, AssistActivity.class);
						intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN2);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(APPID, appid);
						context.startActivity(intent);
					} else {
						new GetGioneeTokenTask2(authorizarionListener,
								mContext).execute(appid);
					}
					return;
				}
				GioneeAccountBaseListenerMap.put(
						GET_TOKEN_AUTHORIZATION_LOGIN, authorizarionListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(APPID, appid);
				context.startActivity(intent);

			}

			public void onCancel() {
				authorizarionListener.onCancel(null);
			}

		});

	}

	/**
	 * 跳转到注册页面
	 * 
	 * @param context
	 * @param appid
	 * @param authorizarionListener
	 */
	public void toRegisterActicity(Context context, String appid,
			LoginResultListener authorizarionListener) {
		// Supported package: the unlogged authorization screen with SHOW_REGISTER = true.
		// Otherwise it falls back to the older login(Context, String, LoginResultListener).
		if (GioneeAccount.isAmigoAccountSupport(context)) {
			mAppId = appid;
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN,
					authorizarionListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
			intent.putExtra(APPID, appid);
			intent.putExtra(SHOW_REGISTER, true);
			context.startActivity(intent);
		} else {
			login(context, appid, authorizarionListener);
		}
	}

	/**
	 * True when the provider's first status row has a non-empty username.
	 */
	private boolean isTnLogin() {
		return !TextUtils.isEmpty(getUsername());
	}

	/**
	 * 按用户Id获取Token
	 * 
	 * @param context
	 *            :
	 * @param appId
	 *            :
	 * @param uid
	 *            :
	 * @param tokenListener
	 *            : 获取Token,回调
	 */
	public void getGioneeToken(Context context, String appId, String uid,
			final GioneeTokenListener tokenListener) {
		// Logged in for this uid with a tn: fetch the token by uid at once. Logged in without a
		// tn: bind first, then fetch using the returned uid, or the name if the uid is null. Not
		// logged in: open the GET_TOKEN_BY_UID screen, whose result JSON supplies the uid.
		mAppId = appId;
		if (isLogin(uid)) {
			if (isPhoneLogin(uid)) {
				new GetGioneeTokenByUidTask(tokenListener, mContext).execute(
						appId, uid);
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
				intent.putExtra(TASK, BIND_MOBILE_GT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE_GT,
						new GetAmigoAccountInfoListener() {

							@Override
							public void onComplete(LoginInfo mLoginInfo) {
								new GetGioneeTokenByUidTask(tokenListener,
										mContext).execute(mAppId, mLoginInfo
										.getUid() != null ? mLoginInfo
										.getUid() : mLoginInfo.getName());
							}

							@Override
							public void onCancel(Object reason) {
								tokenListener.onCancel(1001);
							}
						});
			}
		} else {
			GioneeAccountBaseListenerMap.put(GET_TOKEN_BY_UID, tokenListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN_BY_UID);
			context.startActivity(intent);
		}
	}


	public void getTokenByAppID(Context context, String appId,
			LoginResultListener loginResultListener) {
		// This support check uses the static mContext rather than the context argument. The login
		// check is pointed at GIONEE_ACCOUTN_PACKAGE_NAME; without support, the four-argument
		// isAccountLoginByAppid treats that name as local only when the calling app is that
		// package, and otherwise runs a remote check against it.
		if(isAmigoAccountSupport(mContext)){
			mAppId = appId;
			isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME, appId, new LoginedFlagListener() {

				@Override
				public void onSucess(boolean isLoginedInThisDevice) {
					if (isLoginedInThisDevice) {

						new GetLastLoginedAppIdTokenTask(loginResultListener,
								mContext).execute(mAppId);
					} else {
						GioneeAccountBaseListenerMap.put(
								GET_LAST_LOGINED_APPID_TOKEN, loginResultListener);
						Intent intent = new Intent(context, AssistActivity.class);
						intent.putExtra(TASK, GET_LAST_LOGINED_APPID_TOKEN);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(APPID, mAppId);
						context.startActivity(intent);
					}
				}

				public void onCancel() {
					loginResultListener.onCancel(null);
				}
			});
		}else{
			mAppId = appId;
			isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME, appId, new LoginedFlagListener() {

				@Override
				public void onSucess(boolean isLoginedInThisDevice) {
					if (isLoginedInThisDevice) {
						new LocalGetLastLoginedAppIdTokenTask(loginResultListener,
								mContext).execute(mAppId);
					} else {
						GioneeAccountBaseListenerMap.put(
								GET_LAST_LOGINED_APPID_TOKEN, loginResultListener);
						Intent intent = new Intent(context, AssistActivity.class);
						intent.putExtra(TASK, GET_LAST_LOGINED_APPID_TOKEN);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(APPID, mAppId);
						context.startActivity(intent);
					}
				}

				public void onCancel() {
					loginResultListener.onCancel(1001);
				}
			});
		}
	}

	public void getTokenByAppID(Context context, String packageName, String appId,
			LoginResultListener loginResultListener) {
			// Supported package: same flow as the two-argument form. Otherwise, an empty or own
			// package name checks login locally, while a foreign package name skips the check and
			// fetches that package's last-logged-in token directly.
			mAppId = appId;
			if(isAmigoAccountSupport(mContext)){
				isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME, appId, new LoginedFlagListener() {

					@Override
					public void onSucess(boolean isLoginedInThisDevice) {
						if (isLoginedInThisDevice) {
							new GetLastLoginedAppIdTokenTask(loginResultListener,
									mContext).execute(mAppId);
						} else {
							GioneeAccountBaseListenerMap.put(
									GET_LAST_LOGINED_APPID_TOKEN, loginResultListener);
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra(TASK, GET_LAST_LOGINED_APPID_TOKEN);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(APPID, mAppId);
							context.startActivity(intent);
						}
					}

					public void onCancel() {
						loginResultListener.onCancel(1001);
					}
				});
			}else{
				if(isNullOrSamePackageName(context, packageName)) 
				{
						isAccountLoginByAppid(context, context.getPackageName(), appId, new LoginedFlagListener() {
							
							@Override
							public void onSucess(boolean isLoginedInThisDevice) {
								if (isLoginedInThisDevice) {
									new LocalGetLastLoginedAppIdTokenTask(loginResultListener,
											mContext).execute(mAppId);
								} else {
									GioneeAccountBaseListenerMap.put(
											GET_LAST_LOGINED_APPID_TOKEN, loginResultListener);
									Intent intent = new Intent(context, AssistActivity.class);
									intent.putExtra(TASK, GET_LAST_LOGINED_APPID_TOKEN);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra(APPID, mAppId);
									context.startActivity(intent);
								}
							}
							
							public void onCancel() {
								loginResultListener.onCancel(1001);
							}
						});
					
				}
				else{
					GetLastLoginedAppIdTokenTask tokenTask = new GetLastLoginedAppIdTokenTask(loginResultListener,
							mContext);
					tokenTask.setPackageName(packageName);
					tokenTask.execute(mAppId);
				}
			}
			
	
	}

	public void getTokenByAppID(Context context, String packageName,
			String packageAppid, String appId,
			LoginResultListener loginResultListener) {
		// Both ids are stored first because the screen path reads them again in onActivityResult.
		// Supported package: login is checked by packageAppid.
		mAppId = appId;
		mPackageAppid = packageAppid;
		if(isAmigoAccountSupport(mContext)){
			isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME, packageAppid,
					new LoginedFlagListener() {

						@Override
						public void onSucess(boolean isLoginedInThisDevice) {
							if (isLoginedInThisDevice) {
								new GetLastLoginedAppIdTokenTask(
										loginResultListener, mContext).execute(
										mPackageAppid, mAppId);
							} else {
								GioneeAccountBaseListenerMap.put(
										GET_LAST_LOGINED_APPID_TOKEN,
										loginResultListener);
								Intent intent = new Intent(context,
										AssistActivity.class);
								intent.putExtra(TASK,
										GET_LAST_LOGINED_APPID_TOKEN);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra(APPID, mAppId);
								context.startActivity(intent);
							}
						}

						public void onCancel() {
							loginResultListener.onCancel(null);
						}
					});
		}else{
			if(isNullOrSamePackageName(context, packageName)){
				// Locally, the login check uses mPackageAppid when it is set and mAppId when it is
				// empty; for example packageAppid "" and appId "x" check "x". A failed check
				// cancels without opening any screen.
				if(TextUtils.isEmpty(mPackageAppid)){
					if (CommonUtil.isAccountLoginByAppid(mAppId)) {
						new LocalGetLastLoginedAppIdTokenTask(loginResultListener,
								mContext).execute(mPackageAppid, mAppId);
					} else {
						loginResultListener.onCancel(null);
					}
				}else{
					if (CommonUtil.isAccountLoginByAppid(mPackageAppid)) {
						new LocalGetLastLoginedAppIdTokenTask(loginResultListener,
								mContext).execute(mPackageAppid, mAppId);
					} else {
						loginResultListener.onCancel(null);
					}
				}
			}else{
				GetLastLoginedAppIdTokenTask tokenTask = new GetLastLoginedAppIdTokenTask(loginResultListener,
						mContext);
				tokenTask.setPackageName(packageName);
				tokenTask.execute(mPackageAppid, mAppId);
				
			}

			
		}
	}

	/**
	 * True only if the uid's JSON has a tn key.
	 */
	private boolean isPhoneLogin(String uid) {
		AccountInfoMainRowEntity userMainInfo = getUserMainInfo(uid);
		return userMainInfo != null && userMainInfo.getTn() != null;
	}

	/**
	 * A null uid is false; otherwise the uid's JSON must have the u key.
	 */
	private boolean isLogin(String uid) {
		if (uid != null) {
			AccountInfoMainRowEntity userMainInfo = getUserMainInfo(uid);
			return userMainInfo != null && userMainInfo.getU() != null;
		}
		return false;
	}

	/**
	 * Supported package: provider checks as in getGioneeToken by uid, with BIND_MOBILE_GUP for the
	 * bind step. Local: isLocalLogin gates LocalGetUserProfileTask. Every not-logged-in path
	 * cancels with ERROR_UNLOGIN and opens no login screen.
	 */
	public void getUserProfile(Context context, String appId, String uid,
			final GetUserProfileListener getUserProfileListener) {
		mAppId = appId;
		if (isAmigoAccountSupport(context)) {
			if (isLogin(uid)) {
				if (isPhoneLogin(uid)) {
					new GetUserProfileTask(getUserProfileListener, mContext)
							.execute(appId, uid);
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
					intent.putExtra(TASK, BIND_MOBILE_GUP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_GUP,
							new GetAmigoAccountInfoListener() {

								@Override
								public void onComplete(LoginInfo mLoginInfo) {
									new GetUserProfileTask(
											getUserProfileListener, mContext)
											.execute(mAppId,
													mLoginInfo.getUid());
								}

								@Override
								public void onCancel(Object reason) {
									getUserProfileListener.onCancel(1001);
								}
							});
				}
			} else {
				getUserProfileListener.onCancel(ERROR_UNLOGIN);
			}
		} else {
			if (isLocalLogin(uid)) {
				new LocalGetUserProfileTask(getUserProfileListener, mContext)
						.execute(appId, uid);
			} else {
				getUserProfileListener.onCancel(ERROR_UNLOGIN);
			}
		}

	}

	/**
	 * Local login holds if the DAO has host info for the uid or the uid equals the current local
	 * user id; a null uid is false.
	 */
	private boolean isLocalLogin(String uid) {
		return uid != null && (DaoFactory.getAccountInfoMainDao().getAccountHostInfo(uid) != null ||
				uid.equals(GNAccountSDKApplication.getInstance().getUser_id()));
	}

	/**
	 * Same gating as getUserProfile, with BIND_MOBILE_SUP for the bind step; md travels to the
	 * task unchanged.
	 */
	public void setUserProfile(Context context, String appId, String uid,
			Md md, final SetUserProfileListener setUserProfileListener) {
		mAppId = appId;
		if (isAmigoAccountSupport(context)) {
			if (isLogin(uid)) {
				if (isPhoneLogin(uid)) {
					new SetUserProfileTask(setUserProfileListener, mContext, md)
							.execute(appId, uid);
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
					intent.putExtra(TASK, BIND_MOBILE_SUP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_SUP,
							new GetAmigoAccountInfoListener() {

								@Override
								public void onComplete(LoginInfo mLoginInfo) {
									new SetUserProfileTask(
											setUserProfileListener, mContext,
											md).execute(mAppId,
											mLoginInfo.getUid());
								}

								@Override
								public void onCancel(Object reason) {
									setUserProfileListener.onCancel(1001);
								}
							});
				}
			} else {
				setUserProfileListener.onCancel(1001);
			}
		} else {
			if (isLocalLogin(uid)) {
				new LocalSetUserProfileTask(setUserProfileListener, mContext, md)
						.execute(appId, uid);
			} else {
				setUserProfileListener.onCancel(1001);
			}
		}

	}

	/**
	 * Starts BussinessActivity with LOGIN_OUT and no uid, so it targets no specific account;
	 * exceptions are only printed.
	 */
	public void logout(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
					GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
							+ GioneeAccount.BUSSINESSACTIVITY_ACTIVITY_NAME);
			Bundle bundle = new Bundle();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putInt(GioneeAccount.TASK_ID, GioneeAccount.LOGIN_OUT);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supported package: logout through the account package. Otherwise AccountUtil.logout() runs
	 * synchronously in this process.
	 */
	public void logoutMainAccount(Context context) {
		if (isAmigoAccountSupport(context)) {
			logout(context);
			return;
		}
		AccountUtil.logout();
	}

	public void logoutMainAccount(Context context,
			verifyListener verifyListener) {
		// Supported package: the AssistActivity logout, reported through the CALL_LOGOUT result.
		// On the local path verifyListener is never called.
		if (isAmigoAccountSupport(context)) {
			GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, CALL_LOGOUT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
			return;
		}
		AccountUtil.logout();
	}

	/**
	 * An empty uid does nothing. Locally, the uid's stored record is deleted, and the main session
	 * ends only if that uid is the current user.
	 */
	public void logoutByUid(String appId, String uid, Context context) {
		if (!TextUtils.isEmpty(uid)) {
			try {
				if (isAmigoAccountSupport(context)) {
					Intent intent = new Intent();
					intent.setClassName(
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
									+ BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putInt(TASK_ID, GSP_LOGIN_OUT);
					bundle.putString(APPID, appId);
					bundle.putString(U, uid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(uid);
					if (uid.equals(GNAccountSDKApplication.getInstance()
							.getUser_id())) {
						AccountUtil.logout();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void logoutByAppid(String appId, Context context) {
		if (!TextUtils.isEmpty(appId)) {
			try {
				if (isAmigoAccountSupport(context)) {
					Intent intent = new Intent();
					intent.setClassName(
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
									+ BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putInt(TASK_ID, GSP_LOGIN_OUT);
					bundle.putString(APPID, appId);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					DaoFactory.getAccountInfoMainDao().getPlayerInfos(
							GioneeAccount.APP_ID);
					DaoFactory.getAccountInfoMainDao().getPlayerInfos(
							GioneeAccount.APP_ID2);
					// Removes this app's player records, then ends the main session if the current
					// user has no player records left.
					DaoFactory.getAccountInfoMainDao().deletePlayerInfo(appId);
					DaoFactory.getAccountInfoMainDao().getPlayerInfos(
							GioneeAccount.APP_ID);
					DaoFactory.getAccountInfoMainDao().getPlayerInfos(
							GioneeAccount.APP_ID2);
					if (!TextUtils.isEmpty(GNAccountSDKApplication
							.getInstance().getUser_id())
							&& (!DaoFactory
									.getAccountInfoMainDao()
									.isPlayerInfoExist(
											GNAccountSDKApplication
													.getInstance().getUser_id()))) {
						AccountUtil.logout();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 退出指定应用下的玩家账号
	 * 
	 * @param appId
	 * @param uid
	 * @param context
	 */
	public void logoutPlayerAccount(String appId, String uid, Context context) {
		// Both uid and appId must be non-empty; locally only the matching player record is
		// removed, leaving the main session untouched.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(appId)) {
			try {
				if (isAmigoAccountSupport(context)) {
					Intent intent = new Intent();
					intent.setClassName(
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
									+ BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putInt(TASK_ID, LOGOUT_PLAYER_ACCOUNT);
					bundle.putString(APPID, appId);
					bundle.putString(U, uid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {

					DaoFactory.getAccountInfoMainDao().deletePlayerInfo(uid,
							appId);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 独立SDK使用的接口
	 * 
	 * @param context
	 * @param loginInfo
	 * @param verifyListener
	 */
	public void verify(Context context, LoginInfo loginInfo,
			verifyListener verifyListener) {
		// Sends {user_id, ul_pri_displayname} as the ACCOUNT extra; a null loginInfo throws before
		// anything launches. The outcome reaches verifyListener through the VERIFY case.
		GioneeAccountBaseListenerMap.put(VERIFY, verifyListener);
		Intent intent = new Intent(context, AssistActivity.class);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(UID, loginInfo.getUid());
			jsonObject.put(USER_NAME, loginInfo.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.putExtra(ACCOUNT, jsonObject.toString());
		intent.putExtra(TASK, VERIFY);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The listener is also stored under START_LOGIN, replacing any login listener held there.
		GioneeAccountBaseListenerMap.put(START_LOGIN, verifyListener);
	}

	public void verifyForSP(Context context, LoginInfo loginInfo,
			verifyListener verifyListener) {
		// Same as verify, plus FLAG_SHOW_WHEN_LOCKED; it is also stored under both VERIFY and
		// START_LOGIN.
		GioneeAccountBaseListenerMap.put(VERIFY, verifyListener);
		Intent intent = new Intent(context, AssistActivity.class);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(UID, loginInfo.getUid());
			jsonObject.put(USER_NAME, loginInfo.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
		intent.putExtra(ACCOUNT, jsonObject.toString());
		intent.putExtra(TASK, VERIFY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(START_LOGIN, verifyListener);
	}

	public void registeChangeMobileListener(
			ChangeMobileListener changeMobileListener) {
		// Each call registers a fresh receiver on mContext, and only the last listener stays in
		// the map under CHANGE_MOBILE_RECEIVER.
		GNAccountChangePhoneReceiver receiver = new GNAccountChangePhoneReceiver();
		IntentFilter filter = new IntentFilter("com.obtatec.changeMobileSucess");
		mContext.registerReceiver(receiver, filter);
		GioneeAccountBaseListenerMap.put(CHANGE_MOBILE_RECEIVER,
				changeMobileListener);
	}

	/**
	 * Reads the fingerPrintStatus column of the same URI that isFingerPrintBinded reads through
	 * status; 1 means bound, and failures give false.
	 */
	public boolean isFPBinded() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			cursor.moveToFirst();
			if (cursor.getInt(cursor.getColumnIndex("fingerPrintStatus")) == FP_BINDED) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return false;
	}

	public void registeLoginStatusListener(
			LoginStatusListener loginStatusListener) {
		// After registering the receiver, it reports the current state at once: a username present
		// calls onLogin(""), otherwise onLoginout(""). The listener is stored under LOGIN_RECEIVER
		// afterwards.
		GNAccountReceiver receiver = new GNAccountReceiver();
		IntentFilter filter = new IntentFilter("com.obtatec.account.broadcast.loginresult");
		mContext.registerReceiver(receiver, filter);
		if (isTnLogin()) {
			loginStatusListener.onLogin("");
		} else {
			loginStatusListener.onLoginout("");
		}
		GioneeAccountBaseListenerMap.put(LOGIN_RECEIVER, loginStatusListener);
	}

	public void registeLoginSyncListener(LoginStatusListener loginStatusListener,
			String mAppid) {
		GNAccountReceiver receiver = new GNAccountReceiver();
		IntentFilter filter = new IntentFilter("com.obtatec.account.broadcast.loginresult");
		mContext.registerReceiver(receiver, filter);
		// The initial report happens only with the supported package: with a username, a token
		// task decides the callback; without one, onLoginout(""). Locally, nothing is reported at
		// registration.
		if(isAmigoAccountSupport(mContext)){
			if (isTnLogin()) {
				new GetGioneeTokenLimitSucessTask(loginStatusListener,
						mContext).execute(mAppid);
			} else {
				loginStatusListener.onLoginout("");
			}
		}
		mListenedAppId = mAppid;
		GioneeAccountBaseListenerMap.put(GET_LOGINED_TOKEN_LISTENER,
				loginStatusListener);
	}

	public void getTokenInfo(Context context, String packageName, String appId,
			LoginResultListener loginResultListener) {
		// Supported package: the same logged-in, bind and login branches as the older login
		// method, using GET_TOKEN_LOGIN_RESULT for the screen. Locally, an empty or own package
		// name runs the local token task, and a foreign one asks that package.
		mAppId = appId;
		if(isAmigoAccountSupport(context)){
			if (isAccountLogin()) {
				if (isTnLogin()) {
					new GetGioneeTokenTask2(loginResultListener, mContext)
							.execute(appId);
				} else {

					Intent intent = new Intent(context, AssistActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(TASK, BIND_MOBILE);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE,
							new GetAmigoAccountInfoListener() {

								@Override
								public void onComplete(LoginInfo mLoginInfo) {

									new GetGioneeTokenTask2(
											loginResultListener, mContext)
											.execute(mAppId);
								}

								@Override
								public void onCancel(Object reason) {
									changeMainAccount(context,
											getPhoneOrEmailLoginInfo(), mAppId,
											loginResultListener);
								}
							});
				}

			} else {
				GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_RESULT,
						loginResultListener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_LOGIN_RESULT);
				intent.putExtra(APPID, mAppId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}else{
			if(isNullOrSamePackageName(context,packageName)){
				LocalGetGioneeTokenTask2 localGetGioneeTokenTask2 = new LocalGetGioneeTokenTask2(
						loginResultListener, mContext);
				localGetGioneeTokenTask2.setPackageName(packageName);
				localGetGioneeTokenTask2.execute(mAppId);
			}else{
				GetGioneeTokenTask2 getGioneeTokenTask2 = new GetGioneeTokenTask2(
						loginResultListener, mContext);
				getGioneeTokenTask2.setPackageName(packageName);
				getGioneeTokenTask2.execute(mAppId);

			}
	
		}

	}
	public void getBiInfo(Context context,String packageName,String appId,
			GetInfoListener getInfoListener) {
		mAppId = appId;
		// Supported package: GetBiInfoTask. Otherwise, an empty or own package name reads locally,
		// and a foreign package name is set on the remote task.
		if (isAmigoAccountSupport(context)) {
			new GetBiInfoTask(getInfoListener, context).execute(appId);
			return ;
		}
		if(isNullOrSamePackageName(context,packageName)){
			new GetBiInfoLocalTask(getInfoListener, context).execute(appId);
		}else{
			GetBiInfoTask biInfoTask = new GetBiInfoTask(getInfoListener, context);
			biInfoTask.setPackageName(packageName);
			biInfoTask.execute(appId);
		}
	}

	/**
	 * An empty or null name counts as the caller's own; for example, null and
	 * context.getPackageName() both give true, and any other name gives false.
	 */
	public static boolean isNullOrSamePackageName(Context context, String packageName) {
		return TextUtils.isEmpty(packageName)||context.getPackageName().equals(packageName);
	}
	public void getUserId(Context context,String packageName,String appId,
			GetInfoListener getInfoListener) {
		mAppId = appId;
		// The package-name check comes before the support check here, so an empty or own name
		// always reads locally, even when the account package is supported.
		if(isNullOrSamePackageName(context,packageName)){
			GetBiInfoLocalTask getBiInfoLocalTask = new GetBiInfoLocalTask(getInfoListener, context);
			getBiInfoLocalTask.setPackageName(packageName);
			getBiInfoLocalTask.execute(appId);
			return ;
		}
		if (isAmigoAccountSupport(context)) {
			new GetUserIdTask(getInfoListener, context).execute(appId);
		}else{
			GetUserIdTask userIdTask = new GetUserIdTask(getInfoListener, context);
			userIdTask.setPackageName(packageName);
			userIdTask.execute(appId);
		}
	}
	public boolean isNeedUpgradeAccount(Context context) {
		// True only with the supported package, an active login and no username, the case where
		// UpgradeAccount's bind step applies.
		return isAmigoAccountSupport(context) && isAccountLogin() && !isTnLogin();
	}
	public void UpgradeAccount(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		// Without the supported package the listener is cancelled immediately with a null reason.
		if(isAmigoAccountSupport(context)){
			bindPhone(context, amigoAccountInfoListener);
		}else{
			amigoAccountInfoListener.onCancel(null);
		}
		
	}
	public static void inite(Context context) {
		GNAccountSDKApplication.getInstance().inite(context);
	}
	/**
	 * Mirrors getAmigoAccountInfoForFP, using verifyForSP and FLAG_SHOW_WHEN_LOCKED on each
	 * launch.
	 */
	public void getAmigoAccountInfoForSP(Context context,
			GetAmigoAccountInfoListener amigoAccountInfoListener) {
		if (isAccountLogin()) {
			final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
			if (loginInfo != null) {
				verifyForSP(context, loginInfo, new verifyListener() {
					@Override
					public void onSucess(Object result) {
						amigoAccountInfoListener.onComplete(loginInfo);
					}

					@Override
					public void onCancel(Object reason) {
						amigoAccountInfoListener.onCancel(reason);
					}
				});
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, BIND_MOBILE_FP);
				intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE_FP,
						amigoAccountInfoListener);
			}
		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN_FP);
			intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN_FP,
					amigoAccountInfoListener);
		}
	
	}
	public void loginByTn(final Context context, final String appId,String tn,
			LoginResultListener loginResultListener) {
		// Opens the authorization screen with tn preset and TN_EDITERABLE false. The supported
		// package uses GET_TOKEN_AUTHORIZATION_UNLOGIN and the local path LOCAL_AUTHORIZATION; a
		// null tn is passed through as is.
		if(isAmigoAccountSupport(context)){
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN,
					loginResultListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
			intent.putExtra(APPID, appId);
			intent.putExtra(TN, tn);
			intent.putExtra(TN_EDITERABLE, false);
			context.startActivity(intent);
		}else{
			GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION,
					loginResultListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, LOCAL_AUTHORIZATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(APPID, appId);
			intent.putExtra(TN, tn);
			intent.putExtra(TN_EDITERABLE, false);
			context.startActivity(intent);
			
		}
		
	}

	public void isAccountLoginByAppid(Context context, String packageName,
			String appId, IsLoginedListener isLoginedListener) {
		// Supported package: the provider-backed task. Otherwise, an empty or own package name
		// runs the local task, and a foreign name sets the package on the remote task.
		if (isAmigoAccountSupport(context)) {
			new IsAccountLoginByAppidTask(isLoginedListener, context)
					.execute(appId);

		} else {
			if(isNullOrSamePackageName(context, packageName)){
				new IsAccountLoginByAppidLocalTask(isLoginedListener, context)
				.execute(appId);
			}else{
				IsAccountLoginByAppidTask accountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, context);
				accountLoginByAppidTask.setPackageName(packageName);
				accountLoginByAppidTask.execute(appId);
			}
		}
	}
	public void isAccountLoginByAppid(Context context,
			String appId, IsLoginedListener isLoginedListener) {
		// Acts only with the supported package; otherwise the listener is never called.
		if (isAmigoAccountSupport(context)) {
			new IsAccountLoginByAppidTask(isLoginedListener, context)
					.execute(appId);

		}
	}
	public void refreshGvc(Context context,
			RefreshGvcListener refreshGvcListener) {
		// Runs only while mIsOnlyForGionee is false; with the default true, nothing happens and
		// the listener is never called.
		if(!isOnlySDKForGionee()){
			new RefreshGvcTask(refreshGvcListener, context).execute("");
		}
	}
	public String getSDKVersion(Context context,String packageName) {
		String versionNameToReturn = null;
		// Reads the "version" meta-data of AssistActivity from the account package when supported,
		// otherwise from packageName or, if it is empty, this app. A missing component or missing
		// meta-data returns null.
		if (GioneeAccount.isAmigoAccountSupport(context)) {
			packageName = GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME;
		} else {
			if (TextUtils.isEmpty(packageName)) {
				packageName = context.getPackageName();
			}
		}
		ComponentName componentName = new ComponentName(packageName,
				COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY);
		ActivityInfo activityInfo;
		try {
			activityInfo = context.getPackageManager().getActivityInfo(
					componentName, PackageManager.GET_META_DATA);
			if (activityInfo != null && activityInfo.metaData != null) {
				versionNameToReturn = activityInfo.metaData
						.getString(SDK_VERSION);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return versionNameToReturn;
	}
	public void toAccountInfoActivity(Context context) {
		// Any launch failure, such as a missing activity, is logged and shown to the user as a
		// short toast.
		try {
			Intent intent = new Intent();
			intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME,
					GIONEE_ACCOUTN_PACKAGE_NAME + ".activity.AccountInfoActivity");
			intent.putExtra("from", "accountManager");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.i(TAG, "gionee_account exception=" + e.toString());
			LogUtil.e(e);
			Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();
		}
	}
	public void getTokenInfo(final Context context, final String packageName, String packageAppid,
			final String appId, final LoginResultListener loginResultListener) {
		// Supported package and own-package cases delegate to getTokenByAppID. For a foreign
		// package, login is checked first by packageAppid: logged in fetches the token, and not
		// logged in opens loginByTn with no tn. The check's onCancel does nothing, so the listener
		// is not called then.
		if (isAmigoAccountSupport(context)) {
			getInstance(context).getTokenByAppID(context, packageName, packageAppid,
					appId, loginResultListener);
		} else {
			if(isNullOrSamePackageName(context, packageName)){
				getInstance(context).getTokenByAppID(context, packageName, packageAppid,
						appId, loginResultListener);
			}else{
				getInstance(context).isAccountLoginByAppid(context,packageName,packageAppid, new LoginedFlagListener() {
					@Override
					public void onSucess(boolean isLogined) {
						// 如果登陆
						if(isLogined){
							GioneeAccount.getInstance(context).getTokenByAppID(context, packageName, packageAppid,
									appId, loginResultListener);
						}else{
							loginByTn(context, appId, null, loginResultListener);
						}
						
					}
					
					public void onCancel() {
					}
				});
			}
			
		}
	}

	/** Hears isAccountLoginByAppid's answer as one flag, the way the calls above take it. */
	private abstract static class LoginedFlagListener implements IsLoginedListener {
		/**
		 * Maps the two listener callbacks onto one flag: onLogin becomes onSucess(true) and
		 * onUnLogin becomes onSucess(false).
		 */
		@Override
		public void onLogin() {
			onSucess(true);
		}

		@Override
		public void onUnLogin() {
			onSucess(false);
		}

		public abstract void onSucess(boolean logined);
	}
}
