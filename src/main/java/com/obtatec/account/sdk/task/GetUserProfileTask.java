/*
 * Fetches a profile JSON string through mGNAccountInterface.getProfileInfo with two arguments. It
 * then copies the fields of the nested "md" object into an Md value for a GetUserProfileListener.
 * doInBackground runs the call under mLock inside an outer try that catches any Exception or Error
 * and returns null. onPostExecute reports that null as onError.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Md;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetGioneeTokenTask";
	private GetUserProfileListener mListener;

	public GetUserProfileTask(GetUserProfileListener listener,
			Context ctx) {
		super(ctx);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			LogUtil.i(TAG, "doInBackground");
			// The task waits on mLock only when the interface field is null. notify wakes one
			// thread waiting on the same lock.
			synchronized (mLock) {
				if (mGNAccountInterface == null) {
					try {
						mLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				String result = null;
				try {
					// Needs two arguments; a missing second one throws, is caught by the outer
					// handler and ends as a null result.
					result = mGNAccountInterface.getProfileInfo(params[0],
							params[1]);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				mLock.notify();
				return result;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}catch (Error e) {
			LogUtil.e(e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute," + "result=" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				// The top level must hold an object under "md"; otherwise getJSONObject throws and
				// the listener gets onError. Example: {"md":{"nim":"x"}} fills only the nim field.
				JSONObject obj = new JSONObject(result).getJSONObject("md");
				Integer error = 0;
				Md md = new Md();
				// Each key is optional, and an absent key leaves that Md field unset.
				if (obj.has("hap")) {
					md.setHap(obj.getString("hap"));
				}

				if (obj.has("fim")) {
					md.setFim(obj.getString("fim"));
				}
				if (obj.has("fam")) {
					md.setFam(obj.getString("fam"));
				}
				if (obj.has("rem")) {
					md.setRem(obj.getString("rem"));
				}
				if (obj.has("nim")) {
					md.setNim(obj.getString("nim"));
				}
				if (obj.has("gnd")) {
					// gnd is read with getInt, so a value that is neither a number nor a numeric
					// string throws and fails the whole profile with onError.
					md.setGnd(obj.getInt("gnd"));
				}
				if (obj.has("bid")) {
					md.setBid(obj.getString("bid"));
				}
				if (obj.has("csl")) {
					md.setCsl(obj.getString("csl"));
				}
				if (obj.has("phm")) {
					md.setPhm(obj.getString("phm"));
				}
				if (obj.has("qq")) {
					md.setQq(obj.getString("qq"));
				}
				if (obj.has("adr")) {
					md.setAdr(obj.getString("adr"));
				}
				if (obj.has("loc")) {
					md.setLoc(obj.getString("loc"));
				}
				if (obj.has("job")) {
					md.setJob(obj.getString("job"));
				}
				if (obj.has("edu")) {
					md.setEdu(obj.getString("edu"));
				}

				mListener.onComplete(md);
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				mListener.onError(e);
			}
		} else {
			// Covers both an empty reply and the null returned from a failed doInBackground.
			LogUtil.i(TAG, "result is empty");
			mListener.onError(new Exception());
		}

	}

}
