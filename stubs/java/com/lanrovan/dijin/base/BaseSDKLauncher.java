// Stand-in for the dijin base SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.dijin.base;

public class BaseSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
