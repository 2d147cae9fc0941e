/*
 * Holds a self-running page script as a Java string; it only touches the viewport meta tag and
 * returns nothing.
 */
package com.lanrovan.android.providentfundandroidapp.constant;

/**
 * Script injected into white-listed pages whose layout does not fit the app's web view.
 */
public class JsInject {

    /**
     * Sets the page's viewport to the device width, adding the viewport meta tag when the page has
     * none.
     */
    public static String getScript() {
        // Wrapped in a function that runs at once, so its variable stays out of the page's global
        // scope.
        return "(function(){var m=document.querySelector('meta[name=viewport]');"
                + "if(!m){m=document.createElement('meta');m.name='viewport';document.head.appendChild(m);}"
                + "m.content='width=device-width, initial-scale=1';})();";
    }
}
