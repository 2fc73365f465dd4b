/*
 * Loads one on-demand item by id. load fetches the item's inventories, converts each with
 * ContentDataFactory.fromInventory, and collects them into a single ResponseList. That list is
 * passed to VodResultsUpdater together with this source.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.search.api.InventoriesExtractor;
import app.search.api.ResponseList;
import app.search.api.SearchRepository;
import app.util.StringBuilderUtils;

import java.util.ArrayList;

import rx.Observable;

public class VodSource extends ContentDataSource{
    public VodSource() {
        super(ContentDataSource.Type.VOD, String.class);
    }

    @Override
    public Observable load(Object obj){
        String vodId = (String) obj;

        // The single id is wrapped in a list so it uses the same join-and-fetch path as id lists.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(vodId);
        SearchRepository searchRepository = AppManager.services.getSearchRepository();
        Observable inventories;
        if (AppUtils.isEmpty(ids)) {
            inventories = StringBuilderUtils.errorObservable("Inventory ids list is empty!");
        } else {
            String idList = AppUtils.join(ids);
            // toList emits one list even when no inventories arrive, so the updater still receives
            // an empty ResponseList.
            inventories = searchRepository.guideApi.getOnDemand(idList)
                    .flatMap((rx.functions.Func1<Object, Observable<com.symerex.client.rest.data.VideoOnDemandData>>) InventoriesExtractor.INSTANCE)
                    .map(ContentDataFactory::fromInventory)
                    .toList()
                    .map(ResponseList::new);
        }
        return inventories.flatMap(new VodResultsUpdater(this));
    }

    @Override
    public boolean isUserSpecific() {
        return false;
    }
}
