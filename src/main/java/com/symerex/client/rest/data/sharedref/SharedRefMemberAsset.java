package com.symerex.client.rest.data.sharedref;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;

/**
 * One asset of a shared reference: a program or an on-demand item.
 */
public class SharedRefMemberAsset {
    public Asset asset;

    public static class Asset {
        public ProgramData program;
        public VideoOnDemandData vod;
    }
}
