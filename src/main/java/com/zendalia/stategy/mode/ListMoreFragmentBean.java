/*
 * Holds a page's rows and has_more, an int rather than a boolean; list stays null when nothing set
 * it.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

/**
 * One page of the "list more" answer.
 */
public class ListMoreFragmentBean {
	private ArrayList<ListMoreInfo> list;
	private int has_more;

	public ArrayList<ListMoreInfo> getList() {
		return list;
	}

	public int getHas_more() {
		return has_more;
	}
}
