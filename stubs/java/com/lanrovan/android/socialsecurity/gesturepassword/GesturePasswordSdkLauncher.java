// Stand-in for the gesture password SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.socialsecurity.gesturepassword;

public class GesturePasswordSdkLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
