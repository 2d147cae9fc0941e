// Stand-in for the fund wax SDK's launcher (plain: logs its lifecycle).
package com.fund.wax;

public class FundWaxLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
