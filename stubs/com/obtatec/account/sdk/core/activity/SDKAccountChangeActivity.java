/*
 * Stand-in for the SDK's in-app account change screen (sign-in service, not rebuilt; see SDKStandInActivity).
 */
package com.obtatec.account.sdk.core.activity;

public class SDKAccountChangeActivity extends SDKStandInActivity {
}
