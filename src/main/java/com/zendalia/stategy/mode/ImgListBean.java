/*
 * Paged image list in which total_cnt, has_more and list_style are held as strings, not ints, next
 * to a list of ImgItme entries that starts empty. ImgItme is static, so an entry can be created
 * without an ImgListBean.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class ImgListBean {

    /**
     * These counters are strings: callers must parse them before doing arithmetic, and a value
     * that was never set reads as null.
     */
    private String total_cnt;
    private String has_more;
    private String list_style;
    private ArrayList<ImgItme> list = new ArrayList<ImgItme>();

    public String getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(String total_cnt) {
        this.total_cnt = total_cnt;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getList_style() {
        return list_style;
    }

    public void setList_style(String list_style) {
        this.list_style = list_style;
    }

    public ArrayList<ImgItme> getList() {
        return list;
    }

    /**
     * Replaces the list reference itself, so passing null makes getList return null.
     */
    public void setList(ArrayList<ImgItme> list) {
        this.list = list;
    }

    public static class ImgItme {
        /**
         * image_url is public and also has accessors, so it can be read or set either way; the
         * other three fields go only through their accessors.
         */
        public String image_url;
        private String title;
        private long ctime;
        private String detail_id;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }


    }
}
