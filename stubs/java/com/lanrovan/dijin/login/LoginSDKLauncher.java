// Stand-in for the dijin login SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.dijin.login;

public class LoginSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
