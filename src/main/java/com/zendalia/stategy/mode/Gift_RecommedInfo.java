/*
 * One recommended game's icon, name and int id; it is Serializable so it can be written out with
 * java.io serialization.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;

public class Gift_RecommedInfo implements Serializable {

    public String icon;// 图标
    public String game_name;// 名
    public int rec_game_id;// ID

}
