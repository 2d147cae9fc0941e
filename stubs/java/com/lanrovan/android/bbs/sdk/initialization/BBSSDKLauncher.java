// Stand-in for the BBS SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.bbs.sdk.initialization;

public class BBSSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
