/*
 * Tags a LoginInfo with the login kind named by this class; it adds no state.
 */
package com.obtatec.account.sdk.vo;

public class QQ extends LoginInfo {
}
