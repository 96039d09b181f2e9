/*
 * Plain data holder for a sign-in result: gained experience, score and error details.
 */
package com.zendalia.stategy.mode;

public class SignInInfo {
	public int acquire_exp_num;
	public int acquire_score;
	public int error_code;
	public String error_msg;
}
