/*
 * Tags a LoginInfo as coming from an e-mail login; it adds no fields.
 */
package com.obtatec.account.sdk.vo;

public class Email extends LoginInfo {
}
