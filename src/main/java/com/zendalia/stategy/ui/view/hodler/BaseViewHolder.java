/*
 * Shared input check for the view holders: null or an empty List gives STATE_ERROR, and any other
 * object gives STATE_SUCCESS.
 */
package com.zendalia.stategy.ui.view.hodler;

import com.zendalia.stategy.ui.fragment.PagerManger;

import java.util.List;

public class BaseViewHolder {

	protected PagerManger.LoadState checkData(Object o) {
		if (o == null) {
			return PagerManger.LoadState.STATE_ERROR;
		}else{
			if (o instanceof List<?>) {
				if (((List<?>) o).size() == 0) {
					return PagerManger.LoadState.STATE_ERROR;
				}else {
					return PagerManger.LoadState.STATE_SUCCESS;
				}
			}
		}
		return PagerManger.LoadState.STATE_SUCCESS;
	}
}
