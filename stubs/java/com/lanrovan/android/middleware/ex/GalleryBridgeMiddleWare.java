// Stand-in for the web view gallery bridge middleware (plain: only registered).
package com.lanrovan.android.middleware.ex;

public class GalleryBridgeMiddleWare {
}
