/*
 * Narrows a BiInfo result to its uid for getUserId, forwarding only getUid() on success and the
 * error data unchanged.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.vo.BiInfo;

class GioneePayAccount$3 extends GetInfoListener {

	final GioneePayAccount account;
	private final GetInfoListener getInfoListener;

	GioneePayAccount$3(GioneePayAccount account, GetInfoListener getInfoListener) {
		super();
		this.account = account;
		this.getInfoListener = getInfoListener;
	}

	@Override
	public void onSucess(Object data) {
		// The cast expects each success from getBiInfo to carry a BiInfo; other data throws
		// ClassCastException.
		BiInfo biInfo = (BiInfo) data;
		biInfo.getUid();
		getInfoListener.onSucess(biInfo.getUid());
	}

	@Override
	public void onError(Object data) {
		getInfoListener.onError(data);
	}
}
