/*
 * Public-field holder for a user's score, experience, level and sign-up flag, plus error details.
 */
package com.zendalia.stategy.mode;

public class UserTotalScore {

	public int acquire_exp_num;
	public int acquire_score;
	public int error_code;
	public String error_msg;
	public int error_type;
	public int exp_num;
	public int is_sign_up;
	public String level_name;
	public int level_num;
	public int score;
	
}
