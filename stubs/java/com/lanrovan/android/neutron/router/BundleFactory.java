// Stand-in for the neutron router's bundle factory: makes a bundle for a URL.
package com.lanrovan.android.neutron.router;

public class BundleFactory {

    private static final BundleFactory INSTANCE = new BundleFactory();

    public static BundleFactory getInstance() {
        return INSTANCE;
    }

    public IBundle generateBundle(final String url) {
        return new IBundle() {
            private String content;

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public void setContent(String content) {
                this.content = content;
            }
        };
    }
}
