/*
 * Points-shop response: recommended gifts, shop items and slides, each list created empty, plus a
 * string has_more flag and string error fields. The three item classes are inner, not static, so
 * each one needs an enclosing ShopBean, and each overrides toString.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

//积分商城实体类
public class ShopBean {
    public ArrayList<RecGiftList> rec_gift_list =new ArrayList<RecGiftList>();
    public ArrayList<ShopList> shop_list =new ArrayList<ShopList>();
    public ArrayList<SlideList> slide_list =new ArrayList<SlideList>();
    public String  shop_list_has_more ; //商品列表是否还有更多
    /**
     * error_code is a String here, unlike the int error_code in MyGiftCodeBean and MyIndentInfo,
     * so comparing it means comparing text.
     */
    public String error_code;
    public String error_msg;

    @Override
    public String toString() {
        // Each list prints through the toString of its own element class, defined below.
        return "ShopBean [rec_gift_list=" + rec_gift_list + ", shop_list="
                + shop_list + ", slide_list=" + slide_list
                + ", shop_list_has_more=" + shop_list_has_more + ", " +
                "error_code=" + error_code + ", error_msg=" + error_msg + "]";
    }

    public class SlideList {
        public String img; //图片
        public String redirect_type; //跳页面类型
        public String redirect_val; //跳转值
        public long  mtime;
        public  String id;
        /**
         * The sequence number is stored as text, so sorting on it compares strings and puts "10"
         * before "9"; parse it before ordering by it.
         */
        public  String seq_num;  // 序号
        public   String  title;//标题

        @Override
        public String toString() {
            // mtime and id are not printed.
            return "SlideList [img=" + img + ", redirect_type="
                    + redirect_type + ", redirect_val=" + redirect_val
                    + ", seq_num=" + seq_num + ", title=" + title + "]";
        }
    }
    public class ShopList {
        public String giftcode_leftcnt;//礼包码剩余数
        public String icon; // 图标
        public String id; // 礼包id
        /**
         * score and giftcode_leftcnt are strings and must be parsed before arithmetic, while
         * gift_status is an int.
         */
        public String score; // 积分
        public String title; // 礼包名称
        public int gift_status;//礼包状态

        @Override
        public String toString() {
            // gift_status is not printed.
            return "ShopList [giftcode_leftcnt=" + giftcode_leftcnt + ", icon="
                    + icon + ", id=" + id + ", score=" + score
                    + ", title=" + title + "]";
        }
    }

    public class RecGiftList {
        public String game_name;
        public String icon;
        public String rec_game_id;
        @Override
        public String toString() {
            return "RecGiftList [game_name=" + game_name + ", icon=" + icon
                    + ", rec_game_id=" + rec_game_id + "]";
        }
    }

}
