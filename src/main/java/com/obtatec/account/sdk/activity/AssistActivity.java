/*
 * Invisible trampoline activity. It reads a numeric "task" code and flags from its launch intent,
 * picks a target screen in the com.obtatec.account app or among the bundled SDK activities, and
 * starts it for result with the task code as request code. When the target returns, the result
 * goes to GioneeAccount.getInstance(this).onActivityResult and the activity finishes. If starting
 * the target throws, the exception is caught, ERROR_VERSION_NOT_SUPPORT is reported for that task
 * at once, and the activity finishes.
 */
package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.core.db.DaoFactory;

public class AssistActivity   extends Activity{

	/**
	 * Extra key set to true on the login launches: tasks 105, 209, 218, 222, 223 and 225, and the
	 * SDKLoginActivity branches of task 221.
	 */
	private static final String NEED_GET_TOKEN  = "getToken";
	/**
	 * Set by any caught launch failure; read right after dispatch and again in onActivityResult,
	 * where it replaces the returned result code.
	 */
	private boolean hasException = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty View as content keeps this activity blank while it only hands off to another
		// screen.
		View view = new View(this);
		setContentView(view);
		// The lock-screen and screen-on flags apply to this window; the same extra is also
		// forwarded to several targets.
		if(getIntent().getBooleanExtra("flag_show_when_locked", false)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		requestBussiness();
	}
	
