// Stand-in for the BBS library SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.bbs.lib.profession.initialization;

public class BBSLibSdkLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
