// Stand-in for the dijin base SDK's location service (no location device here: logs).
package com.lanrovan.dijin.base.location;

import android.content.Context;
import android.util.Log;

public class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("LocationManager", "init " + context);
    }

    public void startLocation() {
        Log.d("LocationManager", "startLocation: no location device");
    }
}
