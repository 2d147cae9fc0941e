// Stand-in for the credit blacklist SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.creditblacklist;

public class CBLSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
