/*
 * Order list response: error fields, paging counters and a list of Child records that starts
 * empty. Child carries gift-code fields, recipient and delivery fields, and counts and a score
 * that are held as strings rather than numbers.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class MyIndentInfo {

    public int error_code; // 状态码

    public String error_msg;//错误信息

    public int has_more; //是否含有更多

    public int total_cnt; //总数量


    public ArrayList<Child> list = new ArrayList<Child>();
    @Override
    public String toString() {
        // error_msg always prints as an empty string, whatever it holds, and total_cnt is not
        // printed.
        return "MyIndentInfo [error_code=" + error_code + ", error_msg="
                + "" + ", has_more=" + has_more + ", list="
                + list + "]";
    }

    /**
     * Static nested class, so a Child can be built on its own without a MyIndentInfo instance.
     */
    public static class Child {
        public int gift_type;//礼包类型
        public ArrayList<String> gift_code_list = new ArrayList<String>(); //礼包码礼包的礼包码
        public String icon;//图标地址
        public String game_download_url;//游戏下载地址
        public String id;//礼包ID
        public String title;//标题
        public String score;//礼包积分
        public String end_time;//过期时间
        public String status;//状态
        public String name;//收货人姓名
        public String mobile;//收货人手机号码
        public String address;//收货人地址
        public String express_num;//快递单号
        public String express_name;//快递公司
        public String feedback;//客服反馈
        public String order_id;

        /**
         * Both code counts are strings, so they must be parsed before any comparison; a text
         * comparison would put "10" before "9".
         */
        public String giftcode_totalcnt;//礼包码总数
        public String giftcode_leftcnt;//礼包码剩余数
        public int is_download;//是否已下载
        public String instructions;//领取说明
        public String content;//礼包内容

        @Override
        public String toString() {
            // Prints only a subset of the fields; id, end_time, name, mobile, address, order_id,
            // both code counts, is_download and instructions are left out.
            return "Child [express_num=" + express_num + ", express_name="
                    + express_name + ", feedback=" + feedback
                    + ", status=" + status + ", content=" + content
                    + ", gift_code_list=" + gift_code_list + ", gift_type="
                    + gift_type + ", icon=" + icon + ", score=" + score
                    + ", title=" + title + ", game_download_url="
                    + game_download_url + "]";
        }
    }
}
