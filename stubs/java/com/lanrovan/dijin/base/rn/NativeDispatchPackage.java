// Stand-in for the dijin base SDK's React Native package (the RN engine is not rebuilt).
package com.lanrovan.dijin.base.rn;

public class NativeDispatchPackage {}
