/*
 * Image-set record with a tile string, an apk_type_id string and a tags list that starts empty.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class HjImageListInfo implements Serializable {
	public String tile; // 图集标题
	public String apk_type_id; // 游戏id
	public ArrayList<String> tags = new ArrayList<String>(); // 图片集

	@Override
	public String toString() {
		// Prints only tile and apk_type_id; the contents of the tags list are never printed.
		return "HjImageListInfo [tags=" + tile + ", apk_type_id="
				+ apk_type_id + "]";
	}
}
