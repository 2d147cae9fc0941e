// Stand-in for the web view contacts bridge middleware (plain: only registered).
package com.lanrovan.android.middleware.ex;

public class GetContactsBridgeMiddleWare {
}
