// Stand-in for the dijin server SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.dijin.sdk.server;

public class ServerSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
