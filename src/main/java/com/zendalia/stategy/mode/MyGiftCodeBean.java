/*
 * The user's gift codes, with an error code, a message and has_more. MyGiftCodeInfo is an inner
 * class, so creating one needs a MyGiftCodeBean instance, and the list stays null until set.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class MyGiftCodeBean {
    public int error_code; // 状态码
    public int has_more; //是否含有更多
    public String error_msg;//错误信息
    public ArrayList<MyGiftCodeInfo> list;
    public class MyGiftCodeInfo {
        public String title;//标题
        public String icon;//图标地址
        public String game_download_url;		//游戏下载地址
        public long end_date;		//截止时间
        public String gift_code;		//礼包码
        public int is_download;		//是否已下载
        public  int id;
    }
}
