/*
 * Decides when to ask the server for an app update and shows the result. check() starts an
 * UpdateRequest with a CheckCallback, which writes showDialog and updateInfo back here and posts
 * coded messages to mHandler. CheckHandler then opens the update or no-version dialog on mActivity
 * and schedules the mMeFragment refresh, skipping either step while that reference is null. The
 * time of the last answered check, kept in private preferences, gates automatic checks.
 */
package com.zendalia.stategy.content.updata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.zendalia.stategy.content.active.ActivePrefs;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.fragment.MeFragment;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

import java.lang.ref.WeakReference;

/**
 * 应用更新检查器
 */
public class UpdateChecker {

	/**
	 * 3*24*3600*1000 = 259,200,000 ms, which still fits in an int, so the product is exact before
	 * widening to long.
	 */
	private static final long CHECK_INTERVAL_MS = 3 * 24 * 3600 * 1000; // 多少时间以上才能检查一次应用更新
	private static UpdateChecker instance = null;
	HjAppUpdateInfo updateInfo;
	 /**
	  * Replaceable through setmHandler; CheckCallback and dispatchResult post to whatever value it
	  * holds at that moment.
	  */
	 Handler mHandler;

	/** 存放更新检查成功时间的sp */
	private SharedPreferences prefs = null;
	private UpdataDialog dialog;
	private Activity mActivity;
	MeFragment mMeFragment;

	/**
	 * Set by CheckCallback before a result is posted and passed to showUpdateDialog, where false
	 * leaves the dialog unshown.
	 */
	boolean showDialog = true;

