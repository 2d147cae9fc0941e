// Stand-in for the finance asset SDK's launcher (plain: logs its lifecycle).
package com.finance.asset;

public class FinanceAssetLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
