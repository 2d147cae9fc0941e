// Stand-in for the web view contact picker bridge middleware (plain: only registered).
package com.lanrovan.android.middleware.ex;

public class GetSelectContactBridgeMiddleWare {
}
