// Stand-in for the dijin loan SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.dijin.sdk.loan;

public class LoanSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
