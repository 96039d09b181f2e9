/*
 * UpdateRequest maps each response, HTTP error or connection failure to one of these three
 * methods.
 */
package com.zendalia.stategy.content.updata;

/**
 * Outcome of an update check.
 */
interface UpdateCallback {
	void onNoUpdate();

	void onUpdate(HjAppUpdateInfo updateInfo);

	void onError();
}
