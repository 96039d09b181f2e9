/*
 * Tags a LoginInfo as a phone-number login; it adds no fields.
 */
package com.obtatec.account.sdk.vo;

public class Phone extends LoginInfo {
}
