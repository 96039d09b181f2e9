/*
 * Captures a fragment and a result object and, when run, hands that object to the fragment's
 * showResult.
 */
package com.zendalia.stategy.ui.fragment;

class FragmentNetRunnable implements Runnable {
	final AbsNetFragment fragment;
	final Object data;
        FragmentNetRunnable(final AbsNetFragment fragment,final Object data) {
	this.fragment=fragment;
	this.data=data;
    }
        public void run() {
            this.fragment.showResult(this.data);
        }
};
