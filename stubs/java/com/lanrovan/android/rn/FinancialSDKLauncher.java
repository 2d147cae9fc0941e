// Stand-in for the financial React Native SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.rn;

public class FinancialSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
