// Stand-in for the waicai network SDK's launcher (plain: logs its lifecycle).
package com.waicai;

public class NetworkSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
