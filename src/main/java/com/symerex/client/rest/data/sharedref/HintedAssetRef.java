package com.symerex.client.rest.data.sharedref;

/**
 * An asset reference given as a hint, narrowing a shared ref to the hinted assets.
 */
public class HintedAssetRef extends AssetRef {
}
