// Stand-in for the finance shelf SDK's launcher (plain: logs its lifecycle).
package com.finance.shelf;

public class FinanceShelfLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
