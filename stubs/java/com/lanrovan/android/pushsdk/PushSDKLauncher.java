// Stand-in for the push SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.pushsdk;

public class PushSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
