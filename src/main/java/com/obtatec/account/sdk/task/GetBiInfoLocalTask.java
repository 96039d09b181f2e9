/*
 * Builds player info from the local database without the remote service, since needBind returns
 * false. doInBackground looks up the last player record for params[0], then the account host
 * record for that player's u. It fills mBiInfoMap only when both records exist and the host u is
 * not null. onPostExecute turns the map into a BiInfo for onSucess, or calls onError(null) when
 * the map stayed empty.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.core.constants.StringConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

public class GetBiInfoLocalTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetBiInfoTask";
	private GetInfoListener mListener;
	private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

	public GetBiInfoLocalTask(GetInfoListener listener, Context context) {
		super(context);
		mListener = listener;
	}

	@Override
	protected boolean needBind() {
		return false;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		HashMap<String, String> tmpMap = new HashMap<String, String>();
		PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(params[0]);
		AccountInfoMainRowEntity accountHostInfo = null;
		if (playerInfo != null) {
			accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfo.getU());
		}

		if (playerInfo != null && accountHostInfo != null && accountHostInfo.getU() != null) {
			tmpMap.put("u", playerInfo.getU());
			tmpMap.put(StringConstants.PLAYER_NICKNAME, playerInfo.getNa());
			tmpMap.put("pid", playerInfo.getPid());
			// mBiInfoMap and tmpMap are the same object, so the tn and pk entries added after this
			// assignment still reach onPostExecute.
			mBiInfoMap = tmpMap;
			tmpMap.put("tn", accountHostInfo.getTn());
			// pk is added only when the running package name equals this literal; otherwise setPk
			// receives null.
			if("com.obtatec.gsp".equals(mContext.getPackageName())){
				tmpMap.put("pk", accountHostInfo.getPk());
			}
			return "";
		}else{
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The choice depends on the map, not on the returned "" or null.
		if (mBiInfoMap.isEmpty()) {
			mListener.onError(null);
		} else {
			BiInfo biInfo = new BiInfo();
			String u = mBiInfoMap.get("u");
			String tn = mBiInfoMap.get("tn");
			String finalName = mBiInfoMap.get(StringConstants.PLAYER_NICKNAME);
			String pid = mBiInfoMap.get("pid");
			String pk = mBiInfoMap.get("pk");
			biInfo.setPlayerId(pid);
			biInfo.setUid(u);
			biInfo.setTn(tn);
			biInfo.setPk(pk);
			biInfo.setPlayerNickName(finalName);
			mListener.onSucess(biInfo);
		}

	}
}
