/*
 * One list response: a style, a total count, a has_more flag and HjItemInfo items, with hasData as
 * the null-safe check for an empty list.
 */
package com.zendalia.stategy.mode;

import com.zendalia.stategy.mode.HomepagInfo.HjItemInfo;

import java.util.ArrayList;

public class ListInfo {
    public int list_style;//列表类型
    public int total_cnt;//总条数
    public int has_more;//是否有显示更多
    public ArrayList<HjItemInfo> list; // 列表


    /*列表存在且有元素时返回 true*/
    public boolean hasData() {
        return list != null && !list.isEmpty();
    }

}
