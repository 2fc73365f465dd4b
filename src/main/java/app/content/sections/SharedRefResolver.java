/*
 * Used as the concatMap function for aggregator items. Each ContentData becomes an Observable:
 * either a single-item one wrapping the item unchanged, or the load of its shared ref details. The
 * class has no fields, so the one INSTANCE is shared.
 */
package app.content.sections;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.content.source.SharedRefRequest;
import app.core.ContentDataFactory;
import app.controller.AppUtils;

import rx.internal.util.ScalarSynchronousObservable;

/**
 * Loads the shared ref details for a shared_ref {@link ContentData} item that has none yet;
 * any other item is passed on unchanged.
 */
public final class SharedRefResolver implements rx.functions.Func1 {

  public static final SharedRefResolver INSTANCE = new SharedRefResolver();

  @Override
  public final Object call(Object o) {
    // The Func1 is raw, so input that is not ContentData fails here with a ClassCastException.
    ContentData contentData = (ContentData) o;
    if (!"shared_ref".equals(contentData.refType)) {
      return ScalarSynchronousObservable.create(contentData);
    } else if (!AppUtils.isEmpty(contentData.getName()) || !AppUtils.isEmpty(contentData.getDescription())) {
      return ScalarSynchronousObservable.create(contentData);
    }

    // The details request carries the item's id and the profile's sorted region.
    return ContentDataFactory.getDataSource(ContentDataSource.Type.SHARED_REF_DETAILS)
        .load(new SharedRefRequest(contentData.id,
            AppManager.services.getProfileManager().getDynamicSortedUserRegion()));
  }
}
