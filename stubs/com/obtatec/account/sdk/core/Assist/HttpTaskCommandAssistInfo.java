/*
 * Stand-in for the in-app account core's request context (sign-in service, not rebuilt); it
 * carries nothing here.
 */
package com.obtatec.account.sdk.core.Assist;

public class HttpTaskCommandAssistInfo {
}
