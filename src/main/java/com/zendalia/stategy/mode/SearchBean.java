/*
 * Search results: paging counters, a recommended GameInfoBean list and an article_list of
 * SearchArticleInfo. SearchArticleInfo is an inner class, and both lists stay null until they are
 * set.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

//  搜索实体类
public class SearchBean {
    public int total_cnt;
    public int has_more;
    public ArrayList<GameInfoBean> rec_game_list; // 推荐游戏信息列表
    public ArrayList<SearchArticleInfo> article_list;
    public class SearchArticleInfo {
        public String title; // 标题
        public String detail_id; // 搜索项id
        public String description; // 描述
        public long ctime; // 文章最后更新时间
        public String image_url; // 图片地址
        public String source ; // 文章来源
    }
}
