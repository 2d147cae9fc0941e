// Stand-in for the finance wax SDK's launcher (plain: logs its lifecycle).
package com.finance.wax;

public class FinanceWaxLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
