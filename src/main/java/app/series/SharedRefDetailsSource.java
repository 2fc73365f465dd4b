/*
 * Registers as the SHARED_REF_DETAILS content source for SharedRefRequest. On load it asks the
 * guide API for that ref's details, using the active profile's region and id and the default cache
 * time. It maps the response through SharedRefMapper and drops a null result, so an unknown ref
 * completes without emitting anything.
 */
package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.MobiRestConnector;

import app.content.source.SharedRefRequest;
import rx.Observable;

/** One shared ref with its assets, from the guide (the SHARED_REF_DETAILS source); nothing when unknown. */
public class SharedRefDetailsSource extends ContentDataSource<SharedRefRequest> {

    public SharedRefDetailsSource() {
        super(Type.SHARED_REF_DETAILS, SharedRefRequest.class);
    }

    @Override
    public Observable<ContentData> load(Object request) {
        ProfileManager profile = AppManager.services.getProfileManager();
        // A request that is not a SharedRefRequest throws ClassCastException while the call
        // arguments are evaluated, before any Observable is returned.
        return AppManager.services.getGuideApi()
                .getSharedRefDetails(profile.getActiveProfileRegion(), MobiRestConnector.CACHE_TIME_DEFAULT,
                        profile.getActiveProfileId(), ((SharedRefRequest) request).refId)
                .map(response -> (ContentData) SharedRefMapper.INSTANCE.call(response))
                .filter(content -> content != null);
    }
}
