/*
 * Gift detail response: a paged GiftInfo list with total_cnt and has_more, a gallery list, a
 * recommended-gift list, the game's Game_Info, and the apk_package and update_url strings. The two
 * nested classes are inner, so creating either one needs a GiftInfoBean instance.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;
import java.util.ArrayList;

//礼包详情信息实体类

public class GiftInfoBean {


    public int total_cnt;
    public int has_more;
    public ArrayList<GiftInfo> list;//礼包列表
    public ArrayList<GalleryInfo> gallery_list;//图库
    public ArrayList<Gift_RecommedInfo> rec_gift_list;//推荐游戏礼包
    /**
     * Stays null until filled; Game_Info is an inner class, so creating one outside this class
     * takes the form bean.new Game_Info().
     */
    public Game_Info game_info;//游戏信息

    public String apk_package;
    public String update_url;


    @Override
    public String toString() {
        // apk_package and update_url are left out. Entries of list, gallery_list and rec_gift_list
        // print as class name and hash code, because GiftInfo, GalleryInfo and Gift_RecommedInfo
        // do not override toString; game_info prints every one of its fields.
        return "GiftInfoBean [total_cnt=" + total_cnt + ", has_more="
                + has_more + ", list=" + list + ", gallery_list="
                + gallery_list + ", rec_gift_list=" + rec_gift_list
                + ", game_info=" + game_info + "]";
    }

    /*礼包列表*/
    public class GiftInfo implements Serializable {

        public int gift_id;
        public String icon;
        public String title;
        public String content; //礼包内容
        public String instructions;
        public String plat;
        public long end_date;
        public int status;
        public int giftcode_leftcnt;
        public int giftcode_totalcnt;
    }


    /*游戏信息*/
    public class Game_Info implements Serializable {
        public String game_name;
        public String icon;
        public String remark;
        public int rating;
        public int game_id;

        /**
         * Prints all five Game_Info fields, in an order different from their declaration order.
         */
        @Override
        public String toString() {
            return "Game_Info [game_id=" + game_id + ", game_name="
                    + game_name + ", icon=" + icon + ", rating="
                    + rating + ", remark=" + remark + "]";
        }


    }


}
