/*
 * An Rx mapping function. Each call takes one SharedRef, may replace that ref's assets list in
 * place, and returns whatever ContentDataFactory builds from the ref. The only state it keeps is
 * the hint list given at construction.
 */
package app.content;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.AssetRef;
import com.symerex.client.rest.data.sharedref.HintedAssetRef;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;

import app.controller.AppUtils;
import app.core.ContentDataFactory;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Narrows a shared ref's assets to those whose program or VOD id equals a hinted ref id, then
 * passes the ref to ContentDataFactory.fromSharedRef.
 */
public final class AssetRefFilter implements Func1 {
    public final List hintedRefs;

    public AssetRefFilter(List hintedRefs) {
        this.hintedRefs = hintedRefs;
    }

    @Override
    public Object call(Object obj) {
        SharedRef sharedRef = (SharedRef) obj;
        ArrayList matchingAssets = new ArrayList();
        // Filtering runs only when both lists have items. Otherwise the ref's assets are left as
        // they are, so an empty hint list keeps every asset rather than none.
        if (AppUtils.hasItems(sharedRef.assets) && AppUtils.hasItems(hintedRefs)) {
            for (SharedRefMemberAsset sharedRefMemberAsset : sharedRef.assets) {
                Iterator it = hintedRefs.iterator();
                while (it.hasNext()) {
                    // Every hint element is cast to HintedAssetRef, so the list must hold only
                    // that type or the cast throws ClassCastException.
                    AssetRef assetRef = (HintedAssetRef) it.next();
                    SharedRefMemberAsset.Asset asset = sharedRefMemberAsset.asset;
                    ProgramData programData = asset.program;
                    // An asset matches when its program id equals the hint's ref_id, or failing
                    // that its VOD id does; a null program or vod just moves on to the next check.
                    // Example: program id "p1" with vod null matches hint "p1", but not hint "v2".
                    if (programData == null || !programData.id.equals(assetRef.ref_id)) {
                        VideoOnDemandData videoOnDemandData = asset.vod;
                        if (videoOnDemandData == null || !videoOnDemandData.id.equals(assetRef.ref_id)) {
                            continue;
                        }
                    }
                    // The asset is added once per matching hint, so an asset matched by two hints
                    // appears twice.
                    matchingAssets.add(sharedRefMemberAsset);
                }
            }
            // The ref is changed in place: when no asset matches any hint, its assets become an
            // empty list.
            sharedRef.assets = matchingAssets;
        }
        return ContentDataFactory.fromSharedRef(sharedRef);
    }
}
