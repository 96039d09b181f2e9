/*
 * Four public fields describe one gallery entry; it is Serializable so it can be written out with
 * java.io serialization.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;

//图库信息实体类

 public class GalleryInfo implements Serializable { // 实现序列化
        public int gallery_id;
        public String title;
        public String cover;
        public String from;

    }