	/**
	 * Initialised before the constructor body runs, so the handler and preferences there get the
	 * application context rather than the argument.
	 */
	Context context = MyApplication.getAppContext();

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setFragment(MeFragment mMeFragment) {
		this.mMeFragment = mMeFragment;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public static UpdateChecker getInstance(Context context) {
		if (null == instance) {
			instance = new UpdateChecker(context);
		}
		return instance;
	}

	private UpdateChecker(Context context) {
		// The handler binds to the calling thread's Looper, so the first getInstance call must
		// come from a thread that has one, such as the main thread.
		mHandler = new CheckHandler(Looper.myLooper(), this.context, this);
		prefs = this.context.getSharedPreferences("hj_Strategy_settings", Context.MODE_PRIVATE);
	}

	/**
	 * 如果本次启动应用需要检查更新，则调用此方法
	 */
	public void checkAutomatically() {
		if (shouldCheck()) {
			check("auto");
		}
	}

	/**
	 * 手动检查更新
	 */
	public void checkManually() {
		check("manu");
	}

	/**
	 * 开始检查更新
	 */
	private void check(String manuOrAuto) {

		UpdateCallback callback = new CheckCallback(this, manuOrAuto);
		// The trigger string travels with the callback, so the result is later dispatched as
		// manual or automatic.
		new UpdateRequest(context, manuOrAuto, callback).execute();
	}

	/**
	 * 根据检查结果，和调用checkAutomatically/checkManually的客户端进行交互
	 * 
	 * @param context
	 *            上下文
	 * @param updateInfo
	 *            network layer处理过的检查结果
	 * @param manuOrAuto
	 *            "manu" => 手动，"auto" => 自动
	 */
	void dispatchResult(Context context, HjAppUpdateInfo updateInfo, String manuOrAuto) {
		// A null result or a trigger other than "manu" or "auto" posts nothing; CheckHandler
		// handles codes 0 and 1 alike.
		if (updateInfo != null && TextUtils.equals("manu", manuOrAuto)) {
			Message msg = mHandler.obtainMessage(0, updateInfo);
			mHandler.sendMessage(msg);
		} else if (updateInfo != null && TextUtils.equals("auto", manuOrAuto)) {
			Message msg = mHandler.obtainMessage(1, updateInfo);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 保存检查成功时间
	 */
	final void saveCheckTime() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("hj_wanka_upd_req_succ_time", System.currentTimeMillis());
		// commit() writes synchronously, so the time is stored before the callback returns.
		editor.commit();
	}

	/**
	 * 得到最近一次检查成功的时间
	 */
	private long getLastCheckTime() {
		// 0 when no check has been stored yet, so the first eligible automatic check passes the
		// interval test.
		return prefs.getLong("hj_wanka_upd_req_succ_time", 0L);
	}

	/**
	 * 判断需不需要检查更新
	 */
	private boolean shouldCheck() {
		ActivePrefs p = new ActivePrefs(context);
		long t = p.getActiveTime();
		// A forced-update flag of 1 checks every time. Otherwise a check needs a positive active
		// time and more than three days since the last answered check. Example: a last check 2
		// days ago gives 172,800,000 ms, below the 259,200,000 limit, so no check runs.
		return PrefsHelper.getInt("is_compel_update", -1) == 1 || (t > 0 && System.currentTimeMillis() - getLastCheckTime() > CHECK_INTERVAL_MS);
	}

	public void postRefresh() {
		mHandler.postDelayed(new DelayedRefreshTask(this), 1000);
	}

	public void showUpdateDialog(Activity activity, HjAppUpdateInfo updateInfo, boolean manuOrAuto) {
		try {
			if (activity != null && !activity.isFinishing()) {
				final UpdataDialog dialog = new UpdataDialog(activity, manuOrAuto);
				int is_compel_update = PrefsHelper.getInt("is_compel_update", -1);
				// For a forced update, relabels the buttons and makes the dialog non-cancelable;
				// the same value later picks the cancel action.
				if (is_compel_update == 1) {
					dialog.setButtonTextNo("退出应用");
					dialog.setButtonTextYes("立即更新");
					dialog.setCancelable(false);
				}
				if (manuOrAuto) {
					HjAppUpdateInfo.UpdateItem list = updateInfo.getList();
					TextView mTextViewMessage = dialog.getmTextViewMessage();
					mTextViewMessage.setText("");

					String new_features = list.getNew_features();
					if (TextUtils.isEmpty(new_features)) {
						// Empty feature text shows the plain no-version dialog instead of the
						// update dialog.
						showEmptyDialog(activity);

					} else {
						// Each sentence becomes a numbered line: "a。b。" yields "1.a" and "2.b",
						// each followed by a newline, since split drops trailing empty pieces.
						String[] split = new_features.split("。");
						for (int i = 0; i < split.length; i++) {
							mTextViewMessage.append((i + 1) + "." + split[i] + "\n");
						}

						dialog.cancle(new DialogCancelListener(this, is_compel_update, dialog));
						dialog.confirm1(new DialogConfirmListener(this, updateInfo, dialog));
						dialog.show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showEmptyDialog(Activity activity) {
		try {
			if (activity != null && !activity.isFinishing()) {
				UpdataDialog dialog = new UpdataDialog(activity, false);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class CheckHandler extends Handler {

		/**
		 * Weak, so pending messages do not keep the checker alive; once it is collected every
		 * message is ignored.
		 */
		private WeakReference<UpdateChecker> ref;

		public CheckHandler(Looper looper, Context context, UpdateChecker checker) {
			super(looper);
			ref = new WeakReference<UpdateChecker>(checker);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null == msg) {
				return;
			}
			UpdateChecker checker = ref.get();
			switch (msg.what) {

			case 0: // 手动检查到更新
				if (null != checker) {
					HjAppUpdateInfo data = (HjAppUpdateInfo) msg.obj;
					if (null != checker.mActivity) {
						checker.showUpdateDialog(checker.mActivity, data, checker.showDialog);
					}
					if (null != checker.mMeFragment) {
						checker.postRefresh();
					}
				}
				break;
			case 1: // 自动检查到更新
				if (null != checker) {
					HjAppUpdateInfo da = (HjAppUpdateInfo) msg.obj;

					if (null != checker.mActivity) {
						checker.showUpdateDialog(checker.mActivity, da, checker.showDialog);
					}
					if (null != checker.mMeFragment) {
						checker.postRefresh();
					}
				}

				break;

			case 3: // 检查出错

				if (null != checker) {
					ToastUtils.showToast(MyApplication.getAppContext(), "网络异常,请检查网络");
					if (null != checker.mMeFragment) {
						checker.postRefresh();
					}

				}

				break;

			case 4: // 没有新版本
				if (null != checker) {
					if (null != checker.mActivity) {
						checker.showEmptyDialog(checker.mActivity);
					}
					if (null != checker.mMeFragment) {
						checker.postRefresh();
					}

				}

				break;

			default:
				break;
			}

		}
	}

}
