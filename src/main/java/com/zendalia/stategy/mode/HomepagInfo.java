/*
 * Home page data: carousel items, buttons mapped by string key, a hot article list and recommended
 * games. All four are created empty, so they are non-null unless reassigned. HjItemInfo is the
 * item type for carousels, buttons and articles, and AssistFragmentBean and ListInfo use it too.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HomepagInfo {

    public ArrayList<HjItemInfo> carousels = new ArrayList<HjItemInfo>();//轮播图
    /**
     * A second put under the same key replaces the earlier item, and get on a missing key returns
     * null.
     */
    public HashMap<String, HjItemInfo> buttons = new HashMap<String, HjItemInfo>();
    public ArrayList<HjItemInfo> hot_article = new ArrayList<HjItemInfo>();//文章列表
    public ArrayList<GameInfoBean> rec_game=new ArrayList<GameInfoBean>();//推荐游戏


    /**
     * Static, so an item travels alone in an Intent extra (HomepagInfo is not Serializable).
     */
    public static class HjItemInfo implements Serializable {
        public static final int TYPE_LIST = 1;
        public static final int TYPE_LIST_ONLY_ICON = 2;
        public static final int TYPE_DETAILS=3;
        public String apk_type_id; // 游戏id
        public String title;// 标题
        public String img;// 图片
        public int position;     //广告位
        public long ctime;       //创建时间
        public String is_url;    //是否直接跳网页
        public String url;       //如果直接跳网页 跳的连接
        public int redirect_type; // 跳转类型
        public String redirect_val;//跳转值
        public String image_url;//大图
        /**
         * Starts at -1, unlike the other int fields, which start at 0, so an unset value can be
         * told apart from a position of 0.
         */
        public int type_position = -1;
        public int id;
        public int is_list;      //是否是列表
        public long mtime;       //修改时间
        public ArrayList<String> tags;//图片集
        public int list_style;       //列表样式

        public int is_tool;//是否是工具
        public String detail_id;
        @Override
        public String toString() {
            // Prints under the label HjClickInfo and shows only some fields; img, position,
            // redirect_type, redirect_val, type_position, id, mtime and is_tool are left out.
            return "HjClickInfo [is_list=" + is_list + ", tags=" + tags
                    + ", image_url=" + image_url + ", detail_id=" + detail_id
                    + ", " +
                    "apk_type_id=" + apk_type_id + ", title=" + title
                    + ", ctime=" + ctime + ", is_url=" + is_url + ", url="
                    + url + ", list_style=" + list_style + "]";
        }



    }
}
