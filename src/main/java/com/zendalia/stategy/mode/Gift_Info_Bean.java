package com.zendalia.stategy.mode;

/**
 * Wraps a single gift's details with the request id of the response.
 */
public class Gift_Info_Bean {
    public Long request_id;
    public Gift_info gift_info;

    /**
     * Inner, non-static class, so each instance is tied to its outer bean.
     */
    public class Gift_info {

        public int gift_id; //礼包ID
        public String icon; //图标
        public String title;//标题
        public String content;// 礼包内容
        public String instructions;// 领取说明
        public String plat;//平台
        public long end_date;//截至日期
        public int status;//状态
        public int giftcode_leftcnt;//剩余个数
        public int giftcode_totalcnt;//总个数

    }
}
