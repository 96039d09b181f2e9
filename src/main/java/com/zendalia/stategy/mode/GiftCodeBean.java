package com.zendalia.stategy.mode;

/**
 * Result of a gift code request; a caller reads error_code and error_msg before using the code
 * fields.
 */
public class GiftCodeBean {
public int error_code;	     //状态码
public String error_msg;	 //错误信息
public int order_type;	     //订单类型
public String order_id;	     //订单号
public String gift_code_id;	 //礼包ID
public String gift_code;	 //礼包码
public String gift_type;	 //礼包类型
}
