/*
 * Pairs a request_id with a Gallery_info that holds a title and a list of image strings. Both
 * levels build their toString by reflection over their public fields.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class GalleryInfoBean implements Serializable{

    public Long request_id;
    public Gallery_info gallery_info;


    @Override
    public String toString() {
        String str = "";
        Field[] fs = getClass().getFields();
        for (Field f : getClass().getFields()) {
            try {
                // A field whose read throws is skipped silently. getFields also returns inherited
                // public fields, and it returns them in no guaranteed order.
                str += f.getName() + "=" + f.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Each field adds name=value, a newline and a comma, and then the final comma is cut. So
        // request_id 5 with a null gallery_info gives GalleryInfoBean[request_id=5, newline,
        // comma, gallery_info=null, newline], in whatever order getFields returns. With no public
        // fields, str stays empty and nothing is cut.
        return getClass().getSimpleName() + "[" + (fs.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }

    /**
     * Inner, not static, class: each instance keeps a reference to an enclosing GalleryInfoBean,
     * which is also Serializable.
     */
    public class Gallery_info implements Serializable{

        public String title;
        public ArrayList<String> image_list;//大图



        @Override
        public String toString() {
            String str = "";
            Field[] fs = getClass().getFields();
            for (Field f : getClass().getFields()) {
                try {
                    str += f.getName() + "=" + f.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return getClass().getSimpleName() + "[" + (fs.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
        }

    }


}
