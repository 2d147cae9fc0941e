// Stand-in for the dijin base SDK's activity base class.
package com.lanrovan.dijin.base.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {}
