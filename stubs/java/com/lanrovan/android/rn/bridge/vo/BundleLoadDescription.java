// Stand-in for the React Native bridge SDK's bundle description: the bundle's name.
package com.lanrovan.android.rn.bridge.vo;

public class BundleLoadDescription {

    private final String name;

    private BundleLoadDescription(String name) {
        this.name = name;
    }

    public static BundleLoadDescription create(String name) {
        return new BundleLoadDescription(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
