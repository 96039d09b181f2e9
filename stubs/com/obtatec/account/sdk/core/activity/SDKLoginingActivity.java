/*
 * Stand-in for the SDK's in-app signing-in screen (sign-in service, not rebuilt; see SDKStandInActivity).
 */
package com.obtatec.account.sdk.core.activity;

public class SDKLoginingActivity extends SDKStandInActivity {
}
