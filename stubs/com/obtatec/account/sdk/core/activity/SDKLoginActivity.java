/*
 * Stand-in for the SDK's in-app login screen (sign-in service, not rebuilt; see SDKStandInActivity).
 */
package com.obtatec.account.sdk.core.activity;

public class SDKLoginActivity extends SDKStandInActivity {
}
