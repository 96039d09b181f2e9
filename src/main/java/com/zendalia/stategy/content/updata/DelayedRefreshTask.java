/*
 * Run by postRefresh one second after a check result to clear mMeFragment's updating state.
 */
package com.zendalia.stategy.content.updata;

class DelayedRefreshTask implements Runnable {

	final UpdateChecker checker;

	DelayedRefreshTask(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		checker.mMeFragment.setUpdating(false);
	}

}
