// Stand-in for the multimedia (gallery/camera) SDK's repository (plain: logs).
package com.caimi.multimediamanager;

import android.content.Context;
import android.util.Log;

public class MultimediaRepository {

    public static void init(Context context) {
        Log.d("MultimediaRepository", "init " + context);
    }
}
