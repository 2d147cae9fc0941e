// Stand-in for the common library's toast helper: shows an android Toast.
package com.lanrovan.lib.common.assist;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    private final Context context;

    public Toaster(Context context) {
        this.context = context;
    }

    public void show(int resId) {
        show(context.getString(resId));
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
