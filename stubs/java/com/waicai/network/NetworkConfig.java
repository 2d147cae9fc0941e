// Stand-in for the waicai network config: holds the header provider asked for every request.
package com.waicai.network;

import java.util.HashMap;

public class NetworkConfig {

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private volatile ProvidentFundNetworkHeader header;

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public void setHeader(ProvidentFundNetworkHeader header) {
        this.header = header;
    }

    public ProvidentFundNetworkHeader getHeader() {
        return header;
    }

    public interface ProvidentFundNetworkHeader {
        HashMap<String, String> getHeaders();
    }
}
