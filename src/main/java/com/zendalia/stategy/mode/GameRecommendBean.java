/*
 * Paged recommended-game result: a total count, an int has_more flag, a total_other count and a
 * list of GameInfoBean. The only constructor takes three of these four values.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

// 推荐游戏实体类
public class GameRecommendBean {
    private int total_cnt;
    private int has_more;
    private int total_other;
    private ArrayList<GameInfoBean> list;

    /**
     * Sets every field except total_other, which stays 0 until setTotal_other is called; the list
     * is stored as passed, without a copy, and may be null.
     */
    public GameRecommendBean(int total_cnt, int has_more,
                             ArrayList<GameInfoBean> list) {
        super();
        this.total_cnt = total_cnt;
        this.has_more = has_more;
        this.list = list;
    }

    public int getTotal_other() {
        return total_other;
    }

    public void setTotal_other(int total_other) {
        this.total_other = total_other;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public ArrayList<GameInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<GameInfoBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // total_other is not part of this string; the list prints through each GameInfoBean's own
        // toString.
        return "GameRecommendBean [total_cnt=" + total_cnt + ", has_more="
                + has_more + ", list=" + list + "]";
    }

}
