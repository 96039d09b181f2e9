/*
 * Holds a response made of an error code and one nested gift-detail record with public mutable
 * fields, and renders both as text through toString.
 */
package com.zendalia.stategy.mode;

import java.util.ArrayList;

public class Shop_DetailBean {

	public int error_code;

	public Shop_Detail_Info gift_info;
	
	/**
	 * As a non-static inner class, each instance is tied to an enclosing Shop_DetailBean and
	 * cannot be created without one.
	 */
	public class Shop_Detail_Info {

		public String address;
		public String background_img;
		public String content;
		public long end_time;
		public String express_name;
		public String express_num;
		public String game_download_url;//游戏下载链接
		public ArrayList<String> gift_code_list;
		public int gift_status;
		public int gift_type;
		public int giftcode_leftcnt;//礼包兑换码剩余个数
		public int giftcode_totalcnt;//兑换码总数
		public int id;
		public String instructions;
		public int is_download;
		public String level_limits;
		public String mobile;
		public String name;
		public String order_id;
		public int order_status;
		public String plat;
		public String score;
		public String title;
		public String feedback;

		@Override
		public String toString() {
			// Prints every field except plat and feedback, and shows order_status under the label
			// status.
			return "Shop_Detail_Info [address=" + address
					+ ", background_img=" + background_img + ", content="
					+ content + ", end_time=" + end_time + ", express_name="
					+ express_name + ", express_num=" + express_num
					+ ", game_download_url=" + game_download_url
					+ ", gift_code_list=" + gift_code_list + ", gift_status="
					+ gift_status + ", gift_type=" + gift_type
					+ ", giftcode_leftcnt=" + giftcode_leftcnt
					+ ", giftcode_totalcnt=" + giftcode_totalcnt + ", id=" + id
					+ ", instructions=" + instructions + ", is_download="
					+ is_download + ", level_limits=" + level_limits
					+ ", mobile=" + mobile + ", name=" + name + ", order_id="
					+ order_id + ", score=" + score + ", status="
					+ order_status + ", title=" + title + "]";
		}
		
	}

	@Override
	public String toString() {
		// The nested gift_info is rendered through its own toString, or as the text null when
		// unset.
		return "Shop_DetailBean [error_code=" + error_code + ", gift_info="
				+ gift_info + "]";
	}
	
	

}
