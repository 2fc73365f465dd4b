package app.core.vod;

import com.symerex.client.rest.data.VideoOnDemandData;

/**
 * An on-demand title kept in the device's VOD catalog.
 */
public class VodAsset extends VideoOnDemandData {
}
