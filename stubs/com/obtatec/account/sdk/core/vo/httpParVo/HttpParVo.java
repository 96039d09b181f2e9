/*
 * Stand-in for the in-app account core's request parameters (sign-in service, not rebuilt):
 * common type of the parameter objects an HttpTaskCommand takes.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

public abstract class HttpParVo {
}
