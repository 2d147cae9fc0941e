// Stand-in for the push SDK's configuration (vendor keys are kept, no vendor service is used).
package com.lanrovan.android.pushsdk;

public class PushSDKConfig {

    private final String xiaomiId;
    private final String xiaomiKey;

    private PushSDKConfig(Builder builder) {
        xiaomiId = builder.xiaomiId;
        xiaomiKey = builder.xiaomiKey;
    }

    @Override
    public String toString() {
        return "PushSDKConfig{xiaomiId=" + xiaomiId + ", xiaomiKey=" + xiaomiKey + "}";
    }

    public static class Builder {

        private String xiaomiId;
        private String xiaomiKey;

        public Builder useDefaults() {
            return this;
        }

        public Builder setXiaomiConfig(String id, String key) {
            xiaomiId = id;
            xiaomiKey = key;
            return this;
        }

        public PushSDKConfig build() {
            return new PushSDKConfig(this);
        }
    }
}
