/*
 * One page of GalleryInfo entries, with a total count and an int has_more flag.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

//礼包详情 --图库信息

public class GalleryBean {
    public ArrayList<GalleryInfo> list;
    public int total_cnt;
    public int has_more;

}
