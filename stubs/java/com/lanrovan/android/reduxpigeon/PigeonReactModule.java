// Stand-in for the redux-pigeon SDK's React Native module (the RN engine is not rebuilt: only registered by class).
package com.lanrovan.android.reduxpigeon;

public class PigeonReactModule {}