	private void requestBussiness() {
		// Defaults to -1, which matches no case, so a missing task starts nothing.
		int task = getIntent().getIntExtra("task", -1);
		boolean allowNew = getIntent().getBooleanExtra("allow_new_account_login", false);
		boolean showWhenLocked = getIntent().getBooleanExtra("flag_show_when_locked", false);
		// Unlike the other flags this defaults to true; the phone number tn stays editable unless
		// the caller clears the flag.
		boolean tnEditerable = getIntent().getBooleanExtra("tn_editerable", true);
		boolean isRegisterOnly = getIntent().getBooleanExtra("show_register", false);
		boolean isLoginGnAccount = getIntent().getBooleanExtra("LOGIN_GN_ACCOUNT", false);
		String appId = getIntent().getStringExtra("app_id");
		String tn = getIntent().getStringExtra("tn");
		switch (task) {
		// Mobile-binding tasks always target BindMobileActivity in the account app, with no SDK
		// fallback, so the launch throws and is reported when that activity cannot be found.
		case 101:
		case 107:
		case 202:
		case 203:
		case 208:
		case 212:
			try {
				Intent intent = new Intent();
				intent.putExtra("flag_show_when_locked", showWhenLocked);
				intent.setClassName("com.obtatec.account",
						"com.obtatec.account.activity.BindMobileActivity");
				// The task code doubles as the request code, which is how onActivityResult tells
				// the SDK which task finished.
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		case 102:
		case 106:
		case 205:
		case 206:
		case 207:
			try {
				Intent intent = new Intent();
				// Login goes to the account app when it is supported, otherwise to the bundled
				// SDKLoginActivity.
				if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
					intent.setClassName("com.obtatec.account",
							"com.obtatec.account.activity.LoginActivity");
				} else {
					intent.setClass(this, SDKLoginActivity.class);
				}
				intent.putExtra("isShowSNSLogin", false);
				intent.putExtra("flag_show_when_locked", showWhenLocked);
				intent.putExtra("allow_new_account_login", allowNew);
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		case 103:
			try {
				Intent intent = new Intent();
				intent.setClassName("com.obtatec.account","com.obtatec.account.activity.AuthenticationActivity");
				// Forwards the caller's "account" extra unchanged to the authentication screen.
				intent.putExtra("account", getIntent().getExtras().getString("account"));
				intent.putExtra("flag_show_when_locked", showWhenLocked);
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		case 105:
		case 209:
		case 218:
		case 222:
		case 223:
			try {
				Intent intent = new Intent();
				intent.putExtra(NEED_GET_TOKEN, true);
				intent.putExtra("app_id", appId);
				intent.putExtra("isShowSNSLogin", false);
				intent.putExtra("show_register", isRegisterOnly);
				// LOGIN_GN_ACCOUNT forces the account app even when isAmigoAccountSupport returns
				// false.
				if (isLoginGnAccount || GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
					if (tnEditerable) {
						intent.setClassName("com.obtatec.account",
								"com.obtatec.account.activity.LoginActivity");
					} else {
						// With a fixed number, the account app's login screen is reached by action
						// within its package, with editing and registration turned off and tn
						// passed when present.
						intent.setPackage("com.obtatec.account");
						intent.setAction("com.obtatec.account.loginactivity");
						intent.putExtra("tn_editerable", false);
						if (!TextUtils.isEmpty(tn)) {
							intent.putExtra("tn", tn);
						}
						intent.putExtra("isShowRegister", false);
						intent.putExtra("host", false);
					}
				} else {
					// The SDK login screen lives in the calling app's own package, so the class
					// name is built from getPackageName().
					intent.setClassName(getPackageName(),
							"com.obtatec.account.sdk.core.activity.SDKLoginActivity");
					// Only a fixed number needs tn and the no-edit flag; an editable number keeps
					// the SDK screen's default.
					if (!tnEditerable) {
						if (!TextUtils.isEmpty(tn)) {
							intent.putExtra("tn", tn);
						}
						intent.putExtra("tn_editerable", false);
					}
				}
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;

		// Authorization goes to AuthorizationActivityNew when the number is editable, to the login
		// action when it is not, and to SDKAuthorizationActivity without the account app.
		case 210:
			try {
				Intent intent = new Intent();
				intent.putExtra("app_id", appId);
				intent.putExtra("isShowSNSLogin", false);
				if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
					if (tnEditerable) {
						intent.setClassName("com.obtatec.account",
								"com.obtatec.account.activity.AuthorizationActivityNew");
					} else {
						// This branch reaches the login screen by action within the account app's
						// package.
						intent.setPackage("com.obtatec.account");
						intent.putExtra("tn_editerable", false);
						intent.setAction("com.obtatec.account.loginactivity");
						intent.putExtra("isShowRegister", false);
					}
					
				} else {
					intent.setClassName(getPackageName(),
							"com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
				}
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		case 221:
			// Task 221 always stays inside the SDK; the DAO's last player info decides the target
			// only when the number is editable.
			boolean hasPlayerInfo = (DaoFactory.getAccountInfoMainDao().getLastPlayerInfo() != null);
			if (tnEditerable) {
				// A non-null last player info sends the request to SDKAuthorizationActivity;
				// otherwise SDKLoginActivity with the token flag.
				if (hasPlayerInfo) {
					try {
						Intent intent = new Intent();
						intent.putExtra("app_id", appId);
						intent.putExtra("isShowSNSLogin", false);
						intent.setClassName(getPackageName(),
								"com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
						startActivityForResult(intent,task);
					} catch (Exception e) {
						hasException = true;
						e.printStackTrace();
					}
				} else {
					try {
						Intent intent = new Intent();
						intent.putExtra(NEED_GET_TOKEN, true);
						intent.putExtra("app_id", appId);
						intent.putExtra("isShowSNSLogin", false);
						intent.setClassName(getPackageName(),
								"com.obtatec.account.sdk.core.activity.SDKLoginActivity");
						startActivityForResult(intent,task);
					} catch (Exception e) {
						hasException = true;
						e.printStackTrace();
					}
				}
				break;
			} else {
					Intent intent = new Intent();
					intent.putExtra(NEED_GET_TOKEN, true);
					intent.putExtra("app_id", appId);
					intent.putExtra("isShowSNSLogin", false);
					intent.putExtra("tn_editerable", false);
					intent.putExtra("isShowRegister", false);
					intent.setClassName(getPackageName(),
					"com.obtatec.account.sdk.core.activity.SDKLoginActivity");
					if (!TextUtils.isEmpty(tn)) {
						intent.putExtra("tn", tn);
					}
					startActivityForResult(intent,task);
			}
			break;
		// Reuses AuthenticationActivity, passing an inner task value of 7 rather than this
		// activity's own code.
		case 224:
                try{
                    Intent intent = new Intent();
                    intent.setClassName("com.obtatec.account",
                            "com.obtatec.account.activity.AuthenticationActivity");
                    intent.putExtra("task", 7);
                    intent.putExtra("flag_show_when_locked", showWhenLocked);
                    startActivityForResult(intent,task);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
			break;
		// Account switching goes to the account app when supported, otherwise to
		// SDKAccountChangeActivity, and it forwards allow_new_account_login.
		case 213:
			try {
				Intent intent = new Intent();
				if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
					intent.setClassName("com.obtatec.account",
							"com.obtatec.account.activity.AccountChangeActivity");
				} else {
					intent.setClass(this, SDKAccountChangeActivity.class);
				}
				intent.putExtra("app_id", appId);
				intent.putExtra("flag_show_when_locked", showWhenLocked);
				intent.putExtra("allow_new_account_login", allowNew);
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		// Same targets as 213, but the allow_new_account_login flag is not forwarded.
		case 217:
				try {
					Intent intent = new Intent();
					if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())){
						intent.setClassName("com.obtatec.account",
							"com.obtatec.account.activity.AccountChangeActivity");
					} else {
						intent.setClassName(getPackageName(),"com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity");
					}
					intent.putExtra("app_id", appId);
					intent.putExtra("flag_show_when_locked", showWhenLocked);
					startActivityForResult(intent,task);
				} catch (Exception e) {
					hasException = true;
					e.printStackTrace();
				}
			break;
		// Always opens the bundled SDKAccountChangeActivity, whatever the account app supports.
		case 215:
			try {
				Intent intent = new Intent(this, SDKAccountChangeActivity.class);
				intent.putExtra("app_id", appId);
				startActivityForResult(intent,task);
			} catch (Exception e) {
				hasException = true;
				e.printStackTrace();
			}
			break;
		// Always opens the bundled SDKLoginingActivity with the token flag and app_id.
		case 225:
                try {
                    Intent intent = new Intent(AssistActivity.this, SDKLoginingActivity.class);
                    intent.putExtra(NEED_GET_TOKEN, true);
                    intent.putExtra("app_id", appId);
                    startActivityForResult(intent, task);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
            break;
        case 226:
                // resolveActivity returns null when no installed activity matches, so this checks
                // that LoginingActivity exists before launching it.
                Intent qrLoginingIntent = new Intent();
                qrLoginingIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginingActivity");
                PackageManager packageManager = this.getPackageManager();
                ResolveInfo resolveInfo = packageManager.resolveActivity(qrLoginingIntent, 0);
                // Fall back to the authorization screen when the logining activity is not installed
                if (resolveInfo == null) {
                    // Same target choice as task 210.
                    try {
                    	Intent intent = new Intent();
        				intent.putExtra("app_id", appId);
        				intent.putExtra("isShowSNSLogin", false);
        				if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
        					if (tnEditerable) {
        						intent.setClassName("com.obtatec.account",
        								"com.obtatec.account.activity.AuthorizationActivityNew");
        					} else {
        						intent.setPackage("com.obtatec.account");
        						intent.putExtra("tn_editerable", false);
        						intent.setAction("com.obtatec.account.loginactivity");
        						intent.putExtra("isShowRegister", false);
        					}
        					
        				} else {
        					intent.setClassName(getPackageName(),
        							"com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
        				}
        				startActivityForResult(intent,task);
                    } catch (Exception e) {
                            hasException = true;
                            e.printStackTrace();
                    }
                } else {
                	try {
                		// Only app_id is added when the account app's LoginingActivity is present.
                		qrLoginingIntent.putExtra("app_id", appId);
                		startActivityForResult(qrLoginingIntent,task);
                	} catch (Exception e) {
                		hasException = true;
                		e.printStackTrace();
                	}
                }
            break;
		default:
			break;
		}
		// A target that never started will send no result, so the failure is reported here and the
		// activity closes at once.
		if (hasException) {
			GioneeAccount.getInstance(this).onActivityResult(task, GioneeAccount.ERROR_VERSION_NOT_SUPPORT, null);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A launch failure recorded earlier overrides whatever code the target returned.
		int finalResCode = resultCode;
		if(hasException){
			finalResCode = GioneeAccount.ERROR_VERSION_NOT_SUPPORT;
		}
		// requestCode equals the original task code, so the SDK can match this reply to the task
		// that started it.
		GioneeAccount.getInstance(this).onActivityResult(requestCode, finalResCode, data);
		finish();
	}
}
