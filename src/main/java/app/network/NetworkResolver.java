package app.network;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The network a details screen is opened for: the one the caller names, else the content's own.
 */
public class NetworkResolver {
    public static String resolveNetwork(ContentData contentData, String network) {
        return network != null && !network.isEmpty() ? network : contentData.network;
    }
}
