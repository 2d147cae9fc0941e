// Stand-in for the finance wax JS callback middleware (plain: only registered).
package com.finance.wax;

public class FinanceJsCallbackMiddleWare {
}
