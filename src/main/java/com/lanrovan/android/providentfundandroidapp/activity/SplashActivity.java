/*
 * Declares a plain Activity with no behaviour of its own.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.app.Activity;

public class SplashActivity extends Activity {
}
