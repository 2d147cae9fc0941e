// Stand-in for the React Native linear gradient package (the RN engine is not rebuilt) (plain: only registered).
package com.lanrovan.android.gradient;

public class LinearGradientPackage {
}
