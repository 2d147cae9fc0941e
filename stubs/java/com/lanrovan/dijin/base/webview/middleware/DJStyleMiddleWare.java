// Stand-in for the dijin base SDK's page style web-view middleware (the web container is not rebuilt: plain).
package com.lanrovan.dijin.base.webview.middleware;

public class DJStyleMiddleWare {}
